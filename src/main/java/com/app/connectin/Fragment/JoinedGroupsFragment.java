/*
 * Shows the groups the user has joined as a paged list, fetched from the my-groups service with
 * the joined-groups action. serviceCallForGetJoinGroups resets paging and loads page 1, both on
 * view creation and on a "refreshJoinFragment" broadcast. The scroll listener calls loadMoreItems
 * for each following page, and requestPage drops a reply whose page was overtaken by a reload.
 * Leaving a group goes through a confirmation dialog and then the leave service, and the row is
 * removed by group id once the server confirms. PAGE, isLoading, isLastPage and arraylist are
 * shared by all of these paths.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.GroupDetailActivity;
import com.app.connectin.Activity.SearchResultPageActivity;
import com.app.connectin.Adapter.GroupsAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.GroupsItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.GroupsPojo;

import java.util.ArrayList;

import static com.app.connectin.Utils.ServiceURLs.ACTION;
import static com.app.connectin.Utils.ServiceURLs.BASE_STRING;
import static com.app.connectin.Utils.ServiceURLs.GROUP_ID;
import static com.app.connectin.Utils.ServiceURLs.L_ID;
import static com.app.connectin.Utils.ServiceURLs.URL_LEAVE_GROUP;
import static com.app.connectin.Utils.ServiceURLs.URL_MY_GROUPS;
import static com.app.connectin.Utils.ServiceURLs.USERID;

/**
 * Receives the adapter's group events. Leave works only for groups that are not the user's own,
 * edit is ignored, and select opens the group's detail screen.
 */
public class JoinedGroupsFragment extends Fragment implements GroupsAdapter.OnGroupListener {

    /**
     * Rows shown by the adapter. Reloads clear it, pages append to it, and leaving a group removes
     * from it.
     */
    private ArrayList<GroupsItems> arraylist;
    private GroupsAdapter adapter;
    private Context context;
    private SharedPreferences sharedPreferences;

    private RecyclerView rcJoinedGroups;
    public LinearLayout tvJoinedGroupsNoData;
    private Button btnGroup;
    private Typeface typeface;

