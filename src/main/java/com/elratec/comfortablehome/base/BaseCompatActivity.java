package com.elratec.comfortablehome.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the app's screens: close(View) is the back button's click.
 */
public class BaseCompatActivity extends AppCompatActivity {

    public void close(View view) {
        finish();
    }
}
