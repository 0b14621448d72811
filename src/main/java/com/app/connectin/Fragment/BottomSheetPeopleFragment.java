/*
 * A bottom-sheet dialog that lets the user narrow a people search by connection degree, location,
 * industry, current company and group, then hands the chosen values back through a
 * SelectedPeopleFilterInterface callback. setupDialog inflates the layout, wires a Places
 * autocomplete widget to fill the location field, restores the last-applied connection and
 * location values, and either loads or reuses the three option lists. Industries come from one
 * unpaged request. Companies and groups are fetched page by page through ParseJSON as their
 * horizontal lists are scrolled to the end, with page counters and load flags kept in fields.
 * Because the lists, counters and last choices live in fields, reopening the same instance shows
 * the earlier choices and already-loaded pages without fetching them again.
 */
package com.app.connectin.Fragment;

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
import com.app.connectin.Adapter.FilterCheckBoxGroup;
import com.app.connectin.Adapter.FilterCheckBoxIndustryAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Interfaces.SelectedPeopleFilterInterface;
import com.app.connectin.Model.CompanyItems;
import com.app.connectin.Model.IndustryItems;
import com.app.connectin.Model.SRPGroupItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.CompanyPOJO;
import com.app.connectin.pojo.IndustryPOJO;
import com.app.connectin.pojo.SRPGroupPOJO;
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

public class BottomSheetPeopleFragment extends BottomSheetDialogFragment {
    /**
     * Host activity, cast in onAttach; used as the Toast context when a request fails.
     */
    public SearchResultPageActivity srp;
    /**
     * Set by the two-argument constructor, or taken from the activity in onAttach when still null;
     * needed for Places initialization and the font asset.
     */
    private Context context;
    public View contentView;
    private LinearLayout llCloseFilter;

    private RecyclerView rcIndustry, rcCompany, rcGroups;
    private FilterCheckBoxCurrentCompany adapter;
    private FilterCheckBoxGroup adapterGroup;
    private GridLayoutManager layoutManager, layoutManagerIndustry, layoutManagerGroups;
    private ArrayList<CompanyItems> arrayListCurrentCompanies = new ArrayList<>();
    private ArrayList<IndustryItems> IndustryarrayList = new ArrayList<>();
    private ArrayList<SRPGroupItems> arrayListGroupItems = new ArrayList<>();
    private Button btnApply;
    private FilterCheckBoxIndustryAdapter adapterIndustry;
    /**
     * Company paging state: inCurrPage is the next page to request (0 means nothing fetched yet
     * and is sent as page 1) and inTotalPage is the server's page count. tmpload allows one
     * request per reached end, and oldNum is the item count when it was last cleared. isFtym stays
     * true until the company adapter has been created.
     */
    int inCurrPage = 0, inTotalPage = 0;
    boolean tmpload = true;
    int oldNum = 0;
    boolean isFtym = true;

    /**
     * Same paging state as the company fields above, used only by the group list and showGroups.
     */
    int inCurrPageG = 0, inTotalPageG = 0;
    boolean tmploadG = true;
    int oldNumG = 0;
    boolean isFtymG = true;
    /**
     * Last applied location; written when Apply is pressed and put back into edLocation on the
     * next setupDialog.
     */
    private String strLocation = "";

    private EditText edLocation;
    private CheckBox chConn1, chConn2;
    /**
     * Last applied connection degrees: "1", "2", "1,2", or empty when neither box was ticked.
     */
    private String rel = "";
    private TextView tvReset;
    private SharedPreferences sharedPreferences;
    SelectedPeopleFilterInterface selectedPeopleFilterInterface;
    private TextView tvResetFilter;

    AutocompleteSupportFragment autocompleteFragment;

    /**
     * Receives the context and the callback that will get the applied filter values.
     */
    public BottomSheetPeopleFragment(Context context, SelectedPeopleFilterInterface selectedPeopleFilterInterface) {
        this.context = context;
        this.selectedPeopleFilterInterface = selectedPeopleFilterInterface;
    }

    /**
     * Leaves context and callback null; onAttach fills them from the activity when it implements
     * the interface.
     */
    public BottomSheetPeopleFragment() {

    }

