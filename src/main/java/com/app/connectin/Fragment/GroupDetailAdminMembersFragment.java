/*
 * Shows a group's members in a paged list, fetched from the group-detail service through
 * ParseJSON. onCreateView calls init to build the list, adapter and preferences, then
 * serviceCallForGetData to load page 1, then attaches a scroll listener that calls loadMoreItems
 * for each later page. The fields PAGE, isLoading and isLastPage are shared by these three paths
 * and decide which page is asked for next and whether another request may start. Other code can
 * reach the static no-data view, trigger a reload through refreshData and read the list that backs
 * the adapter.
 */
package com.app.connectin.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.GroupMemberAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.GroupMemebrsItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.GroupMembersPojo;

import java.util.ArrayList;

public class GroupDetailAdminMembersFragment extends Fragment {

    private Context context;
    private boolean isAdmin;
    private GroupMemberAdapter adapter;
    private ArrayList<GroupMemebrsItems> arrayList;
    private RecyclerView rcMembers;
    /**
     * Static, so one reference is shared by every instance of this fragment; the last view created
     * overwrites it.
     */
    public static TextView tvNodata;
    /**
     * This instance's own no-data view, which the callbacks use so they don't depend on the shared
     * static.
     */
    private TextView tvNodataView;
    private LinearLayoutManager linearLayoutManager;
    private SharedPreferences sharedPreferences;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    private int firstVisibleItemPosition;
    /**
     * Next page number to request; it starts at 1 and is reset to 1 on every full reload.
     */
    private int PAGE = 1;

    private boolean isLoading = false;
    private boolean isLastPage = false;

    public GroupDetailAdminMembersFragment() {
        // Required empty public constructor
    }

    /**
     * Only this constructor sets isAdmin; it is kept in the arguments, so a fragment recreated
     * through the empty constructor gets it back in init, which takes its context from the
     * activity.
     */
    public GroupDetailAdminMembersFragment(Context context, boolean isAdmin) {
        this.context=context;
        this.isAdmin=isAdmin;
        Bundle arguments = new Bundle();
        arguments.putBoolean("isAdmin", isAdmin);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_detail_admin_members, container, false);
        // init must run first, because serviceCallForGetData uses arrayList, adapter and
        // sharedPreferences, which init creates.
        init(view);
        serviceCallForGetData();
        // Load the next page once the list is scrolled down to its end
        rcMembers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // Example: with 10 items, 4 visible children and the first visible at
                        // position 6, 4 + 6 >= 10, so a load starts. A list of fewer than 5 items
                        // never pages.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount
                                && firstVisibleItemPosition >= 0
                                && totalItemCount >= 5) {
                            // Set before the request so further scroll events cannot start a
                            // second load of the same page. It is cleared when the request
                            // returns.
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only if the static still points at this view, so another instance that replaced
        // it keeps its reference.
        if (tvNodata == tvNodataView) {
            tvNodata = null;
        }
    }

    private void init(View view) {
        // A null context means the empty constructor was used, so both values are rebuilt from the
        // activity and the saved arguments.
        if (context == null) {
            context = getActivity();
            isAdmin = getArguments() != null && getArguments().getBoolean("isAdmin");
        }
        sharedPreferences = getActivity().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        rcMembers=view.findViewById(R.id.fgdam_rc);
        tvNodata=tvNodataView=view.findViewById(R.id.fgdam_tvNodata);
        linearLayoutManager=new LinearLayoutManager(context);
        rcMembers.setLayoutManager(linearLayoutManager);
        arrayList=new ArrayList<>();
        // The adapter gets the same list instance, so addAll followed by notifyDataSetChanged is
        // enough to refresh the display.
        adapter=new GroupMemberAdapter(getActivity(),arrayList,true,isAdmin);
        rcMembers.setAdapter(adapter);
    }

    private void serviceCallForGetData(){
        // Restarts paging from page 1 and empties the list and the adapter, so a refresh replaces
        // all loaded pages instead of appending to them.
        PAGE = 1;
        isLastPage = false;
        arrayList.clear();
        adapter.notifyDataSetChanged();

        String api = ServiceURLs.BASE_STRING + ServiceURLs.URL_GROUP_DETAIL;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", null));
        key.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actGetMembers));
        key.add(ServiceURLs.GROUP_ID);
        // Requires the hosting activity to have been started with a "gid" extra.
        value.add(getActivity().getIntent().getExtras().getString("gid"));
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));
        key.add(ServiceURLs.PAGE);
        value.add(String.valueOf(PAGE));

        new ParseJSON(getActivity(), api, key, value, GroupMembersPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                // The response can arrive after the fragment is detached; the views are then left
                // alone.
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess) {
                    GroupMembersPojo pojo = (GroupMembersPojo) result;
                    if (pojo.getGroupMemebrsItemses().size() == 0) {
                        rcMembers.setVisibility(View.GONE);
                        tvNodataView.setVisibility(View.VISIBLE);
                    } else {
                        tvNodataView.setVisibility(View.GONE);
                        rcMembers.setVisibility(View.VISIBLE);

                        // Example: current_page "3" and total_pages "3" set isLastPage, and the
                        // scroll listener stops requesting pages.
                        if (Integer.parseInt(pojo.getPagination().getCurrent_page())== Integer.parseInt(pojo.getPagination().getTotal_pages())) {
                            isLastPage = true;
                        }

                        arrayList.addAll(pojo.getGroupMemebrsItemses());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    String msg = (String) result;
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadMoreItems() {

        // Incremented before the request is built, so the PAGE parameter names the page being
        // fetched.
        PAGE = PAGE +1;

        String api = ServiceURLs.BASE_STRING + ServiceURLs.URL_GROUP_DETAIL;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", null));
        key.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actGetMembers));
        key.add(ServiceURLs.GROUP_ID);
        // Here context is cast to Activity to read the intent, so it must be an Activity.
        value.add(((Activity)context).getIntent().getExtras().getString("gid"));
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));
        key.add(ServiceURLs.PAGE);
        value.add(String.valueOf(PAGE));

        new ParseJSON(context, api, key, value, GroupMembersPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {

                    isLoading=false;

                    GroupMembersPojo pojo = (GroupMembersPojo) result;
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(pojo.getPagination().getCurrent_page());

                    if (Integer.parseInt(pojo.getPagination().getCurrent_page())== Integer.parseInt(pojo.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }

                    arrayList.addAll(pojo.getGroupMemebrsItemses());
                    adapter.notifyDataSetChanged();

                } else {
                    isLoading = false;
                    // Example: PAGE went from 2 to 3 and the request failed, so PAGE goes back to
                    // 2 and the next scroll to the end asks for page 3 again.
                    PAGE = PAGE - 1;
                    String msg = (String) result;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void refreshData(){
        // Public entry point for a full reload; it goes through the same reset to page 1.
        serviceCallForGetData();
    }

    public ArrayList<GroupMemebrsItems> getArrayList() {
        // Returns the live list held by the adapter, not a copy, so changes show after the adapter
        // is notified.
        return arrayList;
    }
}
