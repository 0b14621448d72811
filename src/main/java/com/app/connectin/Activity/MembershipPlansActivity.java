/*
 * Loads the membership plans for the stored user and language and shows them as swipeable cards
 * with a row of dot indicators. onCreate runs setupToolbar, then init, then the plans request. The
 * request's success callback splits each plan into parallel string lists and hands them to a card
 * pager adapter. It installs a shadow transformer with scaling, then builds one dot per page. A
 * page-change listener keeps the highlighted dot in step with the selected card.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Adapter.CardFragmentPagerAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.MembershipPlansItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.ShadowTransformer;
import com.app.connectin.pojo.MembershipPlansPOJO;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class MembershipPlansActivity extends BaseActivity {

    /**
     * Assigned in init; the plans callback later gives it its adapter, page transformer and
     * offscreen limit.
     */
    public ViewPager viewPager;
    public static int FIRST_PAGE = 0;
    public static int count = 3;
    public static final int LOOPS = 1;
    private CardFragmentPagerAdapter adapter;
    private LinearLayout pager_indicator;
    private int dotsCount;
    private ImageView[] dots;
    /**
     * Opened on "Prefs_ConnectIn" in init; the plans request reads "userID" and "language" from
     * it.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Plans from the response are appended here, then copied field by field into the five lists
     * below, so index i in every list describes the same plan.
     */
    private ArrayList<MembershipPlansItems> arraylist = new ArrayList<>();
    private ArrayList<String> arrName = new ArrayList<>();
    private ArrayList<String> arrDesc = new ArrayList<>();
    private ArrayList<String> arrInMails = new ArrayList<>();
    private ArrayList<String> arrPrice = new ArrayList<>();
    private ArrayList<String> arrPlanID = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_plans);
        setupToolbar();
        // init must come before serviceCallForGetPlans, because the request reads
        // sharedPreferences and its callback uses viewPager and pager_indicator.
        init();
        serviceCallForGetPlans();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Resets every dot to the unselected drawable, then marks only the dot at the new
                // position, so exactly one dot stays highlighted.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
                }
                dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void init() {
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        viewPager = findViewById(R.id.mp_viewpager);
        pager_indicator = findViewById(R.id.mp_dots);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.mp_toolbar);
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
     * Scales dp by the screen density; for example, 2 dp at density 3.0 gives 6.0 pixels.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    /**
     * Builds one dot per adapter page, each with 4-pixel left and right margins. It marks dot 0 as
     * selected because the pager starts on its first page.
     */
    private void setUiPageViewController() {

        dotsCount = adapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(4, 0, 4, 0);

            pager_indicator.addView(dots[i], params);
        }

        // With an empty plan list the array has length zero, so this guard avoids indexing
        // dots[0].
        if (dotsCount > 0) {
            dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        }
    }

    private void serviceCallForGetPlans() {

        final String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_MEMBERSHIP_PLANS;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add(ServiceURLs.USERID);
        // The key and value lists are paired by position; getString returns null for a preference
        // that was never stored.
        value.add(sharedPreferences.getString("userID", null));

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, URL, key, value, MembershipPlansPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                if (isSuccess) {
                    MembershipPlansPOJO.MembershipPlansPojoItem membershipPlansPojoItem = ((MembershipPlansPOJO) data).getMembershipPlansPojoItem();
                    arraylist.addAll(membershipPlansPojoItem.getPlans());

                    // Unpacks each plan into the parallel lists the adapter constructor takes.
                    for (int i = 0; i < arraylist.size(); i++) {
                        arrName.add(arraylist.get(i).getName());
                        arrDesc.add(arraylist.get(i).getDescription());
                        arrInMails.add(arraylist.get(i).getNo_of_inmails());
                        arrPrice.add(arraylist.get(i).getPrice());
                        arrPlanID.add(arraylist.get(i).getId());
                    }

                    adapter = new CardFragmentPagerAdapter(getSupportFragmentManager(), dpToPixels(2, MembershipPlansActivity.this), arrName, arrDesc, arrInMails, arrPrice, arrPlanID);

                    // The transformer is given both the pager and the adapter, and scaling is
                    // switched on before it is installed as the page transformer.
                    ShadowTransformer fragmentCardShadowTransformer = new ShadowTransformer(viewPager, adapter);
                    fragmentCardShadowTransformer.enableScaling(true);
                    viewPager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    viewPager.setPageTransformer(false, fragmentCardShadowTransformer);
                    // Keeps up to three pages on each side of the current one alive, instead of
                    // the default one.
                    viewPager.setOffscreenPageLimit(3);
                    adapter.notifyDataSetChanged();
                    // Must run after the adapter is set, because the number of dots comes from
                    // adapter.getCount().
                    setUiPageViewController();
                } else {
                    // On failure the listener's data is a message string shown to the user.
                    Toast.makeText(MembershipPlansActivity.this, (String) data, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
