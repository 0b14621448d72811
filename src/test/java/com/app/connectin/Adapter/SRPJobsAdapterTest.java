/*
 * Tests that the save view of a job row on the search result page toggles. The first press adds
 * Ann to the job's savedBy and the second removes her.
 */
package com.app.connectin.Adapter;

import static com.app.connectin.Activity.SearchResultPageActivityTest.open;
import static com.app.connectin.Activity.SearchResultPageActivityTest.press;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.connectin.Activity.SearchResultPageActivity;
import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class SRPJobsAdapterTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void saveAndUnsaveAJob() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.Job job = standIn.server.store().addJob(ann.id, "Welder");
        SearchResultPageActivity activity = open(new Intent().putExtra("from", "job"));
        // The same view is pressed twice with the same arguments, so a single view both saves and
        // unsaves.
        press(activity, R.id.fjsrp_rc, R.id.cjsrp_save, false);
        assertTrue(job.savedBy.contains(ann.id));
        press(activity, R.id.fjsrp_rc, R.id.cjsrp_save, false);
        assertFalse(job.savedBy.contains(ann.id));
    }
}
