/*
 * Shows one membership plan as a card page. getInstance packs a position together with parallel
 * per-plan lists into the fragment arguments, and onCreateView reads each list at that position.
 * The select button asks the server for a payment URL for that plan's id. On success it opens
 * WebPayForMembershipActivity with that URL and finishes the host, which must be a
 * MembershipPlansActivity.
 */
package com.app.connectin.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.app.connectin.Activity.MembershipPlansActivity;
import com.app.connectin.Activity.WebPayForMembershipActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Interfaces.CardAdapter;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextUtils;
import com.app.connectin.pojo.PrePaypalPOJO;

import java.util.ArrayList;

public class CardFragment extends Fragment {

    private CardView cardView;
    /**
     * Three pin drawables indexed by position, so only positions 0 to 2 have a pin; position 3
     * throws IndexOutOfBoundsException.
     */
    private ArrayList<Integer> pinColor;
    private SharedPreferences sharedPreferences;
    private TextView tvDesc;

    /**
     * The five lists run in parallel: entry i of each describes plan i, and every list needs an
     * entry at position.
     */
    public static Fragment getInstance(int position, ArrayList<String> name, ArrayList<String> desc, ArrayList<String> inMails, ArrayList<String> price, ArrayList<String> planID) {
        CardFragment fragment = new CardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putStringArrayList("name", name);
        bundle.putStringArrayList("desc", desc);
        bundle.putStringArrayList("inMails", inMails);
        bundle.putStringArrayList("price", price);
        bundle.putStringArrayList("planID", planID);
        fragment.setArguments(bundle);
        return fragment;
    }

    public CardFragment() {
        pinColor = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled in onCreate in black, green, orange order, which is the order position picks
        // from.
        pinColor.add(R.drawable.black_memebership);
        pinColor.add(R.drawable.green_membership);
        pinColor.add(R.drawable.orange_membership);
        sharedPreferences = getContext().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cust_viewpager_membership_plans, container, false);


        cardView = (CardView) view.findViewById(R.id.cvmp_cv);
        // Reserves room for the card to be raised up to its current elevation times
        // MAX_ELEVATION_FACTOR; for a factor of 2, elevation 4 allows 8.
        cardView.setMaxCardElevation(cardView.getCardElevation() * CardAdapter.MAX_ELEVATION_FACTOR);

        ImageView pinImage = (ImageView) view.findViewById(R.id.cvmp_ivPin);
        pinImage.setImageResource(pinColor.get(getArguments().getInt("position")));
        pinImage.bringToFront();

        TextView planName = (TextView) view.findViewById(R.id.cvmp_name);
        planName.setText(getArguments().getStringArrayList("name").get(getArguments().getInt("position")));
        tvDesc = (TextView) view.findViewById(R.id.cvmp_desc);
        tvDesc.setText(getArguments().getStringArrayList("desc").get(getArguments().getInt("position")));
        // Collapses the description to three lines with a view-more toggle.
        TextUtils.makeTextViewResizable(tvDesc, 3, getContext().getString(R.string.view_more), true);


        TextView inMails = (TextView) view.findViewById(R.id.cvmp_inMails);
        inMails.setText(getArguments().getStringArrayList("inMails").get(getArguments().getInt("position")));
        TextView price = (TextView) view.findViewById(R.id.cvmp_price);
        price.setText(getArguments().getStringArrayList("price").get(getArguments().getInt("position")));
        TextView btnSelectPlan = view.findViewById(R.id.cvmp_btnSelectPlan);
        btnSelectPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plan id and price are read from the arguments at click time, at this card's
                // position.
                getInvoiceId(getArguments().getStringArrayList("planID").get(getArguments().getInt("position")), getArguments().getStringArrayList("price").get(getArguments().getInt("position")));
            }
        });
        return view;
    }

    public CardView getCardView() {
        return cardView;
    }

    private void getInvoiceId(String planID, String price) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_MEMBERSHIP_PLANS;

        ArrayList<String> keyArrayList = new ArrayList<>();
        ArrayList<String> valueArrayList = new ArrayList<>();
        keyArrayList.add(ServiceURLs.USERID);
        // The user id and language come from preferences and are null if never stored.
        valueArrayList.add(sharedPreferences.getString("userID", null));
        keyArrayList.add(ServiceURLs.ACTION);
        valueArrayList.add(getString(R.string.actPrePaypal));
        keyArrayList.add(ServiceURLs.PLAN_ID);
        valueArrayList.add(planID);
        keyArrayList.add(ServiceURLs.L_ID);
        valueArrayList.add(sharedPreferences.getString("language", null));
        ParseJSON parseJSON = new ParseJSON(getActivity(), url, keyArrayList, valueArrayList, PrePaypalPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object resultData) {
                // The answer can arrive after the fragment has left its activity; getActivity is
                // then null, so nothing is shown or started.
                if (getActivity() == null) {
                    return;
                }
                if (status) {
                    PrePaypalPOJO pojo = (PrePaypalPOJO) resultData;
                    PrePaypalPOJO.PrePaypalPojoItem pojoItem = pojo.getPrePaypalPojoItem();
                    Intent intent = new Intent(getActivity(), WebPayForMembershipActivity.class);
                    // The payment page URL from the answer is handed to the web payment screen as
                    // the "url" extra.
                    intent.putExtra("url", pojoItem.getPaypalUrl());
                    startActivity(intent);
                    ((MembershipPlansActivity) getActivity()).finish();
                } else {
                    // On failure, resultData holds the message string shown in the toast.
                    String message = (String) resultData;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
