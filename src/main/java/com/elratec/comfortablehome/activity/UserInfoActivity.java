/*
 * Shows the basic user info screen from the activity_user_info layout, with its toolbar title set
 * through ToolbarTool; nothing else is loaded or bound here.
 */
package com.elratec.comfortablehome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseThemeActivity;
import com.elratec.comfortablehome.utils.ToolbarTool;

public class UserInfoActivity extends BaseThemeActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ToolbarTool.configToolbarTitle(this, "基本信息");

    }
}
