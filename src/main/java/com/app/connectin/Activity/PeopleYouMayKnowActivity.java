/*
 * Lists suggested people for the signed-in user, with keyword search and more pages loaded as the
 * user scrolls down. The first load in onCreate, the keyboard Go action and the search icon all
 * call serviceCallPeopleYouKnow with the fresh flag, which resets paging. The scroll listener
 * calls it without that flag to append the next page. The paging state (page, total_records,
 * loading) and the searchId counter are shared between the scroll listener and the response
 * callback, and the callback drops any reply that belongs to an older search.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.InvitationsAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.InvitationsItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.PeopleYouKnowPOJO;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class PeopleYouMayKnowActivity extends BaseActivity {

    private static final String TAG = "PeopleYouMayKnowActivit";
    private Context context;
    private RecyclerView rvInvitation;
    private SharedPreferences sharedPreferences;
    private InvitationsAdapter adapter;
    private ArrayList<InvitationsItems> arrayList;
    private TextView tvNodata;
    private EditText etSearch;
    private ImageView ivSearch;
    /**
     * Scratch values that the scroll listener refreshes on each downward scroll to decide whether
     * the end of the list is on screen.
     */
    private int totalItemCount, pastVisiblesItems, visibleItemCount;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Stops duplicate page requests: it is cleared when the end is reached and set again only when
     * a page arrives with items or an appended page fails.
     */
    private boolean loading = true;
    private int page = 1;
    private int total_records = 0;
    private int totalPage = 0;
    /**
     * Incremented on each fresh search, so a response whose captured id no longer matches can be
     * ignored.
     */
    private int searchId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_you_may_know);

        setupToolbar();

        // init must run before the listeners below, because they use etSearch, ivSearch,
        // rvInvitation and arrayList, which init assigns.
        init();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's Go action starts a search; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String word = etSearch.getText().toString().trim();
                    //hide keyboard
                    View vv = getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (vv != null) imm.hideSoftInputFromWindow(vv.getWindowToken(), 0);

                    serviceCallPeopleYouKnow(true, etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //hide keyboard
                View vv = getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (vv != null) imm.hideSoftInputFromWindow(vv.getWindowToken(), 0);
                serviceCallPeopleYouKnow(true, etSearch.getText().toString());
            }
        });

        // Read back from the RecyclerView after init has installed a LinearLayoutManager, so the
        // cast holds.
        linearLayoutManager = (LinearLayoutManager) rvInvitation.getLayoutManager();
        rvInvitation.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls and passes where dy is zero never load more.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    // The end counts as reached when the first visible position plus the visible
                    // count covers the item count; for example, 10 items with position 4 first and
                    // 6 on screen gives 4 + 6 = 10.
                    if (loading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        loading = false;
                        // More pages exist only while fewer items are held than the server total;
                        // for example, 10 of 25 moves page to 2. Once all items are in, or if
                        // total_records stayed 0, loading stays false and nothing more is
                        // requested.
                        if (arrayList.size() < total_records) {
                            page++;
                            serviceCallPeopleYouKnow(false, etSearch.getText().toString());
                        }
                    }
                }
            }
        });

        serviceCallPeopleYouKnow(true, etSearch.getText().toString());
    }

    private void init() {
        context = this;
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        rvInvitation = findViewById(R.id.rvPeopleYouKnow);
        tvNodata = findViewById(R.id.tvNoDataFound);
        etSearch = findViewById(R.id.etSearch);
        ivSearch = findViewById(R.id.ivSearch);

        arrayList = new ArrayList<>();
        rvInvitation.setLayoutManager(new LinearLayoutManager(context));
        // The adapter holds this same list instance, so the display changes through clear or
        // addAll on the list followed by notifyDataSetChanged.
        adapter = new InvitationsAdapter(context, arrayList, false);
        rvInvitation.setAdapter(adapter);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void serviceCallPeopleYouKnow(boolean b, String keyword) {
        // a fresh search starts again from the first page
        if (b) {
            searchId++;
            page = 1;
            loading = true;
            total_records = 0;
            arrayList.clear();
            // Clearing the shared list and notifying before the request takes the previous results
            // off screen at once.
            adapter.notifyDataSetChanged();
        }

        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_INVITATION_PPL_U_KNOW;
        // Keys and values are added in matching order and handed to ParseJSON as two parallel
        // lists.
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.ACTION);
        values.add("people_know");
        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));
        keys.add(ServiceURLs.KNOW_PAGE);
        values.add(String.valueOf(page));
        keys.add(ServiceURLs.KEYWORD);
        values.add(keyword);
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        // Captured so the callback can tell whether a newer fresh search has started; for example,
        // a reply to request 1 that arrives after a second search set searchId to 2 is discarded.
        final int requestId = searchId;
        final boolean fresh = b;
        new ParseJSON(context, URL, keys, values, PeopleYouKnowPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean b, Object o) {
                if (requestId != searchId) return;
                if (b) {
                    PeopleYouKnowPOJO peopleYouKnowPOJO = (PeopleYouKnowPOJO) o;
                    if (peopleYouKnowPOJO.getData().getPpluknow() != null && peopleYouKnowPOJO.getData().getPpluknow().size() != 0) {
                        tvNodata.setVisibility(View.GONE);
                        rvInvitation.setVisibility(View.VISIBLE);
                        // Reopens the scroll gate now that this page has arrived.
                        loading = true;

                        try {
                            totalPage = Integer.parseInt(peopleYouKnowPOJO.getData().getPpluknowPagination().getTotal_pages());
                            total_records = Integer.parseInt(peopleYouKnowPOJO.getData().getPpluknowPagination().getTotal_item_count());
                            // A page retried after its failure was reported is the current page again.
                            page = Integer.parseInt(peopleYouKnowPOJO.getData().getPpluknowPagination().getCurrent_page());
                        } catch (Exception e) {
                            // If parsing fails, the earlier totals and page number stay as they
                            // were.
                            Log.e(TAG, "onResult: pagination error :: " + e.toString());
                        }

                        Log.e(TAG, "onResult: item size :: " + peopleYouKnowPOJO.getData().getPpluknow().size());
                        arrayList.addAll(peopleYouKnowPOJO.getData().getPpluknow());
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty or missing list hides the RecyclerView and shows the no-data
                        // text.
                        rvInvitation.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A failed appended page undoes the scroll's page increment and reopens the
                    // gate. For example, a failed page 3 sets page back to 2, so the next scroll
                    // asks for 3 again; a fresh load keeps page at 1.
                    if (!fresh) {
                        page--;
                        loading = true;
                    }
                    String message = (String) o;
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its view-inflation interceptors apply to this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
