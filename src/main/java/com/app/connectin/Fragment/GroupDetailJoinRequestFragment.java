/*
 * Shows the pending join requests of one group as a paged list, using the group id from the
 * hosting activity's intent. onCreateView binds a GroupAdminUsersAdapter to arrayList, loads page
 * one through serviceCallForGetData, and adds a scroll listener that calls loadMoreItems when the
 * end of the list is reached. Both loaders send the same parameters through ParseJSON and append
 * the returned requests to arrayList. PAGE, isLoading and isLastPage keep later pages in order and
 * stop loading after the last one.
 */
package com.app.connectin.Fragment;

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

import com.app.connectin.Adapter.GroupAdminUsersAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Interfaces.SelectedGroupFilterInterface;
import com.app.connectin.Model.JoinRequestItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.JoinRequestPOJO;

import java.util.ArrayList;

public class GroupDetailJoinRequestFragment extends Fragment {
    /**
     * Static, so all instances share it and it points to the label of the most recently created
     * view; onDestroyView clears it only if it still points to this view's label.
     */
    public static TextView tvNodata;
    private TextView tvNodataView;
    SelectedGroupFilterInterface selectedGroupFilterInterface;
    private GroupAdminUsersAdapter adapter;
    private RecyclerView rcMembers;
    private SharedPreferences sharedPreferences;
    private ArrayList<JoinRequestItems> arrayList;
    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves it and the
     * filter interface null, so onCreateView falls back to the activity for both.
     */
    private Context context;
    /**
     * Last page number requested; starts at 1 and is reset to 1 by serviceCallForGetData.
     */
    private int PAGE = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int visibleItemCount;
    private LinearLayoutManager linearLayoutManager;
    private int pastVisibleItems, totalItemCount, firstVisibleItemPosition;

    public GroupDetailJoinRequestFragment() {
    }

    public GroupDetailJoinRequestFragment(Context context, SelectedGroupFilterInterface selectedGroupFilterInterface) {
        this.context = context;
        this.selectedGroupFilterInterface = selectedGroupFilterInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_detail_admin_members, container, false);
        rcMembers = (RecyclerView) view.findViewById(R.id.fgdam_rc);
        tvNodata = tvNodataView = (TextView) view.findViewById(R.id.fgdam_tvNodata);
        tvNodataView.setText(getString(R.string.no_grp_invitations));
        sharedPreferences = getActivity().getSharedPreferences
                ("Prefs_ConnectIn", Context.MODE_PRIVATE);

        arrayList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rcMembers.setLayoutManager(linearLayoutManager);
        // Used only when no listener came through the constructor, as when the fragment is rebuilt
        // through the no-argument constructor.
        if (selectedGroupFilterInterface == null && getActivity() instanceof SelectedGroupFilterInterface) {
            selectedGroupFilterInterface = (SelectedGroupFilterInterface) getActivity();
        }
        // The adapter is given arrayList itself, so later addAll calls followed by
        // notifyDataSetChanged are enough to show new rows.
        adapter = new GroupAdminUsersAdapter(context != null ? context : getActivity(), arrayList,
                getActivity().getString(R.string.cndtnJoinRequest),selectedGroupFilterInterface);
        rcMembers.setAdapter(adapter);

        serviceCallForGetData();

        rcMembers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolling can reach the end of the list, so upward scrolls are
                // ignored.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // Example: 4 visible rows starting at position 6 of 10 gives 4 + 6 = 10 >=
                        // 10, so loading starts. A list with fewer than 5 items, including an
                        // empty one, never loads more.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount
                                && firstVisibleItemPosition >= 0 && (totalItemCount >= 5)) {
                            // Set before the request so that later scroll events cannot start a
                            // second load. It is cleared when the request returns.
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
        // Another instance may have overwritten the static field since this view was created; only
        // this view's own label is cleared.
        if (tvNodata == tvNodataView) {
            tvNodata = null;
        }
    }

    private void loadMoreItems() {
        // Incremented before the request so the PAGE parameter carries the next page number; the
        // failure branch rolls it back.
        PAGE = PAGE + 1;

        String  URL_STRING_REG = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_GROUP_JOIN_REQUEST;
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> value = new ArrayList<String>();

        key.add(ServiceURLs.GROUP_ID);
        // The hosting activity's intent must carry extras with a "gid" entry, because the extras
        // bundle is dereferenced directly.
        value.add(getActivity().getIntent().getExtras().getString("gid"));

        key.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actGroupJoinRequest));

        key.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", null));

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        key.add(ServiceURLs.PAGE);
        value.add(String.valueOf(PAGE));


        new ParseJSON(getActivity(), URL_STRING_REG, key, value, JoinRequestPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object result) {

                if (status) {
                    isLoading = false;
                    JoinRequestPOJO.JoinRequestPojoItem pojoItem =
                            ((JoinRequestPOJO) result).getJoinRequestPojoItem();
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(pojoItem.getPagination().getCurrent_page());

                    // Reaching total_pages, e.g. current page 3 of 3, sets isLastPage so the
                    // scroll listener stops requesting pages.
                    if (Integer.parseInt(pojoItem.getPagination().getCurrent_page()) ==
                            Integer.parseInt(pojoItem.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }

                    // Appends to the rows already shown; the adapter picks them up after the
                    // notify below.
                    arrayList.addAll(pojoItem.getGroup_invitation());

                    adapter.notifyDataSetChanged();

                } else {
                    isLoading = false;
                    // Undoes the increment so the next scroll asks for the same page again, e.g.
                    // PAGE goes from 2 to 3, the request fails, and PAGE returns to 2.
                    PAGE = PAGE - 1;
                    String resultDownload = (String) result;
                    Toast.makeText(getActivity(), resultDownload, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void serviceCallForGetData() {
        // Resets paging state before the request so a reload starts again from page 1 with an
        // empty list.
        PAGE=1; isLastPage=false; arrayList.clear();

        String  URL_STRING_REG = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_GROUP_JOIN_REQUEST;

        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> value = new ArrayList<String>();

        key.add(ServiceURLs.GROUP_ID);
        value.add(getActivity().getIntent().getExtras().getString("gid"));

        key.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actGroupJoinRequest));

        key.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", null));

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        key.add(ServiceURLs.PAGE);
        value.add(String.valueOf(PAGE));

        new ParseJSON(getActivity(), URL_STRING_REG, key, value, JoinRequestPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object result) {

                if (status) {
                    JoinRequestPOJO.JoinRequestPojoItem pojoItem = ((JoinRequestPOJO) result).getJoinRequestPojoItem();

                    // An empty first page hides the list and shows the no-data label. isLastPage
                    // stays false, but with zero rows the scroll listener's five-item minimum
                    // prevents any further load.
                    if (pojoItem.getGroup_invitation().size() == 0) {
                        rcMembers.setVisibility(View.GONE);
                        tvNodataView.setVisibility(View.VISIBLE);
                    } else {
                        tvNodataView.setVisibility(View.GONE);
                        rcMembers.setVisibility(View.VISIBLE);
                        if (Integer.parseInt(pojoItem.getPagination().getCurrent_page()) ==
                                Integer.parseInt(pojoItem.getPagination().getTotal_pages())) {
                            isLastPage = true;
                        }

                        arrayList.addAll(pojoItem.getGroup_invitation());

                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // On failure only the message is shown; PAGE stays 1 and the list stays empty.
                    String resultDownload = (String) result;
                    Toast.makeText(getActivity(), resultDownload, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
