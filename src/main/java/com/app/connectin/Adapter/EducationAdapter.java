/*
 * Drives the education section of a profile screen: it lists education entries in a RecyclerView
 * and lets the owner edit or delete each one. Tapping edit opens a dialog, fills it from the
 * server, validates the fields and posts the changes. Tapping remove asks for confirmation and
 * then posts a delete request. Both server calls go through ParseJSON as parallel key/value lists.
 * On success they restart the hosting MyProfileActivity so the list is rebuilt from fresh data.
 * The dialog widgets and parsed year dates live in adapter fields, so only one edit dialog is
 * tracked at a time, and each new dialog replaces the previous references.
 */
package com.app.connectin.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.MyProfileActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.EducationItems;
import com.app.connectin.R;
import com.app.connectin.Utils.CustomValidation;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextUtils;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.ViewEditEducationPOJO;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Binds EducationItems to rows and owns the edit dialog. Because the dialog views are fields, the
 * methods called from the dialog (viewEditEducation, the Save handler, editEducation) always act
 * on the dialog most recently built by setupEducationDialog.
 */
public class EducationAdapter extends RecyclerView.Adapter<EducationAdapter.ViewHolder> {

    /**
     * Used for inflation, strings, toasts and assets, and cast to MyProfileActivity after a
     * successful edit or delete, so the adapter expects to be created by that activity.
     */
    private Context context;
    /**
     * Backing list, shared with the caller and not copied. removeEducation removes entries from
     * it, and adapter positions index straight into it.
     */
    private ArrayList<EducationItems> arrayList;
    /**
     * When true, the rows are read-only: onBindViewHolder hides the edit and remove icons.
     */
    private boolean isApplicant;
    /**
     * Supplies the "userID" and "language" values sent with every request.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Replaced on each edit tap. editEducation dismisses whatever instance is held here when the
     * save succeeds.
     */
    private Dialog education_dialog;
    private ImageView ivCancel;
    /**
     * Input fields of the current edit dialog. They are filled asynchronously by viewEditEducation
     * and read by the Save handler.
     */
    private TextInputLayout tiUniName, tiDegree, tiField, tiGrade, tiDesc;
    /**
     * Year pickers. Both share one adapter whose items run from the current year down through 99
     * earlier years.
     */
    private Spinner spFyear, spTyear;
    /**
     * From-year and to-year parsed on Save. Each holds January 1 of its year, so comparing them
     * compares whole years.
     */
    private Date date, date1;


