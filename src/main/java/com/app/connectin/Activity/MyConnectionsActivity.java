/*
 * Shows the user's connections as a searchable list loaded page by page, and lets a connection be
 * removed. serviceCallForGetConnection resets the paging state, clears the list and requests page
 * 1 for a keyword. The scroll listener then calls loadMoreItems to fetch later pages for the same
 * keyword. loadMoreItems drops any result whose generation no longer matches, so late pages from
 * an earlier search are not appended. A removal goes through a confirmation dialog and then a
 * request that deletes the row on success. A "refreshMyConnection" broadcast reloads page 1 with
 * an empty keyword, and the receiver is unregistered in onDestroy.
 */
package com.app.connectin.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.MyConnectionAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.ConnectionItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.ConnectionsPOJO;
import com.app.connectin.pojo.GeneralPOJO;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Implementing the adapter's listener lets a row report a removal request by its position.
 */
public class MyConnectionsActivity extends BaseActivity implements MyConnectionAdapter.OnConnectionRemoveListener {

    private Context context;
    private Typeface typeface;
    private RecyclerView rcConnections;
    private TextView tvToolText, cc_title;
    private Button btnAddConnections;
    private EditText searchText;
    private ImageView ivSerach;

    /**
     * This is the list given to the adapter in init; every load and removal changes it in place
     * and then calls notifyDataSetChanged.
     */
    private ArrayList<ConnectionItems> connectionsList;

    private MyConnectionAdapter myConnectionAdapter;
    private SharedPreferences sharedPreferences;
    private String userId;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout no_data;

    /**
     * The page number last requested. It is reset to 1 by each fresh search, raised by
     * loadMoreItems, set to the server's current_page on success and lowered again on failure.
     */
    private int PAGE = 1;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItemPosition;
    private int pastVisibleItems;

    /**
     * isLoading blocks a second page request while one is pending; isLastPage stops paging once
     * current_page equals total_pages.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;

    /**
     * Remembers the last search text so that later pages are requested with the same keyword.
     */
    private String keyword = "";

