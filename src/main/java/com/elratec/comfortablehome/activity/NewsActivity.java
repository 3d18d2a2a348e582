package com.elratec.comfortablehome.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.utils.ToolbarTool;

/**
 * Shows the privacy policy page in a WebView.
 */
public class NewsActivity extends BaseCompatActivity {


    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsi);
        ButterKnife.bind(this);
        ToolbarTool. configToolbar(this, "隐私政策");
        WebSettings settings = webview.getSettings();
        // The policy is a plain page fetched over HTTP: JavaScript stays off, so no script put into
        // it on the way can run.
        settings.setJavaScriptEnabled(false);
        // With a plain WebViewClient, links open inside this WebView instead of an external
        // browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl("http://app.example:9080/greenhome/Privacypolicy.html");
    }
}
