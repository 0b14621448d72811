/*
 * Shows a company's like, comment, share and follower counts for today, the week and the month.
 * onCreateView inflates the layout, then init reads the company id from the host activity's intent
 * and the user id from shared preferences and binds the views, and only then does
 * serviceCallForGetStatisticsData send those ids to the company-detail URL with the statistics
 * action and the language. The result listener copies the twelve counts into their TextViews on
 * success, or shows the error text as a toast otherwise.
 */
package com.app.connectin.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.CompanyDetailStatisticsPOJO;

import java.util.ArrayList;

public class CompanyDetailStatisticsFragment extends Fragment {
    /**
     * Twelve count fields, one per metric and period, filled from the server reply; the four txt
     * fields are the row labels that get the bold font.
     */
    private TextView tvLikeToday,
            tvLikeWeek,
            tvLikeMonth,
            tvCommentToday,
            tvCommentWeek,
            tvCommentMonth,
            tvShareToday,
            tvShareWeek,
            tvShareMonth,
            tvFollowerToday,
            tvFollowerWeek,
            tvFollowerMonth,
            txtLike,
            txtShares,
            txtComments,
            txtFollewers;
    /**
     * Both are sent with every request; either is null when the intent extra or the saved
     * preference is missing, and is passed on as null.
     */
    private String userId, company_id;
    private Typeface typeface;
    private SharedPreferences sharedPreferences;
    private NestedScrollView mScrollView;

    public CompanyDetailStatisticsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_company_detail_statistics, container, false);
        // init must run first, because the request below reads userId, company_id and
        // sharedPreferences, and its listener writes into the TextViews that init binds.
        init(view);
        serviceCallForGetStatisticsData();
        return view;
    }

    private void init(View view) {
        // The id comes from the host activity's intent, so this fragment needs to be hosted by an
        // activity started with a "c_id" extra.
        company_id = getActivity().getIntent().getStringExtra("c_id");
        // Loaded once here and applied only to the four label views below, not to the count
        // fields.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli_Bold.ttf");
        sharedPreferences = getContext().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID",null);

        tvLikeToday = (TextView) view.findViewById(R.id.cds_like_today);
        tvLikeWeek = (TextView) view.findViewById(R.id.cds_like_week);
        tvLikeMonth = (TextView) view.findViewById(R.id.cds_like_month);
        tvCommentToday = (TextView) view.findViewById(R.id.cds_comment_today);
        tvCommentWeek = (TextView) view.findViewById(R.id.cds_comment_week);
        tvCommentMonth = (TextView) view.findViewById(R.id.cds_comment_month);
        tvShareToday = (TextView) view.findViewById(R.id.cds_share_today);
        tvShareWeek = (TextView) view.findViewById(R.id.cds_share_week);
        tvShareMonth = (TextView) view.findViewById(R.id.cds_share_month);
        tvFollowerToday = (TextView) view.findViewById(R.id.cds_follower_today);
        tvFollowerWeek = (TextView) view.findViewById(R.id.cds_follower_week);
        tvFollowerMonth = (TextView) view.findViewById(R.id.cds_follower_month);

        txtLike = (TextView) view.findViewById(R.id.txtLike);
        txtShares = (TextView) view.findViewById(R.id.txtShares);
        txtComments = (TextView) view.findViewById(R.id.txtComments);
        txtFollewers = (TextView) view.findViewById(R.id.txtFollewers);

        txtLike.setTypeface(typeface);
        txtShares.setTypeface(typeface);
        txtComments.setTypeface(typeface);
        txtFollewers.setTypeface(typeface);
        // Looked up in the activity rather than in this fragment's view, so it refers to the
        // host's shared scroll view.
        mScrollView = (NestedScrollView) getActivity().findViewById(R.id.acd_scroll);
    }

    private void serviceCallForGetStatisticsData() {
        // The follower list uses this same endpoint; the ACTION value added below selects the
        // statistics reply.
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_DETAIL;
        // The two lists are parallel: the name at index i pairs with the value at index i, so
        // every add to one needs a matching add to the other in the same order.
        ArrayList<String> name_pair = new ArrayList<>();
        ArrayList<String> value_pair = new ArrayList<>();

        name_pair.add(ServiceURLs.USERID);
        value_pair.add(userId);

        name_pair.add(ServiceURLs.COMPANY_ID);
        value_pair.add(company_id);

        name_pair.add(ServiceURLs.ACTION);
        value_pair.add(getString(R.string.act_statistics));

        name_pair.add(ServiceURLs.L_ID);
        // Null if no language was ever saved; it is sent as is.
        value_pair.add(sharedPreferences.getString("language",null));

        new ParseJSON(getContext(), url, name_pair, value_pair, CompanyDetailStatisticsPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                // On success the object is the parsed CompanyDetailStatisticsPOJO; on failure it
                // is the error message String, which is why the two branches cast differently.
                if (isSuccess) {
                    CompanyDetailStatisticsPOJO.CompanyDetailStatisticsPojoItem pojoItem = ((CompanyDetailStatisticsPOJO) object).getCompanyDetailStatisticsPojoItem();

                    // Each of the twelve values goes to the field for the same metric and period,
                    // exactly as the getter returns it.
                    tvLikeToday.setText(pojoItem.getToday_likes());
                    tvLikeWeek.setText(pojoItem.getWeek_likes());
                    tvLikeMonth.setText(pojoItem.getMonth_likes());
                    tvCommentToday.setText(pojoItem.getToday_comment());
                    tvCommentWeek.setText(pojoItem.getWeek_comment());
                    tvCommentMonth.setText(pojoItem.getMonth_comment());
                    tvShareToday.setText(pojoItem.getToday_share());
                    tvShareWeek.setText(pojoItem.getWeek_share());
                    tvShareMonth.setText(pojoItem.getMonth_share());
                    tvFollowerToday.setText(pojoItem.getToday_follower());
                    tvFollowerWeek.setText(pojoItem.getWeek_follower());
                    tvFollowerMonth.setText(pojoItem.getMonth_follower());
                } else {
                    String error = (String) object;
                    // getContext() is null once the fragment is detached, which can happen before
                    // the reply arrives, so the toast is skipped then.
                    if (getContext() != null) Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