    // Bumped by every fresh search so that a page request from an earlier query is ignored.
    private int requestGeneration = 0;

    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_connections);
        setupToolbar();
        init();

        // The cast holds because init installs a LinearLayoutManager before this line runs.
        linearLayoutManager = (LinearLayoutManager) rcConnections.getLayoutManager();

        rcConnections.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // Example: with 10 items loaded, 6 visible and the first visible item at
                        // position 4, 6 + 4 >= 10 holds, so the next page is fetched.
                        // firstVisibleItemPosition >= 0 excludes the -1 returned when there is no
                        // position. A list shorter than ten items never asks for more.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                            // Set before the request starts so that further scroll events cannot
                            // start a duplicate load.
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Only the Go action with non-empty text starts a search; otherwise false is
                // returned and the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String search_str = searchText.getText().toString();
                    if (!search_str.equals("")) {
                        View view = getCurrentFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        serviceCallForGetConnection(search_str);
                        return true;
                    }
                }
                return false;
            }
        });

        ivSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View view1 = getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (view1 != null) imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                // Unlike the keyboard action, the search icon also sends empty text, which reloads
                // the unfiltered list.
                serviceCallForGetConnection(searchText.getText().toString());
            }
        });

        btnAddConnections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, SearchResultPageActivity.class);
                in.putExtra("from", "connection");
                startActivity(in);
            }
        });

        // First load: page 1 with no keyword.
        serviceCallForGetConnection("");

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast with this action reloads page 1 and drops the current keyword.
                serviceCallForGetConnection("");
            }
        };
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(receiver, new IntentFilter("refreshMyConnection"));
    }

    private void init() {
        context = this;
        // Loaded once and shared by the add button and the title.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        // Read once here and reused by every list and removal request.
        userId = sharedPreferences.getString("userID", null);

        ivSerach = findViewById(R.id.cmc_search);
        searchText = findViewById(R.id.mc_ed);
        cc_title = findViewById(R.id.cc_title);
        no_data = findViewById(R.id.mc_no_data);
        btnAddConnections = findViewById(R.id.mc_btnAddConnections);
        btnAddConnections.setTypeface(typeface);

        rcConnections = findViewById(R.id.mc_rc);
        cc_title.setTypeface(typeface);

        searchText.setImeOptions(EditorInfo.IME_ACTION_GO);
        searchText.setSingleLine();

        connectionsList = new ArrayList<>();

        rcConnections.setLayoutManager(new LinearLayoutManager(context));
        myConnectionAdapter = new MyConnectionAdapter(context, connectionsList, MyConnectionsActivity.this);
        rcConnections.setAdapter(myConnectionAdapter);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.mc_toolbar);
        tvToolText = toolbar.findViewById(R.id.mc_toolTxt);
        setSupportActionBar(toolbar);
        tvToolText.setText(getString(R.string.my_connections));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Starts a fresh query. It resets the paging flags and clears the rows at once, so old results
     * vanish before the response arrives. It also bumps requestGeneration so that any
     * loadMoreItems response still in flight is discarded.
     */
    private void serviceCallForGetConnection(String searchKey) {
        PAGE = 1;
        isLastPage = false;
        isLoading = false;
        requestGeneration++;
        connectionsList.clear();
        myConnectionAdapter.notifyDataSetChanged();

        keyword = searchKey;

        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_CONNECTION;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.USERID);
        value.add(userId);

        key.add(ServiceURLs.PAGE);
        value.add("" + PAGE);

        key.add(ServiceURLs.KEYWORD);
        value.add(searchKey);

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, URL, key, value, ConnectionsPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                if (isSuccess) {
                    ConnectionsPOJO.ConnectionsPojoItem connectionsPojoItem = ((ConnectionsPOJO) data).getConnectionsPojoItem();
                    // An empty first page switches to the no-data view and leaves the list hidden.
                    if (connectionsPojoItem.getConnections().size() == 0) {
                        rcConnections.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        rcConnections.setVisibility(View.VISIBLE);
                        // Example: current_page "1" and total_pages "1" mark the last page, so
                        // scrolling never calls loadMoreItems.
                        if (Integer.parseInt(connectionsPojoItem.getPagination().getCurrent_page()) == Integer.parseInt(connectionsPojoItem.getPagination().getTotal_pages())) {
                            isLastPage = true;
                        }

                        connectionsList.addAll(connectionsPojoItem.getConnections());
                        myConnectionAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(context, (String) data, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadMoreItems() {
        PAGE++;
        // Captured now so the callback can tell whether a newer search has started since this page
        // was requested.
        final int generation = requestGeneration;

        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_CONNECTION;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.USERID);
        value.add(userId);

        key.add(ServiceURLs.PAGE);
        value.add("" + PAGE);

        key.add(ServiceURLs.KEYWORD);
        value.add(keyword);

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, URL, key, value, ConnectionsPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                if (generation != requestGeneration) return;
                if (isSuccess) {
                    ConnectionsPOJO.ConnectionsPojoItem connectionsPojoItem = ((ConnectionsPOJO) data).getConnectionsPojoItem();
                    isLoading = false;
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(connectionsPojoItem.getPagination().getCurrent_page());
                    // Reaching the final page stops the scroll listener from requesting more.
                    if (Integer.parseInt(connectionsPojoItem.getPagination().getCurrent_page()) == Integer.parseInt(connectionsPojoItem.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }

                    connectionsList.addAll(connectionsPojoItem.getConnections());
                    myConnectionAdapter.notifyDataSetChanged();
                } else {
                    isLoading = false;
                    // Stepping PAGE back and clearing isLoading lets the next scroll request the
                    // same page again.
                    PAGE--;
                    Toast.makeText(context, (String) data, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onConnectionRemove(final int position) {
        // The item is captured before the dialog opens, and its index is looked up again on
        // confirm. If the list was reloaded meanwhile, indexOf returns -1 and nothing is sent.
        final ConnectionItems item = connectionsList.get(position);
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(getString(R.string.delete_connection))
                .setMessage(getString(R.string.delete_connection_desc))

// Specifying a listener allows you to take an action before dismissing the dialog.
// The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        int index = connectionsList.indexOf(item);
                        if (index >= 0) serviceCallForRemoveConnection(index);
                    }
                })

// A null listener allows the button to dismiss the dialog and take no further action.
                .setNegativeButton(R.string.str_cancel, null)
                .show();

        // The message view exists only after show(), so the font is applied here rather than on
        // the builder.
        TextView textView = alertDialog.findViewById(android.R.id.message);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Muli_Regular.ttf"));
    }

    private void serviceCallForRemoveConnection(final int position) {
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_REMOVE_FROM_CONNECTION;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.CURRENT_USER_ID);
        value.add(userId);

        key.add(ServiceURLs.TARGET_USER_ID);
        // Resolves the position to an item now; the success callback removes this object rather
        // than an index.
        final ConnectionItems item = connectionsList.get(position);
        value.add(item.getUser_id());

        key.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actRemoveCon));

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, URL, key, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                if (isSuccess) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) data;

                    Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                    // Removes the item captured when the request was built; if the list was
                    // reloaded in the meantime, nothing is removed.
                    connectionsList.remove(item);
                    myConnectionAdapter.notifyDataSetChanged();

                    // Keeps the no-data view in step with whether any rows remain after the
                    // removal.
                    if (connectionsList.size() == 0) {
                        rcConnections.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        rcConnections.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(context, (String) data, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
