/*
 * Lists the user's saved jobs in pages from the job endpoint via ParseJSON and lets the user
 * delete one after confirming in a dialog. serviceCallForGetSavedJob clears the rows and loads
 * page 1, on view creation and on a "refreshSavedJobs" broadcast. Scrolling down to the end calls
 * loadMoreItems, which appends the next page using the shared PAGE, isLoading and isLastPage
 * fields. The adapter calls back into onDeleteSavedJob, which confirms, sends a delete request and
 * on success removes the matching row by job id. The list and the no-data layout swap visibility
 * depending on whether any rows remain.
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

import com.app.connectin.Activity.SearchResultPageActivity;
import com.app.connectin.Adapter.SavedJobsAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.JobItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.JobPOJO;

import java.util.ArrayList;

public class SavedJobsFragment extends Fragment implements SavedJobsAdapter.OnSavaedJobListener {

    private Context context;
    private SharedPreferences sharedPreferences;

    private RecyclerView rcSavedJobs;
    private LinearLayout no_data;
    private Button btnJobs;

    private SavedJobsAdapter adapter;
    private ArrayList<JobItems> arrayList;
    private Typeface typeface;

    private LinearLayoutManager linearLayoutManager;
    private int visibleItemCount, totalItemCount, pastVisibleItems, firstVisibleItemPosition;
    /**
     * Page most recently requested; reset to 1 on reload, moved forward by load-more and corrected
     * from each load-more reply.
     */
    private int PAGE = 1;
    /**
     * Set before a load-more request and cleared in its callback, so scroll events during the
     * request do not ask for the same page.
     */
    private boolean isLoading = false;
    /**
     * Set once current_page equals total_pages; blocks load-more until the next full reload.
     */
    private boolean isLastPage = false;
    private BroadcastReceiver receiver;
    /**
     * Read once in init; every request in this fragment sends this cached value.
     */
    private String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_saved_jobs, container, false);
        // init must run first, since it sets the context, preferences, userId and the row list
        // that the first request clears and fills.
        init(view);

        serviceCallForGetSavedJob();

        // The manager set in init; the scroll listener reads its counts and positions.
        linearLayoutManager = ((LinearLayoutManager) rcSavedJobs.getLayoutManager());

        rcSavedJobs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // True when the last row is visible, e.g. 5 rows with the first visible at
                        // 2 and 3 on screen gives 2 + 3 = 5 >= 5. Lists under 5 rows never page,
                        // and a first position of -1 means nothing is laid out yet.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 5) {
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });

        btnJobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchResultPageActivity.class);
                intent.putExtra("from","job");
                startActivity(intent);
            }
        });

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                serviceCallForGetSavedJob();
            }
        };

        // Registered on the activity held in context and unregistered in onDestroy; any broadcast
        // with this action reloads from page 1.
        context.registerReceiver(receiver, new IntentFilter("refreshSavedJobs"));

        return view;
    }

    private void init(View view) {
        // Set first because the typeface, layout manager and adapter below all use it.
        context = getActivity();
        sharedPreferences = getContext().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        // Null if no user id was ever stored.
        userId = sharedPreferences.getString("userID", null);
        // Loaded once from assets and applied to the jobs button.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");

        rcSavedJobs = view.findViewById(R.id.fsj_rc);
        no_data = view.findViewById(R.id.no_data_saved_job);
        btnJobs = view.findViewById(R.id.fsj_btnJobs);

        btnJobs.setTypeface(typeface);

        arrayList = new ArrayList<>();
        rcSavedJobs.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SavedJobsAdapter(context, arrayList, SavedJobsFragment.this);
        rcSavedJobs.setAdapter(adapter);
    }

    //:::::::::::::::::::::::::::: Service Call For Get Saved Job :::::::::::::::::::::::::::
    private void serviceCallForGetSavedJob() {
        // Paging restarts at page 1 and rows are cleared before the request, so the list is blank
        // until the reply arrives.
        PAGE = 1;
        isLastPage = false;

        arrayList.clear();
        adapter.notifyDataSetChanged();

        String finalURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB;

        ArrayList<String>listKey = new ArrayList<>();
        ArrayList<String>listValue = new ArrayList<>();

        // Keys and values are parallel lists paired by index, so every add to one needs a matching
        // add to the other.
        listKey.add(ServiceURLs.USERID);
        listValue.add(userId);

        listKey.add(ServiceURLs.ACTION);
        listValue.add(getString(R.string.act_saved_jobs));

        listKey.add(ServiceURLs.PAGE);
        listValue.add(String.valueOf(PAGE));

        listKey.add(ServiceURLs.L_ID);
        listValue.add(sharedPreferences.getString("language",null));

        new ParseJSON(context, finalURL, listKey, listValue, JobPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {

                    JobPOJO jobPOJO = (JobPOJO) result;
                    JobPOJO.JobPojoItem jobPojoItem = jobPOJO.getJobPojoItem();

                    // No saved jobs on the first page shows the no-data layout in place of the
                    // list.
                    if (jobPojoItem.getJobItemses().size() == 0){
                        rcSavedJobs.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    }else {

                        no_data.setVisibility(View.GONE);
                        rcSavedJobs.setVisibility(View.VISIBLE);

                        // Pagination fields are strings parsed as ints, and a non-numeric value
                        // throws NumberFormatException; current 2 of total 2 ends paging.
                        if (Integer.parseInt(jobPojoItem.getPagination().getCurrent_page()) == Integer.parseInt(jobPojoItem.getPagination().getTotal_pages())) {
                            isLastPage = true;
                        }

                        arrayList.addAll(jobPojoItem.getJobItemses());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    String error = (String) result;
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //:::::::::::::::::::::::::::::: LoadMore Data :::::::::::::::::::::::::::::
    private void loadMoreItems() {
        // Incremented before the request so the page sent is the next one, e.g. 1 becomes 2.
        PAGE++;

        String finalURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB;

        ArrayList<String>listKey = new ArrayList<>();
        ArrayList<String>listValue = new ArrayList<>();

        listKey.add(ServiceURLs.USERID);
        listValue.add(userId);

        listKey.add(ServiceURLs.ACTION);
        listValue.add(getString(R.string.act_saved_jobs));

        listKey.add(ServiceURLs.PAGE);
        listValue.add(String.valueOf(PAGE));

        listKey.add(ServiceURLs.L_ID);
        listValue.add(sharedPreferences.getString("language",null));

        new ParseJSON(context, finalURL, listKey, listValue, JobPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {

                    isLoading = false;
                    JobPOJO jobPOJO = (JobPOJO) result;
                    JobPOJO.JobPojoItem jobPojoItem = jobPOJO.getJobPojoItem();
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(jobPojoItem.getPagination().getCurrent_page());

                    if (Integer.parseInt(jobPojoItem.getPagination().getCurrent_page()) == Integer.parseInt(jobPojoItem.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }

                    arrayList.addAll(jobPojoItem.getJobItemses());
                    adapter.notifyDataSetChanged();

                } else {
                    isLoading = false;
                    // Rolls back the increment so the next qualifying scroll retries the same
                    // page.
                    PAGE--;
                    String error = (String) result;
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //:::::::::::::::::::::::::::::::::::::: Delete Saved Job ::::::::::::::::::::::::::::::::::::
    @Override
    public void onDeleteSavedJob(final int position, final String jobId) {
        // Called by the adapter with the tapped row's position and job id; the delete request is
        // sent only when the user presses the delete button, and cancel just closes the dialog.
        TextView txtMessage = new AlertDialog.Builder(context)
                .setTitle(getString(R.string.delete_saved_job))
                .setMessage(getString(R.string.delete_saved_job_desc))
                .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        serviceCallForDeleteSavedJob(position, jobId);
                    }
                })
                .setNegativeButton(R.string.str_cancel, null)
                .show()
                .findViewById(android.R.id.message);
        // The message view is looked up on the dialog returned by show(), since its views exist
        // once it is shown; it then gets the regular font.
        txtMessage.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf"));
    }

    /**
     * position is the row index at the time of the tap; rows above it may have gone while the
     * dialog was open, so the row is found by jobId when the response arrives.
     */
    private void serviceCallForDeleteSavedJob(final int position, final String jobId) {

        // Same job endpoint as the listing; the delete action and JOB_ID select the operation and
        // the row.
        String finalURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB;

        ArrayList<String>listKey = new ArrayList<>();
        ArrayList<String>listValue = new ArrayList<>();

        listKey.add(ServiceURLs.USERID);
        listValue.add(userId);

        listKey.add(ServiceURLs.JOB_ID);
        listValue.add(jobId);

        listKey.add(ServiceURLs.ACTION);
        listValue.add(getString(R.string.actSavedJobDelete));

        listKey.add(ServiceURLs.L_ID);
        listValue.add(sharedPreferences.getString("language",null));

        new ParseJSON(context, finalURL, listKey, listValue, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) result;
                    // Stays -1 when no row has this job id, e.g. after a reload replaced the rows
                    // while the request was pending; nothing is then removed.
                    int index = -1;
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (jobId.equals(arrayList.get(i).getJob_id())) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        arrayList.remove(index);
                        // notifyItemRemoved updates just that row instead of rebinding the whole
                        // list.
                        adapter.notifyItemRemoved(index);
                    }
                    // Recomputed after the removal, so deleting the last row shows the no-data
                    // layout.
                    if (arrayList.size() == 0) {
                        rcSavedJobs.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        rcSavedJobs.setVisibility(View.VISIBLE);
                    }
                    // The server's message is shown whether or not a matching row was found
                    // locally.
                    Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    String error = (String) result;
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreateView on the same context.
        context.unregisterReceiver(receiver);
        super.onDestroy();
    }
}