    /**
     * All view wiring happens here each time the dialog is built, reading the fields kept from any
     * earlier open.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        contentView = View.inflate(getContext(), R.layout.dialog_people_filter, null);
        dialog.setContentView(contentView);

        // Places must be initialized before the autocomplete widget runs; the check avoids
        // initializing again on every open.
        if (!Places.isInitialized()) {
            Places.initialize(context, getString(R.string.api_key), Locale.US);
        }
        rcIndustry = (RecyclerView) contentView.findViewById(R.id.dpf_rcIndustry);
        rcCompany = (RecyclerView) contentView.findViewById(R.id.dpf_rcCompany);
        rcGroups = (RecyclerView) contentView.findViewById(R.id.dpf_rcGroup);
        btnApply = (Button) contentView.findViewById(R.id.dpf_btnApply);
        chConn1 = (CheckBox) contentView.findViewById(R.id.dpf_ch1);
        chConn2 = (CheckBox) contentView.findViewById(R.id.dpf_ch2);
        edLocation = (EditText) contentView.findViewById(R.id.dpf_location);
        // The autocomplete widget is looked up through the activity's fragment manager rather than
        // by a view lookup in contentView.
        autocompleteFragment = (AutocompleteSupportFragment) getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.dpf_place_autocomplete_fragment);

        tvReset = (TextView) contentView.findViewById(R.id.dpf_tvReset);
        tvResetFilter = (TextView) contentView.findViewById(R.id.dpf_reset_filter);

        TextView txtFilterLabel = contentView.findViewById(R.id.txtFilterLabel);
        txtFilterLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf"));

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edLocation.setText("");
            }
        });

        // Only ID, name and address are requested; onPlaceSelected reads only the address.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS));
        // The widget's own input and search button are hidden; edLocation is the visible field and
        // forwards its clicks to the hidden input to start the Places search.
        EditText edSearch = (EditText) autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_input);
        edSearch.setVisibility(View.GONE);
        autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_button).setVisibility(View.GONE);
        final ImageView imageView = (ImageView) autocompleteFragment.getView().findViewById(R.id.places_autocomplete_clear_button);


        edLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edSearch.performClick();
            }
        });

        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // Clearing the hidden input and pressing the widget's clear button resets the
                // widget; the chosen address then goes into edLocation, which is what Apply reads.
                edSearch.setText("");
                imageView.performClick();
                edLocation.setText(place.getAddress());
            }

            @Override
            public void onError(Status status) {
                // Errors are only logged; edLocation keeps whatever text it had.
                Log.i("TEMP", "An error occurred: " + status);
            }
        });


        // Supplies userID and language to the three loaders, so it must be assigned before any of
        // them is called below.
        sharedPreferences = getActivity().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);


        // Restores the last applied values; an empty rel matches no branch and leaves both boxes
        // as the layout defines them.
        edLocation.setText(strLocation);

        if (rel.equals("1,2")) {
            chConn1.setChecked(true);
            chConn2.setChecked(true);
        } else {
            if (rel.equals("1")) {
                chConn1.setChecked(true);
                chConn2.setChecked(false);
            }
            if (rel.equals("2")) {
                chConn1.setChecked(false);
                chConn2.setChecked(true);
            }
        }


        // After setContentView the sheet container is contentView's parent; its
        // BottomSheetBehavior gets the callback that dismisses the dialog once the sheet is
        // dragged to hidden.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        llCloseFilter = (LinearLayout) contentView.findViewById(R.id.dpf_filter);
        llCloseFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden for the activity's focused view and for the sheet's own
                // window token before dismissing.
                View view = getActivity().getCurrentFocus();
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    if (view != null) {
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    inputManager.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
                    Log.e("CALL_DISMISS", "New Into keyboard");
                }
                dismiss();
            }
        });


        // Load the next page of companies when scrolled to the end
        rcCompany.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only forward horizontal scrolls (dx > 0) are checked, as the grid scrolls
                // horizontally.
                if (dx > 0) {
                    // The end is reached when the last visible position is at least totalItemCount
                    // - 1; for example, with 20 items, position 19 triggers a load.
                    int visibleItemCount = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = rcCompany.getAdapter().getItemCount();
                    // A changed item count means the previous page arrived, so loading is allowed
                    // again; while the count is unchanged, tmpload stays false and repeated scroll
                    // events send no duplicate request.
                    if (oldNum != totalItemCount) {
                        tmpload = true;
                    }
                    if (visibleItemCount >= (totalItemCount - 1)) {
                        if (tmpload) {
                            tmpload = false;
                            oldNum = totalItemCount;
                            // inTotalPage is 0 until the first successful response; after that,
                            // pages load while inCurrPage <= inTotalPage. For example, page 3 of 3
                            // sets inCurrPage to 4, which exceeds 3 and stops loading.
                            if (inTotalPage == 0) {
                                showCurrentCompany();
                            } else {
                                if (inCurrPage <= inTotalPage) {
                                    showCurrentCompany();
                                }
                            }
                        }
                    }
                }
            }
        });


        // Load the next page of groups when scrolled to the end
        rcGroups.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same end-of-list and one-request-per-end rules as the company list, using the
                // group counters and flags.
                if (dx > 0) {
                    int visibleItemCount = layoutManagerGroups.findLastVisibleItemPosition();
                    int totalItemCount = rcGroups.getAdapter().getItemCount();
                    if (oldNumG != totalItemCount) {
                        tmploadG = true;
                    }
                    if (visibleItemCount >= (totalItemCount - 1)) {
                        if (tmploadG) {
                            tmploadG = false;
                            oldNumG = totalItemCount;
                            if (inTotalPageG == 0) {
                                showGroups();
                            } else {
                                if (inCurrPageG <= inTotalPageG) {
                                    showGroups();
                                }
                            }
                        }
                    }
                }
            }
        });

        // Lists filled on an earlier open get new layout managers and adapters over the same
        // lists, so loaded items reappear without a request.
        if (IndustryarrayList.size() == 0) {
            showIndustry();

        } else {
            layoutManagerIndustry = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
            rcIndustry.setLayoutManager(layoutManagerIndustry);

            adapterIndustry = new FilterCheckBoxIndustryAdapter(getContext(), IndustryarrayList);
            rcIndustry.setAdapter(adapterIndustry);
            adapterIndustry.notifyDataSetChanged();
        }


        // On the first open, showCurrentCompany requests page 1 and creates layoutManager in its
        // callback; the scroll listener above reads that layoutManager.
        if (arrayListCurrentCompanies.size() == 0) {
            showCurrentCompany();

        } else {
            layoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
            rcCompany.setLayoutManager(layoutManager);

            adapter = new FilterCheckBoxCurrentCompany(getActivity(), arrayListCurrentCompanies);
            rcCompany.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }


        if (arrayListGroupItems.size() == 0) {
            showGroups();
        } else {
            layoutManagerGroups = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
            rcGroups.setLayoutManager(layoutManagerGroups);

            adapterGroup = new FilterCheckBoxGroup(getActivity(), arrayListGroupItems);
            rcGroups.setAdapter(adapterGroup);
            adapterGroup.notifyDataSetChanged();
        }


        // For each list, the adapter's selection at index i is copied onto item i, and selected
        // ids are joined with commas. For example, ids 4 and 9 give "4,9", and no selection gives
        // "". Adapter positions must match list indexes.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strIndustry = "";
                for (int i = 0; i < IndustryarrayList.size(); i++) {
                    if (adapterIndustry.getSelectedVal().get(i)) {
                        IndustryarrayList.get(i).setChecked(true);
                        if (strIndustry.equals("")) {
                            strIndustry = IndustryarrayList.get(i).getId();
                        } else {
                            strIndustry = strIndustry + "," + IndustryarrayList.get(i).getId();
                        }
                    } else {
                        IndustryarrayList.get(i).setChecked(false);
                    }
                }


                String strCompany = "";
                for (int i = 0; i < arrayListCurrentCompanies.size(); i++) {
                    if (adapter.getSelectedVal().get(i)) {
                        arrayListCurrentCompanies.get(i).setChecked(true);
                        if (strCompany.equals("")) {
                            strCompany = arrayListCurrentCompanies.get(i).getId();
                        } else {
                            strCompany = strCompany + "," + arrayListCurrentCompanies.get(i).getId();
                        }
                    } else {
                        arrayListCurrentCompanies.get(i).setChecked(false);
                    }
                }


                String strGroup = "";
                for (int i = 0; i < arrayListGroupItems.size(); i++) {
                    if (adapterGroup.getSelectedVal().get(i)) {
                        arrayListGroupItems.get(i).setChecked(true);
                        if (strGroup.equals("")) {
                            strGroup = arrayListGroupItems.get(i).getGroup_id_Filter();
                        } else {
                            strGroup = strGroup + "," + arrayListGroupItems.get(i).getGroup_id_Filter();
                        }
                    } else {
                        arrayListGroupItems.get(i).setChecked(false);
                    }
                }


                // rel is rebuilt from the boxes: both ticked gives "1,2", one ticked gives that
                // one, and none gives "".
                rel = "";

                if (chConn1.isChecked() && chConn2.isChecked()) {
                    rel = "1,2";
                } else {
                    if (chConn1.isChecked())
                        rel = "1";

                    if (chConn2.isChecked())
                        rel = "2";
                }
                // The trimmed location is kept for the next open and sent to the callback with the
                // other four values before the dialog is dismissed.
                strLocation = edLocation.getText().toString().trim();
                selectedPeopleFilterInterface.selectedPeopleFilterVal(rel, strLocation, strIndustry, strCompany, strGroup);

                dismiss();


            }
        });


        // Reset clears the location and unchecks every loaded item, then builds fresh adapters
        // over the same lists so the visible choices are redrawn from the cleared items. Nothing
        // reaches the callback until Apply is pressed.
        tvResetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edLocation.setText("");
                for (int i = 0; i < IndustryarrayList.size(); i++) {
                    IndustryarrayList.get(i).setChecked(false);
                }


                for (int i = 0; i < arrayListCurrentCompanies.size(); i++) {
                    arrayListCurrentCompanies.get(i).setChecked(false);
                }


                for (int i = 0; i < arrayListGroupItems.size(); i++) {
                    arrayListGroupItems.get(i).setChecked(false);
                }


                adapterGroup = new FilterCheckBoxGroup(getActivity(), arrayListGroupItems);
                rcGroups.setAdapter(adapterGroup);
                adapterIndustry = new FilterCheckBoxIndustryAdapter(getContext(), IndustryarrayList);
                rcIndustry.setAdapter(adapterIndustry);
                adapter = new FilterCheckBoxCurrentCompany(getActivity(), arrayListCurrentCompanies);

                rcCompany.setAdapter(adapter);

                // Both connection boxes end unchecked, so a later Apply sends rel as "".
                if (chConn1.isChecked() || chConn2.isChecked()) {
                    chConn2.setChecked(false);
                    chConn1.setChecked(false);
                }
            }
        });


    }


    /**
     * Clears the hidden autocomplete input whenever the fragment resumes; edLocation is not
     * touched.
     */
    @Override
    public void onResume() {
        super.onResume();
        autocompleteFragment.setText("");
    }

