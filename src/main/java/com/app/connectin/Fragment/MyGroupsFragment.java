/*
 * Shows the groups returned for the stored user id in a paged list, loading page 1 on view
 * creation and again whenever a "refreshFragment" broadcast arrives. serviceCallForGetMyGroups
 * resets PAGE, isLastPage and the list before asking for page 1. The scroll listener calls
 * loadMoreItems for the next page once the end is reached. isLoading and isLastPage are shared
 * between the listener and both page callbacks and keep those requests from overlapping or running
 * past the last page. Selecting a group opens its detail screen with data from the loaded row,
 * editing opens CreateGroupActivity, and a confirmed delete posts a request and removes the row.
 */
package com.app.connectin.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.CreateGroupActivity;
import com.app.connectin.Activity.GroupDetailActivity;
import com.app.connectin.Adapter.GroupsAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.GroupsItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.GroupsPojo;

import java.util.ArrayList;

public class MyGroupsFragment extends Fragment implements GroupsAdapter.OnGroupListener {

    /**
     * No-data text, its container and the join button are public, while the list itself is
     * private.
     */
    public TextView tvMyGroupsNodata;
    public LinearLayout llNoData;
    public Button btnJoinGroup;
    private RecyclerView rcJoinedGroups;
    /**
     * Shared with the adapter created in init; every change to it is followed by a notify call.
     */
    private ArrayList<GroupsItems> arraylist;
    private GroupsAdapter adapter;
    private BroadcastReceiver receiver;
    /**
     * Last page number asked for; the refresh path sets it back to 1.
     */
    private int PAGE = 1;
    /**
     * Set true by the scroll listener before loadMoreItems and false again in either outcome of
     * that request.
     */
    private boolean isLoading = false;
    /**
     * Becomes true when current_page equals total_pages; cleared only by
     * serviceCallForGetMyGroups.
     */
    private boolean isLastPage = false;
    /**
     * Scratch values filled from the layout manager on each downward scroll.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItemPosition;
    private int pastVisibleItems;
    private LinearLayoutManager linearLayoutManager;
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_joined_groups, container, false);
        init(rootView);

        // Started before the scroll listener exists; the list is empty until this response lands.
        serviceCallForGetMyGroups();
        // This layout manager is the one set in init, which is why the cast succeeds.
        linearLayoutManager = (LinearLayoutManager) rcJoinedGroups.getLayoutManager();
        rcJoinedGroups.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A dy of 0 or less (upward scroll or layout pass) skips the whole check.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (!isLoading && !isLastPage) {

                        // Example: 12 items, first visible at 8 and 4 shown gives 8 + 4 = 12,
                        // which reaches the end and asks for more.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Needs at least five rows and a real first visible position (not -1)
                            // before paging.
                            if (firstVisibleItemPosition >= 0 && totalItemCount >= 5) {
                                // Set before the request so repeated scroll events don't request
                                // the same page twice. It is cleared when the page request
                                // finishes.
                                isLoading = true;
                                loadMoreItems();
                            }
                        }
                    }
                }
            }
        });
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                serviceCallForGetMyGroups();
            }
        };
        // Listens for the action "refreshFragment"; each broadcast reloads from page 1, and
        // onDestroy unregisters the receiver.
        getActivity().registerReceiver(receiver, new IntentFilter("refreshFragment"));

        return rootView;

    }

    private void init(View rootView) {
        sharedPreferences = getActivity().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        tvMyGroupsNodata = rootView.findViewById(R.id.g_tvNoGroups);
        // The shared no-data layout gets the text for the user's own groups.
        tvMyGroupsNodata.setText(R.string.no_data_my_group);
        btnJoinGroup = rootView.findViewById(R.id.g_btnGroups);
        llNoData = rootView.findViewById(R.id.g_Nodata);
        rcJoinedGroups = rootView.findViewById(R.id.g_rc);
        rcJoinedGroups.setLayoutManager(new LinearLayoutManager(getActivity()));
        arraylist = new ArrayList<>();
        // The adapter holds the same arraylist instance that the callbacks fill and trim.
        adapter = new GroupsAdapter(getActivity(), arraylist, true, this);
        rcJoinedGroups.setAdapter(adapter);


    }

    /**
     * Public, unlike the other loaders, and used by the broadcast receiver to rebuild the list
     * from page 1.
     */
    public void serviceCallForGetMyGroups() {
        PAGE = 1;
        isLastPage = false;
        arraylist.clear();
        adapter.notifyDataSetChanged();
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_MY_GROUPS;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.USERID);
        // The user id is read on each call, with an empty string when none is stored.
        value.add(sharedPreferences.getString("userID", ""));
        key.add(ServiceURLs.ACTION);
        value.add(getResources().getString(R.string.actMyGroups));
        key.add(ServiceURLs.PAGE);
        value.add(String.valueOf(PAGE));
        key.add(ServiceURLs.L_ID);
        // Language is sent as null when none has been saved.
        value.add(sharedPreferences.getString("language",null));

