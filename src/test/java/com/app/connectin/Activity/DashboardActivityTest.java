/*
 * A Robolectric test of the dashboard for a signed-in member. It fills Ann's store record and one
 * headline experience before the activity is built, then checks the summary texts and the cover
 * URL saved in shared preferences. After that it taps each card in turn and checks which screen
 * that card starts.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void showsMySummaryAndEachCardOpensItsScreen() {
        // signIn returns Ann's store record. Her fields are set before the dashboard is built so
        // that its loading request returns them.
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        ann.industry = "Food";
        ann.location = "Lyon";
        ann.coverImgUrl = standIn.server.baseUrl() + "uploads/cover.png";
        // The experience is current and headline, and the designation check below expects
        // "jobTitle at companyName": "Baker" and "Pain SA" give "Baker at Pain SA".
        Store.Experience job = standIn.server.store().addExperience(ann);
        job.jobTitle = "Baker";
        job.companyName = "Pain SA";
        job.fromMonth = "1";
        job.fromYear = "2020";
        job.isCurrent = "y";
        job.isHeadline = "y";
        DashboardActivity screen = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        StandIn.waitForRequests();
        assertEquals("Ann Lee", ((TextView) screen.findViewById(R.id.cd_user_name)).getText().toString());
        assertEquals("Baker at Pain SA", ((TextView) screen.findViewById(R.id.cd_user_designation)).getText().toString());
        assertEquals("Food", ((TextView) screen.findViewById(R.id.cd_feild)).getText().toString());
        assertEquals("Lyon", ((TextView) screen.findViewById(R.id.cd_location)).getText().toString());
        // Mode 0 is MODE_PRIVATE. The cover URL is expected under "bannerPic" in the
        // "Prefs_ConnectIn" file.
        assertEquals(ann.coverImgUrl, screen.getSharedPreferences("Prefs_ConnectIn", 0).getString("bannerPic", null));

        // cards and screens are parallel arrays of nine entries each: the card at index i must
        // start screens[i]. A new card needs an entry at the same position in both arrays.
        int[] cards = {R.id.cd_view_profile, R.id.cd_connection, R.id.cd_groups, R.id.cd_company, R.id.cd_jobs,
                R.id.cd_membership_plan, R.id.cd_inmails, R.id.cd_followings, R.id.cd_followers};
        Class<?>[] screens = {MyProfileActivity.class, MyConnectionsActivity.class, GroupsActivity.class, CompanyActivity.class,
                JobActivity.class, CurrentPlanActivity.class, AdHocInMailActivity.class, MyFollowingsActivity.class, FollowersActivity.class};
        for (int i = 0; i < cards.length; i++) {
            screen.findViewById(cards[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each turn of the loop sees
            // only the intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
