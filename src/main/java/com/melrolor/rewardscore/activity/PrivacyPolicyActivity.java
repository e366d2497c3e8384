/*
 * Shows the privacy policy page in a WebView, with a no-internet view and a retry button for when
 * the device is offline. loadPage checks connectivity, resets pageFailed and loads the URL; the
 * WebViewClient reports main-frame errors and page completion back through updateViewState, and
 * taps on links are handed to AppUtils.handleUri.
 */
package com.melrolor.rewardscore.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melrolor.rewardscore.MyApp;

import com.melrolor.rewardscore.R;
import unnamed.ActivityResultHandler;
import unnamed.AppUtils;
import unnamed.UrlConstants;

public class PrivacyPolicyActivity extends BaseActivity {

    public Toolbar toolbar;
    public WebView webView;
    public ProgressBar progressBar;
    public View noInternetView;
    /**
     * Set when the main frame fails to load; each loadPage clears it so a retry starts fresh.
     */
    private boolean pageFailed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        bindViews();
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        loadPage();
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.privacy_policy));
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished also fires after a failed load, so the flag keeps the WebView
                // hidden in that case.
                updateViewState(true, !pageFailed);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                return AppUtils.handleUri(PrivacyPolicyActivity.this, uri);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                return AppUtils.handleUri(PrivacyPolicyActivity.this, uri);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts and other sub-resources are ignored; only a
                // main-page failure hides the content.
                if (request.isForMainFrame()) {
                    pageFailed = true;
                    updateViewState(true, false);
                }
            }
        });

        progressBar = findViewById(R.id.progressBarLoading);
        noInternetView = findViewById(R.id.noInternetConnection);
        ImageView retryImageView = findViewById(R.id.imageViewRetry);

        retryImageView.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        loadPage();
    }

    private void loadPage() {
        if (AppUtils.isNetworkAvailable(this)) {
            String url = AppUtils.buildUrl(UrlConstants.PRIVACY_POLICY);
            pageFailed = false;
            webView.loadUrl(url);
        } else {
            // Offline: shows the no-internet view without asking the WebView to load anything.
            updateViewState(false, false);
        }
    }

    /**
     * Online with a loaded page shows the WebView; online with a failed page leaves both the
     * WebView and the no-internet view hidden; offline shows only the no-internet view.
     */
    private void updateViewState(boolean isNetworkAvailable, boolean isDataLoaded) {
        progressBar.setVisibility(View.GONE);
        noInternetView.setVisibility(isNetworkAvailable ? View.GONE : View.VISIBLE);
        webView.setVisibility(isNetworkAvailable && isDataLoaded ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultHandler.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        String screenName = "Privacy Policy";
        MyApp.getInstance().getTracker().trackScreen(screenName);
    }
}