    // Pagination Fields
    private LinearLayoutManager linearLayoutManager;
    private int visibleItemCount, totalItemCount, firstVisibleItemPosition, pastVisibleItems;
    /**
     * Set by the scroll listener just before loadMoreItems. Every reply to that request clears it,
     * including a reply dropped as stale.
     */
    private boolean isLoading = false;
    /**
     * Set when a page reports its current page equal to the total pages. Only
     * serviceCallForGetJoinGroups clears it again.
     */
    private boolean isLastPage = false;
    private BroadcastReceiver receiver;
    /**
     * The page most recently requested. Reloads reset it to 1, loadMoreItems advances it, and a
     * failed next page steps it back.
     */
    private int PAGE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_joined_groups, container, false);
        // init must run first: it sets context, preferences, the adapter and the layout manager
        // that every later step uses.
        init(v);


        // to get group data from group api
        serviceCallForGetJoinGroups();
        // Takes the layout manager that init installed, so the scroll listener reads positions
        // from the manager actually in use.
        linearLayoutManager = (LinearLayoutManager) rcJoinedGroups.getLayoutManager();

        //-----------------Pagination for joined Group ------------------------
        rcJoinedGroups.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Paging uses the same rule as the jobs list. Example: with 12 rows, 5 on screen
                // and the first visible at index 7, 5 + 7 >= 12 triggers the next page. A list of
                // fewer than 5 rows never pages.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (!isLoading && !isLastPage) {
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            if (firstVisibleItemPosition >= 0 && totalItemCount >= 5) {
                                isLoading = true;
                                loadMoreItems();
                            }
                        }
                    }
                }
            }
        });

        // service call for joined group
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                serviceCallForGetJoinGroups();
            }
        };
        // Registered on the activity that init stored in context. onDestroy unregisters it from
        // the same context.
        context.registerReceiver(receiver, new IntentFilter("refreshJoinFragment"));

        //---------- on click of this button will redirect to searchResult page -----------------
        btnGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchResultPageActivity.class);
                // The "from" extra set to "group" is passed to the search screen.
                intent.putExtra("from", "group");
                startActivity(intent);
            }
        });

        return v;
    }

    /**********************
     * Initialise The Fields
     **********************/
    private void init(View v) {
        // Every request, toast, dialog and receiver call in this fragment uses this activity as
        // its context.
        context = getActivity();

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

        rcJoinedGroups = (RecyclerView) v.findViewById(R.id.g_rc);
        tvJoinedGroupsNoData = (LinearLayout) v.findViewById(R.id.g_Nodata);
        // Each view gets a new LinearLayoutManager, which onCreateView then reads back from the
        // RecyclerView.
        rcJoinedGroups.setLayoutManager(new LinearLayoutManager(context));
        arraylist = new ArrayList<>();

        // Passes this fragment as the GroupsAdapter.OnGroupListener.
        adapter = new GroupsAdapter(context, arraylist, false, this);
        rcJoinedGroups.setAdapter(adapter);

        btnGroup = (Button) v.findViewById(R.id.g_btnGroups);
        btnGroup.setTypeface(typeface);
    }

    public void serviceCallForGetJoinGroups() {
        // The list is emptied and the adapter notified before the request, so a failed reload
        // shows an empty list rather than stale rows.
        PAGE = 1;
        isLastPage = false;
        arraylist.clear();
        adapter.notifyDataSetChanged();
        String strURL = BASE_STRING + URL_MY_GROUPS;
        ArrayList<String> arrKey = new ArrayList<>();
        ArrayList<String> arrValue = new ArrayList<>();

        arrKey.add(USERID);
        // A missing "userID" is sent as an empty string here.
        arrValue.add(sharedPreferences.getString("userID", ""));
        arrKey.add(ACTION);
        // The action value comes from a string resource. loadMoreItems sends the same one, so the
        // two requests differ only in the page.
        arrValue.add(getResources().getString(R.string.actjoinedGroups));
        arrKey.add(ServiceURLs.PAGE);
        arrValue.add(String.valueOf(PAGE));
        arrKey.add(L_ID);
        arrValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, strURL, arrKey, arrValue, GroupsPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {

                if (isSuccess) {
                    GroupsPojo.GroupsPojoItem groupsPojoItem = ((GroupsPojo) object).getGroupsPojoItem();
                    // An empty first page hides the list. isLastPage stays false, but an empty
                    // list can never reach the 5-row paging threshold.
                    if (groupsPojoItem.getGroups().size() == 0) {
                        rcJoinedGroups.setVisibility(View.GONE);
                        tvJoinedGroupsNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvJoinedGroupsNoData.setVisibility(View.GONE);
                        rcJoinedGroups.setVisibility(View.VISIBLE);
                        // Example: current "1" and total "1" mean there is a single page, so
                        // scrolling requests nothing more.
                        if (Integer.parseInt(groupsPojoItem.getPagination().getCurrent_page()) ==
                                Integer.parseInt(groupsPojoItem.getPagination().getTotal_pages())) {
                            isLastPage = true;
                        }
                        arraylist.addAll(groupsPojoItem.getGroups());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    String errorMessage = (String) object;
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //---------------- Join group Pagination---------------
    private void loadMoreItems() {
        // Advanced before the request and rolled back on failure.
        PAGE++;
        // Records which page this request is for, so the reply can tell whether a reload has reset
        // PAGE in the meantime.
        final int requestPage = PAGE;
        String strURL = BASE_STRING + URL_MY_GROUPS;
        ArrayList<String> arrKey = new ArrayList<>();
        ArrayList<String> arrValue = new ArrayList<>();

        arrKey.add(USERID);
        arrValue.add(sharedPreferences.getString("userID", ""));
        arrKey.add(ACTION);
        arrValue.add(getResources().getString(R.string.actjoinedGroups));
        arrKey.add(ServiceURLs.PAGE);
        arrValue.add(String.valueOf(PAGE));
        arrKey.add(L_ID);
        arrValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, strURL, arrKey, arrValue, GroupsPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                // A reply for a page requested before a reload is dropped.
                if (requestPage != PAGE) {
                    // Example: page 2 is in flight when a refresh sets PAGE to 1. The page-2 reply
                    // sees 2 != 1 and is discarded. PAGE is not stepped back, because it now
                    // belongs to the reload.
                    isLoading = false;
                    return;
                }
                if (isSuccess) {
                    // Any response for the current page re-enables paging.
                    isLoading = false;
                    GroupsPojo.GroupsPojoItem groupsPojoItem = ((GroupsPojo) object).getGroupsPojoItem();

                    // After the last page is reached, the scroll listener stops calling
                    // loadMoreItems.
                    if (Integer.parseInt(groupsPojoItem.getPagination().getCurrent_page()) ==
                            Integer.parseInt(groupsPojoItem.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }

                    arraylist.addAll(groupsPojoItem.getGroups());
                    adapter.notifyDataSetChanged();

                } else {
                    isLoading = false;
                    // Example: PAGE goes from 3 to 4 and the request fails, so it returns to 3 and
                    // the next scroll asks for 4 again.
                    PAGE--;
                    String errorMessage = (String) object;
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onGroupDelete(int position, String group_id, boolean myGroup) {
        // Only groups that are not the user's own can be left. For the user's own groups this does
        // nothing.
        if (!myGroup) {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.leave_group))
                    .setMessage(context.getString(R.string.leave_group_desc))
                    .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is captured when the dialog opens. The reply removes
                            // the entry by group id.
                            serviceCallForLeaveGroup(position, group_id);
                        }
                    })
                    .setNegativeButton(R.string.str_cancel, null)
                    .show();

            // The message view is looked up after show(), once the dialog's content exists, and is
            // then given the regular font.
            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf"));

        }
    }

    @Override
    public void onGroupEdit(int position, String group_id) {
        //currently edit option will not provide for joined group
    }

    /**
     * Asks the server to remove the user from group_id. The list changes only in the success
     * branch.
     */
    private void serviceCallForLeaveGroup(int position, String group_id) {
        ArrayList<String> arrKey = new ArrayList<>();
        ArrayList<String> arrValue = new ArrayList<>();
        String strURL = BASE_STRING + URL_LEAVE_GROUP;

        arrKey.add(USERID);
        arrValue.add(sharedPreferences.getString("userID", ""));

        arrKey.add(ACTION);
        arrValue.add(context.getString(R.string.actLeaveGroup));

        arrKey.add(GROUP_ID);
        arrValue.add(group_id);

        arrKey.add(L_ID);
        arrValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, strURL, arrKey, arrValue, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) object;
                    // The toast shows the server's own success message.
                    Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                    // Removed by group id only after the server confirms the leave.
                    int index = -1;
                    // The stored id is turned into text before the comparison. If no row matches,
                    // for example after a reload, nothing is removed.
                    for (int i = 0; i < arraylist.size(); i++) {
                        if (String.valueOf(arraylist.get(i).getGroup_id()).equals(group_id)) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        arraylist.remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                    // If leaving emptied the list, it is swapped for the no-data view, just as an
                    // empty first page is.
                    if (arraylist.size() == 0) {
                        rcJoinedGroups.setVisibility(View.GONE);
                        tvJoinedGroupsNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    String errorMessage = (String) object;
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onGroupSelect(int position, String group_id) {
        Intent in = new Intent(context, GroupDetailActivity.class);
        // position must be a valid index into the current arraylist, because the extras are read
        // from that row and not from group_id.
        in.putExtra("gid", arraylist.get(position).getGroup_id());
        in.putExtra("gname", arraylist.get(position).getGroup_name());
        in.putExtra("gmembers", arraylist.get(position).getGroup_members());
        in.putExtra("glogo", arraylist.get(position).getGroup_logo());
        // gIsMyGroup is always sent as true from this list.
        in.putExtra("gIsMyGroup", true);
        startActivity(in);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from the same activity context it was registered on in
        // onCreateView.
        context.unregisterReceiver(receiver);
    }
}
