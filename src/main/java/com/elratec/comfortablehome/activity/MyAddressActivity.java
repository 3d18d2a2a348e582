/*
 * An activity built on BaseThemeActivity whose onCreate only defers to the base class and adds no
 * behaviour of its own.
 */
package com.elratec.comfortablehome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.elratec.comfortablehome.base.BaseThemeActivity;

public class MyAddressActivity extends BaseThemeActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
