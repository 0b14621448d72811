/*
 * Shows the user's current membership plan or, when there is none, a prompt to buy one. onCreate
 * inflates the layout, sets up the toolbar, binds views and reads the stored user id in init, then
 * requests plan data from the dashboard endpoint. The result callback switches between the
 * plan-details panel and the purchase panel and fills the text fields. Both buttons end up opening
 * MembershipPlansActivity. A receiver registered in onCreate and removed in onDestroy repeats the
 * request whenever a "refreshMembershipPlan" broadcast arrives, so other code can refresh this
 * screen while it is open.
 */
package com.app.connectin.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class CurrentPlanActivity extends BaseActivity {
    private static final String TAG = "CurrentPlanActivity";
    /**
     * Text views filled from the plan response; tvPlanName, tvWantToConnect and tvHereIsWay also
     * get the bold typeface in init.
     */
    private TextView tvWantToConnect, tvHereIsWay, tvPurchasedOn, tvReceivedInMails, tvUtilizedInMails, tvOutstandingInMails, tvRemainingDays, tvPlanName;
    private Typeface typeface;
    private Button btnRenew, btnPurchase;
    private SharedPreferences sharedPreferences;
    /**
     * User id read once from prefs in init and sent with every plan request; it is null if the
     * "userID" entry is absent.
     */
    private String userId;
    /**
     * Two mutually exclusive panels: each response makes exactly one of them visible, depending on
     * whether the plan fields hold real values.
     */
    private LinearLayout llPlanDetails, llPurchasePlan;
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver receiver;
    private ImageView ivPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and init, since both look up views by id;
        // init must in turn run before the listeners and the first request, which use btnRenew,
        // sharedPreferences and userId.
        setContentView(R.layout.activity_current_plan);
        /* Setup toolbar */
        setupToolbar();
        /* Initialize Objects */
        init();
        /* Call API for view Plan*/
        serviceCallForViewCurrentPlan();
        /* On Click Listener */
        btnRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renew opens the plan list without expecting a result; refreshing after a
                // purchase is left to the broadcast receiver registered below.
                Intent startIntent1 = new Intent(CurrentPlanActivity.this, MembershipPlansActivity.class);
                startActivity(startIntent1);
            }
        });
        btnPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Purchase reuses Renew's listener by simulating a click, so changing what Renew
                // does changes Purchase too.
                btnRenew.callOnClick();
            }
        });

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                serviceCallForViewCurrentPlan();
            }
        };
        // Any broadcast with this action re-runs the plan request; this registration is paired
        // with unregisterReceiver in onDestroy.
        registerReceiver(receiver, new IntentFilter("refreshMembershipPlan"));
    }

    /* Initialize objects */
    private void init() {
        // The bold font is loaded from assets once and shared by the plan name, the two prompt
        // texts and both buttons.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn",MODE_PRIVATE);
        userId = sharedPreferences.getString("userID",null);
        tvPurchasedOn = findViewById(R.id.cp_purchased_on);
        tvReceivedInMails = findViewById(R.id.cp_received_inmails);
        tvUtilizedInMails = findViewById(R.id.cp_utilized_inmails);
        tvOutstandingInMails = findViewById(R.id.cp_outstanding_inmails);
        tvRemainingDays = findViewById(R.id.cp_remaining_days);
        tvPlanName = findViewById(R.id.cp_name);
        tvWantToConnect = findViewById(R.id.cp_tvWantToConnect);
        tvHereIsWay = findViewById(R.id.cp_tvHereIsWay);
        btnRenew = findViewById(R.id.cp_Renew);
        btnPurchase = findViewById(R.id.cp_btnPurchase);
        tvPlanName.setTypeface(typeface);
        tvWantToConnect.setTypeface(typeface);
        tvHereIsWay.setTypeface(typeface);
        btnRenew.setTypeface(typeface);
        btnPurchase.setTypeface(typeface);
        llPlanDetails = findViewById(R.id.cp_llPlanDetails);
        llPurchasePlan = findViewById(R.id.cp_llPurchasePlan);
        ivPin = findViewById(R.id.cp_ivPin);
        // Raises the pin image above its siblings in the parent's drawing order so overlapping
        // views do not hide it.
        ivPin.bringToFront();

    }

    /* Setup toolbar */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.cp_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /* Call API for fetching current plan details */
    private void serviceCallForViewCurrentPlan() {
        // Plan data comes from the dashboard endpoint, with the action parameter set from
        // R.string.act_plan.
        String urlFinal = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;

        // keys and values are built in step, so the key at each index pairs with the value at the
        // same index; adding to one list without the other would shift every later pair.
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();


        keys.add(ServiceURLs.USERID);
        values.add(userId);
        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_plan));
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language",null));

        new ParseJSON(CurrentPlanActivity.this, urlFinal, keys, values, AdhocInmailPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object obj) {
                if (status) {
                    AdhocInmailPOJO adhocInmailPOJO = (AdhocInmailPOJO) obj;
                    AdhocInmailPOJO.AdhocInmailPojoItem item = adhocInmailPOJO.getAdhocInmailPojoItem();

                    /* Any missing ("-") value means there is no active plan */
                    if (item.getCurrentPlantems().getName().trim().equalsIgnoreCase("-") || item.getCurrentPlantems().getPurchased_on().trim().equalsIgnoreCase("-") ||
                            item.getCurrentPlantems().getInmails_received().trim().equalsIgnoreCase("-") ||
                            item.getCurrentPlantems().getInmails_utilized().trim().equalsIgnoreCase("-") ||
                            item.getCurrentPlantems().getInmails_outstanding().trim().equalsIgnoreCase("-") ||
                            item.getCurrentPlantems().getNo_of_remaining_days().trim().equalsIgnoreCase("-")) {
                        // A "-" in any one of the six fields (trimmed, case-insensitive) hides the
                        // details and shows the purchase prompt; for example, a response with a
                        // real plan name but "-" remaining days still counts as no plan.
                        llPurchasePlan.setVisibility(View.VISIBLE);
                        llPlanDetails.setVisibility(View.GONE);
                    } else {
                        Log.e(TAG, "onResult: getName() :: " + item.getCurrentPlantems().getName().trim());
                        Log.e(TAG, "onResult: getPurchased_on() :: " + item.getCurrentPlantems().getPurchased_on().trim());
                        Log.e(TAG, "onResult: getInmails_received() :: " + item.getCurrentPlantems().getInmails_received().trim());
                        Log.e(TAG, "onResult: getInmails_utilized() :: " + item.getCurrentPlantems().getInmails_utilized().trim());
                        Log.e(TAG, "onResult: getInmails_outstanding() :: " + item.getCurrentPlantems().getInmails_outstanding().trim());
                        Log.e(TAG, "onResult: getNo_of_remaining_days() :: " + item.getCurrentPlantems().getNo_of_remaining_days().trim());

                        // Reaching this branch means none of the six fields is "-", so the details
                        // panel is shown and filled.
                        llPlanDetails.setVisibility(View.VISIBLE);
                        llPurchasePlan.setVisibility(View.GONE);

                        if (item.getCurrentPlantems().getPurchased_on().equals("-"))
                            tvPurchasedOn.setText(item.getCurrentPlantems().getPurchased_on());
                        else
                            tvPurchasedOn.setText(convertTym(item.getCurrentPlantems().getPurchased_on()));
                        tvReceivedInMails.setText(item.getCurrentPlantems().getInmails_received());
                        tvOutstandingInMails.setText(item.getCurrentPlantems().getInmails_outstanding());
                        tvRemainingDays.setText(item.getCurrentPlantems().getNo_of_remaining_days());
                        tvUtilizedInMails.setText(item.getCurrentPlantems().getInmails_utilized());
                        tvPlanName.setText(item.getCurrentPlantems().getName());

                    }
                } else {
                    // On failure the listener passes an error message string as obj, which is
                    // shown as a short toast.
                    String res = (String) obj;
                    Toast.makeText(CurrentPlanActivity.this, res, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reformats a purchase date from the "MMM dd, yyyy" pattern with English month abbreviations
     * to "dd MMM, yyyy", moving the day in front of the month; the output uses the device's
     * default locale for the month name. Input that fails to parse yields an empty string rather
     * than the raw text.
     */
    private String convertTym(String date) {
        String inputFormat = "MMM dd, yyyy";
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat, Locale.US);
        Date tempDate = null;
        try {
            tempDate = inputDateFormat.parse(date);
        } catch (ParseException e) {
            // The parse failure is only printed; tempDate stays null and the method returns ""
            // below.
            e.printStackTrace();
        }
        String outputDateFormat = "dd MMM, yyyy";
        if (tempDate != null)
            return new SimpleDateFormat(outputDateFormat).format(tempDate);
        else
            return "";
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated in this activity pass through
        // ViewPump's inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
