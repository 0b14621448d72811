/*
 * Shows the signed-in user's applied jobs in a paged list. The first page loads when the view is
 * created, and further pages load as the user scrolls near the end. serviceCallForGetAppliedJob
 * resets the paging state and the shared arrayList before it fetches page 1, while loadMoreItems
 * fetches the next page and appends it. Both post the user id, an action, the page and the stored
 * language to the same job endpoint. A delete goes through a confirm dialog, then a server call,
 * then removal of the row by its job id. A "refreshAppliedJobs" broadcast starts a full reload;
 * its receiver is registered in onCreateView and unregistered in onDestroy.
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
import com.app.connectin.Adapter.AppliedJobsAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.JobItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.JobPOJO;

import java.util.ArrayList;

/**
 * Implements the adapter's listener so that delete taps on a row arrive in onDeleteAppliedJob with
 * the row's position and job id.
 */
public class AppliedJobsFragment extends Fragment implements AppliedJobsAdapter.OnAppliedJobListener {

    private RecyclerView rcAppliedJobs;
    private LinearLayout no_data;
    private SharedPreferences sharedPreferences;
    private Context context;
    private String userId;
    private Typeface typeface;
    private Button btnJobs;
    private LinearLayoutManager linearLayoutManager;
    private BroadcastReceiver receiver;

    /**
     * The adapter gets this same list object in init and is notified after each in-place change,
     * so the field must never be reassigned.
     */
    private ArrayList<JobItems> arrayList;

