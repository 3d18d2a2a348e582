/*
 * Opens the URL from the url extra in an embedded WebView, under a toolbar titled from the title
 * extra.
 */
package com.elratec.comfortablehome.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.utils.ToolbarTool;

/**
 * Shows a web page in the app: extras title and url.
 */
public class WebviewActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ToolbarTool.configToolbarTitle(this, getIntent().getStringExtra("title"));
        WebView webview = findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links clicked in the page loading inside this WebView
        // instead of passing them to an outside browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
