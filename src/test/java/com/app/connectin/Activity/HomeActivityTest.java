/*
 * Tests HomeActivity: its tab counters, the notifications tab, paging and reloading, the popup
 * menu with logout, navigation from search, the floating button and the avatar, and back-button
 * handling. Each test signs a user in through the standIn rule and fills the store before start()
 * builds the activity, because the activity reads the store while it loads. counter reads the
 * badge in a tab's custom view. clickPopupItem finds the shown popup menu by searching every
 * window root. In these tests tab 3 is the notifications tab and tab 2 is the messages tab.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.app.connectin.Utils.TextDrawable;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * setup runs create, start and resume. The wait then lets the first loads finish, so counters
     * and the first notifications page are in place on return.
     */
    private HomeActivity start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.waitForRequests();
        return home;
    }

    private static TextView counter(HomeActivity home, int tab) {
        return ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(tab).getCustomView().findViewById(R.id.tvCounter);
    }

    /** Presses the item of the shown popup menu that has this title. */
    private static void clickPopupItem(String title) {
        // A popup menu is shown in its own window, outside the activity's view tree, so every root
        // view registered with WindowManagerGlobal is searched.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            ListView list = listIn(windows.getRootView(name));
            // The null check in the loop condition skips roots that hold no ListView. Each adapter
            // item is read as a MenuItem and compared by its title.
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (((MenuItem) list.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                    // The click passes a null view. Idling the main looper runs the menu's handler
                    // before the helper returns, so the next started activity or dialog is ready
                    // to check.
                    list.performItemClick(null, i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    /**
     * Searches depth first and returns the first ListView found, or null when the tree has none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((android.view.ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void tabCountersComeFromTheStoreAndTheNotificationsTabReadsThem() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store store = standIn.server.store();
        Store.User bob = store.addUser("Bob", "Ray", "bob@example.org");
        // The pending request from Bob, one message and one notification each give a count of 1 on
        // tabs 1, 2 and 3.
        store.addConnection(bob.id, ann.id);
        store.addMessage(bob.id, ann.id, "Hello Ann");
        store.notify(ann.id, bob.id, "connection_request");

        HomeActivity home = start();
        assertEquals("1", counter(home, 1).getText().toString());
        assertEquals("1", counter(home, 2).getText().toString());
        assertEquals("1", counter(home, 3).getText().toString());
        // This notification is added after start, so it is not in the counter. It is the newest,
        // and the first row shows it, which means the list puts the newest first. Its postId of 42
        // comes back as the post_id extra.
        store.notify(ann.id, bob.id, "like_post").postId = "42";

        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).select();
        StandIn.waitForRequests();
        // Opening the notifications tab hides its counter. The check on a freshly started activity
        // at the end shows that the read state persists beyond this view.
        assertEquals(View.GONE, counter(home, 3).getVisibility());
        RecyclerView list = home.findViewById(R.id.fn_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView latest = list.getChildAt(0).findViewById(R.id.cn_description);
        assertEquals("Bob Ray liked your post.", latest.getText().toString());
        latest.performClick();
        Intent post = shadowOf(home).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("42", post.getStringExtra("post_id"));

        assertEquals(View.GONE, counter(start(), 3).getVisibility());
    }

    @Test
    public void logOutClearsTheSignInAndTheNextStartAsksForIt() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        // The device token is set both on the user and in prefs. Logout must blank the user's
        // deviceId and remove userID from prefs.
        ann.deviceId = "token-1";
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        prefs.edit().putString("device_id", "token-1").apply();
        HomeActivity home = start();

        home.findViewById(R.id.h_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickPopupItem(home.getString(R.string.action_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.waitForRequests();

        assertEquals("You are logged out.", ShadowToast.getTextOfLatestToast());
        assertEquals("", ann.deviceId);
        assertNull(prefs.getString("userID", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        // With no sign-in saved, the splash screen starts no other screen and shows its login
        // button instead.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.waitForRequests();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btnLogin).getVisibility());
    }

    @Test
    public void searchWriteComposeAndDashboardOpenTheirScreens() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        HomeActivity home = start();
        TextView search = home.findViewById(R.id.h_search);
        search.setText(" Bob ");
        // A touch-up far to the right of the search field starts the search. The query is trimmed
        // from " Bob " to "Bob", and the field is cleared.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10000, 0, 0));
        Intent result = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultPageActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Bob", result.getStringExtra("searchVal"));
        assertEquals("", search.getText().toString());

        // The floating button depends on the selected tab: on tab 0 it starts PostActivity, and on
        // tab 2 it starts ComposeMessageActivity.
        home.findViewById(R.id.fab).performClick();
        assertEquals(PostActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        StandIn.waitForRequests();
        home.findViewById(R.id.fab).performClick();
        assertEquals(ComposeMessageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.h_dashboard).performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMenuOpensItsPagesAndBackLeavesOnlyTwiceFromTheFirstTab() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        HomeActivity home = start();
        // titles and pages are parallel arrays. The menu is reopened on each pass because choosing
        // an item closes it.
        int[] titles = {R.string.menu_settings, R.string.menu_information, R.string.menu_payment, R.string.menu_contact_us};
        Class<?>[] pages = {EmailNotificationSettingsActivity.class, StaticPagesActivity.class,
                PaymentHistoryActivity.class, ContactUsActivity.class};
        for (int i = 0; i < titles.length; i++) {
            home.findViewById(R.id.h_menu).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            clickPopupItem(home.getString(titles[i]));
            assertEquals(pages[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).select();
        // Back from tab 3 returns to tab 0 without finishing. The next back only shows exitMSG,
        // and a third back finishes the activity.
        home.onBackPressed();
        assertEquals(0, ((TabLayout) home.findViewById(R.id.tabs)).getSelectedTabPosition());
        home.onBackPressed();
        assertEquals(home.getString(R.string.exitMSG), ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void notificationsPageOnScrollAndANewPictureReplacesTheLetterAvatar() {
        // The list starts with 10 of the 12 notifications. It is laid out only 200 pixels high so
        // that the scroll reaches its end and loads the last 2.
        HomeActivity home = startWithTwelveFollowNotifications();
        RecyclerView list = home.findViewById(R.id.fn_recyclerview);
        assertEquals(10, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 200);
        list.scrollBy(0, 10000);
        StandIn.waitForRequests();
        assertEquals(12, list.getAdapter().getItemCount());

        // With no Pic saved, the avatar is a letter TextDrawable. Saving a Pic URL on
        // standIn.server and broadcasting refreshUserPic replaces it with a loaded image.
        ImageView avatar = home.findViewById(R.id.h_dashboard);
        assertTrue(avatar.getDrawable() instanceof TextDrawable);
        RuntimeEnvironment.getApplication().getSharedPreferences("Prefs_ConnectIn", 0).edit()
                .putString("Pic", standIn.server.baseUrl() + "uploads/ann.png").apply();
        home.sendBroadcast(new Intent("refreshUserPic"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!(avatar.getDrawable() instanceof TextDrawable));
    }

    @Test
    public void aNewJobNotificationOpensTheJobToApplyFromTheRowOrItsText() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store store = standIn.server.store();
        // The jobId of 7 must come back as the j_id extra, and the value extra must be 5.
        store.notify(ann.id, store.addUser("Bob", "Ray", "bob@example.org").id, "new_job_post").jobId = "7";
        HomeActivity home = start();
        RecyclerView list = home.findViewById(R.id.fn_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        // Both the whole row layout and its description text must open the job screen with the
        // same extras.
        for (View tapped : new View[]{row.findViewById(R.id.cn_main_layout), row.findViewById(R.id.cn_description)}) {
            tapped.performClick();
            Intent job = shadowOf(home).getNextStartedActivity();
            assertEquals(JobDetailPageActivity.class.getName(), job.getComponent().getClassName());
            assertEquals("7", job.getStringExtra("j_id"));
            assertEquals(5, job.getIntExtra("value", -1));
        }
    }

    @Test
    public void notificationsReloadedWhileAPageLoadsShowOnlyTheFreshFirstPage() {
        HomeActivity home = startWithTwelveFollowNotifications();
        RecyclerView list = home.findViewById(R.id.fn_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 200);
        // The stand-in answers page 2 only after the reload has started.
        synchronized (standIn.server.store()) {
            list.scrollBy(0, 10000);
            home.sendBroadcast(new Intent("refreshNotifications"));
            shadowOf(Looper.getMainLooper()).idle();
        }
        StandIn.waitForRequests();
        // A count of 10 means the late page 2 was dropped rather than appended to the fresh first
        // page, which would have given 12.
        assertEquals(10, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 200);
        // A normal scroll after the reload still loads page 2, which shows the paging state was
        // reset by the reload.
        list.scrollBy(0, 10000);
        StandIn.waitForRequests();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void theHomeScreenOpensForAMemberWithAnEmptyFirstNameAndNoPicture() {
        // An empty first name with no picture must still yield a letter avatar and open on tab 0
        // without failing.
        standIn.signIn("", "Lee", "ann@example.org");
        HomeActivity home = start();
        assertTrue(((ImageView) home.findViewById(R.id.h_dashboard)).getDrawable() instanceof TextDrawable);
        assertEquals(0, ((TabLayout) home.findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    /**
     * Twelve follow notifications are more than one page of 10, so the paging tests can scroll to
     * a second page of 2.
     */
    private HomeActivity startWithTwelveFollowNotifications() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store store = standIn.server.store();
        Store.User bob = store.addUser("Bob", "Ray", "bob@example.org");
        for (int i = 0; i < 12; i++) {
            store.notify(ann.id, bob.id, "follow_user");
        }
        return start();
    }
}
