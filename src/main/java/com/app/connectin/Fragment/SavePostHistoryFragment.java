/*
 * Shows the user's saved posts as a paged list. Each page is fetched from the updates endpoint
 * through ParseJSON with the stored user id, the saved-posts action, a page number and the
 * language id. ServiceCallForGetSavePost resets paging and loads page 1; it runs on view creation,
 * on a "refreshSavedPost" broadcast and from refreshData. Scrolling down to the end calls
 * loadMoreItems, which appends the next page. PAGE, isLoading, isLastPage and reloadCount are the
 * shared paging state, and reloadCount lets a load-more reply detect that a full reload began
 * after it was sent.
 */
package com.app.connectin.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.PostActivity;
import com.app.connectin.Adapter.SavedPostAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.NewsFeedItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.NewsFeedPOJO;

import java.util.ArrayList;

public class SavePostHistoryFragment extends Fragment {

    private Context context;
    private SharedPreferences sharedPreferences;

    private RecyclerView rcPostHistory;
    private Button btnSavePost;

    private SavedPostAdapter adapter;
    private ArrayList<NewsFeedItems> arrayList;

    private LinearLayoutManager linearLayoutManager;
    private int visibleItemCount, totalItemCount, pastVisibleItems, firstVisibleItemPosition;
    /**
     * Page most recently requested; reset to 1 on reload, moved forward by load-more and corrected
     * from each load-more reply.
     */
    private int PAGE = 1;
    /**
     * Set before loadMoreItems so that later scroll events don't request the same page again; the
     * load-more callback or a reload clears it.
     */
    private boolean isLoading = false;
    /**
     * Set once the server reports current_page equal to total_pages; blocks load-more until a full
     * reload clears it.
     */
    private boolean isLastPage = false;
    /**
     * Incremented by every full reload; a load-more reply whose captured count no longer matches
     * is dropped.
     */
    private int reloadCount = 0;

    public static LinearLayout no_data;
    BroadcastReceiver receiver;

    public SavePostHistoryFragment() {

    }

    public SavePostHistoryFragment(Context context){
        this.context = context;
    }

