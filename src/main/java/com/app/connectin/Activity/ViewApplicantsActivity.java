/*
 * Lists the applicants for one job, whose id arrives in the "j_id" intent extra, fetched from the
 * job-detail endpoint a page at a time. The toolbar title shows the total applicant count.
 * onCreate builds the toolbar and list, attaches a scroll listener and loads page one through
 * serviceCallForGetApplicants. The listener calls loadMoreItems to append the next page. Both
 * share PAGE, isLoading, isLastPage and the list behind the adapter. Paging stops when the server
 * reports that the current page equals the total page count.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.ApplicantsAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.ApplicantsItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.ViewApplicantsPOJO;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class ViewApplicantsActivity extends BaseActivity {
    private ApplicantsAdapter applicantsAdapter;
    private RecyclerView rcApplicants;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<ApplicantsItems> arraylist;
    private TextView no_data;
    private TextView tvTitle;
    private SharedPreferences sharedPreferences;
    /**
     * userId comes from preferences, with null if it is absent; jobId comes from the intent extra
     * set in init.
     */
    private String userId, jobId;

    /**
     * One-based number of the page last requested; raised before a further request and lowered
     * again if that request fails.
     */
    private int PAGE=1;
    private boolean isLoading = false;
    /**
     * Set when the server's current_page equals total_pages; after that, scrolling requests
     * nothing more.
     */
    private boolean isLastPage = false;
    private int visibleItemCount, totalItemCount,pastVisibleItems,firstVisibleItemPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_applicants);

        setupToolbar();
        init();

        rcApplicants.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a further page.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // Fires when the last row is on screen. Example: 5 rows, 3 visible from
                        // position 2, so 3 + 2 = 5 >= 5 and the next page loads. -1 from
                        // findFirstVisibleItemPosition is excluded, and a list under 5 rows never
                        // pages.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 5) {
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });

        // Loaded after the scroll listener is attached.
        serviceCallForGetApplicants();
    }

    private void init() {
        jobId= getIntent().getStringExtra("j_id");
        sharedPreferences =getSharedPreferences("Prefs_ConnectIn",MODE_PRIVATE);
        userId = sharedPreferences.getString("userID",null);

        no_data=(TextView)findViewById(R.id.no_records);
        tvTitle=(TextView)findViewById(R.id.title_applicants);

        rcApplicants = (RecyclerView)findViewById(R.id.cva_rc);
        linearLayoutManager = new LinearLayoutManager(ViewApplicantsActivity.this);
        rcApplicants.setLayoutManager(linearLayoutManager);

        arraylist =new ArrayList<>();
        applicantsAdapter=new ApplicantsAdapter(ViewApplicantsActivity.this,arraylist);
        rcApplicants.setAdapter(applicantsAdapter);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.va_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void serviceCallForGetApplicants() {
        // Starts over from page one with paging re-enabled and an empty backing list.
        PAGE=1;
        isLastPage=false;
        arraylist.clear();

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_DETAIL;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add(ServiceURLs.USERID);
        value.add(userId);

        key.add(ServiceURLs.JOB_ID);
        value.add(jobId);

        key.add(ServiceURLs.ACTION);
        // The ACTION parameter carries this string resource, so the job-detail endpoint returns
        // the applicant list.
        value.add(getString(R.string.act_view_applicants));

        key.add(ServiceURLs.PAGE);
        value.add(String.valueOf(PAGE));

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(ViewApplicantsActivity.this, url, key, value, ViewApplicantsPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean b, Object o) {
                if (b) {
                    ViewApplicantsPOJO.ViewApplicantsPojoItem item = ((ViewApplicantsPOJO) o).getViewApplicantsPojoItem();
                    // Title is the server's total item count, a space, then the view_applicants
                    // string; the count comes from pagination, not from the rows loaded so far.
                    tvTitle.setText(item.getPagination().getTotal_item_count()+" "+getString(R.string.view_applicants));

                    // An empty first page hides the list and shows the no-records label instead.
                    if (item.getApplicants().size() == 0) {
                        rcApplicants.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        rcApplicants.setVisibility(View.VISIBLE);
                        // Pagination values arrive as strings and are parsed here. For example,
                        // current "1" with total "1" marks a single-page result, so no further
                        // request is made. A non-numeric value would throw NumberFormatException.
                        if(Integer.parseInt(item.getPagination().getCurrent_page())==Integer.parseInt(item.getPagination().getTotal_pages())){
                            isLastPage = true;
                        }

                        arraylist.addAll(item.getApplicants());
                        applicantsAdapter.notifyDataSetChanged();
                    }
                } else {
                    String message=(String) o;
                    // On failure the callback object is treated as the message string.
                    Toast.makeText(ViewApplicantsActivity.this,message,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadMoreItems() {
        // Advanced before sending, so the PAGE parameter already names the next page.
        PAGE=PAGE+1;
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_DETAIL;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add(ServiceURLs.USERID);
        value.add(userId);

        key.add(ServiceURLs.JOB_ID);
        value.add(jobId);

        key.add(ServiceURLs.ACTION);
        value.add(getString(R.string.act_view_applicants));

        key.add(ServiceURLs.PAGE);
        value.add(String.valueOf(PAGE));

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(ViewApplicantsActivity.this, url, key, value, ViewApplicantsPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean b, Object o) {
                if (b) {
                    // isLoading is cleared in both branches, which lets a later scroll request
                    // again.
                    isLoading = false;
                    ViewApplicantsPOJO.ViewApplicantsPojoItem item = ((ViewApplicantsPOJO) o).getViewApplicantsPojoItem();
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(item.getPagination().getCurrent_page());
                    // The title is refreshed from the latest response in case the total changed
                    // between pages.
                    tvTitle.setText(item.getPagination().getTotal_item_count()+" "+getString(R.string.view_applicants));

                    // Example: current_page "3" and total_pages "3" makes this the last page, and
                    // no further scroll will request page 4.
                    if (Integer.parseInt(item.getPagination().getCurrent_page())==Integer.parseInt(item.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }

                    // Rows are appended to the end of the list without any empty check.
                    arraylist.addAll(item.getApplicants());
                    applicantsAdapter.notifyDataSetChanged();
                } else {
                    isLoading = false;
                    // Undoes the increment, so the next qualifying scroll retries the same page.
                    PAGE=PAGE-1;
                    String message=(String) o;
                    Toast.makeText(ViewApplicantsActivity.this,message,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept view inflation here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
