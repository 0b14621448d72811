/*
 * Lists the followers of the userID saved in preferences as paged server search results. It starts
 * with an empty keyword and restarts from page one whenever a new search is made.
 * serviceCallForGetFollowings clears the list and resets the paging state, and the scroll listener
 * calls loadMoreItems for the next page once the last row comes into view. Both share
 * followingsList, which the adapter displays, along with PAGE, keyword and the isLoading and
 * isLastPage flags. searchGeneration lets a load-more reply detect that a newer search has
 * replaced the list it was meant for.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.MyFollowingsAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.FollowingsDataItem;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.ConnectionsPOJO;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class FollowersActivity extends BaseActivity {
    private TextView tvTitle, tvNoDataFound;
    private EditText etSearch;
    private ImageView ivSearch;
    private RecyclerView rvFollowings;

    private SharedPreferences sharedPreferences;
    private String userId;
    private ArrayList<FollowingsDataItem> followingsList;
    private MyFollowingsAdapter myFollowingsAdapter;
    private Typeface typeface;
    /**
     * Page number last requested. Each search resets it to 1, loadMoreItems raises it, and a
     * failed load pulls it back.
     */
    private int PAGE = 1;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Scratch values the scroll listener refreshes on each downward scroll.
     */
    private int visibleItemCount, firstVisibleItemPosition,pastVisibleItems,totalItemCount;
    /**
     * isLoading blocks further load-more requests while one is out. isLastPage stops them once the
     * server reports the final page.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Search text of the current result list, reused by loadMoreItems so that later pages match
     * the first.
     */
    private String keyword = "";
    /** Incremented by each search so load-more replies for an earlier search are ignored. */
    private int searchGeneration = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_followings);
        setupToolbar();
        init();

        // Read after init, which installed this LinearLayoutManager on the RecyclerView.
        linearLayoutManager = (LinearLayoutManager) rvFollowings.getLayoutManager();
        rvFollowings.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging. A load starts when the last row is
                // visible and the adapter holds at least 10 items. For example, 4 visible rows
                // starting at position 6 of 10 gives 4 + 6 >= 10, so a load starts. A first page
                // shorter than 10 never pages.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (!isLoading) {
                        if (!isLastPage) {
                            if ((visibleItemCount + pastVisibleItems) >= totalItemCount && (firstVisibleItemPosition >= 0) && totalItemCount >= 10) {
                                // Set before the call so that further scroll events don't start a
                                // second request for the same page.
                                isLoading = true;
                                loadMoreItems();
                            }

                        }

                    }
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the GO key with non-empty text starts a search. Returning false for any
                // other case leaves the event to default handling.
                if (i == EditorInfo.IME_ACTION_GO) {
                    String strSearch = etSearch.getText().toString();
                    if (!strSearch.equals("")) {
                        View view = getCurrentFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        serviceCallForGetFollowings(strSearch);
                        handled = true;
                    }
                }
                return handled;
            }
        });


        // The icon searches even with an empty box, which reloads the unfiltered list.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View view1 = getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (view1 != null) imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                serviceCallForGetFollowings(etSearch.getText().toString());
            }
        });

        // The first load uses an empty keyword.
        serviceCallForGetFollowings("");

    }

    /**
     * Must run after setContentView. Sets the IME action the search listener checks for, and binds
     * the adapter to followingsList, which later calls fill in place.
     */
    private void init() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);
        ivSearch = (ImageView) findViewById(R.id.ivSearch_myFollowings);
        etSearch = (EditText) findViewById(R.id.etSearch_myFollowings);
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound_myFollowings);
        rvFollowings = (RecyclerView) findViewById(R.id.rvFollowings_myFollowings);
        etSearch.setHint(R.string.hintSearchfollowers);

        etSearch.setImeOptions(EditorInfo.IME_ACTION_GO);
        etSearch.setSingleLine();
        followingsList = new ArrayList<>();
        rvFollowings.setLayoutManager(new LinearLayoutManager(FollowersActivity.this));
        myFollowingsAdapter = new MyFollowingsAdapter(FollowersActivity.this, followingsList, "followers");
        rvFollowings.setAdapter(myFollowingsAdapter);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_myFollowings);
        tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle_myFollowings);
        setSupportActionBar(toolbar);
        tvTitle.setText(getString(R.string.followers));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Starts a new search by resetting paging and bumping searchGeneration so that pending
     * load-more replies are dropped. It also empties the list at once, so old rows disappear
     * before the reply arrives.
     */
    private void serviceCallForGetFollowings(String strKeyword) {
        PAGE = 1;
        isLastPage = false;
        isLoading = false;
        searchGeneration++;
        followingsList.clear();
        myFollowingsAdapter.notifyDataSetChanged();
        keyword = strKeyword;
        String strUrl = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_MY_FOLLOWERS;
        ArrayList<String> strKey = new ArrayList<>();
        ArrayList<String> strValue = new ArrayList<>();
        strKey.add(ServiceURLs.USERID);
        strValue.add(userId);
        strKey.add(ServiceURLs.PAGE);
        strValue.add(String.valueOf(PAGE));
        strKey.add(ServiceURLs.KEYWORD);
        strValue.add(strKeyword);
        strKey.add(ServiceURLs.L_ID);
        strValue.add(sharedPreferences.getString("language", null));


        new ParseJSON(FollowersActivity.this, strUrl, strKey, strValue, ConnectionsPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean flag, Object obj) {
                if (flag) {
                    ConnectionsPOJO connectionsPOJO = (ConnectionsPOJO) obj;
                    ConnectionsPOJO.ConnectionsPojoItem item = connectionsPOJO.getConnectionsPojoItem();
                    // An empty first page hides the list and shows the no-data text. A non-empty
                    // page shows the list again, even if an earlier search had hidden it.
                    if (item.getFollower().size() == 0) {
                        rvFollowings.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    } else {
                        tvNoDataFound.setVisibility(View.GONE);
                        rvFollowings.setVisibility(View.VISIBLE);
                        // Pagination values arrive as strings. When the current and total pages
                        // are equal, for example "1" and "1", no scroll will request more.
                        if (Integer.parseInt(item.getPagination().getCurrent_page()) == Integer.parseInt(item.getPagination().getTotal_pages())) {
                            isLastPage = true;
                        }
                        followingsList.addAll(item.getFollower());
                        myFollowingsAdapter.notifyDataSetChanged();
                    }
                } else {
                    String errorMsg = (String) obj;
                    Toast.makeText(FollowersActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Raises PAGE before building the request, so after page 2 it asks for page 3. The search
     * generation is captured now and compared when the reply arrives.
     */
    private void loadMoreItems() {
        PAGE++;
        final int generation = searchGeneration;
        String strUrl = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_MY_FOLLOWERS;
        ArrayList<String> strKey = new ArrayList<>();
        ArrayList<String> strValue = new ArrayList<>();
        strKey.add(ServiceURLs.USERID);
        strValue.add(userId);
        strKey.add(ServiceURLs.PAGE);
        strValue.add(String.valueOf(PAGE));
        strKey.add(ServiceURLs.KEYWORD);
        strValue.add(keyword);
        strKey.add(ServiceURLs.L_ID);
        strValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(FollowersActivity.this, strUrl, strKey, strValue, ConnectionsPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean flag, Object obj) {
                // A newer search has already cleared the list and reset the flags, so this reply's
                // rows belong to the old keyword and are dropped.
                if (generation != searchGeneration) {
                    return;
                }
                if (flag) {
                    ConnectionsPOJO connectionsPOJO = (ConnectionsPOJO) obj;
                    ConnectionsPOJO.ConnectionsPojoItem item = connectionsPOJO.getConnectionsPojoItem();
                    isLoading = false;
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(item.getPagination().getCurrent_page());
                    if (Integer.parseInt(item.getPagination().getCurrent_page()) == Integer.parseInt(item.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }
                    followingsList.addAll(item.getFollower());
                    myFollowingsAdapter.notifyDataSetChanged();
                } else {
                    // Lowering PAGE on failure makes the next qualifying scroll ask for the same
                    // page again. For example, a failed request for page 3 leaves PAGE at 2.
                    isLoading = false;
                    PAGE--;
                    String errorMsg = (String) obj;
                    Toast.makeText(FollowersActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Wraps the base context with ViewPump, so view inflation in this activity passes through its
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }
}
