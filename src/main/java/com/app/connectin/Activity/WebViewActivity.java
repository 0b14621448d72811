package com.app.connectin.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Shows a web page inside the app. The "web_url" extra holds the address to open (a company
 * website, a job's apply page, an information page). When the "page" extra is present,
 * StaticPagesAdapter has put the page's own HTML content in "web_url" instead, and "page" is the
 * page title shown in the toolbar.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String webUrl, pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webUrl = getIntent().getStringExtra("web_url");
        pageTitle = getIntent().getStringExtra("page");

        setupToolbar();

        progressBar = findViewById(R.id.wv_pb);
        webView = findViewById(R.id.wv_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links followed from the page stay in this WebView instead of leaving for a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // The bar is hidden once the page reports full progress.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        if (webUrl == null) {
            webUrl = "";
        }
        if (pageTitle != null) {
            webView.loadDataWithBaseURL(null, webUrl, "text/html", "UTF-8", null);
        } else {
            // Addresses typed without a scheme, e.g. "www.example.com", are opened over http.
            if (!webUrl.trim().equals("") && !webUrl.trim().contains("://")) {
                webUrl = "http://" + webUrl.trim();
            }
            webView.loadUrl(webUrl.trim());
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.wv_toolbar);
        setSupportActionBar(toolbar);
        if (pageTitle != null) {
            getSupportActionBar().setTitle(pageTitle);
        }
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Back goes back through the pages visited in the WebView before leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.stopLoading();
        webView.destroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
