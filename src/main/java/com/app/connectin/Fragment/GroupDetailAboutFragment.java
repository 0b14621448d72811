/*
 * Shows a group's About section: its description and the admin's name, tagline and picture,
 * fetched once from the server when the view is created. The group id is read from the hosting
 * activity's intent extra "gid" and sent with the stored user id and language. The results are
 * applied in the ParseJSON callback, which does nothing if the fragment has lost its activity by
 * then.
 */
package com.app.connectin.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.GroupDetailPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class GroupDetailAboutFragment extends Fragment {

    private TextView tvDesc;
    private TextView tvOwner;
    private SharedPreferences sharedPreferences;
    private Typeface typeface;
    private TextView tvName;
    private TextView tvAdminLbl;
    private TextView tvTagLine;
    private ImageView ivImg;

    public GroupDetailAboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_detail_about, container, false);
        // The stored "userID" and "language" values are read from these preferences for the
        // request.
        sharedPreferences = getActivity().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli_Bold.ttf");
        tvDesc = view.findViewById(R.id.fgda_desc);
        tvName = view.findViewById(R.id.fgda_name);
        tvAdminLbl = view.findViewById(R.id.admins);
        tvTagLine = view.findViewById(R.id.fgda_tag);
        ivImg = view.findViewById(R.id.fgda_img);
        tvName.setTypeface(typeface);
        tvAdminLbl.setTypeface(typeface);
        serviceCallForShowAbout();
        return view;
    }

    private void serviceCallForShowAbout() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_GROUP_DETAIL;
        ArrayList<String> listKey = new ArrayList<>();
        ArrayList<String> listValue = new ArrayList<>();
        listKey.add(ServiceURLs.USERID);
        listValue.add(sharedPreferences.getString("userID", ""));
        listKey.add(ServiceURLs.GROUP_ID);
        // The hosting activity must have been started with extras, since getExtras() is
        // dereferenced directly; the "gid" value identifies the group.
        listValue.add(getActivity().getIntent().getExtras().getString("gid"));
        listKey.add(ServiceURLs.L_ID);
        listValue.add(sharedPreferences.getString("language", null));
        new ParseJSON(getActivity(), url, listKey, listValue, GroupDetailPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object response) {
                // The response can arrive after the fragment has left its activity, and the code
                // below needs the views, resources and a context.
                if (getActivity() == null) {
                    return;
                }
                if (success) {
                    GroupDetailPOJO groupDetailPOJO = (GroupDetailPOJO) response;
                    GroupDetailPOJO.GroupDetailPojoItem groupDetailPojoItem = groupDetailPOJO.getGroupDetailPojoItem();
                    tvDesc.setText(groupDetailPojoItem.getGroup_detail().getGroup_description());
                    tvName.setText(groupDetailPojoItem.getGroup_detail().getGroup_admin_fullname());

                    // A tagline equal to the string "false" hides the tagline view; the text is
                    // still set on the next line, so only visibility changes.
                    if (groupDetailPojoItem.getGroup_detail().getGroup_admin_tagline().equals("false")) {
                        tvTagLine.setVisibility(View.GONE);
                    }
                    tvTagLine.setText(groupDetailPojoItem.getGroup_detail().getGroup_admin_tagline());



                    // With no profile image URL, a round badge showing the admin name's first
                    // letter in upper case is used instead; an empty name gives an empty badge.
                    if (groupDetailPojoItem.getGroup_detail().getGroup_admin_profile_image().equals("")){
                        // For example, an admin named "group" gives the letter "g", which the
                        // badge shows as "G" on the colorPrimaryGroup background.
                        TextDrawable myDrawable = TextDrawable.builder().beginConfig()
                                .bold()
                                .toUpperCase()
                                .endConfig()
                                .buildRound(groupDetailPojoItem.getGroup_detail().getGroup_admin_fullname().isEmpty() ? "" : "" + groupDetailPojoItem.getGroup_detail().getGroup_admin_fullname().charAt(0), getResources().getColor(R.color.colorPrimaryGroup));
                        ivImg.setImageDrawable(myDrawable);
                    }else{
                        // Glide loads the image URL cropped to a circle and shows
                        // placeholder_card_view while it loads and if loading fails.
                        Glide.with(getContext())
                                .load(groupDetailPojoItem.getGroup_detail().getGroup_admin_profile_image())
                                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                                .into(ivImg);
                    }
                } else {
                    String msg = (String) response;
                    // On failure ParseJSON hands back the error message as a String, which is
                    // shown as a toast.
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
