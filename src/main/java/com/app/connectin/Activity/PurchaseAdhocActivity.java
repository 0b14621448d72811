/*
 * Lets the user buy a chosen number of InMails at a unit price supplied by the server, then hands
 * off to a web payment page. onCreate first asks the membership-plans endpoint for prices and
 * shows the InMail unit price with a "$" prefix. A text watcher then recomputes the total from
 * that price and the typed count. Purchase sends the count to the same endpoint with a different
 * action. On success it opens WebPayForAdhocActivity with the returned payment URL and closes this
 * screen.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.FeaturedJobPOJO;
import com.app.connectin.pojo.PrePaypalPOJO;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class PurchaseAdhocActivity extends BaseActivity {

    private SharedPreferences sharedPreferences;
    private String userId;
    private Button purchase;
    private EditText unitPrice,noOfInmails,total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_adhoc);

        setupToolbar();
        init();
        // The price fetch starts at once; a total can only be computed after it has filled
        // unitPrice.
        serviceCallForGetUnitPrice();

        noOfInmails.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!noOfInmails.getText().toString().isEmpty()) {
                    // unit price is shown with a leading "$"
                    String unitPriceStr = unitPrice.getText().toString().trim();
                    // Parses everything after the first character, so unitPrice must already hold
                    // the fetched price; for example, "$2.5" gives 2.5.
                    double priceOfAmount = Double.parseDouble(unitPriceStr.substring(1, unitPriceStr.length()));
                    // Multiplies the count by the price; for example, 2.5 × 4 = 10.0. It is shown
                    // after the dollar string as "10.0", because String.valueOf always prints a
                    // double with at least one decimal.
                    double totalAmount = priceOfAmount * Double.parseDouble(noOfInmails.getText().toString().trim());
                    total.setText(getString(R.string.dollar) + String.valueOf(totalAmount));
                } else {
                    // Emptying the count field resets the total to the zero-dollar string.
                    total.setText(R.string.dollar_0);
                }
            }
        });

        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact totals "$0.00" and "$0.0" are refused. With a "$" dollar string,
                // a typed count of 0 yields "$0.0" and shows the toast; any other total sends the
                // request.
                if (!total.getText().toString().trim().equals("$0.00") && !total.getText().toString().trim().equals("$0.0")) {

                    serviceCallForPrePaypal();

                } else {
                    Toast.makeText(PurchaseAdhocActivity.this, R.string.enter_proper_value, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void init() {
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        // Null when no user id is stored; it is sent as is in both requests.
        userId = sharedPreferences.getString("userID", null);

        purchase = findViewById(R.id.cap_purchase_btn);
        unitPrice = findViewById(R.id.cap_unit_price);
        noOfInmails = findViewById(R.id.cap_no_of_inmails);
        total = findViewById(R.id.cap_total);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Uses the same endpoint as the price call, told apart by the act_pre_paypal_inmails action.
     * It sends the raw count text, not the computed total.
     */
    private void serviceCallForPrePaypal() {

        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_MEMBERSHIP_PLANS;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(userId);

        keys.add(ServiceURLs.NO_OF_INMAILS);
        values.add(noOfInmails.getText().toString());

        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_pre_paypal_inmails));

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(PurchaseAdhocActivity.this, URL, keys, values, PrePaypalPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object o) {
                if (result) {
                    PrePaypalPOJO prePaypalPOJO = (PrePaypalPOJO) o;
                    PrePaypalPOJO.PrePaypalPojoItem prePaypalPojoItem = prePaypalPOJO.getPrePaypalPojoItem();

                    Intent intent = new Intent(PurchaseAdhocActivity.this, WebPayForAdhocActivity.class);
                    intent.putExtra("url", prePaypalPojoItem.getPaypalUrl());
                    startActivity(intent);
                    // Because this screen finishes after the handoff, going back from the payment
                    // page skips it.
                    finish();

                } else {
                    // On failure the callback object is the message to show.
                    String strCause = (String) o;
                    Toast.makeText(PurchaseAdhocActivity.this, strCause, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void serviceCallForGetUnitPrice() {

        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_MEMBERSHIP_PLANS;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(userId);

        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_get_prices));

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(PurchaseAdhocActivity.this, URL, keys, values, FeaturedJobPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object o) {
                if (result) {
                    FeaturedJobPOJO featuredJobPOJO = (FeaturedJobPOJO) o;
                    FeaturedJobPOJO.FeaturedJobPojoItem featuredJobPojoItem = featuredJobPOJO.getFeaturedJobPojoItem();

                    // The price response is parsed as FeaturedJobPOJO, and only its InMail unit
                    // price is used, with the "$" prefix the watcher expects.
                    unitPrice.setText("$" + featuredJobPojoItem.getInmails_unit_pricee().getPrice());

                } else {
                    String strCause = (String) o;
                    Toast.makeText(PurchaseAdhocActivity.this, strCause, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
