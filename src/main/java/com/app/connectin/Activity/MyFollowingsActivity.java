/*
 * Shows the signed-in user's followings as a paged, searchable list and lets the user unfollow an
 * entry. A search starts from the keyboard's Go action, from the search icon, or from the
 * empty-keyword load in onCreate. Each of these goes through serviceCallForGetFollowings, which
 * resets PAGE, isLoading, isLastPage and the shared followingsList, then requests page 1. A
 * downward scroll near the end calls loadMoreItems for the next page with the same keyword; that
 * response is dropped if searchGeneration has changed since the request. The adapter reports
 * unfollow taps to onConnectionRemove, which confirms in a dialog and then calls
 * serviceCallUnfollowUser to post the change and remove the row.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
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
import com.app.connectin.pojo.GeneralPOJO;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Acts as the adapter's remove listener by passing itself as the third constructor argument in
 * init().
 */
public class MyFollowingsActivity extends BaseActivity implements MyFollowingsAdapter.OnConnectionRemoveListener {

    private RecyclerView rvFollowings;
    private ImageView ivSearch;
    private EditText etSearch;
    private SharedPreferences sharedPreferences;
    private String userId;
    private MyFollowingsAdapter myFollowingsAdapter;
    /**
     * The same list instance is handed to the adapter, and each change here is followed by a
     * notify call so the RecyclerView stays in step with it.
     */
    private ArrayList<FollowingsDataItem> followingsList;
    private TextView tvNoDataFound, tvTitle;
    private Typeface typeface;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Scratch values refreshed on each downward scroll; pastVisibleItems and
     * firstVisibleItemPosition are read from the same call and hold the same value.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItemPosition, pastVisibleItems;
    /**
     * 1-based number of the most recently requested page, reset to 1 by each new search and
     * advanced by loadMoreItems.
     */
    private int PAGE = 1;
    /**
     * isLoading blocks a second load-more request while one is pending; isLastPage stops paging
     * once the server reports current_page equal to total_pages.
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * Keyword of the current search, reused by loadMoreItems so that later pages are filtered like
     * page 1.
     */
    private String keyword = "";
    /**
     * Raised by every new search, so that a page response belonging to an earlier search is ignored.
     */
    private int searchGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_followings);

        setupToolbar();

        init();

        // Reads back the manager set in init(), so init() must run before this line or the scroll
        // listener would hold null.
        linearLayoutManager = (LinearLayoutManager) rvFollowings.getLayoutManager();
        rvFollowings.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list, so upward ones are ignored.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {

                        // Example: 4 rows visible from position 16 with 20 items loaded gives 4 +
                        // 16 >= 20, so the next page is requested; with fewer than 10 items loaded
                        // no further page is asked for.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount
                                && firstVisibleItemPosition >= 0
                                && totalItemCount >= 10) {
                            // Set before the call so that further scroll events in the same
                            // gesture do not send duplicate requests.
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Matches setImeOptions(EditorInfo.IME_ACTION_GO) in init().
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String search = etSearch.getText().toString();
                    View view = getCurrentFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // getCurrentFocus returns null when no view holds focus, so the keyboard is
                    // hidden only when there is a focused view.
                    if (view != null) inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // An empty field sends the same empty keyword as the first load in onCreate.
                    serviceCallForGetFollowings(search);
                    handled = true;
                }
                // Returning true consumes the Go action; any other action is left to the default
                // handling.
                return handled;
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getCurrentFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (view != null) inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                serviceCallForGetFollowings(etSearch.getText().toString());
            }
        });

        serviceCallForGetFollowings("");
    }

    private void init() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        // May be null when no user id is stored; it is still added to every request.
        userId = sharedPreferences.getString("userID", null);
        ivSearch = findViewById(R.id.ivSearch_myFollowings);
        etSearch = findViewById(R.id.etSearch_myFollowings);
        tvNoDataFound = findViewById(R.id.tvNoDataFound_myFollowings);
        rvFollowings = findViewById(R.id.rvFollowings_myFollowings);
        etSearch.setHint(R.string.hintSearchfollowings);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_GO);
        etSearch.setSingleLine();
        followingsList = new ArrayList<>();
        rvFollowings.setLayoutManager(new LinearLayoutManager(this));
        myFollowingsAdapter = new MyFollowingsAdapter(this, followingsList, this, "followings");
        rvFollowings.setAdapter(myFollowingsAdapter);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_myFollowings);
        tvTitle = toolbar.findViewById(R.id.tvTitle_myFollowings);
        setSupportActionBar(toolbar);
        tvTitle.setText(getString(R.string.followings));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Starts a fresh search. It resets paging state and empties the list before the request, so
     * results from an earlier keyword are never mixed in. The adapter is notified of the emptied
     * list straight away.
     */
    private void serviceCallForGetFollowings(String keyword) {
        PAGE = 1;
        isLastPage = false;
        isLoading = false;
        // Bumping the generation makes any pending loadMoreItems response stale, because the
        // generation it captured no longer matches.
        searchGeneration++;
        followingsList.clear();
        // Needed because the list was emptied under the adapter; without it the RecyclerView could
        // still bind positions past the new size.
        myFollowingsAdapter.notifyDataSetChanged();

        this.keyword = keyword;

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_MY_FOLLOWING;

        // keys and values are parallel lists in which each value belongs to the key at the same
        // index, so they must be appended in pairs.
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(userId);
        keys.add(ServiceURLs.PAGE);
        values.add(String.valueOf(PAGE));
        keys.add(ServiceURLs.KEYWORD);
        values.add(keyword);
        keys.add(ServiceURLs.L_ID);
        // The stored language can be null when none has been saved.
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, url, keys, values, ConnectionsPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    ConnectionsPOJO.ConnectionsPojoItem followingsItems = ((ConnectionsPOJO) result).getConnectionsPojoItem();
                    // An empty first page hides the list and shows the no-data text instead.
                    if (followingsItems.getFollowing().size() == 0) {
                        rvFollowings.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    } else {
                        tvNoDataFound.setVisibility(View.GONE);
                        rvFollowings.setVisibility(View.VISIBLE);
                        // Example: current_page "1" and total_pages "1" mark the last page, so
                        // scrolling sends no further request. Both are strings parsed with
                        // Integer.parseInt, which throws NumberFormatException on non-numeric
                        // text.
                        if (Integer.parseInt(followingsItems.getPagination().getCurrent_page()) == Integer.parseInt(followingsItems.getPagination().getTotal_pages())) {
                            isLastPage = true;
                        }
                        followingsList.addAll(followingsItems.getFollowing());
                        myFollowingsAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure the result is an error message string, shown as a toast.
                    String stringResult = (String) result;
                    Toast.makeText(MyFollowingsActivity.this, stringResult, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadMoreItems() {
        // Advanced before the request so the page sent is the next one; the failure branch steps
        // it back.
        PAGE++;
        // Captures the search generation at request time so the response can tell whether a newer
        // search has started.
        final int generation = searchGeneration;

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_MY_FOLLOWING;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(userId);
        keys.add(ServiceURLs.PAGE);
        values.add(String.valueOf(PAGE));
        keys.add(ServiceURLs.KEYWORD);
        values.add(keyword);
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, url, keys, values, ConnectionsPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object result) {
                // A newer search has already cleared the list and reset paging and isLoading, so
                // this response is discarded without touching any state.
                if (generation != searchGeneration) return;
                if (success) {
                    ConnectionsPOJO.ConnectionsPojoItem connectionItem = ((ConnectionsPOJO) result).getConnectionsPojoItem();
                    isLoading = false;
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(connectionItem.getPagination().getCurrent_page());
                    if (Integer.parseInt(connectionItem.getPagination().getCurrent_page()) == Integer.parseInt(connectionItem.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }
                    followingsList.addAll(connectionItem.getFollowing());
                    myFollowingsAdapter.notifyDataSetChanged();
                } else {
                    isLoading = false;
                    // Steps back so that the next qualifying scroll asks for the same page again.
                    PAGE--;
                    String stringResult = (String) result;
                    Toast.makeText(MyFollowingsActivity.this, stringResult, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onConnectionRemove(int position) {
        // Only the positive button sends the unfollow; cancel just dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.unfollow)).setMessage(R.string.sure_unfollow_user)
                .setPositiveButton(R.string.unfollow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        serviceCallUnfollowUser(position);
                    }
                })
                .setNegativeButton(R.string.str_cancel, null).show();
        // The message view can be looked up only after show(), which is why the font is applied
        // after the dialog is displayed.
        TextView textView = dialog.findViewById(android.R.id.message);
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/Muli_Regular.ttf");
        textView.setTypeface(typeface);
    }

    /**
     * position indexes followingsList as it stands when the dialog is confirmed, and the same
     * index is used again for removal in the response.
     */
    private void serviceCallUnfollowUser(final int position) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_PROFILE;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.CURRENT_USER_ID);
        values.add(userId);
        keys.add(ServiceURLs.TARGET_USER_ID);
        values.add(followingsList.get(position).getUserId());
        keys.add(ServiceURLs.ACTION);
        values.add(ServiceURLs.ACTION_FOLLOW_USER);
        keys.add(ServiceURLs.STATUS); // "uf" = unfollow
        values.add("uf");

        new ParseJSON(this, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    GeneralPOJO pojo = (GeneralPOJO) result;
                    Toast.makeText(MyFollowingsActivity.this, pojo.getMessage(), Toast.LENGTH_SHORT).show();

                    // Removes the row locally instead of reloading, so the pages already loaded
                    // stay in the list.
                    followingsList.remove(position);
                    myFollowingsAdapter.notifyItemRemoved(position);
                    myFollowingsAdapter.notifyDataSetChanged();
                    // Shows the no-data text once the last row has been removed.
                    tvNoDataFound.setVisibility(followingsList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    String stringResult = (String) result;
                    Toast.makeText(MyFollowingsActivity.this, stringResult, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
