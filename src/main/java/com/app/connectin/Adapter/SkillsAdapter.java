/*
 * Lists the user's skills in a RecyclerView and lets each one be deleted after a confirm dialog.
 * removeSkills posts the user id, skill id, remove action and language id through ParseJSON. On
 * success it drops the entry from the shared list and toggles MyProfileActivity's static no-data
 * label. When isApplicantProfile is true, the delete control is hidden. The user id is read from
 * the "Prefs_ConnectIn" preferences once, when the adapter is built.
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
import com.app.connectin.Model.SkillItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.GeneralPOJO;

import java.util.ArrayList;

public class SkillsAdapter extends RecyclerView.Adapter<SkillsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<SkillItems> arrayList;
    private SharedPreferences sharedPreferences;
    private String userId;
    /**
     * When true, the delete control is hidden on every row.
     */
    private boolean isApplicantProfile;

    public SkillsAdapter(Context context, ArrayList<SkillItems> arrayList, boolean isApplicantProfile) {
        this.context = context;
        this.arrayList = arrayList;
        this.isApplicantProfile = isApplicantProfile;
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        // Read only once, so a "userID" saved after this adapter is built is not picked up, and a
        // missing one is sent as null.
        userId = sharedPreferences.getString("userID", null);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSkills;
        LinearLayout cancel_layout;

        public ViewHolder(View view) {
            super(view);
            tvSkills = (TextView) view.findViewById(R.id.cps_skills);
            cancel_layout = (LinearLayout) view.findViewById(R.id.cps_cancel);
        }
    }

    @Override
    public SkillsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SkillsAdapter.ViewHolder holder = new SkillsAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cust_profile_skills, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(SkillsAdapter.ViewHolder holder, final int position) {

        holder.tvSkills.setText(arrayList.get(position).getSkills());

        // Only the hiding case is set here; because the flag is fixed for each adapter, every row
        // gets the same treatment.
        if (isApplicantProfile) {
            holder.cancel_layout.setVisibility(View.GONE);
        }

        holder.cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.delete_skill))
                        .setMessage(context.getString(R.string.delete_skill_desc))
                        .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeSkills(position);
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, null)
                        .show();

                // The message view exists only after show(), so the Muli_Regular font is set
                // afterwards.
                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf");
                textView.setTypeface(face);
            }
        });
    }

    /**
     * pos is the position captured when the row was bound. The skill id at that index is sent, and
     * on success the entry at that index is removed.
     */
    private void removeSkills(final int pos) {

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_REMOVE_SKILL;

        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add(ServiceURLs.USERID);
        value.add(userId);

        key.add(ServiceURLs.JOB_SKILL_ID);
        value.add(arrayList.get(pos).getSkill_id());

        key.add(ServiceURLs.ACTION);
        value.add(context.getString(R.string.act_remove_skill));

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, key, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {

                if (isSuccess) {
                    GeneralPOJO pojo = (GeneralPOJO) object;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    // The list is shared with the caller, so the removal shows there too;
                    // notifyDataSetChanged rebinds all rows, which refreshes the positions their
                    // listeners capture.
                    arrayList.remove(pos);
                    notifyDataSetChanged();
                    // Shows the no-data label once the last skill is removed and hides it
                    // otherwise.
                    if (arrayList.size() == 0) {
                        MyProfileActivity.tvSkillNoData.setVisibility(View.VISIBLE);
                    } else {
                        MyProfileActivity.tvSkillNoData.setVisibility(View.GONE);
                    }
                } else {
                    // On failure ParseJSON hands back an error String, which is toasted, and the
                    // list is left unchanged.
                    String errorMsg = (String) object;
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
