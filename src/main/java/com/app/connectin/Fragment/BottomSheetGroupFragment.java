/*
 * Loads industry choices from the server when the cached list is empty and shows them in a
 * bottom-sheet dialog; later openings of the same instance reuse the cached items. setupDialog
 * inflates the views, routes the sheet's hidden state to dismissal, and wires the close, apply and
 * reset handlers. The apply handler reads the adapter's checked flags by position and copies them
 * into the shared IndustryarrayList, so they survive a reopen. Any dismissal hides the soft
 * keyboard for the activity's focused view.
 */
package com.app.connectin.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.SearchResultPageActivity;
import com.app.connectin.Adapter.FilterCheckBoxIndustryAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Interfaces.SelectedGroupFilterInterface;
import com.app.connectin.Model.IndustryItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.IndustryPOJO;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Bottom sheet listing industries as checkboxes in a two-row, sideways-scrolling grid. Apply
 * passes the chosen ids to the callback as one comma-joined string. The callback comes from the
 * two-argument constructor, or from the host in onAttach; the host must be
 * SearchResultPageActivity.
 */
@SuppressLint("ValidFragment")
public class BottomSheetGroupFragment extends BottomSheetDialogFragment {

    private LinearLayout llCloseFilter;
    /**
     * Host cast stored in onAttach; it is the toast context when the industry request fails and
     * the fallback receiver of the selection.
     */
    SearchResultPageActivity srp;
    public View contentView;

    private SharedPreferences sharedPreferences;
    private Context context;
    private TextView tvResetFilter;
    /**
     * Receives the comma-joined ids on Apply; a value given to the two-argument constructor is
     * kept, otherwise onAttach fills it with the host.
     */
    SelectedGroupFilterInterface selectedGroupFilterInterface;

    private RecyclerView rcIndustry;
    private FilterCheckBoxIndustryAdapter adapterIndustry;
    private GridLayoutManager layoutManagerIndustry;
    /**
     * Kept across openings of this instance, so a second showing skips the request and rebuilds
     * the grid from these items and their checked flags.
     */
    private ArrayList<IndustryItems> IndustryarrayList = new ArrayList<>();


    private Button btnApply;

    public BottomSheetGroupFragment() {
    }

    public BottomSheetGroupFragment(Context context, SelectedGroupFilterInterface selectedGroupFilterInterface) {
        this.context = context;
        this.selectedGroupFilterInterface = selectedGroupFilterInterface;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is any other activity, even when a callback was
        // given to the constructor.
        srp = (SearchResultPageActivity) activity;
        if (selectedGroupFilterInterface == null) {
            selectedGroupFilterInterface = srp;
        }
    }