    /**
     * pastVisibleItems and firstVisibleItemPosition are both filled from
     * findFirstVisibleItemPosition, so they always hold the same value.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItemPosition, pastVisibleItems;
    /**
     * isLoading blocks overlapping page requests, and isLastPage stops paging once the server
     * reports its final page.
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * Holds the 1-based page last requested; a full reload sets it back to 1.
     */
    private int PAGE = 1;
    private AppliedJobsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applied_jobs, container, false);
        // init must run before the first request, because that request reads the adapter,
        // arrayList, userId and sharedPreferences set up there.
        init(view);
        serviceCallForGetAppliedJob();

        // Reads back the LinearLayoutManager that init attached, so the scroll listener can query
        // item positions.
        linearLayoutManager = (LinearLayoutManager) rcAppliedJobs.getLayoutManager();

        rcAppliedJobs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger a load; upward scrolls are ignored.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // Loads when the last item is in view. For example, with 3 children
                        // visible, first visible position 7 and 10 items in total, 3 + 7 >= 10
                        // triggers a load. The position check excludes -1 (no visible item), and
                        // lists shorter than 5 items never page.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 5) {
                            // Set before the request so later scroll events skip duplicate page
                            // requests. It is cleared when loadMoreItems gets its result.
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
                // Opens the search results page with the extra "from" set to "job".
                intent.putExtra("from", "job");
                startActivity(intent);
            }
        });

        // Any refresh broadcast reloads from page 1, dropping pages already loaded.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                serviceCallForGetAppliedJob();
            }
        };

        // Registered on the host activity's context, which is the same context onDestroy
        // unregisters from.
        context.registerReceiver(receiver, new IntentFilter("refreshAppliedJobs"));

        return view;
    }




    private void init(View view) {
        // The host activity serves as the context for preferences, assets, dialogs, toasts and the
        // receiver.
        context = getActivity();
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        // Falls back to null when no "userID" is stored, and that value is sent unchanged in each
        // request.
        userId = sharedPreferences.getString("userID", null);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");

        rcAppliedJobs = view.findViewById(R.id.faj_rc);
        no_data = view.findViewById(R.id.no_data_applied_job);
        btnJobs = view.findViewById(R.id.faj_btnJobs);
        btnJobs.setTypeface(typeface);

        arrayList = new ArrayList<>();

        rcAppliedJobs.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AppliedJobsAdapter(context, arrayList, this);
        rcAppliedJobs.setAdapter(adapter);

    }


    private void serviceCallForGetAppliedJob() {
        PAGE = 1;
        isLastPage = false;
        // Clearing and notifying before the request removes the old rows at once, so a reload
        // never shows stale items next to new ones.
        arrayList.clear();
        adapter.notifyDataSetChanged();

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB;
        ArrayList<String> name = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        name.add(ServiceURLs.USERID);
        value.add(userId);

        name.add(ServiceURLs.ACTION);
        value.add(getString(R.string.act_applied_job));

        name.add(ServiceURLs.PAGE);
        value.add(String.valueOf(PAGE));

        name.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, name, value, JobPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    JobPOJO.JobPojoItem data = ((JobPOJO) result).getJobPojoItem();
                    // An empty page 1 means the user has no applied jobs, so the empty-state
                    // layout replaces the list.
                    if (data.getJobItemses().size() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                        rcAppliedJobs.setVisibility(View.GONE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        rcAppliedJobs.setVisibility(View.VISIBLE);
                        // Compares the pagination strings as integers; for example, current "2"
                        // and total "2" mark the last page. Integer.parseInt throws
                        // NumberFormatException on text that is not a number.
                        if (Integer.parseInt(data.getPagination().getCurrent_page()) == Integer.parseInt(data.getPagination().getTotal_pages())) {
                            isLastPage = true;
                        }

                        arrayList.addAll(data.getJobItemses());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    String error = (String) result;
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Runs only from the scroll listener, which has already set isLoading to true.
     */
    private void loadMoreItems() {
        // Advances the page before the request. On failure it is stepped back, so the next scroll
        // asks for the same page again: from 2, page 3 is requested, the failure restores 2, and
        // the next attempt asks for 3 again.
        PAGE += 1;

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB;
        ArrayList<String> name = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        name.add(ServiceURLs.USERID);
        value.add(userId);

        name.add(ServiceURLs.ACTION);
        value.add(getString(R.string.act_applied_job));

        name.add(ServiceURLs.PAGE);
        value.add(String.valueOf(PAGE));

        name.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, name, value, JobPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    // Clearing isLoading lets the next scroll to the bottom request another page.
                    isLoading = false;
                    JobPOJO.JobPojoItem data = ((JobPOJO) result).getJobPojoItem();
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(data.getPagination().getCurrent_page());
                    // Matching page numbers mark the end, and later scrolls stop requesting.
                    if (Integer.parseInt(data.getPagination().getCurrent_page()) == Integer.parseInt(data.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }

                    // Appends rather than replaces, so earlier pages stay in the list.
                    arrayList.addAll(data.getJobItemses());
                    adapter.notifyDataSetChanged();
                } else {
                    isLoading = false;
                    PAGE -= 1;
                    String error = (String) result;
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    @Override
    public void onDeleteAppliedJob(final int position, final String jobId) {
        // The message TextView is looked up on the dialog that show() returns, because the
        // dialog's views exist only once it has been shown.
        TextView tv = new AlertDialog.Builder(context)
                .setTitle(getString(R.string.delete_applied_job))
                .setMessage(getString(R.string.delete_applied_job_desc))
                .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The server call runs only when the user confirms; the cancel button has
                        // no listener and just closes the dialog.
                        serviceCallForDeleteAppliedJob(position, jobId);
                    }
                })
                .setNegativeButton(R.string.str_cancel, null)
                .show()
                .findViewById(android.R.id.message);
        tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf"));
    }


    /**
     * Posts the delete action with the job id on the same endpoint and parameter scheme as the
     * list requests, then updates the list from the result.
     */
    private void serviceCallForDeleteAppliedJob(final int position, final String jobId) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB;
        ArrayList<String> name = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        name.add(ServiceURLs.USERID);
        value.add(userId);

        name.add(ServiceURLs.JOB_ID);
        value.add(jobId);

        name.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actAppliedJobDelete));

        name.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, name, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    GeneralPOJO data = (GeneralPOJO) result;

                    // The row is found by its job id, since rows above it may have gone while
                    // the delete dialog was open. It is removed only after the server confirms.
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (jobId.equals(arrayList.get(i).getJob_id())) {
                            arrayList.remove(i);
                            adapter.notifyItemRemoved(i);
                            break;
                        }
                    }

                    // After a removal, the empty-state layout replaces the list once no rows
                    // remain.
                    if (arrayList.size() == 0) {
                        rcAppliedJobs.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        rcAppliedJobs.setVisibility(View.VISIBLE);
                    }

                    // Shows the server's own message for a successful delete.
                    Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();

                } else {
                    // On failure the result is the error text, and the list is left unchanged.
                    String error = (String) result;
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Unregisters the refresh receiver before the fragment is destroyed, so later broadcasts
        // no longer reload this fragment.
        context.unregisterReceiver(receiver);
        super.onDestroy();
    }
}
