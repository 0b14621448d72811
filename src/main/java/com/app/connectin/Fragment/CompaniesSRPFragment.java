/*
 * Lists companies that match the host's search text and the current filters, one server page at a
 * time. onCreateView builds the list, points the filter button at the host's company bottom sheet,
 * adds a scroll listener that asks for the next page at the end of the list, then loads page 1. A
 * refresh resets to page 1 and empties the list; filterData stores new filter values and
 * refreshes. The scroll listener and the response callback share page, loading and total_records.
 */
package com.app.connectin.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.SearchResultPageActivity;
import com.app.connectin.Adapter.SRPCompaniesAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.CompanyItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.CompanyPOJO;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class CompaniesSRPFragment extends Fragment {
    private SharedPreferences sharedPreferences;
    private Context context;
    private Typeface typeface;
    private EditText edSearch;
    private String userId;

    // RecyclerView variables
    private RecyclerView rcCompanies;
    private SRPCompaniesAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<CompanyItems> arrayList = new ArrayList<>();

    private TextView tvNodata, company_results;
    private LinearLayout llFilter;
    /**
     * Gate for paging: cleared when a next-page request starts and set again when it answers, so
     * after a failed page the next scroll asks for that page again.
     */
    private boolean loading = true;
    /**
     * page is the last page requested or confirmed by the server; the other three are scratch
     * values for the scroll check.
     */
    private int page = 1, pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Both stay 0 until the first answer, so arrayList.size() < total_records is false and no next
     * page is asked for before then.
     */
    private int total_records = 0, totalPage = 0;
    /**
     * Sent exactly as stored; each stays "" until filterData replaces it.
     */
    private String strSearch = "", fltrLocation = "", fltrCompanySize = "",
            fltrCompanyIndustry = "", fltrMinFollower = "", fltrMaxFollower = "";

    private static final String TAG = "CompaniesSRPFragment";

    private TextView txtFilterLabel;



    public CompaniesSRPFragment() {
    }

    public CompaniesSRPFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_companies_srp, container, false);
        init(view);

        // The sheet is taken from the host once, so the host must be a SearchResultPageActivity.
        final BottomSheetCompanyFragment bottomSheetFragment = ((SearchResultPageActivity) getActivity()).bottomSheetFragment;
        llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetFragment.show(getActivity().getSupportFragmentManager(), "Test");
            }
        });

        rcCompanies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    if (loading) {
                        // Example: 10 rows visible, the first visible at index 15, 25 loaded: 25
                        // >= 25, so the end is reached. The gate closes before the request, so
                        // scroll events during it do nothing.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            // Example: 42 records with 42 loaded sends nothing, and the gate stays
                            // closed until a later successful answer reopens it.
                            if (arrayList.size() < total_records) {
                                page++;
                                serviceCallForGetCompaniesData(false);
                            }
                        }
                    }
                }
            }
        });
        serviceCallForGetCompaniesData(true);
        return view;
    }

    private void init(View view) {
        sharedPreferences = getContext().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli_Bold.ttf");
        llFilter = (LinearLayout) view.findViewById(R.id.fcsrp_filter);
        // The search box lives in the host's layout; its text is read only here, so every later
        // request sends this same keyword.
        edSearch = (EditText) getActivity().findViewById(R.id.srp_search);
        tvNodata = (TextView) view.findViewById(R.id.fcsrp_Nodata);
        company_results = (TextView) view.findViewById(R.id.fcsrp_results);
        strSearch = edSearch.getText().toString();
        txtFilterLabel =  view.findViewById(R.id.txtFilterLabel);
        txtFilterLabel.setTypeface(typeface);

        // A new list is made before the adapter, so the adapter and this field share one list that
        // later appends and clears act on.
        arrayList = new ArrayList<>();
        rcCompanies = (RecyclerView) view.findViewById(R.id.fcsrp_rc);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rcCompanies.setLayoutManager(linearLayoutManager);
        adapter = new SRPCompaniesAdapter(getActivity(), arrayList);
        rcCompanies.setAdapter(adapter);
    }

    public void serviceCallForGetCompaniesData(boolean refresh) {
        if (refresh) {
            // Refresh empties the shared list at once; the new answer's companies are then
            // appended to the empty list.
            page = 1;
            arrayList.clear();
            adapter.notifyDataSetChanged();
        }

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_SRP;
        ArrayList<String> keyArrayList = new ArrayList<>();
        ArrayList<String> valueArrayList = new ArrayList<>();
        keyArrayList.add(ServiceURLs.USERID);
        valueArrayList.add(userId);
        keyArrayList.add(ServiceURLs.KEYWORD);
        valueArrayList.add(strSearch);
        keyArrayList.add(ServiceURLs.LOCATION);
        valueArrayList.add(fltrLocation);
        keyArrayList.add(ServiceURLs.COMPANY_SIZES);
        valueArrayList.add(fltrCompanySize);
        keyArrayList.add(ServiceURLs.INDUSTRIES);
        valueArrayList.add(fltrCompanyIndustry);
        keyArrayList.add(ServiceURLs.MIN_FOLLOWERS);
        valueArrayList.add(fltrMinFollower);
        keyArrayList.add(ServiceURLs.MAX_FOLLOWERS);
        valueArrayList.add(fltrMaxFollower);
        keyArrayList.add(ServiceURLs.PAGE);
        valueArrayList.add(String.valueOf(page));
        keyArrayList.add(ServiceURLs.L_ID);
        valueArrayList.add(sharedPreferences.getString("language", null));

        ParseJSON parseJSON = new ParseJSON(getActivity(), url, keyArrayList, valueArrayList, CompanyPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object resultData) {
                if (getActivity() == null) {
                    return;
                }
                if (status) {
                    CompanyPOJO cpojo = (CompanyPOJO) resultData;
                    CompanyPOJO.CompanyPojoItem pojo = cpojo.getCompanyPojoItem();
                    if (pojo.getCompanies().size() == 0) {
                        tvNodata.setVisibility(View.VISIBLE);
                    } else {
                        tvNodata.setVisibility(View.GONE);
                    }
                    // The result count is the server's total item count, not the number of rows
                    // loaded so far.
                    company_results.setText(String.valueOf(pojo.getPagination().getTotal_item_count()) + " " + getString(R.string.results));
                    loading = true;
                    try {
                        // If any value fails to parse, it and those after it keep their previous
                        // values and the stack trace is printed.
                        totalPage = Integer.parseInt(pojo.getPagination().getTotal_pages().trim());
                        total_records = Integer.parseInt(pojo.getPagination().getTotal_item_count().trim());
                        // A page retried after its failure was reported is the current page again.
                        page = Integer.parseInt(pojo.getPagination().getCurrent_page().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Appended, not replaced: a page of 10 after 20 loaded gives 30 rows, and an
                    // empty page adds nothing.
                    arrayList.addAll(pojo.getCompanies());
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed next page may be asked for again by the next scroll.
                    if (!refresh) {
                        loading = true;
                        page--;
                    }
                    String message = (String) resultData;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void filterData(String CompanySize, String Location, String MinimumFollower, String MaximumFollower, String CompanyIndustry) {
        // Logs the incoming filter values.
        Log.e("CHK_VAL_CMPNY", CompanySize + " " + Location + " " + MinimumFollower + " " + MaximumFollower + " " + CompanyIndustry);

        fltrCompanySize = CompanySize;
        fltrLocation = Location;
        fltrMinFollower = MinimumFollower;
        fltrMaxFollower = MaximumFollower;
        fltrCompanyIndustry = CompanyIndustry;

        // Changed filters restart from page 1 with an empty list.
        serviceCallForGetCompaniesData(true);
    }
}