    /**
     * Keeps a context passed to the constructor and otherwise takes the attaching one, so init and
     * the request callbacks have a context when the no-argument constructor was used.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_saved_post_history, container, false);
        init(view);

        // Reads back the manager set in init, so init must run first; the scroll listener takes
        // its counts and positions from it.
        linearLayoutManager = ((LinearLayoutManager) rcPostHistory.getLayoutManager());

        rcPostHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list; upward and purely
                // horizontal moves are ignored.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // True when the last row is on screen, e.g. 10 rows with the first visible
                        // at 6 and 4 on screen gives 6 + 4 = 10 >= 10. A first position of -1
                        // means nothing is laid out, and lists under 10 rows never page.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });

        // The cast requires the host to be a PostActivity and throws ClassCastException otherwise;
        // the click moves its pager to index 1.
        btnSavePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PostActivity)context).mViewPager.setCurrentItem(1);
            }
        });

        // The first load needs the list and adapter that init created.
        ServiceCallForGetSavePost();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ServiceCallForGetSavePost();
            }
        };

        // Registered on the hosting activity and removed in onDestroy; any broadcast with this
        // action triggers a full reload from page 1.
        getActivity().registerReceiver(receiver, new IntentFilter("refreshSavedPost"));

        return view;
    }

    private void init(View view)
    {
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

        rcPostHistory = view.findViewById(R.id.ph_rc);
        no_data = view.findViewById(R.id.no_data_saved_post);
        btnSavePost = view.findViewById(R.id.ph_btnSavePost);

        arrayList = new ArrayList<>();
        adapter = new SavedPostAdapter(getActivity(),arrayList);
        rcPostHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcPostHistory.setAdapter(adapter);
    }

    //:::::::::::::::::::::::: Service Call For Get Saved Post ::::::::::::::::::::::::::
    private void ServiceCallForGetSavePost() {
        // Bumping reloadCount here makes any load-more reply still in flight be dropped, since it
        // was sent under the old count.
        PAGE = 1;
        isLastPage = false;
        isLoading = false;
        reloadCount++;

        // Rows are cleared before the request, so the list stays blank until page 1 arrives or an
        // error is shown.
        arrayList.clear();
        adapter.notifyDataSetChanged();

        String finalURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_UPDATES;

        ArrayList<String>listKey = new ArrayList<>();
        ArrayList<String>listValue = new ArrayList<>();

        // Keys and values are parallel lists paired by index, so every add to one needs a matching
        // add to the other.
        listKey.add(ServiceURLs.USERID);
        listValue.add(sharedPreferences.getString("userID",""));

        listKey.add(ServiceURLs.ACTION);
        listValue.add(getString(R.string.actSavePosts));

        listKey.add(ServiceURLs.PAGE);
        listValue.add(String.valueOf(PAGE));

        listKey.add(ServiceURLs.L_ID);
        listValue.add(sharedPreferences.getString("language",null));

        new ParseJSON(context, finalURL, listKey, listValue, NewsFeedPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    NewsFeedPOJO feedPOJO = (NewsFeedPOJO)result;

                    NewsFeedPOJO.NewsFeedPojoItem newsFeedPojoItem = feedPOJO.getNewsFeedPojoItem();

                    // An empty first page shows the no-data layout in place of the list.
                    if (newsFeedPojoItem.getNewsFeedList().size() == 0){
                        rcPostHistory.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    }else {
                        no_data.setVisibility(View.GONE);
                        rcPostHistory.setVisibility(View.VISIBLE);

                        // Both pagination fields are strings parsed as ints, and a non-numeric
                        // value throws NumberFormatException; current 3 of total 3 ends paging.
                        if (Integer.parseInt(newsFeedPojoItem.getPagination().getCurrent_page()) ==  Integer.parseInt(newsFeedPojoItem.getPagination().getTotal_pages())) {
                            isLastPage = true;
                        }

                        arrayList.addAll(newsFeedPojoItem.getNewsFeedList());

                        adapter.notifyDataSetChanged();
                    }

                } else {
                    String error = (String) result;
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //:::::::::::::::::::::::::: LoadMore Data :::::::::::::::::::::::::::
    private void loadMoreItems() {
        // Incremented before the request so the page sent is the next one, e.g. 1 becomes 2.
        PAGE++;
        // Captured so the reply can tell whether a reload ran while it was pending.
        final int requestReload = reloadCount;

        String finalURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_UPDATES;

        ArrayList<String>listKey = new ArrayList<>();
        ArrayList<String>listValue = new ArrayList<>();

        listKey.add(ServiceURLs.USERID);
        listValue.add(sharedPreferences.getString("userID",""));

        listKey.add(ServiceURLs.ACTION);
        listValue.add(getString(R.string.actSavePosts));

        listKey.add(ServiceURLs.PAGE);
        listValue.add(String.valueOf(PAGE));

        listKey.add(ServiceURLs.L_ID);
        listValue.add(sharedPreferences.getString("language",null));

        new ParseJSON(context, finalURL, listKey, listValue, NewsFeedPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                // A reload since this request has already reset PAGE, isLoading and the rows, so
                // appending this old page would mix stale rows into the fresh list.
                if (requestReload != reloadCount) {
                    return;
                }
                if (isSuccess) {

                    isLoading = false;
                    NewsFeedPOJO feedPOJO = (NewsFeedPOJO)result;

                    NewsFeedPOJO.NewsFeedPojoItem newsFeedPojoItem = feedPOJO.getNewsFeedPojoItem();
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(newsFeedPojoItem.getPagination().getCurrent_page());

                    if (Integer.parseInt(newsFeedPojoItem.getPagination().getCurrent_page()) ==  Integer.parseInt(newsFeedPojoItem.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }

                    arrayList.addAll(newsFeedPojoItem.getNewsFeedList());

                    adapter.notifyDataSetChanged();

                } else {
                    isLoading = false;
                    // Rolls back the increment so the next qualifying scroll asks for the same
                    // page again.
                    PAGE--;
                    String error = (String) result;
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Public entry for callers outside the fragment to force a full reload from page 1.
     */
    public void refreshData() {
        ServiceCallForGetSavePost();
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        getActivity().unregisterReceiver(receiver);
    }
}
