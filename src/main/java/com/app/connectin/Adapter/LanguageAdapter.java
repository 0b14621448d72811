/*
 * Shows a profile's languages in a RecyclerView and lets the user delete one after confirming in a
 * dialog. The constructor reads the user id and the stored language preference from the
 * "Prefs_ConnectIn" shared preferences. removeLanguages sends both, with the chosen item's
 * language id, through ParseJSON. Only on a successful reply does it drop the item from the shared
 * list, rebind the rows and toggle MyProfileActivity's static empty-state label.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.MyProfileActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.LanguageItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.GeneralPOJO;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    private SharedPreferences sharedPreferences;
    private Context context;
    private String userId;
    private ArrayList<LanguageItems> arrayList;
    /**
     * When true, onBindViewHolder hides the delete control of each row it binds.
     */
    boolean isApplicantProfile;

    public LanguageAdapter(Context context, ArrayList<LanguageItems> arrayList, boolean isApplicantProfile) {
        this.context = context;
        this.arrayList = arrayList;
        this.isApplicantProfile = isApplicantProfile;
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        // Read once at construction; it is null if the key was never saved, and that null is then
        // sent as the user id.
        userId = sharedPreferences.getString("userID", null);
    }

    @Override
    public LanguageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_profile_languages, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The title is set first and overwritten by getLanguage() when that is non-null, so a row
        // shows getLanguage() if present and otherwise getLanguage_title().
        holder.tvLanguage.setText(arrayList.get(position).getLanguage_title());

        if (arrayList.get(position).getLanguage() != null) {
            holder.tvLanguage.setText(arrayList.get(position).getLanguage());
        }

        if(isApplicantProfile){
            holder.cancel_layout.setVisibility(View.GONE);
        }
        holder.cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's message view is fetched from the result of show() so its font can
                // be replaced; the delete request runs only from the positive button.
                TextView textView = (TextView) new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.delete_lang))
                        .setMessage(context.getString(R.string.delete_lang_desc))
                        .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeLanguages(position);
                            }
                        }).setNegativeButton(R.string.str_cancel,
                                null).show().findViewById(android.R.id.message);
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf"));
            }
        });
    }

    private void removeLanguages(final int pos) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_REMOVE_LANGUAGES;

        // ParseJSON takes parallel key and value lists, so each keys.add must be paired with a
        // values.add in the same order.
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(userId);

        // The item is captured before the request so the success callback removes this object, not
        // whatever sits at pos when the reply arrives.
        final LanguageItems item = arrayList.get(pos);
        keys.add(ServiceURLs.LANGUAGE_ID);
        values.add(item.getLanguage_id());

        keys.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.act_remove_language));

        keys.add(ServiceURLs.L_ID);
        // The stored "language" preference goes under L_ID; it is null if it was never saved.
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean b, Object result) {
                // b reports success: result is then a GeneralPOJO, otherwise an error message
                // String.
                if (b) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) result;
                    Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                    arrayList.remove(item);
                    // Rebinding every row also rebuilds the click listeners, which capture the
                    // bound position.
                    notifyDataSetChanged();
                    // The label is a static view on MyProfileActivity; it appears once the last
                    // language is removed and is hidden otherwise.
                    if (arrayList.size() == 0) {
                        MyProfileActivity.tvLangNoData.setVisibility(View.VISIBLE);
                    } else {
                        MyProfileActivity.tvLangNoData.setVisibility(View.GONE);
                    }
                } else {
                    String errorMessage = (String) result;
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLanguage;
        LinearLayout cancel_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLanguage = itemView.findViewById(R.id.cpl_languages);
            cancel_layout = itemView.findViewById(R.id.cpl_cancel);
        }
    }

}
