package com.norlevo.at;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlevo.api.ApiConst;

/**
 * Web page screen; it shows the service's site unless a subclass picks another link in initLink.
 */
public class AtSupport extends AtBase {
    public String link;

    public void initLink() {
        link = ApiConst.DOMAIN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        initLink();
        webView.loadUrl(link);
    }
}
