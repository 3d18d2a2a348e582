package com.elratec.comfortablehome.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.utils.ToolbarTool;

/**
 * Shows a contract page (extra "url", the e-contract service's page address) in a WebView.
 */
public class ContractWebViewActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_webview);
        ToolbarTool.configToolbarTitle(this, "合同预览");
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