    /**
     * Registered on the sheet's behavior so that dragging the sheet fully out of view also
     * dismisses the fragment.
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

    @Override
    public void setupDialog(Dialog dialog, int style) {
        contentView = View.inflate(getContext(), R.layout.dialog_group_filter, null);
        dialog.setContentView(contentView);
        LinearLayout rootLayout = (LinearLayout) contentView.findViewById(R.id.dgf_rsLayout);
        sharedPreferences = getContext().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        rcIndustry = (RecyclerView) contentView.findViewById(R.id.dgf_rcIndustry);
        btnApply = (Button) contentView.findViewById(R.id.dgf_btnApply);
        tvResetFilter = (TextView) contentView.findViewById(R.id.dgf_reset_filter);
        final TextView txtFilterLabel = contentView.findViewById(R.id.txtFilterLabel);
        // This uses the fragment's attached context, which is set for either constructor.
        txtFilterLabel.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli_Bold.ttf"));


        // The inflated content sits inside the dialog's sheet container, whose CoordinatorLayout
        // params carry the BottomSheetBehavior; the instanceof test already rules out null.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        //<---- For Close Filter Menu
        llCloseFilter = contentView.findViewById(R.id.dgf_filter);
        llCloseFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before dismissal only when an input method is active and
                // some view in the activity has focus.
                View view = getActivity().getCurrentFocus();
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive() && view != null) {
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                dismiss();
            }
        });
        // An empty list means nothing has arrived yet, or the last answer held no items, so the
        // request is sent. Otherwise a new adapter is needed because the RecyclerView was just
        // inflated.
        if (IndustryarrayList.size() == 0) {
            serviceCallForShowIndustry();
        } else {
            // Two rows laid out sideways: items fill column by column, so items 0 and 1 form the
            // first column.
            layoutManagerIndustry = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
            rcIndustry.setLayoutManager(layoutManagerIndustry);
            adapterIndustry = new FilterCheckBoxIndustryAdapter(getContext(), IndustryarrayList);
            rcIndustry.setAdapter(adapterIndustry);
            adapterIndustry.notifyDataSetChanged();
        }


        //<---- For Apply Filter Menu
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: flags [true, false, true] on ids "4", "7", "9" give "4,9". With nothing
                // ticked, "" is still sent to the callback.
                String selectedIds = "";
                for (int i = 0; i < IndustryarrayList.size(); i++) {
                    // Before any items arrive the size is 0, so the loop never reads the
                    // still-unset adapter and "" is sent. Otherwise getSelectedVal is read at the
                    // same index as IndustryarrayList.
                    if ((Boolean) adapterIndustry.getSelectedVal().get(i)) {
                        IndustryarrayList.get(i).setChecked(true);
                        if (selectedIds.equals("")) {
                            selectedIds = IndustryarrayList.get(i).getId();
                        } else {
                            selectedIds = selectedIds + "," + IndustryarrayList.get(i).getId();
                        }
                    } else {
                        IndustryarrayList.get(i).setChecked(false);
                    }
                }
                selectedGroupFilterInterface.selectedGroupFilterVal(selectedIds);
                dismiss();
            }
        });

        //<---- For Reset Filter Menu
        tvResetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only clears the items and installs a new adapter; the callback is not
                // called, so the cleared state reaches the caller only when Apply is pressed.
                for (int i = 0; i < IndustryarrayList.size(); i++) {
                    IndustryarrayList.get(i).setChecked(false);
                }
                adapterIndustry = new FilterCheckBoxIndustryAdapter(getContext(), IndustryarrayList);
                rcIndustry.setAdapter(adapterIndustry);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This covers every kind of dismissal, including dragging the sheet away, back presses and
        // Apply, not just the close button.
        View view = getActivity().getCurrentFocus();
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive() && view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onDismiss(dialog);
    }

    private void serviceCallForShowIndustry() {
        // Sends the industry action and the language id; the language is null if the preference
        // was never stored.
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_CREATE_GROUP;

        ArrayList<String> keyArrayList = new ArrayList<>();
        ArrayList<String> valueArrayList = new ArrayList<>();
        keyArrayList.add(ServiceURLs.ACTION);
        valueArrayList.add(getString(R.string.act_company_industry));
        keyArrayList.add(ServiceURLs.L_ID);
        valueArrayList.add(sharedPreferences.getString("language", null));

        ParseJSON parseJSON = new ParseJSON(getActivity(), url, keyArrayList, valueArrayList, IndustryPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object resultData) {
                if (status) {
                    IndustryPOJO industryPOJO = (IndustryPOJO) resultData;
                    IndustryPOJO.IndustryPojoItem pojoItem = industryPOJO.getIndustryPojoItem();

                    // Clearing first makes a repeated answer replace the cached items rather than
                    // append to them.
                    IndustryarrayList.clear();
                    IndustryarrayList.addAll(pojoItem.getIndustryItemses());

                    layoutManagerIndustry = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
                    rcIndustry.setLayoutManager(layoutManagerIndustry);
                    adapterIndustry = new FilterCheckBoxIndustryAdapter(getContext(), IndustryarrayList);
                    rcIndustry.setAdapter(adapterIndustry);
                    adapterIndustry.notifyDataSetChanged();

                } else {
                    // On failure, resultData holds the message string instead of a parsed object.
                    String message = (String) resultData;
                    Toast.makeText(srp, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
