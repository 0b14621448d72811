/*
 * Shows the user's ad hoc InMail plan by posting the stored user id, a plan action and the
 * language to the dashboard endpoint through ParseJSON. The reply either fills in the plan detail
 * fields or, when no plan is active, swaps in the purchase prompt. Both buttons lead to the
 * purchase screen. A broadcast named "refreshAdhocInMail" repeats the request, so the numbers
 * update while the screen stays open. The purchase date is rewritten from "MMM dd, yyyy" to "dd
 * MMM, yyyy" before it is shown.
 */
package com.app.connectin.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.AdhocInmailPOJO;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AdHocInMailActivity extends BaseActivity {

    /**
     * Only one of these two layouts is visible at a time; each server reply decides which.
     */
    private LinearLayout llInMailsDetails, llPurchasePlan;
    private TextView tvWantToConnect, tvHereIsWay;
    private TextView tvPurchasedOn, tvReceivedInMails, tvUtilizedInMails;
    private TextView tvOutstandingInMails, tvRemainingDays;
    private Button renew;
    /**
     * Created in onCreate and unregistered in onDestroy; the two calls must stay paired, because
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private BroadcastReceiver receiver;
    private Button btnPurchase;
    private SharedPreferences sharedPreferences;
    /**
     * Read once in init and sent with every request, so it may be null if no id was saved.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adhoc_inmail);
        setupToolbar();
        // init must run before serviceCallForViewInmails, because the request reads
        // sharedPreferences and userId, and a null sharedPreferences would throw.
        init();
        serviceCallForViewInmails();

        renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(AdHocInMailActivity.this, PurchaseAdhocActivity.class);
                startActivity(intent);

            }
        });

        btnPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to renew's listener, so both buttons open PurchaseAdhocActivity and
                // share one place to change that target.
                renew.callOnClick();
            }
        });
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Runs on the main thread, so the new request starts from there just as it does in
                // onCreate.
                serviceCallForViewInmails();

            }
        };
        registerReceiver(receiver, new IntentFilter("refreshAdhocInMail"));


    }


    private void init() {
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);
        // Loads the bold font from assets on each init and applies it only to the two buttons.
        Typeface mMuli = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");
        llInMailsDetails = (LinearLayout) findViewById(R.id.cai_llInMailsDetails);
        llPurchasePlan = (LinearLayout) findViewById(R.id.cai_llPurchasePlan);


        tvWantToConnect = (TextView) findViewById(R.id.cai_tvWantToConnect);
        tvHereIsWay = (TextView) findViewById(R.id.cai_tvHereIsWay);
        tvPurchasedOn = (TextView) findViewById(R.id.cai_purchased_date);
        tvReceivedInMails = (TextView) findViewById(R.id.cai_received_inmails);
        tvUtilizedInMails = (TextView) findViewById(R.id.cai_utilized_inmails);
        tvOutstandingInMails = (TextView) findViewById(R.id.cai_outstanding_inmails);
        tvRemainingDays = (TextView) findViewById(R.id.cai_remaining_days);
        renew = (Button) findViewById(R.id.cai_renew_btn);
        btnPurchase = (Button) findViewById(R.id.cai_btnPurchase);
        renew.setTypeface(mMuli);
        btnPurchase.setTypeface(mMuli);

    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.a_toolbar);
        setSupportActionBar(toolbar);
        // The back icon finishes this activity instead of starting a new one.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
    }

    private void serviceCallForViewInmails() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        // The key and value lists are paired by index, so every key added must be followed by its
        // value in the same order.
        ArrayList<String> keyArrayList = new ArrayList<>();
        ArrayList<String> valuesArrayList = new ArrayList<>();
        keyArrayList.add(ServiceURLs.USERID);
        valuesArrayList.add(userId);
        keyArrayList.add(ServiceURLs.ACTION);
        valuesArrayList.add(getString(R.string.act_plan));
        keyArrayList.add(ServiceURLs.L_ID);
        // Language is read fresh on each call and may be null if it was never stored.
        valuesArrayList.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, url, keyArrayList, valuesArrayList, AdhocInmailPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean value, Object data) {
                // On success data is the parsed AdhocInmailPOJO; on failure the same parameter
                // holds an error message string, which is why the else branch casts it to String.
                if (value) {

                    AdhocInmailPOJO adhocInmailPOJO = (AdhocInmailPOJO) data;
                    AdhocInmailPOJO.AdhocInmailPojoItem adhocInmailPojoItem = adhocInmailPOJO.getAdhocInmailPojoItem();
                    // A "-" in any field means there is no active ad hoc plan
                    if (!adhocInmailPojoItem.getInmailItemses().getPurchased_on().trim().equalsIgnoreCase("-") &&
                            !adhocInmailPojoItem.getInmailItemses().getAdhoc_inmails_received().trim().equalsIgnoreCase("-") &&
                            !adhocInmailPojoItem.getInmailItemses().getInmails_utilized().trim().equalsIgnoreCase("-") &&
                            !adhocInmailPojoItem.getInmailItemses().getAdhoc_inmails_outstanding().trim().equalsIgnoreCase("-") &&
                            !adhocInmailPojoItem.getInmailItemses().getNo_of_remaining_days().trim().equalsIgnoreCase("-")) {

                        // Hides the purchase prompt whenever all five fields carry real values.
                        llInMailsDetails.setVisibility(View.VISIBLE);
                        llPurchasePlan.setVisibility(View.GONE);
                       if(adhocInmailPojoItem.getInmailItemses().getPurchased_on().equalsIgnoreCase("-")) {
                           tvPurchasedOn.setText(adhocInmailPojoItem.getInmailItemses().getPurchased_on());
                       }else{
                           // If the date does not match "MMM dd, yyyy", convertTym returns an
                           // empty string, so the field shows blank rather than the raw text.
                           tvPurchasedOn.setText(convertTym(adhocInmailPojoItem.getInmailItemses().getPurchased_on()));
                       }
                        tvReceivedInMails.setText(adhocInmailPojoItem.getInmailItemses().getAdhoc_inmails_received());
                        tvOutstandingInMails.setText(adhocInmailPojoItem.getInmailItemses().getAdhoc_inmails_outstanding());
                        tvRemainingDays.setText(adhocInmailPojoItem.getInmailItemses().getNo_of_remaining_days());
                        tvUtilizedInMails.setText(adhocInmailPojoItem.getInmailItemses().getInmails_utilized());

                    } else {
                        // Shown when any field is "-", even if the others hold values.
                        llPurchasePlan.setVisibility(View.VISIBLE);
                        llInMailsDetails.setVisibility(View.GONE);

                    }


                } else {

                    String message = (String) data;
                    Toast.makeText(AdHocInMailActivity.this, message, Toast.LENGTH_SHORT).show();

                }
            }

        });

    }

    /**
     * Returns the empty string when parsing fails, so callers never receive null.
     */
    private String convertTym(String date) {


        SimpleDateFormat destFormat;
        String convTime = "";

        String givenDateString = date;

        Date myDate = null;
        try {
            // Locale.US lets English month abbreviations parse on any device locale; a parse error
            // is only logged and leaves myDate null.
            myDate = new SimpleDateFormat("MMM dd, yyyy", Locale.US).parse(givenDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (myDate != null) {
            // Uses the device's default locale, so the month abbreviation in the output can differ
            // from the English input.
            destFormat = new SimpleDateFormat("dd MMM, yyyy");
            convTime =
                    destFormat.format(myDate);
        }
        return convTime;
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the receiver is released before the activity is torn
        // down.
        unregisterReceiver(receiver);
        super.onDestroy();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
