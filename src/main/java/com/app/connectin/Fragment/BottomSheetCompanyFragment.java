/*
 * Shows a bottom-sheet dialog for filtering company search results by industry, company size,
 * location and a follower range from 0 to 500. setupDialog inflates the layout and wires its
 * controls. It loads the industry and size options from the server through ParseJSON, but only
 * when the matching list is empty. Apply joins the checked option ids into comma-separated strings
 * and passes them, with the trimmed location and the follower bounds, to the
 * SelectedCompanyFilterInterface listener, then dismisses. The loaded options, their checked
 * flags, the location and the follower bounds live in fields, so a later setupDialog on the same
 * instance starts from them.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.SearchResultPageActivity;
import com.app.connectin.Adapter.FilterCheckBoxCompanySizeAdapter;
import com.app.connectin.Adapter.FilterCheckBoxIndustryAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Interfaces.SelectedCompanyFilterInterface;
import com.app.connectin.Model.CompanySizeItems;
import com.app.connectin.Model.IndustryItems;
import com.app.connectin.R;
import com.app.connectin.Utils.RangeSeekBar;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.CompanySizePOJO;
import com.app.connectin.pojo.IndustryPOJO;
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

public class BottomSheetCompanyFragment extends BottomSheetDialogFragment {

    private View contentView;
    private RecyclerView rcIndustry, rcSize;
    private SharedPreferences sharedPreferences;
    private Button btnApply;
    private GridLayoutManager layoutManagerIndustry, layoutManagerCompanySize;
    /**
     * Industry options from the server. Each item's checked flag is rewritten on Apply, and a
     * non-empty list makes setupDialog reuse it instead of calling the service again.
     */
    private ArrayList<IndustryItems> IndustryarrayList = new ArrayList<>();
    /**
     * Company-size options, kept the same way as the industry list and filled by
     * serviceCallForShowCompanySize.
     */
    private ArrayList<CompanySizeItems> companySizeItemses = new ArrayList<>();
    private FilterCheckBoxIndustryAdapter adapterIndustry;
    private FilterCheckBoxCompanySizeAdapter adapterSizes;

    private EditText edLocation;

    private AutocompleteSupportFragment autocompleteFragment;
    private Context context;
    private TextView tvReset, tvResetFilter;
    /**
     * Location from the last Apply, written back into the location field on each setupDialog.
     */
    private String strLocation = "";
    SelectedCompanyFilterInterface selectedCompanyFilterInterface;
    private LinearLayout llCloseFilter;

    /**
     * Kept public and empty so the framework can re-create the fragment. context and the listener
     * are then filled in by onAttach.
     */
    public BottomSheetCompanyFragment() {

    }

    /**
     * This constructor sets context and the listener. Both are used later in setupDialog and
     * by Apply; after the no-argument constructor, onAttach fills them from the host activity.
     */
    public BottomSheetCompanyFragment(Context context, SelectedCompanyFilterInterface selectedCompanyFilterInterface) {
        this.context = context;
        this.selectedCompanyFilterInterface = selectedCompanyFilterInterface;
    }

    public SearchResultPageActivity srp;
    private LinearLayout seekbarLayout;
    /**
     * Follower bounds from the last Apply, used as the seek bar's starting thumbs. The defaults 0
     * and 500 cover its whole range.
     */
    private int followerFrom = 0, followerTo = 500;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SearchResultPageActivity, or this cast throws ClassCastException. srp
        // is later the context for error toasts.
        srp = (SearchResultPageActivity) activity;
        // Values given to the two-argument constructor win; the activity is used only for
        // whichever one is still null.
        if (context == null) {
            context = activity;
        }
        if (selectedCompanyFilterInterface == null && activity instanceof SelectedCompanyFilterInterface) {
            selectedCompanyFilterInterface = (SelectedCompanyFilterInterface) activity;
        }
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        // The view is inflated with no root, and dialog.setContentView below gives it its parent.
        // The parent lookup for the bottom-sheet behavior must come after that call, because
        // before it getParent() returns null.
        contentView = View.inflate(getContext(), R.layout.dialog_companies_filter, null);
        dialog.setContentView(contentView);
        // Places is set up once per process, with the key from resources and a US locale. Later
        // dialogs skip this because isInitialized() is then true.
        if (!Places.isInitialized()) {
            Places.initialize(context, getString(R.string.api_key), Locale.US);
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        // This preference file supplies the stored "language" value that both service calls send.
        sharedPreferences = getContext().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

        rcIndustry = (RecyclerView) contentView.findViewById(R.id.dcf_rcIndustry);
        rcSize = (RecyclerView) contentView.findViewById(R.id.dcf_rcSize);
        btnApply = (Button) contentView.findViewById(R.id.dcf_apply);

        edLocation = (EditText) contentView.findViewById(R.id.dcf_location);
        // The autocomplete fragment is looked up in the activity's fragment manager, not in the
        // inflated dialog layout.
        autocompleteFragment = (AutocompleteSupportFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.dpf_place_autocomplete_fragment);
        tvReset = (TextView) contentView.findViewById(R.id.dcf_reset);
        tvResetFilter = (TextView) contentView.findViewById(R.id.dcf_reset_filter);
        TextView txtFilterLabel = (TextView) contentView.findViewById(R.id.txtFilterLabel);
        txtFilterLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf"));

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edLocation.setText("");
            }
        });
        // Only ID, NAME and ADDRESS are requested; onPlaceSelected reads just the address.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS));

        // The autocomplete widget's own controls are hidden; taps on the location field open it instead.
        final EditText txtAutoCompleteSearch = (EditText) autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_input);
        txtAutoCompleteSearch.setVisibility(View.GONE);
        autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_button).setVisibility(View.GONE);
        final ImageView search = (ImageView) autocompleteFragment.getView().findViewById(R.id.places_autocomplete_clear_button);

        edLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the hidden search input opens the Places autocomplete screen, so the
                // visible location field works as its trigger.
                txtAutoCompleteSearch.performClick();
            }
        });
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // The hidden input is cleared and its clear button clicked, so the widget holds no
                // query and only edLocation shows the chosen address.
                txtAutoCompleteSearch.setText("");
                search.performClick();

                edLocation.setText(place.getAddress());
            }

            @Override
            public void onError(Status status) {
                Log.i("TEMP", "An error occurred: " + status);
            }
        });
        // Restores the location kept from the last Apply; it is empty the first time.
        edLocation.setText(strLocation);

        // Without this callback, dragging the sheet fully down would hide it but leave the dialog
        // fragment showing.
        if ((behavior != null) && (behavior instanceof BottomSheetBehavior)) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        llCloseFilter = contentView.findViewById(R.id.dcsrp_filter);
        seekbarLayout = contentView.findViewById(R.id.dcsrp_layout);
        // The seek bar is built in code and added to the container, with its range fixed at 0..500
        // and thumbs placed at the remembered bounds.
        RangeSeekBar rangeSeekBar = new RangeSeekBar(getContext());
        rangeSeekBar.setRangeValues(0, 500);
        rangeSeekBar.setTextAboveThumbsColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        rangeSeekBar.setSelectedMinValue(followerFrom);
        rangeSeekBar.setSelectedMaxValue(followerTo);
        seekbarLayout.addView(rangeSeekBar);

        llCloseFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getActivity().getCurrentFocus();

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // The keyboard is hidden through the focused view's window token. If nothing has
                // focus, the dialog simply closes.
                if (imm.isActive() && view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                dismiss();
            }
        });

        // An empty list means nothing has loaded yet, so the service fills it and sets up the grid
        // in its callback. Otherwise the grid is rebuilt here over the kept items. Each grid has
        // two rows and scrolls horizontally.
        if (IndustryarrayList.size() == 0) {
            serviceCallForShowIndustry();
        } else {
            layoutManagerIndustry = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
            rcIndustry.setLayoutManager(layoutManagerIndustry);
            adapterIndustry = new FilterCheckBoxIndustryAdapter(getContext(), IndustryarrayList);
            rcIndustry.setAdapter(adapterIndustry);
            adapterIndustry.notifyDataSetChanged();
        }
        if (companySizeItemses.size() == 0) {
            serviceCallForShowCompanySize();
        } else {
            layoutManagerCompanySize = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
            rcSize.setLayoutManager(layoutManagerCompanySize);
            adapterSizes = new FilterCheckBoxCompanySizeAdapter(getContext(), companySizeItemses);
            rcSize.setAdapter(adapterSizes);

            adapterSizes.notifyDataSetChanged();
        }

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String industryIds = "";
                // The adapter's getSelectedVal() is read by the same index as the item list, so
                // both must stay in step. Each item's checked flag is also updated, so reopening
                // the sheet keeps the choice.
                for (int i = 0; i < IndustryarrayList.size(); i++) {
                    if (adapterIndustry.getSelectedVal().get(i)) {
                        IndustryarrayList.get(i).setChecked(true);
                        // The first selected id starts the string and later ones are added after a
                        // comma. With ids "3" and "7" checked at positions 0 and 2 the result is
                        // "3,7". With none checked it stays "".
                        if (industryIds.equals("")) {
                            industryIds = IndustryarrayList.get(i).getId();
                        } else {
                            industryIds = industryIds + "," + IndustryarrayList.get(i).getId();
                        }
                    } else {
                        IndustryarrayList.get(i).setChecked(false);
                    }
                }

                String companySizeIds = "";
                for (int i = 0; i < companySizeItemses.size(); i++) {
                    if (adapterSizes.getSelectedVal().get(i)) {
                        companySizeItemses.get(i).setChecked(true);

                        if (companySizeIds.equals("")) {
                            companySizeIds = companySizeItemses.get(i).getId();
                        } else {

                            companySizeIds = companySizeIds + "," + companySizeItemses.get(i).getId();
                        }

                    } else {
                        companySizeItemses.get(i).setChecked(false);

                    }

                }

                // Location and follower bounds are stored in fields before the callback, so a
                // reopened sheet shows the same values.
                strLocation = edLocation.getText().toString().trim();
                followerFrom = rangeSeekBar.getSelectedMinValue();
                followerTo = rangeSeekBar.getSelectedMaxValue();

                // Arguments go in this order: sizes, location, followers from, followers to,
                // industries. The numbers become strings, for example 0 and 500 give "0" and
                // "500".
                selectedCompanyFilterInterface.selectedCompanyFilterVal("" + companySizeIds, strLocation, followerFrom + "", followerTo + "", "" + industryIds);
                dismiss();
            }
        });

        // Clears every checked flag, the location and the seek bar, and puts new adapters over the
        // cleared lists. The listener is not called, so the applied filter changes only on the
        // next Apply.
        tvResetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < IndustryarrayList.size(); i++) {
                    IndustryarrayList.get(i).setChecked(false);
                }

                for (int i = 0; i < companySizeItemses.size(); i++) {
                    companySizeItemses.get(i).setChecked(false);

                }

                edLocation.setText("");
                rangeSeekBar.setSelectedMaxValue(500);
                rangeSeekBar.setSelectedMinValue(0);
                adapterIndustry = new FilterCheckBoxIndustryAdapter(getContext(), IndustryarrayList);
                rcIndustry.setAdapter(adapterIndustry);
                adapterSizes = new FilterCheckBoxCompanySizeAdapter(getContext(), companySizeItemses);
                rcSize.setAdapter(adapterSizes);

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Empties the autocomplete widget each time the fragment resumes, so it never holds an old
        // query.
        autocompleteFragment.setText("");

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard before the dialog goes away, however it is dismissed: close button,
        // Apply, the hidden state or the framework.
        View view = getActivity().getCurrentFocus();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isActive() && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
        super.onDismiss(dialog);
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // STATE_HIDDEN means the user dragged the sheet off screen, so the whole dialog is
            // dismissed.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    private void serviceCallForShowIndustry() {
        // keys and values are parallel lists matched by index, so each add to keys must be
        // followed by the add of its value.
        String strUrl = ServiceURLs.BASE_STRING + ServiceURLs.URL_CREATE_GROUP;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_company_industry));
        keys.add(ServiceURLs.L_ID);
        // If no language has been stored, null is sent as the L_ID value.
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(getActivity(), strUrl, keys, values, IndustryPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object result) {
                if (status) {
                    IndustryPOJO.IndustryPojoItem pjItem = ((IndustryPOJO) result).getIndustryPojoItem();
                    // Clearing before addAll replaces the options rather than appending to them,
                    // so a repeated call leaves no duplicates.
                    IndustryarrayList.clear();
                    IndustryarrayList.addAll(pjItem.getIndustryItemses());

                    layoutManagerIndustry = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
                    rcIndustry.setLayoutManager(layoutManagerIndustry);
                    adapterIndustry = new FilterCheckBoxIndustryAdapter(getContext(), IndustryarrayList);
                    rcIndustry.setAdapter(adapterIndustry);
                    adapterIndustry.notifyDataSetChanged();
                } else {
                    // On failure the result is cast to String and shown as a short toast, using
                    // the host activity from onAttach as context.
                    String msg = (String) result;
                    Toast.makeText(srp, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void serviceCallForShowCompanySize() {
        // The request is built the same way as the industry request, with the company-size URL and
        // action.
        String strUrl = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_SIZE;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_company_size));
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(getActivity(), strUrl, keys, values, CompanySizePOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object result) {
                if (status) {
                    CompanySizePOJO.CompanySizePojoItem ssItem = ((CompanySizePOJO) result).getCompanySizePojoItem();

                    // As with industries, the list is replaced, and then a new two-row horizontal
                    // grid and adapter are set up over it.
                    companySizeItemses.clear();
                    companySizeItemses.addAll(ssItem.getCompany_sizes());

                    layoutManagerCompanySize = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
                    rcSize.setLayoutManager(layoutManagerCompanySize);
                    adapterSizes = new FilterCheckBoxCompanySizeAdapter(getContext(), companySizeItemses);
                    rcSize.setAdapter(adapterSizes);

                    adapterSizes.notifyDataSetChanged();
                } else {
                    // The failure result is shown as a toast in the same way as for the industry
                    // request.
                    String msg = (String) result;
                    Toast.makeText(srp, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
