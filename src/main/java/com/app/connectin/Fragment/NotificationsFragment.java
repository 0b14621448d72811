/*
 * Shows the signed-in user's notifications as a paged list, fetching each page from the dashboard
 * endpoint through ParseJSON. onCreateView loads page 1. A scroll listener then asks for the next
 * page once the last row is reached. A broadcast with action "refreshNotifications" starts again
 * from page 1. PAGE, isLoading, isLastPage and requestGeneration are shared by the listener and
 * both request callbacks, and each reset bumps requestGeneration so that a next-page response
 * started before the reset is dropped instead of appended to the fresh list.
 */
package com.app.connectin.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.NotificationAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.NotificationItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.NotificationPOJO;

import java.util.ArrayList;

public class NotificationsFragment extends Fragment {
private NotificationAdapter adapter;
private ArrayList<NotificationItems>arraylist;
private RecyclerView rcNotificationList;
private SharedPreferences sharedPreferences;
private String userId;
    /**
     * Scratch values that the scroll listener refills on every downward scroll; nothing else reads
     * them.
     */
    private int visibleItemCount, pastVisibleItems, totalItemCount, firstVisibleItemPosition;
    private BroadcastReceiver receiver;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The last page number requested: set to 1 by a reset, raised before each next-page request,
     * and lowered again if that request fails.
     */
    private int PAGE = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Raised by every reset; a loadMoreItems callback compares its captured copy to this and
     * ignores its result if a reset came in between.
     */
    private int requestGeneration = 0;
    private TextView no_data;



    @Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

   View view=inflater.inflate(R.layout.fragment_notifications, container, false);

        Log.e("TAG", "on create notification");
    setHasOptionsMenu(true);

        // init must run before the first request, because the request clears arraylist and
        // notifies the adapter that init creates.
        init(view);
     serviceCallForGetNotification();
        // Reads back the manager that init installed, so the cast always holds.
        linearLayoutManager = (LinearLayoutManager) rcNotificationList.getLayoutManager();
        rcNotificationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems=linearLayoutManager.findFirstVisibleItemPosition();
                    if (!isLoading && !isLastPage) {
                        // Example: with 10 rows, 4 children laid out and the first visible at
                        // position 6, 4 + 6 = 10 >= 10, so the next page is requested; a list of
                        // fewer than 10 rows never pages.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount
                                && firstVisibleItemPosition >= 0
                                && totalItemCount >= 10) {
                            // Set before the request so scroll events during the request don't
                            // start a second load. The loadMoreItems result clears
                            // it.
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });


        // Each broadcast reloads from page 1. The receiver is registered on the activity, so it
        // stays live until onDestroy unregisters it.
        receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            serviceCallForGetNotification();
        }
    };
        getActivity().registerReceiver(receiver, new IntentFilter("refreshNotifications"));


        return view;
}

    private void init(View view) {
        // userId and the "language" value come from this preferences file and are sent with every
        // request.
        sharedPreferences = getActivity().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);
        rcNotificationList=view.findViewById(R.id.fn_recyclerview);
        no_data=(TextView)view.findViewById(R.id.no_data_notification);
        arraylist=new ArrayList<>();
        rcNotificationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new  NotificationAdapter(getActivity(),arraylist);
        rcNotificationList.setAdapter(adapter);


    }


    /**
     * Resets paging and empties the list before asking for page 1. isLoading is cleared here
     * because a next-page response still in flight will be discarded by the generation check, so
     * the scroll listener may load again once page 1 has arrived.
     */
    private void serviceCallForGetNotification() {
        PAGE = 1;
        isLastPage = false;
        requestGeneration++;
        isLoading = false;
        arraylist.clear();
        // Notifies right after clearing, so the RecyclerView does not keep showing rows removed
        // from arraylist while the request runs.
        adapter.notifyDataSetChanged();
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.USERID);
        values.add(userId);
        keys.add(ServiceURLs.ACTION);
        values.add(ServiceURLs.NOTIFICATIONS);
        keys.add(ServiceURLs.PAGE);
        values.add(String.valueOf(PAGE));
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));
        new ParseJSON(getActivity(), url, keys, values, NotificationPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    NotificationPOJO.NotificationPojoItem notificationPojoItem = ((NotificationPOJO) result).getNotificationPojoItem();
                    // An empty first page hides the list and shows the no-data text instead.
                    if (notificationPojoItem.getMessageItemses().size() == 0) {
                        rcNotificationList.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        rcNotificationList.setVisibility(View.VISIBLE);
                        // Both pagination fields are strings parsed as ints; for example,
                        // current_page "1" and total_pages "1" mark the last page, so scrolling
                        // never asks for page 2.
                        if (Integer.parseInt(notificationPojoItem.getPagination().getCurrent_page()) == Integer.parseInt(notificationPojoItem.getPagination().getTotal_pages())) {
                            isLastPage = true;
                        }
                        arraylist.addAll(notificationPojoItem.getMessageItemses());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    String msg = (String) result;
                    // getActivity() is null once the fragment is detached, and the toast is then
                    // skipped.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Asks for page PAGE + 1 with the same parameters as the first-page call and appends the
     * result. The caller must already have set isLoading. The generation is captured so that a
     * reset during the request makes the result be ignored.
     */
    private void loadMoreItems() {
        PAGE++;
        final int generation = requestGeneration;
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.USERID);
        values.add(userId);
        keys.add(ServiceURLs.ACTION);
        values.add(ServiceURLs.NOTIFICATIONS);
        keys.add(ServiceURLs.PAGE);
        values.add(String.valueOf(PAGE));
        keys.add(ServiceURLs.L_ID);
        values.add( sharedPreferences.getString("language", null));
        new ParseJSON(getActivity(), url, keys, values, NotificationPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                // A stale result is dropped whole; isLoading and PAGE keep the values the reset
                // gave them.
                if (generation != requestGeneration) {
                    return;
                }
                if (isSuccess) {
                    // Cleared on success, which lets the scroll listener ask for the
                    // next page.
                    isLoading = false;
                    NotificationPOJO.NotificationPojoItem notificationPojoItem = ((NotificationPOJO) result).getNotificationPojoItem();
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(notificationPojoItem.getPagination().getCurrent_page());
                    if (Integer.parseInt(notificationPojoItem.getPagination().getCurrent_page()) == Integer.parseInt(notificationPojoItem.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }
                    arraylist.addAll(notificationPojoItem.getMessageItemses());
                    adapter.notifyDataSetChanged();
                } else {
                    isLoading = false;
                    // Rolls PAGE back so the next scroll asks for the same page again; for
                    // example, a failed request for page 3 leaves PAGE at 2, and the next trigger
                    // requests 3.
                    PAGE--;
                    String msg = (String) result;
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreateView.
        getActivity().unregisterReceiver(receiver);

    }

}
