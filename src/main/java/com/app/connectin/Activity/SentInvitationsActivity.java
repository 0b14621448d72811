package com.app.connectin.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.SentInvitationsAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.InvitationsItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.Invitations_PplUKnowPOJO;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Lists the invitations the user has sent, one page at a time: the first page is fetched on
 * create, later pages are appended as the user scrolls down, and an empty first result replaces
 * the list with a no-data message.
 */
public class SentInvitationsActivity extends BaseActivity {


    private static final String TAG = "SentInvitationsActivity";
    private RecyclerView rvInvitation;
    private SentInvitationsAdapter adapter;

    /**
     * Held statically, so onDestroy clears it only while it still points at this activity's own
     * view, leaving a newer instance's view in place.
     */
    public static TextView tvNodata;
    private ArrayList<InvitationsItems> arrayList;
    private SharedPreferences sharedPreferences;
    private Context context;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Scroll metrics, refreshed on each downward scroll; firstVisibleItemPosition and
     * pastVisibleItems always receive the same value.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItemPosition;
    private int pastVisibleItems;

    /**
     * One-based page number sent with each request; the first-page call resets it to 1 and
     * loadMoreItems advances it.
     */
    private int PAGE = 1;

    /**
     * True from the moment a next-page request is started until its callback runs, success or
     * failure, so further scroll events do not start a second request.
     */
    private boolean isLoading = false;
    /**
     * Set once the server reports current_page equal to total_pages; after that, scrolling never
     * requests more pages.
     */
    private boolean isLastPage = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_invitations);

        setupToolbar();

        init();
        // Reads back the manager installed in init(), so init() must run before this line.
        linearLayoutManager = (LinearLayoutManager) rvInvitation.getLayoutManager();

        // Loads the next page once the list is scrolled down to its end
        rvInvitation.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can trigger loading; upward or zero dy is ignored.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    Log.e(TAG, "onScrolled: insideMainIf");
                    if (!isLoading && !isLastPage) {
                        Log.e(TAG, "onScrolled: inside isLoading &&");
                        // Example: with 10 rows loaded and 6 visible starting at position 4, 6 + 4
                        // = 10 >= 10, so page 2 is requested. A first page of fewer than 10 rows
                        // never triggers loading, and a first visible position of -1 (no visible
                        // child) is rejected.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                            Log.e(TAG, "onScrolled: inside visibleCount if");
                            // Set before the request is sent so that scroll events arriving while
                            // it is pending fall into the isLoading branch.
                            isLoading = true;
                            loadMoreItems();
                        } else {
                            Log.e(TAG, "onScrolled: inside visibleCount else");
                        }
                    } else {
                        Log.e(TAG, "onScrolled: inside isLoading else");
                    }

                } else {
                    Log.e(TAG, "onScrolled: insideMain else");
                }
            }
        });
        // The first page is requested only after the scroll listener is attached.
        serviceCallForViewAllInvitations();

    }


    private void init() {
        context = this;
        // userID and language are read from these preferences on every request, so changes take
        // effect on the next page fetched.
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

        rvInvitation = (RecyclerView) findViewById(R.id.rvSentInvitations);
        tvNodata = findViewById(R.id.tvNoDataFound_sent_invitations);
        arrayList = new ArrayList<>();
        rvInvitation.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given this same list, so addAll followed by notifyDataSetChanged is
        // enough to show new rows.
        adapter = new SentInvitationsAdapter(context, arrayList);
        rvInvitation.setAdapter(adapter);

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_sent_invitations);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void serviceCallForViewAllInvitations() {
        // Resets paging state and empties the list so that page 1 replaces any earlier content
        // rather than being appended to it.
        PAGE = 1;
        isLastPage = false;
        arrayList.clear();
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_INVITATION_PPL_U_KNOW;
        // keys and values are parallel lists: the entry at each index of keys is paired with the
        // entry at the same index of values.
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.ACTION);
        values.add(ServiceURLs.SENT_INVITATION);

        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));

        keys.add(ServiceURLs.PAGE);
        values.add(String.valueOf(PAGE));

        keys.add(ServiceURLs.L_ID);
        // Passes null as the language when the preference has never been stored.
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, keys, values, Invitations_PplUKnowPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object responseObject) {
                if (status) {
                    Invitations_PplUKnowPOJO.Invitations_PplUKnowPojoItem temp = ((Invitations_PplUKnowPOJO) responseObject).getInvitations_pplUKnowPojoItem();
                    // A null or empty invitation list on the first page hides the list and shows
                    // the no-data text instead.
                    if (temp.getInvitations()!=null && temp.getInvitations().size()!=0) {
                        tvNodata.setVisibility(View.GONE);
                        rvInvitation.setVisibility(View.VISIBLE);
                        // Both pagination fields are strings and are compared as integers; for
                        // example, current "1" and total "1" marks the single page as the last.
                        if (Integer.parseInt(temp.getInvitation_pagination().getCurrent_page()) == Integer.parseInt(temp.getInvitation_pagination().getTotal_pages())) {
                            isLastPage = true;
                        }
                        arrayList.addAll(temp.getInvitations());
                        adapter.notifyDataSetChanged();
                    } else {
                        rvInvitation.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);

                    }
                } else {
                    // On failure the listener supplies a message string instead of a parsed
                    // object, and it is shown as a toast.
                    String msg = (String) responseObject;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadMoreItems() {
        // Advanced before the request so that the new page number is the one sent; the failure
        // branch steps it back.
        PAGE++;
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_INVITATION_PPL_U_KNOW;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.ACTION);
        values.add(ServiceURLs.SENT_INVITATION);

        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));

        keys.add(ServiceURLs.PAGE);
        values.add(String.valueOf(PAGE));

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, keys, values, Invitations_PplUKnowPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object responseObject) {
                if (status) {

                    Invitations_PplUKnowPOJO.Invitations_PplUKnowPojoItem temp = ((Invitations_PplUKnowPOJO) responseObject).getInvitations_pplUKnowPojoItem();
                    // Cleared before the result is processed so that a later scroll can load
                    // again.
                    isLoading = false;
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(temp.getInvitation_pagination().getCurrent_page());
                    if (Integer.parseInt(temp.getInvitation_pagination().getCurrent_page()) == Integer.parseInt(temp.getInvitation_pagination().getTotal_pages())) {
                        isLastPage = true;
                    }
                    // New rows are appended after those already loaded, keeping the earlier pages
                    // in place.
                    arrayList.addAll(temp.getInvitations());
                    adapter.notifyDataSetChanged();


                } else {
                    // Lets a later scroll retry the same page.
                    PAGE--;
                    isLoading = false;
                    String msg = (String) responseObject;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Compares against this activity's own view so that the static field is not cleared when
        // it already belongs to another instance.
        if (tvNodata != null && tvNodata == findViewById(R.id.tvNoDataFound_sent_invitations)) {
            tvNodata = null;
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation for this activity passes
        // through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
