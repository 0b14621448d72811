/*
 * Shows the signed-in user's own jobs in a paged list and lets them delete a job after confirming.
 * onCreateView calls init to build the list and its adapter, loads page one, then adds a scroll
 * listener that asks for the next page near the end of the list. It also registers a broadcast
 * receiver that reloads from page one. arrayList backs the adapter; PAGE, isLoading and isLastPage
 * coordinate paging between the full reload, the scroll listener and loadMoreItems. The receiver
 * registered here is unregistered in onDestroy.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.MyJobsAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.JobItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.JobPOJO;

import java.util.ArrayList;

public class MyJobsFragment extends Fragment implements MyJobsAdapter.OnJobListener {

    private SharedPreferences sharedPreferences;
    private String userId;
    private RecyclerView rcMyJobs;
    private TextView no_data;
    /**
     * The adapter holds this same list. Loads append to it and deletes remove from it, and each
     * change is followed by a notify call so the adapter sees it.
     */
    private ArrayList<JobItems> arrayList;
    private MyJobsAdapter adapter;
    private BroadcastReceiver receiver;

    private LinearLayoutManager linearLayoutManager;
    private int totalItemCount, visibleItemCount, pastVisibleItems, firstVisibleItemPosition;
    /**
     * Page number of the most recent request. A full reload resets it to 1, loadMoreItems raises
     * it, and a failed load lowers it again.
     */
    private int PAGE = 1;
    /**
     * Blocks scroll-triggered loads while one is in flight. Only loadMoreItems' response clears
     * it.
     */
    private boolean isLoading = false;
    /**
     * Set when the server reports that the current page equals the total pages; after that,
     * scrolling loads nothing more.
     */
    private boolean isLastPage = false;

    public MyJobsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_jobs, container, false);
        // init must run first, because the service call uses the adapter, the list and
        // sharedPreferences that init creates.
        init(view);
        serviceCallForGetMyJobs();
        // This cast holds because init installed a LinearLayoutManager on this RecyclerView.
        linearLayoutManager = (LinearLayoutManager) rcMyJobs.getLayoutManager();

        rcMyJobs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // Example: with 10 items, 4 on screen and the first visible at index 6, 4
                        // + 6 = 10 >= 10, so the next page loads. firstVisibleItemPosition >= 0
                        // skips the case where no item is laid out, which reports -1.
                        // totalItemCount >= 5 stops a short list from paging. pastVisibleItems and
                        // firstVisibleItemPosition hold the same value.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 5) {
                            // Set before the request so later scroll events cannot start a second
                            // request for the same page. It is cleared when loadMoreItems gets its
                            // response.
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });

        // Any "refreshMyJobs" broadcast discards the list and reloads it from page one.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                serviceCallForGetMyJobs();
            }
        };

        // Registered on the activity, so onDestroy must unregister it through the same activity.
        getActivity().registerReceiver(receiver, new IntentFilter("refreshMyJobs"));

        return view;
    }

    private void init(View view) {
        sharedPreferences = getContext().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        // Null if no user ID is stored; it is passed as is into the request values.
        userId = sharedPreferences.getString("userID", null);

        rcMyJobs = view.findViewById(R.id.fmj_rc);
        no_data = view.findViewById(R.id.no_data_my_job);

        arrayList = new ArrayList<>();

        rcMyJobs.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyJobsAdapter(getActivity(), arrayList, this);
        rcMyJobs.setAdapter(adapter);
    }

    /**
     * Full reload of the first page, used on creation and on refresh broadcasts.
     */
    private void serviceCallForGetMyJobs() {

        // Paging is reset and the list is cleared before the request, so the response replaces the
        // old rows instead of adding to them.
        PAGE = 1;
        isLastPage = false;
        arrayList.clear();
        adapter.notifyDataSetChanged();

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB;
        // keyList and valueList are parallel: the value at each index belongs to the key at the
        // same index, so adds must stay paired and in order.
        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();

        keyList.add(ServiceURLs.USERID);
        valueList.add(userId);
        keyList.add(ServiceURLs.ACTION);
        valueList.add(getString(R.string.act_my_job));
        keyList.add(ServiceURLs.PAGE);
        valueList.add(String.valueOf(PAGE));
        keyList.add(ServiceURLs.L_ID);
        valueList.add(sharedPreferences.getString("language", null ));

        new ParseJSON(getActivity(), url, keyList, valueList, JobPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        if (success) {
                            JobPOJO serviceResponse = (JobPOJO) result;
                            JobPOJO.JobPojoItem item = serviceResponse.getJobPojoItem();
                            // An empty first page swaps the list for the no-data view.
                            if (item.getJobItemses().size() == 0) {
                                rcMyJobs.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                            } else {
                                no_data.setVisibility(View.GONE);
                                rcMyJobs.setVisibility(View.VISIBLE);
                                // Pagination fields arrive as strings and are parsed as ints; a
                                // non-numeric value would throw NumberFormatException. For
                                // example, current "1" and total "1" marks the last page at once.
                                if (Integer.parseInt(item.getPagination().getCurrent_page()) == Integer.parseInt(item.getPagination().getTotal_pages())) {
                                    isLastPage = true;
                                }
                                arrayList.addAll(item.getJobItemses());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // On failure, ParseJSON's result is the error text, shown as a toast.
                            String error = (String) result;
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void loadMoreItems() {

        // Incremented before the request is built, so the request asks for the following page:
        // PAGE 2 requests page 2 after page 1.
        PAGE++;
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB;
        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();

        keyList.add(ServiceURLs.USERID);
        valueList.add(userId);
        keyList.add(ServiceURLs.ACTION);
        valueList.add(getString(R.string.act_my_job));
        keyList.add(ServiceURLs.PAGE);
        valueList.add(String.valueOf(PAGE));
        keyList.add(ServiceURLs.L_ID);
        valueList.add(sharedPreferences.getString("language", null ));

        new ParseJSON(getActivity(), url, keyList, valueList, JobPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        if (success) {
                            // Cleared on both outcomes so that a later scroll can trigger another
                            // load.
                            isLoading = false;
                            JobPOJO serviceResponse = (JobPOJO) result;
                            JobPOJO.JobPojoItem item = serviceResponse.getJobPojoItem();
                            // A page retried after its failure was reported is the current page again.
                            PAGE = Integer.parseInt(item.getPagination().getCurrent_page());
                            if (Integer.parseInt(item.getPagination().getCurrent_page()) == Integer.parseInt(item.getPagination().getTotal_pages())) {
                                isLastPage = true;
                            }
                            arrayList.addAll(item.getJobItemses());
                            adapter.notifyDataSetChanged();
                        } else {
                            isLoading = false;
                            // Rolls back the increment, so a failed page 3 leaves PAGE at 2 and
                            // the next scroll asks for page 3 again.
                            PAGE--;
                            String error = (String) result;
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Adapter callback; the job is deleted only if the user presses the delete button in the
     * dialog.
     */
    @Override
    public void onJobDelete(int position, String jobId) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.delete_job))
                .setMessage(getString(R.string.delete_job_desc))
                .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        serviceCallForDeleteJob(position, jobId);
                    }
                })
                .setNegativeButton(R.string.str_cancel, null)
                .show();

        // The message view can be looked up only after show(), because that call creates the
        // dialog's content; it then gets the font from the app's assets.
        TextView textView = alertDialog.findViewById(android.R.id.message);
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Muli_Regular.ttf");
        textView.setTypeface(face);
    }

    /**
     * position is the index reported when delete was tapped, and it is used to remove the row once
     * the server confirms.
     */
    private void serviceCallForDeleteJob(final int position, String jobId) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB;
        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();
        keyList.add(ServiceURLs.USERID);
        valueList.add(userId);
        keyList.add(ServiceURLs.JOB_ID);
        valueList.add(jobId);
        keyList.add(ServiceURLs.ACTION);
        valueList.add(getString(R.string.actJobDelete));
        keyList.add(ServiceURLs.L_ID);
        valueList.add(sharedPreferences.getString("language", null ));

        new ParseJSON(getActivity(), url, keyList, valueList, GeneralPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        if (success) {
                            GeneralPOJO serviceResponse = (GeneralPOJO) result;
                            Toast.makeText(getActivity(), serviceResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            // Removes by index and notifies only that row, then shows the no-data
                            // view if this was the last job.
                            arrayList.remove(position);
                            adapter.notifyItemRemoved(position);
                            if (arrayList.size() == 0) {
                                rcMyJobs.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                            } else {
                                no_data.setVisibility(View.GONE);
                                rcMyJobs.setVisibility(View.VISIBLE);
                            }
                        } else {
                            String error = (String) result;
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered here, while getActivity() still returns the activity it was
        // registered on.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }
}
