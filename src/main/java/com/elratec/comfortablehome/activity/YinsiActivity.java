package com.elratec.comfortablehome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseThemeActivity;
import com.elratec.comfortablehome.utils.ToolbarTool;

public class YinsiActivity extends BaseThemeActivity {

    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsi);
        // Must follow setContentView, otherwise the webview view cannot be found when binding.
        ButterKnife.bind(this);
        ToolbarTool.configToolbarTitle(this, "隐私政策");

        webview.loadUrl("http://app.example:9080/home/Privacypolicy.html");
        // A plain page over HTTP: JavaScript stays off, so no script put into it on the way can run.
        webview.getSettings().setJavaScriptEnabled(false);
    }
}
