/*
 * Shows the signed-in user's invitations in a vertical list, fetched from the server one page at a
 * time. onCreate builds the toolbar and list, attaches a scroll listener and loads page one. When
 * the user scrolls down near the end, the listener calls loadMoreItems to append the next page.
 * serviceCallForViewAllInvitations starts over from page one with an empty list. Both share PAGE,
 * isLoading, isLastPage and the list behind the adapter. A broadcast with action
 * "refreshAllInvitation" starts a full reload; its receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.app.connectin.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.InvitationsAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.InvitationsItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.Invitations_PplUKnowPOJO;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class ViewAllInvitationsActivity extends BaseActivity {

    private SharedPreferences sharedPreferences;
    private Context context;

    /**
     * One-based number of the page last requested; loadMoreItems raises it before sending and
     * lowers it again if the request fails.
     */
    private int PAGE = 1;
    /**
     * True while a further-page request is pending, so later scroll events don't start a second
     * one; the scroll listener sets it and loadMoreItems' callback clears it.
     */
    private boolean isLoading = false;
    /**
     * Set once a further page comes back empty, which stops all paging; only a full reload clears
     * it.
     */
    private boolean isLastPage = false;
    private int visibleItemCount, totalItemCount,pastVisibleItems,firstVisibleItemPosition;

    private InvitationsAdapter adapter;
    private RecyclerView rcInvitation;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Static, so it outlives this activity instance; onDestroy nulls it only while it still points
     * at this activity's own view.
     */
    public static TextView tvNodata;
    private ArrayList<InvitationsItems> arrayList;

    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_invitations);

        setupToolbar();
        init();

        rcInvitation.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,int dx,int dy) {
                // Only downward scrolls (dy > 0) can trigger paging; upward scrolls and layout
                // passes with dy == 0 are ignored.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // Loads more once the last row is on screen. Example: 10 rows loaded, 4
                        // visible starting at position 6, so 4 + 6 = 10 >= 10 and the next page is
                        // requested. firstVisibleItemPosition >= 0 skips the -1 returned when
                        // nothing is laid out. With fewer than 10 rows, paging never starts.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });

        // The first page is requested only after the listener is attached, so scrolls over its
        // rows can page from the start.
        serviceCallForViewAllInvitations();

        // Any broadcast matching the filter below reloads from page one and drops the rows already
        // shown.
        receiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                serviceCallForViewAllInvitations();
            }
        };
        registerReceiver(receiver,new IntentFilter("refreshAllInvitation"));
    }

    private void init() {
        context = ViewAllInvitationsActivity.this;
        // Both requests read "userID" and "language" from this preferences file.
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);

        rcInvitation = (RecyclerView) findViewById(R.id.vai_invitation);
        tvNodata=(TextView)findViewById(R.id.vai_tvNodata);

        arrayList = new ArrayList<>();

        linearLayoutManager = new LinearLayoutManager(context);
        rcInvitation.setLayoutManager(linearLayoutManager);
        // The adapter keeps a reference to this same list, so clearing or adding to arrayList and
        // then calling notifyDataSetChanged is how the screen is updated.
        adapter = new InvitationsAdapter(context, arrayList, true);
        rcInvitation.setAdapter(adapter);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.vai_toolbar);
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
        // Resets paging so that a reload, such as one triggered by the broadcast, starts again
        // from page one and can page past an earlier empty page.
        PAGE = 1;
        isLastPage = false;
        arrayList.clear();
        // Notifying right after the clear removes the old rows before the response arrives.
        adapter.notifyDataSetChanged();

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_INVITATION_PPL_U_KNOW;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add(ServiceURLs.USERID);
        // A missing user id is sent as an empty string and a missing language as null.
        value.add(sharedPreferences.getString("userID", ""));

        key.add(ServiceURLs.INVITATION_PAGINATION);
        value.add("true");

        key.add(ServiceURLs.PAGE);
        value.add(String.valueOf(PAGE));

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, key, value, Invitations_PplUKnowPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean b, Object o) {
                if (b) {
                    Invitations_PplUKnowPOJO.Invitations_PplUKnowPojoItem item = ((Invitations_PplUKnowPOJO) o).getInvitations_pplUKnowPojoItem();

                    // A null or empty first page hides the list and shows the no-data label
                    // instead.
                    if (item.getInvitations() == null || item.getInvitations().size() == 0) {
                        rcInvitation.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                    } else {
                        tvNodata.setVisibility(View.GONE);
                        rcInvitation.setVisibility(View.VISIBLE);

                        arrayList.addAll(item.getInvitations());
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // On failure the callback object is treated as the message string and shown as
                    // a toast.
                    String message = (String) o;
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadMoreItems() {
        // The page number is advanced before the request, so the PAGE parameter below already
        // names the next page.
        PAGE = PAGE + 1;
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_INVITATION_PPL_U_KNOW;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", ""));

        key.add(ServiceURLs.INVITATION_PAGINATION);
        value.add("true");

        key.add(ServiceURLs.PAGE);
        value.add(String.valueOf(PAGE));

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, key, value, Invitations_PplUKnowPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean b, Object o) {
                // Cleared before the outcome is checked, so both success and failure allow
                // scrolling to request again.
                isLoading = false;
                if (b) {
                    Invitations_PplUKnowPOJO.Invitations_PplUKnowPojoItem item = ((Invitations_PplUKnowPOJO) o).getInvitations_pplUKnowPojoItem();
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(item.getInvitation_pagination().getCurrent_page());

                    if(item.getInvitations() == null || item.getInvitations().size() == 0){
                        // An empty further page ends the list; the items already shown stay visible
                        isLastPage = true;
                    }else{
                        tvNodata.setVisibility(View.GONE);
                        rcInvitation.setVisibility(View.VISIBLE);

                        arrayList.addAll(item.getInvitations());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Rolls back the increment, so the next qualifying scroll asks for the same
                    // page again.
                    PAGE = PAGE - 1;
                    String message = (String) o;
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiver);
        // Compares references, leaving the static field alone if another instance has already
        // replaced it with its own view.
        if (tvNodata == findViewById(R.id.vai_tvNodata)) {
            tvNodata = null;
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept view inflation in this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