        new ParseJSON(getActivity(), url, key, value, GroupsPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    GroupsPojo.GroupsPojoItem message = ((GroupsPojo) result).getGroupsPojoItem();
                    // The join button is hidden in both branches; an empty first page shows
                    // llNoData and leaves isLastPage false.
                    if (message.getGroups().size() == 0) {
                        rcJoinedGroups.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        btnJoinGroup.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        rcJoinedGroups.setVisibility(View.VISIBLE);
                        btnJoinGroup.setVisibility(View.GONE);
                        int currentPage = Integer.parseInt(message.getPagination().getCurrent_page());
                        int lastPage = Integer.parseInt(message.getPagination().getTotal_pages());
                        // For example current_page "2" of total_pages "2" marks the end, so
                        // further scrolls stop requesting.
                        if (currentPage == lastPage)
                            isLastPage = true;

                        arraylist.addAll(message.getGroups());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed call hands back the error text, which is shown as a toast.
                    String message = (String) result;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    private void loadMoreItems() {
        // Incremented before the request so the new number goes into the PAGE parameter.
        PAGE = PAGE + 1;
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_MY_GROUPS;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", ""));
        key.add(ServiceURLs.ACTION);
        value.add(getResources().getString(R.string.actMyGroups));
        key.add(ServiceURLs.PAGE);
        value.add(String.valueOf(PAGE));
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language",null));

        new ParseJSON(getActivity(), url, key, value, GroupsPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    // Released first so a later scroll can trigger the following page.
                    isLoading = false;
                    GroupsPojo.GroupsPojoItem message = ((GroupsPojo) result).getGroupsPojoItem();
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(message.getPagination().getCurrent_page());
                    int currentPage = Integer.parseInt(message.getPagination().getCurrent_page());
                    int lastPage = Integer.parseInt(message.getPagination().getTotal_pages());
                    if (currentPage == lastPage)
                        isLastPage = true;
                    arraylist.addAll(message.getGroups());
                    adapter.notifyDataSetChanged();
                } else {
                    isLoading = false;
                    // Rolls back the increment: asking for 4 and failing leaves PAGE at 3, so the
                    // next scroll asks for 4 again.
                    PAGE = PAGE - 1;
                    String message = (String) result;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    public void onGroupDelete(int position, String group_id, boolean can_delete) {
        // Without can_delete no dialog is shown and nothing happens.
        if (can_delete) {
            // Cannot be dismissed from outside; Cancel has no listener and only closes it, and
            // Delete runs the request.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(getActivity().getString(R.string.delete_group))
                    .setMessage(getActivity().getString(R.string.delete_group_desc))
                    .setCancelable(false)
                    .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            serviceCallForDeleteGroup(position, group_id);

                        }
                    })
                    .setNegativeButton(R.string.str_cancel, null);
            // show() must come first, since the message view only exists after the dialog is
            // shown.
            AlertDialog alertDialog = builder.show();
            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli_Regular.ttf"));

        }
    }

    @Override
    public void onGroupEdit(int position, String group_id) {
        // Opens CreateGroupActivity, passing the group id under "intntGID".
        Intent intent = new Intent(getActivity(), CreateGroupActivity.class);
        intent.putExtra("intntGID", group_id);
        startActivity(intent);
    }

    @Override
    public void onGroupSelect(int position, String g_id) {
        Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
        // Id, name, member count and logo come from the row at position, not from g_id, so
        // position must index the loaded list.
        intent.putExtra("gid", arraylist.get(position).getGroup_id());
        intent.putExtra("gname", arraylist.get(position).getGroup_name());
        intent.putExtra("gmembers", arraylist.get(position).getGroup_members());
        intent.putExtra("glogo", arraylist.get(position).getGroup_logo());
        intent.putExtra("gIsMyGroup", true);
        startActivity(intent);
    }

    /**
     * The request carries only action, group id and language. On success the row at the captured
     * position is removed, and llNoData is shown once the list is empty.
     */
    private void serviceCallForDeleteGroup(final int position, String group_id) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_DELETE_GROUP_BY_ADMIN;
        key.add(ServiceURLs.ACTION);
        value.add(getActivity().getString(R.string.actDeleteGroup));
        key.add(ServiceURLs.GROUP_ID);
        value.add(group_id);
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language",null));

        new ParseJSON(getActivity(), url, key, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    GeneralPOJO message = ((GeneralPOJO) result);
                    Toast.makeText(getActivity(), message.getMessage(), Toast.LENGTH_SHORT).show();
                    // Removes the element at the position passed in when the dialog was confirmed;
                    // the list is not searched again.
                    arraylist.remove(position);
                    adapter.notifyItemRemoved(position);
                    // When that was the last row, the list is hidden and llNoData shown.
                    if (arraylist.size() == 0) {
                        rcJoinedGroups.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }

                } else {
                    String message = (String) result;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call made in onCreateView.
        getActivity().unregisterReceiver(receiver);
    }
}
