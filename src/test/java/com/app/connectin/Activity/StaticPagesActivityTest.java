/*
 * Checks that the static pages screen lists its pages and that each opens in WebViewActivity,
 * either by a server URL or as inline HTML. tap() finds a row by its visible title and returns the
 * Intent the click started. open() builds WebViewActivity from that Intent and returns its
 * WebView, so the two are used as a pair.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class StaticPagesActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** Taps the row showing title and answers the screen it opens. */
    private static Intent tap(StaticPagesActivity pages, String title) {
        RecyclerView list = pages.findViewById(R.id.sp_rc);
        // Only rows currently attached as children are searched. A title that is not among them
        // ends the test with an AssertionError naming it.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.csp_title);
            if (row.getText().toString().equals(title)) {
                row.performClick();
                return shadowOf(pages).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static WebView open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.wv_web_view);
    }

    @Test
    public void pagesAreListedAndEachOpensInTheWebView() throws Exception {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        StaticPagesActivity pages = Robolectric.buildActivity(StaticPagesActivity.class).setup().get();
        StandIn.waitForRequests();
        assertEquals(3, ((RecyclerView) pages.findViewById(R.id.sp_rc)).getAdapter().getItemCount());

        Intent privacy = tap(pages, "Privacy Policy");
        String url = privacy.getStringExtra("web_url");
        // Privacy Policy is passed as the "web_url" extra, built from baseUrl() plus
        // "content/privacy-policy". The WebView must load exactly that URL, and fetching it must
        // return the page heading.
        assertEquals(standIn.server.baseUrl() + "content/privacy-policy", url);
        assertEquals(url, shadowOf(open(privacy)).getLastLoadedUrl());
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Privacy Policy</h1>"));

        Intent about = tap(pages, "About Us");
        // About Us passes a "page" extra instead, and its body is loaded as data with a base URL
        // rather than by URL.
        assertEquals("About Us", about.getStringExtra("page"));
        assertTrue(shadowOf(open(about)).getLastLoadDataWithBaseURL().data.contains("A professional network"));
    }
}
