/*
 * Shows a support web page in a WebView with JavaScript enabled, titled from the "title" extra and
 * loading the "support_url" extra; the up arrow closes it.
 */
package com.melrolor.rewardscore.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import com.melrolor.rewardscore.R;


public class SupportActivity extends BaseActivity {

    public WebView webView;
    public String title, supportUrl;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            supportUrl = getIntent().getStringExtra("support_url");
        }
        toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);

        // An empty title falls back to the text "Support".
        toolbarTitle.setText(title.isEmpty() ? "Support" : title);

        //Toolbar
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        webView = findViewById(R.id.webView);
        // JavaScript is enabled before loadUrl so the page's scripts run on the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(supportUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen, and the item still reaches the superclass handler.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