    /**
     * Reads the same private preferences file ("Prefs_ConnectIn") that holds the user id and
     * language for request parameters.
     */
    public EducationAdapter(Context context, ArrayList<EducationItems> arrayList, boolean isApplicant) {
        this.context = context;
        this.arrayList = arrayList;
        this.isApplicant = isApplicant;
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; attaching here
        // would add it twice.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_profile_education, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Copies each display field of the entry at this position into the row.
        viewHolder.tvFeild.setText(arrayList.get(i).getFeild());
        viewHolder.tvUniversity.setText(arrayList.get(i).getUniversity());
        viewHolder.tvFromYers.setText(arrayList.get(i).getFromYears());
        viewHolder.tvToyears.setText(arrayList.get(i).getToYears());
        viewHolder.tvFieldType.setText(arrayList.get(i).getFeild_type());
        viewHolder.tvNotes.setText(arrayList.get(i).getExtraNotes());

        // The line count is only known after the TextView has been laid out, so the check is
        // posted to run after layout instead of running right after setText.
        viewHolder.tvNotes.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = viewHolder.tvNotes.getLineCount();
                // Notes of three or more lines are collapsed to three lines with a "view more"
                // link. Shorter notes are left as plain text.
                if (lineCount >= 3) {
                    TextUtils.makeTextViewResizable(viewHolder.tvNotes, 3, context.getString(R.string.view_more), true);
                }
            }
        });

        // Only hides the icons. The click listeners below are still attached but cannot be reached
        // while the views are GONE.
        if (isApplicant) {
            viewHolder.ivEdit.setVisibility(View.GONE);
            viewHolder.ivRemove.setVisibility(View.GONE);
        }

        viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the holder's current adapter position instead of the bound index i, which
                // can be stale after removals. Clicks on a row that is no longer in the adapter
                // are ignored.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                setupEducationDialog(viewHolder.getAdapterPosition());
            }
        });

        viewHolder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds and shows the confirmation dialog in one chain. The message TextView only
                // exists after show(), which is why findViewById comes last.
                TextView message = new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.delete_education))
                        .setMessage(context.getString(R.string.delete_education_desc))
                        .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is read again when the user confirms, because the
                                // row may have moved or left the adapter while the dialog was
                                // open.
                                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                removeEducation(viewHolder.getAdapterPosition());
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, null)
                        .show()
                        .findViewById(android.R.id.message);

                // Gives the dialog message the app's bundled font. The asset path must match a
                // file under assets/fonts.
                message.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf"));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry in the shared list. An empty list shows no rows, and the activity's
        // no-data label covers that case.
        return arrayList.size();
    }

    /**
     * Caches the row's views once per inflated layout so binding does not repeat findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFeild, tvUniversity, tvFromYers, tvToyears, tvFieldType, tvNotes;
        private ImageView ivEdit, ivRemove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvFeild = itemView.findViewById(R.id.cped_feild);
            tvUniversity = itemView.findViewById(R.id.cped_university);
            tvFromYers = itemView.findViewById(R.id.cped_from_years);
            tvToyears = itemView.findViewById(R.id.cped_to_years);
            tvFieldType = itemView.findViewById(R.id.cped_feild_type);
            tvNotes = itemView.findViewById(R.id.cped_extra_notes);
            ivEdit = itemView.findViewById(R.id.cped_ivedit);
            ivRemove = itemView.findViewById(R.id.cped_ivremove);
        }
    }

    /**
     * Builds a new edit dialog for the entry at pos, starts loading that entry's saved values,
     * fills the year spinners and wires Save. pos must be a valid index into arrayList, both here
     * and when editEducation later runs.
     */
    public void setupEducationDialog(int pos) {
        education_dialog = new Dialog(context);
        education_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        education_dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_education, null, false));
        // The window size is set after setContentView. Full width and wrap-content height keep the
        // dialog horizontally filled and vertically compact.
        education_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        education_dialog.getWindow().setGravity(Gravity.CENTER);

        ivCancel = education_dialog.findViewById(R.id.ded_cancel);
        tiUniName = education_dialog.findViewById(R.id.ded_uniName);
        tiDegree = education_dialog.findViewById(R.id.ded_degree);
        tiField = education_dialog.findViewById(R.id.ded_field);
        tiGrade = education_dialog.findViewById(R.id.ded_grade);
        spFyear = education_dialog.findViewById(R.id.ded_spFyear);
        spTyear = education_dialog.findViewById(R.id.ded_spTyear);
        tiDesc = education_dialog.findViewById(R.id.ded_Desc);
        Button btnSave = education_dialog.findViewById(R.id.ded_save);

        // The dialog is shown before its data arrives. The fields start empty and are filled when
        // the viewEditEducation response comes back.
        education_dialog.show();

        // Sends the request that fills the fields. Its callback selects spinner positions by index
        // into the year list built below, so that list has to be attached to the spinners by the
        // time the response is handled.
        viewEditEducation(pos);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                education_dialog.dismiss();
            }
        });

        // Last 100 years, newest first
        ArrayList<String> years = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);

        // Builds 100 entries, newest first. If the current year is Y, index 0 is "Y" and index 99
        // is "Y-99". viewEditEducation depends on this exact ordering.
        for (int i = thisYear; i > (thisYear - 100); i--) {
            years.add("" + i);
        }

        // One adapter serves both spinners. Selections are independent because each spinner keeps
        // its own selected position.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, years);
        spFyear.setAdapter(adapter);
        spTyear.setAdapter(adapter);


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The chosen year string is parsed with pattern "yyyy". If parsing fails, the
                // stack trace is printed and the date field keeps its earlier value.
                String fYers = spFyear.getSelectedItem().toString();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");

                try {
                    date = dateFormat.parse(fYers);
                    Log.d("fyear", "" + date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String tYers = spTyear.getSelectedItem().toString();
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy");

                try {
                    date1 = dateFormat1.parse(tYers);
                    Log.d("tyear", "" + date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // These watchers are registered inside the Save handler, so live re-validation
                // while typing starts only after Save has been tapped once. Each one mirrors the
                // check that Save runs below.
                tiUniName.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // An empty or whitespace-only entry gets the "can't be empty" error.
                        // Non-empty text that fails isValidFullName gets the invalid-name error.
                        // Otherwise the error is cleared and its space collapsed.
                        if (!tiUniName.getEditText().getText().toString().trim().equals("")) {
                            if (!CustomValidation.isValidFullName(tiUniName.getEditText().getText().toString())) {
                                tiUniName.setError(context.getString(R.string.str_invalid__job_name));
                            } else {
                                tiUniName.setError(null);
                                tiUniName.setErrorEnabled(false);
                            }
                        } else {
                            tiUniName.setError(context.getString(R.string.univercity_name_cant_empty));
                        }
                    }
                });
                tiDegree.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!tiDegree.getEditText().getText().toString().trim().equals("")) {
                            if (!CustomValidation.isValidFullName(tiDegree.getEditText().getText().toString())) {
                                tiDegree.setError(context.getString(R.string.str_invalid__job_name));
                            } else {
                                tiDegree.setError(null);
                                tiDegree.setErrorEnabled(false);
                            }
                        } else {
                            tiDegree.setError(context.getString(R.string.degree_cant_empty));
                        }
                    }
                });
                tiField.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!tiField.getEditText().getText().toString().trim().equals("")) {
                            if (!CustomValidation.isValidFullName(tiField.getEditText().getText().toString())) {
                                tiField.setError(context.getString(R.string.str_invalid__job_name));
                            } else {
                                tiField.setError(null);
                                tiField.setErrorEnabled(false);
                            }
                        } else {
                            tiField.setError(context.getString(R.string.study_cant_empty));
                        }
                    }
                });
                // Grade has no format rule and only has to be non-blank.
                tiGrade.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!tiGrade.getEditText().getText().toString().trim().equals("")) {
                            tiGrade.setError(null);
                            tiGrade.setErrorEnabled(false);
                        } else {
                            tiGrade.setError(context.getString(R.string.percentage_cant_empty));

                        }
                    }
                });
                // Description is also only checked for being non-blank.
                tiDesc.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!tiDesc.getEditText().getText().toString().trim().equals("")) {
                            tiDesc.setError(null);
                            tiDesc.setErrorEnabled(false);
                        } else {
                            tiDesc.setError(context.getString(R.string.desc_edu_cant_empty));

                        }
                    }
                });
                // Save proceeds only if all five fields are non-blank and university, degree and
                // field of study pass isValidFullName. Grade and description need only be
                // non-blank.
                if (!tiUniName.getEditText().getText().toString().trim().equals("") && !tiDegree.getEditText().getText().toString().trim().equals("") &&
                        !tiField.getEditText().getText().toString().trim().equals("") && !tiGrade.getEditText().getText().toString().trim().equals("") &&
                        !tiDesc.getEditText().getText().toString().trim().equals("")
                        && CustomValidation.isValidFullName(tiUniName.getEditText().getText().toString())
                        && CustomValidation.isValidFullName(tiDegree.getEditText().getText().toString()) &&
                        CustomValidation.isValidFullName(tiField.getEditText().getText().toString())) {
                    // All errors are cleared before the year check, so a year mismatch shows only
                    // the toast and no leftover field errors.
                    tiUniName.setError(null);
                    tiUniName.setErrorEnabled(false);
                    tiDegree.setError(null);
                    tiDegree.setErrorEnabled(false);
                    tiField.setError(null);
                    tiField.setErrorEnabled(false);
                    tiGrade.setError(null);
                    tiGrade.setErrorEnabled(false);
                    tiDesc.setError(null);
                    tiDesc.setErrorEnabled(false);

                    // Equal years pass, because before() is strict. A to-year earlier than the
                    // from-year, for example from Y to Y-1, is rejected with a toast and nothing
                    // is sent.
                    if (date1.before(date)) {
                        Toast.makeText(context, context.getString(R.string.error_enter_proper_year), Toast.LENGTH_SHORT).show();
                    } else {
                        // Text values are sent trimmed, and the years go as the raw spinner
                        // strings rather than the parsed dates.
                        editEducation(pos, tiUniName.getEditText().getText().toString().trim(), tiDegree.getEditText().getText().toString().trim()
                                , tiField.getEditText().getText().toString().trim(), tiGrade.getEditText().getText().toString().trim()
                                , tiDesc.getEditText().getText().toString().trim(), spFyear.getSelectedItem().toString(), spTyear.getSelectedItem().toString());
                    }
                } else {
                    // Shows an error on each failing field at once, instead of stopping at the
                    // first one. The description message here uses a different string resource
                    // than its watcher does.
                    if (!tiUniName.getEditText().getText().toString().trim().equals("")) {
                        if (!CustomValidation.isValidFullName(tiUniName.getEditText().getText().toString())) {
                            tiUniName.setError(context.getString(R.string.str_invalid__job_name));
                        } else {
                            tiUniName.setError(null);
                            tiUniName.setErrorEnabled(false);
                        }
                    } else {
                        tiUniName.setError(context.getString(R.string.univercity_name_cant_empty));
                    }
                    if (!tiDegree.getEditText().getText().toString().trim().equals("")) {
                        if (!CustomValidation.isValidFullName(tiDegree.getEditText().getText().toString())) {
                            tiDegree.setError(context.getString(R.string.str_invalid__job_name));
                        } else {
                            tiDegree.setError(null);
                            tiDegree.setErrorEnabled(false);
                        }
                    } else {
                        tiDegree.setError(context.getString(R.string.degree_cant_empty));
                    }
                    if (!tiField.getEditText().getText().toString().trim().equals("")) {
                        if (!CustomValidation.isValidFullName(tiField.getEditText().getText().toString())) {
                            tiField.setError(context.getString(R.string.str_invalid__job_name));
                        } else {
                            tiField.setError(null);
                            tiField.setErrorEnabled(false);
                        }
                    } else {
                        tiField.setError(context.getString(R.string.study_cant_empty));
                    }
                    if (!tiGrade.getEditText().getText().toString().trim().equals("")) {
                        tiGrade.setError(null);
                        tiGrade.setErrorEnabled(false);
                    } else {
                        tiGrade.setError(context.getString(R.string.percentage_cant_empty));

                    }
                    if (!tiDesc.getEditText().getText().toString().trim().equals("")) {
                        tiDesc.setError(null);
                        tiDesc.setErrorEnabled(false);
                    } else {
                        tiDesc.setError(context.getString(R.string.str_desc_cant_empty));

                    }


                }
            }
        });
    }

    /**
     * Sends the add/edit action for the entry at pos. The key and value lists are parallel, so
     * each key must be added directly before its value; reordering one list without the other
     * would pair the wrong fields.
     */
    private void editEducation(int pos, String uniname, String degree, String field, String grade, String desc, String fYear, String tYear) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_ADD_EDIT_EDUCATION;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.USERID);
        // The user id comes from preferences and may be null if it was never stored. The education
        // id ties the request to an existing entry.
        value.add(sharedPreferences.getString("userID", null));
        key.add(ServiceURLs.EDUCATION_ID);
        value.add(arrayList.get(pos).getEducation_id());
        key.add(ServiceURLs.ACTION);
        value.add(context.getString(R.string.actAddEditEducation));

        key.add(ServiceURLs.UNIVERSITY_NAME);
        value.add(uniname);

        key.add(ServiceURLs.DEGREE_NAME);
        value.add(degree);

        key.add(ServiceURLs.FIELD_OF_STUDY);
        value.add(field);

        key.add(ServiceURLs.GRADE_OR_PERCENTAGE);
        value.add(grade);

        key.add(ServiceURLs.FROM_YEAR);
        value.add(fYear);

        key.add(ServiceURLs.TO_YEAR);
        value.add(tYear);

        key.add(ServiceURLs.DESCRIPTION);
        value.add(desc);

        // Language id from preferences, sent the same way by all three requests in this adapter.
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));


        // On success the dialog is closed, the server message is shown, and MyProfileActivity is
        // finished and started again from its own intent with animations suppressed, which reloads
        // the whole profile.
        new ParseJSON(context, url, key, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    education_dialog.dismiss();
                    GeneralPOJO pojo = (GeneralPOJO) response;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    ((MyProfileActivity) context).finish();
                    ((MyProfileActivity) context).getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    ((MyProfileActivity) context).startActivity(((MyProfileActivity) context).getIntent());
                    ((MyProfileActivity) context).overridePendingTransition(0, 0);
                } else {
                    // On failure the response is taken to be a message string and shown as a
                    // toast. The dialog stays open so the user can retry.
                    String msg = (String) response;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the stored values for the entry at pos and writes them into the current dialog's
     * fields and spinners. It must run after setupEducationDialog has assigned those view fields.
     */
    void viewEditEducation(int pos) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_PROFILE;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.EDUCATION_ID);
        value.add(arrayList.get(pos).getEducation_id());
        key.add(ServiceURLs.ACTION);
        value.add(context.getString(R.string.actViewEditEducation));
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));


        new ParseJSON(context, url, key, value, ViewEditEducationPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    ViewEditEducationPOJO pojo = (ViewEditEducationPOJO) response;
                    ViewEditEducationPOJO.ViewEditEducationPojoItem viewEditEducationPojoItem = pojo.getViewEditEducationPojoItem();
                    tiUniName.getEditText().setText(viewEditEducationPojoItem.getUniversity_name());
                    tiDegree.getEditText().setText(viewEditEducationPojoItem.getDegree_name());
                    tiField.getEditText().setText(viewEditEducationPojoItem.getField_of_study());
                    tiGrade.getEditText().setText(viewEditEducationPojoItem.getGrade_or_percentage());
                    tiDesc.getEditText().setText(viewEditEducationPojoItem.getDescription());
                    tiDegree.getEditText().setText(viewEditEducationPojoItem.getDegree_name());
                    // k counts positions while i walks the years in the same order the spinner
                    // list was built. For a stored from-year of "Y-3", the match happens at k = 3,
                    // and that item is selected.
                    int k = 0;
                    int thisYear = Calendar.getInstance().get(Calendar.YEAR);

                    for (int i = thisYear; i > (thisYear - 100); i--) {
                        if (viewEditEducationPojoItem.getFrom_year().equals("" + i)) {
                            // If the stored year is outside the 100-year range, no match is found
                            // and the spinner keeps its default first item, the current year.
                            spFyear.setSelection(k);
                            break;
                        }

                        k++;
                    }
                    // k is reset so the to-year search starts again from index 0.
                    k = 0;
                    for (int i = thisYear; i > (thisYear - 100); i--) {
                        if (viewEditEducationPojoItem.getTo_year().equals("" + i)) {
                            spTyear.setSelection(k);
                            break;
                        }
                        k++;
                    }

                } else {
                    // A failed load leaves the dialog open with empty fields and shows the server
                    // message.
                    String msg = (String) response;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Sends the remove action for the entry at pos. The request carries only the education id,
     * action and language, and no user id.
     */
    void removeEducation(int pos) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_PROFILE;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.EDUCATION_ID);
        value.add(arrayList.get(pos).getEducation_id());
        key.add(ServiceURLs.ACTION);
        value.add(context.getString(R.string.actRemoveEducation));
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, key, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    GeneralPOJO pojo = (GeneralPOJO) response;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();

                    // On success the entry is dropped from the shared list and the adapter is told
                    // about the change before the activity restarts and reloads the profile.
                    arrayList.remove(pos);
                    notifyItemRemoved(pos);
                    notifyDataSetChanged();

                    ((MyProfileActivity) context).finish();
                    ((MyProfileActivity) context).getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    ((MyProfileActivity) context).startActivity(((MyProfileActivity) context).getIntent());
                    ((MyProfileActivity) context).overridePendingTransition(0, 0);
                    // The empty-state label is a static view on MyProfileActivity. It becomes
                    // visible once the last entry is removed and stays hidden while any entry
                    // remains.
                    if (arrayList.size() == 0) {
                        MyProfileActivity.tvEduNoData.setVisibility(View.VISIBLE);
                    } else {
                        MyProfileActivity.tvEduNoData.setVisibility(View.GONE);
                    }


                } else {
                    // On failure the list is not changed and only the server message is shown.
                    String msg = (String) response;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
