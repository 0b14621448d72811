/*
 * Opens a payment page, whose URL comes from the "url" intent extra, in an in-app WebView and
 * watches each navigation. A URL containing "payment-summary" counts as success: a broadcast whose
 * action is returned by paidBroadcast is sent, and the screen closes. A URL containing
 * "transaction_cancelled" closes the screen without a broadcast. The WebView is paused and resumed
 * with the activity and torn down in onDestroy.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class WebPayForAdhocActivity extends BaseActivity {

    private Context mContext;
    private WebView web_for_adhoc;
    /**
     * Holds the URL from the intent extra; loadUrl receives it as is.
     */
    private String PAYPAL_LINK = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_pay_for_adhoc);
        setupToolbar();

        mContext=this;
        PAYPAL_LINK=getIntent().getStringExtra("url");

        web_for_adhoc = (WebView) findViewById(R.id.web_for_adhoc);
        // JavaScript is enabled for every page this WebView loads.
        web_for_adhoc.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl, so the very first navigation is already observed.
        web_for_adhoc.setWebViewClient(new MyWebViewClient());
        web_for_adhoc.loadUrl(PAYPAL_LINK);
    }

    /**
     * The broadcast sent when the page reaches the payment summary.
     */
    protected String paidBroadcast() {
        return "refreshAdhocInMail";
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Both shouldOverrideUrlLoading and onPageStarted run the same URL checks. This covers
     * page-initiated navigations, which reach the override callback, as well as loads started with
     * loadUrl, which only reach onPageStarted.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A plain substring test, so the marker matches anywhere in the URL, including the
            // path or query string.
            if (url.contains("payment-summary")) {
                Log.e("PAYMENT","SUCCESS");
                sendBroadcast(new Intent(paidBroadcast()));
                // Returning true after finish() stops the WebView from loading the summary page
                // itself.
                finish();
                return true;
            }else if(url.contains("transaction_cancelled")){
                Log.e("PAYMENT","FAILED");
                finish();
                return true;
            }
            // Any other URL is loaded in this same WebView, and returning true keeps the system
            // from handing it to another app.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("START", url);
            // Catches the markers on loads that never pass through shouldOverrideUrlLoading, such
            // as the first loadUrl call or a redirect started from it.
            if (url.contains("payment-summary")) {
                Log.e("PAYMENT","SUCCESS");
                sendBroadcast(new Intent(paidBroadcast()));
                finish();
            }else if(url.contains("transaction_cancelled")){
                Log.e("PAYMENT","FAILED");
                finish();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            // Runs for any failed resource, including images or scripts inside a page, and only
            // shows a toast; the screen stays open.
            Toast.makeText(mContext, "Receive Error..", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        web_for_adhoc.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
        // one; onResume resumes them.
        web_for_adhoc.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        web_for_adhoc.onResume();
        web_for_adhoc.resumeTimers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading is stopped and both clients are detached before destroy, so no callback reaches
        // the finished activity.
        web_for_adhoc.stopLoading();
        web_for_adhoc.setWebChromeClient(null);
        web_for_adhoc.setWebViewClient(null);
        web_for_adhoc.destroy();
        web_for_adhoc = null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
