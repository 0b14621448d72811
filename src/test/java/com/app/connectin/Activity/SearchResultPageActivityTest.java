package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class SearchResultPageActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store store() {
        return standIn.server.store();
    }

    private Store.User member(String first, String last) {
        Store.User user = store().addUser(first, last, first.toLowerCase() + "@example.org");
        user.verified = true;
        return user;
    }

    private SearchResultPageActivity open(Intent intent) {
        SearchResultPageActivity activity = Robolectric.buildActivity(SearchResultPageActivity.class, intent)
                .setup().get();
        StandIn.waitForRequests();
        return activity;
    }

    private SearchResultPageActivity search(String keyword) {
        return open(new Intent().putExtra("searchVal", keyword));
    }

    private static String text(SearchResultPageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(SearchResultPageActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void homeSearchBoxOpensPeopleWhoseNameMatches() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        member("Bob", "Stone");
        member("Bea", "Stone");
        member("Carl", "Other");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EditText box = home.findViewById(R.id.h_search);
        box.setText("stone");
        // A tap on the box's search icon, at its right edge.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, box.getRight() - 1, 1, 0));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultPageActivity.class.getName(), next.getComponent().getClassName());

        SearchResultPageActivity activity = open(next);
        assertEquals("2 results", text(activity, R.id.fsrp_result));
        RecyclerView people = list(activity, R.id.fpsrp_rc);
        assertEquals("Bob Stone", rowText(people, 0, R.id.cpsrp_userName));
        assertEquals("Bea Stone", rowText(people, 1, R.id.cpsrp_userName));
    }
}