    /**
     * Dismisses the dialog once the sheet reaches the hidden state, for example when it is swiped
     * down.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback
            = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismiss();
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };


    /**
     * Hides the keyboard for the activity's focused view before the normal dismiss handling runs.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        View view = getActivity().getCurrentFocus();
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            if (view != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            Log.e("CALL_DISMISS", "DISMISS Into keyboard");
        }
        super.onDismiss(dialog);

    }


    /**
     * The cast to SearchResultPageActivity throws ClassCastException for any other host. Context
     * and callback are filled here only when the constructor left them null.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        srp = (SearchResultPageActivity) activity;
        if (context == null) {
            context = activity;
        }
        if (selectedPeopleFilterInterface == null && activity instanceof SelectedPeopleFilterInterface) {
            selectedPeopleFilterInterface = (SelectedPeopleFilterInterface) activity;
        }
    }


    /**
     * Builds parallel key and value lists, where key i pairs with value i, and posts them through
     * ParseJSON; the result arrives in the listener. A missing language preference is sent as
     * null.
     */
    void showCurrentCompany() {
        String SeachFrmCurrentCompany = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_SRP;
        ArrayList<String> arrKeys = new ArrayList<String>();
        ArrayList<String> arrValues = new ArrayList<String>();

        arrKeys.add(ServiceURLs.ACTION);
        arrValues.add(getString(R.string.actGetCompanies));

        arrKeys.add(ServiceURLs.USERID);
        arrValues.add(sharedPreferences.getString("userID", ""));

        arrKeys.add(ServiceURLs.L_ID);
        arrValues.add(sharedPreferences.getString("language", null));

        arrKeys.add(ServiceURLs.PAGE);
        // inCurrPage 0 means no page has been fetched yet, so page 1 is requested.
        if (inCurrPage == 0) {
            arrValues.add("1");
        } else {
            arrValues.add("" + inCurrPage);
        }


        new ParseJSON(getActivity(), SeachFrmCurrentCompany, arrKeys, arrValues, CompanyPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    CompanyPOJO mainPojoClass = (CompanyPOJO) result;
                    CompanyPOJO.CompanyPojoItem itemObj = mainPojoClass.getCompanyPojoItem();

                    // The next page to request is the server's current page plus one; for example,
                    // a response for page 2 sets inCurrPage to 3. Integer.parseInt throws if
                    // either pagination value is not numeric.
                    inCurrPage = Integer.parseInt(itemObj.getPagination().getCurrent_page());
                    inTotalPage = Integer.parseInt(itemObj.getPagination().getTotal_pages());
                    inCurrPage = inCurrPage + 1;


                    // New companies are appended to the shared list. The first success creates the
                    // layout manager and adapter, and later pages pass the whole list to
                    // insertNewData.
                    arrayListCurrentCompanies.addAll(itemObj.getCompanies());
                    if (isFtym) {
                        isFtym = false;
                        layoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
                        rcCompany.setLayoutManager(layoutManager);


                        adapter = new FilterCheckBoxCurrentCompany(getActivity(), arrayListCurrentCompanies);
                        rcCompany.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        adapter.insertNewData(arrayListCurrentCompanies);
                    }

                } else {
                    // Resetting tmpload lets the next scroll to the end retry the same page;
                    // result holds the error text shown in the Toast.
                    tmpload = true;
                    String strerror = (String) result;
                    Toast.makeText(srp, strerror, Toast.LENGTH_SHORT).show();

                }
            }
        });


    }

    /**
     * Requests the whole industry list at once, with no paging. The list is cleared before
     * refilling, so a repeat call replaces the items rather than duplicating them, and the adapter
     * is rebuilt on every success.
     */
    void showIndustry() {
        String SeachFrmIndustry = ServiceURLs.BASE_STRING + ServiceURLs.URL_CREATE_GROUP;
        ArrayList<String> arrKeys = new ArrayList<String>();
        ArrayList<String> arrValues = new ArrayList<String>();

        arrKeys.add(ServiceURLs.ACTION);
        arrValues.add(getString(R.string.act_company_industry));

        arrKeys.add(ServiceURLs.L_ID);
        arrValues.add(sharedPreferences.getString("language", null));


        new ParseJSON(getActivity(), SeachFrmIndustry, arrKeys, arrValues, IndustryPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {

                    IndustryPOJO mainPojoClass = (IndustryPOJO) result;
                    IndustryPOJO.IndustryPojoItem itemObj = mainPojoClass.getIndustryPojoItem();
                    IndustryarrayList.clear();
                    IndustryarrayList.addAll(itemObj.getIndustryItemses());

                    layoutManagerIndustry = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
                    rcIndustry.setLayoutManager(layoutManagerIndustry);

                    adapterIndustry = new FilterCheckBoxIndustryAdapter(getContext(), IndustryarrayList);
                    rcIndustry.setAdapter(adapterIndustry);
                    adapterIndustry.notifyDataSetChanged();


                } else {
                    String strerror = (String) result;
                    Toast.makeText(srp, strerror, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Group loader; follows the same request and paging flow as showCurrentCompany but uses its
     * own endpoint, action and the G-suffixed counters.
     */
    void showGroups() {
        String SeachFrmGroups = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_SEARCH_USER;
        ArrayList<String> arrKeys = new ArrayList<String>();
        ArrayList<String> arrValues = new ArrayList<String>();

        arrKeys.add(ServiceURLs.ACTION);
        arrValues.add(getString(R.string.actGetGroups));

        arrKeys.add(ServiceURLs.USERID);
        arrValues.add(sharedPreferences.getString("userID", ""));

        arrKeys.add(ServiceURLs.L_ID);
        arrValues.add(sharedPreferences.getString("language", null));

        arrKeys.add(ServiceURLs.PAGE);
        if (inCurrPageG == 0) {
            arrValues.add("1");
        } else {
            arrValues.add("" + inCurrPageG);
        }


        new ParseJSON(getActivity(), SeachFrmGroups, arrKeys, arrValues, SRPGroupPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {

                    SRPGroupPOJO mainPojoClass = (SRPGroupPOJO) result;
                    SRPGroupPOJO.SRPGroupPojoItem itemObj = mainPojoClass.getSrpGroupPojoItem();

                    // Same next-page arithmetic as for companies: server page plus one, e.g. page
                    // 1 of 5 sets inCurrPageG to 2.
                    inCurrPageG = Integer.parseInt(itemObj.getPagination().getCurrent_page());
                    inTotalPageG = Integer.parseInt(itemObj.getPagination().getTotal_pages());
                    inCurrPageG = inCurrPageG + 1;


                    // Groups are appended, and the adapter is created only on the first success;
                    // later pages go through insertNewData.
                    arrayListGroupItems.addAll(itemObj.getGroups());
                    if (isFtymG) {
                        isFtymG = false;

                        layoutManagerGroups = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
                        rcGroups.setLayoutManager(layoutManagerGroups);

                        adapterGroup = new FilterCheckBoxGroup(getActivity(), arrayListGroupItems);
                        rcGroups.setAdapter(adapterGroup);
                        adapterGroup.notifyDataSetChanged();
                    } else {
                        adapterGroup.insertNewData(arrayListGroupItems);
                    }


                } else {
                    // Resetting tmploadG lets the next scroll to the end of the group list retry
                    // the failed page.
                    tmploadG = true;
                    String strerror = (String) result;
                    Toast.makeText(srp, strerror, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
