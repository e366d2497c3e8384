/*
 * Shows the terms-of-service web page in a WebView inside a toolbar screen, or a no-internet view
 * with a retry button when the device is offline. onCreate finds the views first, then sets up the
 * toolbar, and the toolbar setup starts the first load, so the views must exist before loading
 * begins. The WebView client callbacks and loadPage share the pageFailed flag. That flag decides
 * whether a finished page is shown or stays hidden behind the error state. Every visibility change
 * goes through applyViewState.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melrolor.rewardscore.MyApp;

import com.melrolor.rewardscore.R;
import unnamed.ActivityResultDispatcher;
import unnamed.AppConstants;
import unnamed.AppUtils;

public class TermsOfServiceActivity extends BaseActivity {
    public Toolbar toolbar;
    public WebView webView;
    public ProgressBar progressBar;
    public View noInternetConnectionView;
    private boolean pageFailed;

    /**
     * Always hides the progress bar and derives the other two views from the flags. For example,
     * (true, false) hides both the no-internet view and the WebView, while (false, false) shows
     * only the no-internet view. The WebView is visible only when both flags are true.
     */
    private void applyViewState(boolean hasInternet, boolean pageLoaded) {
        progressBar.setVisibility(View.GONE);
        noInternetConnectionView.setVisibility(hasInternet ? View.GONE : View.VISIBLE);
        webView.setVisibility(hasInternet && pageLoaded ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApp.getInstance().getAnalytics().logScreen("Terms of Service");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before setupToolbar, because setupToolbar uses the toolbar and calls
        // loadPage, which needs the WebView and the other views.
        setContentView(R.layout.activity_terms_of_service);
        initViews();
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

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        TextView titleTextView = toolbar.findViewById(R.id.toolbar_title);
        titleTextView.setText(getString(R.string.terms_of_service));

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished also fires after a main-frame error, so the flag keeps a failed
                // page hidden instead of showing an error page in the WebView.
                applyViewState(true, !pageFailed);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors count; a failed sub-resource such as an image leaves the
                // rest of the page visible.
                if (request.isForMainFrame()) {
                    pageFailed = true;
                    applyViewState(true, false);
                }
            }

            @Deprecated
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Both overloads defer to AppUtils.handleUrl; a true result stops the WebView from
                // loading the link itself.
                return AppUtils.handleUrl(TermsOfServiceActivity.this, uri);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                return AppUtils.handleUrl(TermsOfServiceActivity.this, uri);
            }
        });

        progressBar = findViewById(R.id.progressBarLoading);
        noInternetConnectionView = findViewById(R.id.noInternetConnection);
        // Retry simply reruns loadPage, which checks connectivity again.
        findViewById(R.id.imageViewRetry).setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        loadPage();
    }

    private void loadPage() {
        if (AppUtils.isNetworkAvailable(this)) {
            String url = AppUtils.buildUrl(AppConstants.TERMS_OF_SERVICE_PATH);
            // Cleared before every load, so a successful retry after an earlier failure can show
            // the page again.
            pageFailed = false;
            webView.loadUrl(url);
        } else {
            // Offline, nothing is loaded and only the no-internet view is shown.
            applyViewState(false, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultDispatcher.dispatch(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes on the toolbar's up arrow, but still passes the item to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
