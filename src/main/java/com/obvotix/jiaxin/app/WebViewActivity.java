/*
 * Shows one web page full-screen in a WebView with JavaScript on, taking its address and optional
 * title from the launching Intent.
 */
package com.obvotix.jiaxin.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvotix.jiaxin.R;

/**
 * 网页页面：extra "url" 为地址，"bar_title" 为标题（可选）
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra("bar_title");
        // A missing title shows as empty text.
        getNavigationBar().setMiddleText(title == null ? "" : title);
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
