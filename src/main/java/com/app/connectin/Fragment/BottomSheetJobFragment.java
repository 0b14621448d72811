/*
 * Shows a job search filter as a bottom sheet: four job-type checkboxes, a location field filled
 * through a Places autocomplete picker, and three horizontal two-row checkbox grids for
 * industries, companies and job categories loaded from web services. setupDialog wires the views,
 * restores the last applied job types and location from rel and strLocation, and either reuses the
 * cached item lists or fetches any list that is empty. The company grid is paged: scrolling to its
 * end requests the next page, guarded by inCurrPage, inTotalPage, tmpload and oldNum. Apply turns
 * the ticked items into comma-separated id strings and a job-type code, passes them to
 * SelectedJobFilterInterface and dismisses. Because the lists and rel/strLocation are fields,
 * showing the same instance again keeps the earlier data and choices.
 */
package com.app.connectin.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.SearchResultPageActivity;
import com.app.connectin.Adapter.FilterCheckBoxCurrentCompany;
import com.app.connectin.Adapter.FilterCheckBoxIndustryAdapter;
import com.app.connectin.Adapter.FilterCheckBoxJobCategoryAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Interfaces.SelectedJobFilterInterface;
import com.app.connectin.Model.CompanyItems;
import com.app.connectin.Model.IndustryItems;
import com.app.connectin.Model.JobCategorytems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.CompanyPOJO;
import com.app.connectin.pojo.IndustryPOJO;
import com.app.connectin.pojo.JobCategoryPOJO;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class BottomSheetJobFragment extends BottomSheetDialogFragment {
    private View contentView;
    private RecyclerView rcIndustry, rcCompany, rcJobs;
    private Button btnApply;
    private TextView tvReset, tvResetFilter;
    private GridLayoutManager layoutManager, layoutManagerIndustry, layoutManagerJobCategory;
    private FilterCheckBoxIndustryAdapter adapterIndustry;
    private FilterCheckBoxCurrentCompany adapter;
    private FilterCheckBoxJobCategoryAdapter adapterJobCategory;
    private CheckBox chFullTime, chPartTime, chContract, chTemporary;
    private EditText edLocation;
    AutocompleteSupportFragment autocompleteFragment;
    /**
     * Cached item lists. They outlive the dialog view, so a later setupDialog on the same instance
     * rebuilds adapters from them instead of calling the services again.
     */
    private ArrayList<IndustryItems> IndustryarrayList = new ArrayList<>();
    private ArrayList<CompanyItems> arrayListCurrentCompanies = new ArrayList<>();
    private ArrayList<JobCategorytems> job_arrayList = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    /**
     * Company paging state. inCurrPage holds the next page to request (server current page plus
     * one) and stays 0 until the first page arrives; inTotalPage is the server's page count, and 0
     * means it is not known yet.
     */
    int inCurrPage = 0, inTotalPage = 0;
    /**
     * Gate that allows one company-page request at a time; it is cleared when a request is
     * triggered and set again once the item count changes or a request fails.
     */
    boolean tmpload = true;
    /**
     * Number of company items when the last scroll-triggered load fired, compared against the
     * current count to re-arm tmpload.
     */
    int oldNum = 0;
    private Context context;
    SelectedJobFilterInterface selectedJobFilterInterface;
    /**
     * rel is the applied job-type code, a comma-separated mix of f, p, c and t such as "f,c";
     * strLocation is the applied, trimmed location text.
     */
    private String rel = "", strLocation = "";
    private LinearLayout llCloseFilter;
    SearchResultPageActivity srp;
    /**
     * True until the first successful company page builds the grid's layout manager and adapter;
     * later pages are pushed into the existing adapter.
     */
    boolean isFtym = true;

    public BottomSheetJobFragment() {
    }

    /**
     * Direct constructor. When the fragment is recreated through the no-argument constructor,
     * onAttach fills context and the callback from the host activity.
     */
    public BottomSheetJobFragment(Context context, SelectedJobFilterInterface selectedJobFilterInterface) {
        this.context = context;
        this.selectedJobFilterInterface = selectedJobFilterInterface;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a SearchResultPageActivity; srp is later used as the
        // Toast context for service errors.
        srp = (SearchResultPageActivity) activity;
        if (context == null) {
            context = activity;
        }
        // Fallback keeps Apply working after recreation, but only if the host implements the
        // filter interface itself.
        if (selectedJobFilterInterface == null && activity instanceof SelectedJobFilterInterface) {
            selectedJobFilterInterface = (SelectedJobFilterInterface) activity;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        contentView = View.inflate(getContext(), R.layout.dialog_jobs_filter, null);
        dialog.setContentView(contentView);
        // Places is initialized at most once per process. It uses the constructor's context, or
        // the host activity when the fragment was recreated through the no-argument constructor.
        if(!Places.isInitialized()) {
            Places.initialize(context, context.getString(R.string.api_key), Locale.US);
        }
        // The content view's parent is the sheet inside a CoordinatorLayout, so its layout params
        // carry the BottomSheetBehavior that is hooked up further down.
        CoordinatorLayout.LayoutParams param = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = param.getBehavior();
        rcIndustry =  contentView.findViewById(R.id.djf_rcIndustry);
        rcCompany =  contentView.findViewById(R.id.djf_rcCurrentcompany);
        rcJobs =  contentView.findViewById(R.id.djf_rcJobcategory);
        btnApply =  contentView.findViewById(R.id.djf_btnApply);
        chFullTime =  contentView.findViewById(R.id.djf_chFullTym);
        chPartTime =  contentView.findViewById(R.id.djf_chPartTym);
        chContract =  contentView.findViewById(R.id.djf_chContract);
        chTemporary =  contentView.findViewById(R.id.djf_chTemporary);
        // Found through the activity's fragment manager, not this dialog's view, so a fragment
        // with this id must be registered there; the calls from here on use it without a null
        // check.
        autocompleteFragment = (AutocompleteSupportFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.dpf_place_autocomplete_fragment);
        tvReset =  contentView.findViewById(R.id.djf_tvReset);
        edLocation =  contentView.findViewById(R.id.djf_location);
        tvResetFilter =  contentView.findViewById(R.id.djf_reset_filter);
        TextView txtFilterLabel =  contentView.findViewById(R.id.txtFilterLabel);
        txtFilterLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf"));
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edLocation.setText("");
            }
        });

        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID,
                Place.Field.NAME, Place.Field.ADDRESS));
        // The autocomplete widget's own input, search button and clear button are hidden or
        // borrowed; edLocation is the visible field, and a click on it is forwarded to the hidden
        // input so the autocomplete's own picker handles the search.
        EditText editText = (EditText) autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_input);
        editText.setVisibility(View.GONE);
        autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_button).setVisibility(View.GONE);
        ImageView imageView = (ImageView) autocompleteFragment.getView().findViewById(R.id.places_autocomplete_clear_button);
        edLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.performClick();
            }
        });
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // Clearing the hidden widget's text and clicking its clear button resets it after
                // each pick, so only edLocation keeps the chosen address.
                editText.setText("");
                imageView.performClick();
                String strLocal = place.getAddress();
                edLocation.setText(strLocal);
            }

            @Override
            public void onError(Status status) {
                Log.i("TEMP", "An error occurred: " + status);
            }
        });

        sharedPreferences = getActivity().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);


        // Restores the last applied values. Each letter in rel ticks one box, so rel "p,t" checks
        // part time and temporary.
        edLocation.setText(strLocation);
        if (rel.contains("f"))
            chFullTime.setChecked(true);
        if (rel.contains("p"))
            chPartTime.setChecked(true);
        if (rel.contains("c"))
            chContract.setChecked(true);
        if (rel.contains("t"))
            chTemporary.setChecked(true);
        // Dragging the sheet fully down reaches STATE_HIDDEN, and the callback turns that into a
        // dismiss.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        llCloseFilter = contentView.findViewById(R.id.djsrp_filter);
        llCloseFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getActivity().getCurrentFocus();
                InputMethodManager manager;

                manager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (manager.isActive() && (view != null)) {
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    Log.e("CALL_DISMISS", "New Into keyboard");
                }
                dismiss();
            }
        });

        // Load the next page of companies when scrolled to the end of the horizontal list
        rcCompany.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only rightward scrolls (dx > 0) can trigger a load, since the grid runs
                // horizontally.
                if (dx > 0) {
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    int totalItem = rcCompany.getAdapter().getItemCount();
                    // A load is armed again only after the item count differs from the count
                    // recorded at the last trigger. A page that adds no items leaves loading
                    // disarmed, so further scrolling sends nothing.
                    if (oldNum != totalItem) {
                        tmpload = true;
                    }
                    // Fires when the last item is visible. Example: with 20 items and lastVisible
                    // 19, a load starts, tmpload turns false and oldNum becomes 20, so further
                    // scrolling sends nothing until the count changes.
                    if (lastVisible >= totalItem - 1 && tmpload) {
                        tmpload = false;
                        oldNum = totalItem;
                        // With no total known yet the request always goes out; otherwise only
                        // while the next page is within range. After current_page 3 of 3,
                        // inCurrPage is 4 and loading stops.
                        if (inTotalPage == 0) {
                            serviceCallForShowCurrentCompany();
                        } else if (inCurrPage <= inTotalPage) {
                            serviceCallForShowCurrentCompany();
                        }
                    }

                }
            }
        });


        // Each list is fetched only when empty; otherwise its adapter is rebuilt from the cached
        // items, including any checked flags saved by a previous Apply.
        if (IndustryarrayList.size() == 0)
            serviceCallForShowIndustry();
        else {
            layoutManagerIndustry = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
            rcIndustry.setLayoutManager(layoutManagerIndustry);
            adapterIndustry = new FilterCheckBoxIndustryAdapter(getContext(), IndustryarrayList);
            rcIndustry.setAdapter(adapterIndustry);
            adapterIndustry.notifyDataSetChanged();
        }

        if (arrayListCurrentCompanies.size() == 0) {
            serviceCallForShowCurrentCompany();
        } else {
            layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
            rcCompany.setLayoutManager(layoutManager);
            adapter = new FilterCheckBoxCurrentCompany(getActivity(), arrayListCurrentCompanies);
            rcCompany.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        if (job_arrayList.size() == 0) {
            serviceCallForShowJobCategory();
        } else {
            layoutManagerJobCategory = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
            rcJobs.setLayoutManager(layoutManagerJobCategory);
            adapterJobCategory = new FilterCheckBoxJobCategoryAdapter(getActivity(), job_arrayList);
            rcJobs.setAdapter(adapterJobCategory);
            adapterJobCategory.notifyDataSetChanged();
        }


        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ind_ids = "", com_ids = "", job_ids = "";
                for (int i = 0; i < IndustryarrayList.size(); i++) {
                    // getSelectedVal() is read by list position, so its size must match the list.
                    // When a list is empty the loop does not run and its adapter, which may still
                    // be null, is never touched.
                    if (adapterIndustry.getSelectedVal().get(i)) {
                        // The selection is copied onto each item's checked flag, which persists in
                        // the cached lists. Ids are joined in list order, so ticking the items
                        // with ids 3 and 7 gives "3,7".
                        IndustryarrayList.get(i).setChecked(true);
                        if (ind_ids.equals("")) {
                            ind_ids = IndustryarrayList.get(i).getId();
                        } else {
                            ind_ids = ind_ids + "," + IndustryarrayList.get(i).getId();
                        }
                    } else {
                        IndustryarrayList.get(i).setChecked(false);
                    }
                }

                for (int i = 0; i < arrayListCurrentCompanies.size(); i++) {
                    if (adapter.getSelectedVal().get(i)) {
                        arrayListCurrentCompanies.get(i).setChecked(true);
                        if (com_ids.equals("")) {
                            com_ids = arrayListCurrentCompanies.get(i).getId();
                        } else {
                            com_ids = com_ids + "," + arrayListCurrentCompanies.get(i).getId();
                        }
                    } else {
                        arrayListCurrentCompanies.get(i).setChecked(false);
                    }
                }

                for (int i = 0; i < job_arrayList.size(); i++) {
                    if (adapterJobCategory.getSelectedVal().get(i)) {
                        job_arrayList.get(i).setChecked(true);
                        if (job_ids.equals("")) {
                            job_ids = job_arrayList.get(i).getId();
                        } else {
                            job_ids = job_ids + "," + job_arrayList.get(i).getId();
                        }
                    } else {
                        job_arrayList.get(i).setChecked(false);
                    }
                }

                // Builds the job-type code in the fixed order f, p, c, t. Example: full time and
                // temporary give "f" and then "f,t"; all four give "f,p,c,t"; none gives "".
                rel = "";
                if (chFullTime.isChecked() && chPartTime.isChecked()) {
                    rel = "f,p";
                } else if (chFullTime.isChecked()) {
                    rel = "f";
                } else if (chPartTime.isChecked()) {
                    rel = "p";
                }

                if (chContract.isChecked() && chTemporary.isChecked()) {
                    if (rel.equals(""))
                        rel = "c,t";
                    else
                        rel = rel + "," + "c,t";
                } else if (chContract.isChecked()) {
                    if (rel.equals(""))
                        rel = "c";
                    else
                        rel = rel + "," + "c";

                } else if (chTemporary.isChecked()) {
                    if (rel.equals(""))
                        rel = "t";
                    else
                        rel = rel + "," + "t";

                }

                strLocation = edLocation.getText().toString().trim();

                Log.e("CH_VAL", rel);
                // All five values go to the callback in a single call, and each may be an empty
                // string when nothing is chosen.
                selectedJobFilterInterface.selectedJobFilterVal(rel, strLocation, ind_ids, com_ids, job_ids);
                dismiss();

            }
        });

        tvResetFilter.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View v) {
                // Reset only clears the sheet; rel, strLocation and the callback stay unchanged
                // until Apply is pressed.
                edLocation.setText("");
                // Every item is cleared, ticked by hand or not, and the adapters are then
                // recreated below so the rows redraw from the items.
                for (int i = 0; i < IndustryarrayList.size(); i++) {
                    IndustryarrayList.get(i).setChecked(false);
                }
                for (int i = 0; i < arrayListCurrentCompanies.size(); i++) {
                    arrayListCurrentCompanies.get(i).setChecked(false);
                }

                for (int i = 0; i < job_arrayList.size(); i++) {
                    job_arrayList.get(i).setChecked(false);
                }
                // Adapters are rebuilt from the cleared items rather than reset in place, so their
                // selection state starts again from the items' flags.
                adapterJobCategory = new FilterCheckBoxJobCategoryAdapter(getActivity(), job_arrayList);
                rcJobs.setAdapter(adapterJobCategory);
                adapterIndustry = new FilterCheckBoxIndustryAdapter(getContext(), IndustryarrayList);
                rcIndustry.setAdapter(adapterIndustry);
                adapter = new FilterCheckBoxCurrentCompany(getActivity(), arrayListCurrentCompanies);
                rcCompany.setAdapter(adapter);

                // The condition only skips work; either way all four boxes end up unchecked.
                if (chFullTime.isChecked() || chPartTime.isChecked() || chContract.isChecked() || chTemporary.isChecked()) {
                    chFullTime.setChecked(false);
                    chPartTime.setChecked(false);
                    chContract.setChecked(false);
                    chTemporary.setChecked(false);
                }
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on setupDialog having already assigned autocompleteFragment; clears any text left
        // in the hidden widget whenever the sheet resumes.
        autocompleteFragment.setText("");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Hides the keyboard for whatever view holds focus in the activity before the dialog goes,
        // whether it was closed by the close row, by Apply or by dragging.
        View view = getActivity().getCurrentFocus();
        InputMethodManager manager;

        manager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (manager.isActive() && (view != null)) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onDismiss(dialog);
    }


    /**
     * Only the hidden state matters here; slide offsets are ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };


    /**
     * Web Service : Current Company
     */
    private void serviceCallForShowCurrentCompany() {
        // Posts the companies action with user id, language and page number to the job search
        // endpoint; the result is handled asynchronously in the listener.
        String urlParameters = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_SRP;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actGetCompanies));

        key.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", ""));

        key.add(ServiceURLs.L_ID);
        // Language is sent as null when no "language" preference is stored.
        value.add(sharedPreferences.getString("language", null));

        key.add(ServiceURLs.PAGE);
        // Page 1 is requested while inCurrPage is still 0; afterwards the value computed from the
        // last response is sent.
        if (inCurrPage == 0) {
            value.add("1");
        } else {
            value.add("" + inCurrPage);
        }
        new ParseJSON(getActivity(), urlParameters, key, value, CompanyPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    CompanyPOJO.CompanyPojoItem pojo = ((CompanyPOJO) response).getCompanyPojoItem();

                    // The server's page strings are parsed and the next page is stored. Example:
                    // current_page "2" and total_pages "5" leave inCurrPage 3 and inTotalPage 5.
                    inCurrPage = Integer.parseInt(pojo.getPagination().getCurrent_page());
                    inTotalPage = Integer.parseInt(pojo.getPagination().getTotal_pages());
                    inCurrPage++;
                    // New companies are appended with no duplicate check, so a repeated page would
                    // show its items twice.
                    arrayListCurrentCompanies.addAll(pojo.getCompanies());
                    if (isFtym) {
                        isFtym = false;
                        layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
                        rcCompany.setLayoutManager(layoutManager);
                        adapter = new FilterCheckBoxCurrentCompany(getActivity(), arrayListCurrentCompanies);
                        rcCompany.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else
                        adapter.insertNewData(arrayListCurrentCompanies);

                } else {
                    // Re-arming tmpload after a failure lets the next scroll to the end retry the
                    // same page.
                    tmpload = true;
                    String errorMessage = (String) response;
                    Toast.makeText(srp, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Web Service : Industry
     */
    private void serviceCallForShowIndustry() {
        // Industries come from the create-group endpoint with the industry action and language;
        // the list is cleared before filling, so a reply replaces old items instead of adding to
        // them.
        String urlParameters = ServiceURLs.BASE_STRING + ServiceURLs.URL_CREATE_GROUP;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.ACTION);
        value.add(getString(R.string.act_company_industry));

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));


        new ParseJSON(getActivity(), urlParameters, key, value, IndustryPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    IndustryPOJO.IndustryPojoItem pojo = ((IndustryPOJO) response).getIndustryPojoItem();
                    IndustryarrayList.clear();
                    IndustryarrayList.addAll(pojo.getIndustryItemses());

                    // The grid is rebuilt on every successful reply, because this call only runs
                    // when the list was empty at setupDialog.
                    layoutManagerIndustry = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
                    rcIndustry.setLayoutManager(layoutManagerIndustry);
                    adapterIndustry = new FilterCheckBoxIndustryAdapter(getContext(), IndustryarrayList);
                    rcIndustry.setAdapter(adapterIndustry);
                    adapterIndustry.notifyDataSetChanged();

                } else {
                    String errorMessage = (String) response;
                    Toast.makeText(srp, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Web Service : Job Category
     */
    private void serviceCallForShowJobCategory() {
        // Job categories are requested with the language key alone; no action key is sent to this
        // endpoint.
        String urlParameters = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_CATEGORY;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(getContext(), urlParameters, key, value, JobCategoryPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    JobCategoryPOJO.JobCategoryPojoItem pojo = ((JobCategoryPOJO) response).getJobCategoryPojoItem();
                    // The reply replaces the cached categories, and the adapter is rebuilt over
                    // them so Apply reads a selection list of the new size.
                    job_arrayList.clear();
                    job_arrayList.addAll(pojo.getJobCategorytemses());
                    layoutManagerJobCategory = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
                    rcJobs.setLayoutManager(layoutManagerJobCategory);
                    adapterJobCategory = new FilterCheckBoxJobCategoryAdapter(getContext(), job_arrayList);
                    rcJobs.setAdapter(adapterJobCategory);
                    adapterJobCategory.notifyDataSetChanged();

                } else {
                    String errorMessage = (String) response;
                    Toast.makeText(srp, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
