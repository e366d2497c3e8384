/*
 * Loads the page built from AppConstants.FAQ_PATH into a JavaScript-enabled WebView and switches
 * between a spinner, the page and a no-connection view. loadPage checks connectivity first, then
 * the WebViewClient callbacks settle what is shown, with pageFailed carrying a main-frame error
 * over to onPageFinished. The retry image runs loadPage again.
 */
package com.melrolor.rewardscore.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melrolor.rewardscore.R;
import unnamed.AppConstants;
import unnamed.AppUtils;

/**
 * Shows the server's FAQ page in a WebView, as the terms of service page does its own.
 */
public class FAQActivity extends BaseActivity {
    public WebView webView;
    public ProgressBar progressBar;
    public View noInternetConnectionView;
    /**
     * Set by a main-frame load error and cleared at each new load; onPageFinished still fires
     * after a failed load, and this flag keeps the WebView hidden then.
     */
    private boolean pageFailed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleTextView = toolbar.findViewById(R.id.toolbar_title);
        titleTextView.setText(getString(R.string.faq));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                applyViewState(true, !pageFailed);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of subresources such as images are ignored; only the page itself
                // decides whether the WebView is shown.
                if (request.isForMainFrame()) {
                    pageFailed = true;
                    applyViewState(true, false);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A true result stops the WebView from loading the link itself, so
                // AppUtils.handleUrl decides which links stay in the page.
                return AppUtils.handleUrl(FAQActivity.this, request.getUrl());
            }
        });

        progressBar = findViewById(R.id.progressBarLoading);
        noInternetConnectionView = findViewById(R.id.noInternetConnection);
        findViewById(R.id.imageViewRetry).setOnClickListener(view -> loadPage());
        loadPage();
    }

    /**
     * Both flags false shows the no-connection view; hasInternet true with pageLoaded false hides
     * both the error view and the WebView, as after a failed page. The spinner is hidden in every
     * case.
     */
    private void applyViewState(boolean hasInternet, boolean pageLoaded) {
        progressBar.setVisibility(View.GONE);
        noInternetConnectionView.setVisibility(hasInternet ? View.GONE : View.VISIBLE);
        webView.setVisibility(hasInternet && pageLoaded ? View.VISIBLE : View.GONE);
    }

    private void loadPage() {
        if (AppUtils.isNetworkAvailable(this)) {
            // Reset before loading, so an error from an earlier attempt does not hide a page that
            // now loads.
            pageFailed = false;
            webView.loadUrl(AppUtils.buildUrl(AppConstants.FAQ_PATH));
        } else {
            applyViewState(false, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
