package com.stock.talk.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.common.base.Strings;
import com.stock.talk.Config;
import com.stock.talk.R;

/**
 * Shows a web page: the news item's "url", or else the page of "type" (0 settlement, 1 registration
 * agreement, 2 rules, 3 about). Only the agreement and about addresses exist (settings talk.protocol
 * and talk.about), so settlement and rules show the agreement's address.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_web);
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra("url");
        if (Strings.isNullOrEmpty(url)) {
            url = getIntent().getIntExtra("type", 0) == 3 ? Config.getAbout() : Config.getProtocol();
        }
        WebView webView = (WebView) findViewById(R.id.WebView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
