/*
 * Lets the user send a message to one receiver, who is either fixed by intent extras or picked
 * from an autocomplete list of their connections fetched when the screen opens. The receiver id
 * lives in strReceiverId, which is set from the extras or by picking a suggestion, and is cleared
 * by tapping the right edge of the selected-user label. Send only goes ahead when that id is
 * non-empty and the message is not blank. On success it broadcasts "refreshMessages", shows the
 * server's message and closes.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.ConnectionItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.ConnectionsPOJO;
import com.app.connectin.pojo.GeneralPOJO;
import com.google.android.material.textfield.TextInputLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class ComposeMessageActivity extends BaseActivity {

    private SharedPreferences sharedPreferences;
    private AutoCompleteTextView autoUser;
    private TextInputLayout inMSG;
    private TextView tvSelectedUser;
    private Button btnSend;

    private ArrayAdapter<ConnectionItems> connectionItemsArrayAdapter;

    /**
     * Empty string means no receiver chosen; the send handler tests it with equals(""), so it must
     * never be set to null.
     */
    private String strReceiverId = "";
    private ArrayList<ConnectionItems> usersListAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_message);

        setupToolbar();

        init();

        // With a receiver in the extras, the connection list is never fetched and the clearing
        // touch listener is never attached, so the receiver cannot be changed on this screen.
        if (getIntent().hasExtra(getString(R.string.receiverId))) {
            strReceiverId = getIntent().getExtras().getString(getString(R.string.receiverId));

            inMSG.requestFocus();

            tvSelectedUser.setText(getIntent().getExtras().getString(getString(R.string.receiverName)));
            tvSelectedUser.setVisibility(View.VISIBLE);

            autoUser.setVisibility(View.GONE);
            autoUser.setText("");

            // Removes all drawables from the label, so no right-hand drawable is shown for a
            // receiver that cannot be cleared here.
            tvSelectedUser.setCompoundDrawables(null, null, null, null);

        } else {
            serviceCallForGetUsers();

            //SetOnTouchListener on DrawableRight
            tvSelectedUser.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A touch counts as hitting the right drawable when it lands inside the
                        // right padding area, e.g. width 400 and total right padding 60 means x of
                        // 340 or more. Only this clears the receiver and brings the autocomplete
                        // field back.
                        if (event.getX() >= (tvSelectedUser.getWidth() - tvSelectedUser.getTotalPaddingRight())) {
                            strReceiverId = "";
                            tvSelectedUser.setText("");
                            tvSelectedUser.setVisibility(View.GONE);

                            autoUser.setVisibility(View.VISIBLE);
                            autoUser.requestFocus();
                        }
                    }
                    // Returns true for every event, so all touches on the label are consumed, not
                    // only those on the drawable.
                    return true;
                }
            });
        }

        autoUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                inMSG.requestFocus();

                // The item is read from the parent's adapter at the clicked position, which
                // follows the filtered suggestions rather than raw indexes into usersListAll.
                ConnectionItems connectionItems = (ConnectionItems) parent.getAdapter().getItem(position);
                strReceiverId = connectionItems.getUser_id();

                tvSelectedUser.setText(connectionItems.getUser_name());
                tvSelectedUser.setVisibility(View.VISIBLE);

                autoUser.setVisibility(View.GONE);
                autoUser.setText("");
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Text typed into the autocomplete field but not picked from the list leaves
                // strReceiverId empty, so it is reported as an invalid user name rather than sent.
                if (!strReceiverId.equals("") && !inMSG.getEditText().getText().toString().trim().equals(""))
                    composeMessage();
                else {
                    if (strReceiverId.equals("")) {
                        if (autoUser.getText().toString().trim().equals(""))
                            autoUser.setError(getString(R.string.user_name_cant_be_empty));
                        else
                            autoUser.setError(getString(R.string.not_valid_uname));
                    }

                    if (inMSG.getEditText().getText().toString().trim().equals("")) {
                        inMSG.getEditText().setError(getString(R.string.msg_cant_be_empty));
                    }
                }
            }
        });
    }

    private void init() {
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);

        autoUser = findViewById(R.id.cm_User);
        inMSG = findViewById(R.id.cm_inMSG);
        tvSelectedUser = findViewById(R.id.cm_selectedUser);
        btnSend = findViewById(R.id.cm_btnSend);

        usersListAll = new ArrayList<>();
        // The adapter wraps usersListAll; fetched entries are added through the adapter, which
        // also reaches the copy it keeps once it has filtered.
        connectionItemsArrayAdapter = new ArrayAdapter<ConnectionItems>(this, android.R.layout.simple_list_item_1, usersListAll);
        autoUser.setAdapter(connectionItemsArrayAdapter);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.cm_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void serviceCallForGetUsers() {
        String Url = ServiceURLs.BASE_STRING + ServiceURLs.URL_ALL_CONNECTION;
        ArrayList<String> arrKeys = new ArrayList<>(), arrValues = new ArrayList<>();

        arrKeys.add(ServiceURLs.USERID);
        // A missing stored user id is sent as an empty string, while a missing language below is
        // added as null.
        arrValues.add(sharedPreferences.getString("userID", ""));

        arrKeys.add(ServiceURLs.L_ID);
        arrValues.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, Url, arrKeys, arrValues, ConnectionsPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isTrue, Object object) {

                if (isTrue) {
                    ConnectionsPOJO connectionsPOJO = (ConnectionsPOJO) object;
                    ConnectionsPOJO.ConnectionsPojoItem connectionsPojoItem = connectionsPOJO.getConnectionsPojoItem();

                    // Appends through the autocomplete adapter. Repeated calls would add duplicates.
                    connectionItemsArrayAdapter.addAll(connectionsPojoItem.getConnections());

                } else {
                    String check = (String) object;
                    Toast.makeText(ComposeMessageActivity.this, check, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    void composeMessage() {
        String Url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_MESSAGE;
        ArrayList<String> arrKeys = new ArrayList<>(), arrValues = new ArrayList<>();

        arrKeys.add(ServiceURLs.ACTION);
        arrValues.add(getString(R.string.actComposeMSG));

        arrKeys.add(ServiceURLs.USERID);
        arrValues.add(sharedPreferences.getString("userID", ""));

        arrKeys.add(ServiceURLs.RECEIVER_ID);
        arrValues.add(strReceiverId);

        arrKeys.add(ServiceURLs.MESSAGE);
        // The message is sent untrimmed, even though the emptiness check above uses the trimmed
        // text.
        arrValues.add(inMSG.getEditText().getText().toString());

        arrKeys.add(ServiceURLs.L_ID);
        arrValues.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, Url, arrKeys, arrValues, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isTrue, Object object) {

                if (isTrue) {
                    // The broadcast is sent before finish() so other screens listening for this
                    // action can reload their message lists.
                    sendBroadcast(new Intent("refreshMessages"));
                    GeneralPOJO generalPOJO = (GeneralPOJO) object;
                    Toast.makeText(ComposeMessageActivity.this, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();

                } else {
                    String check = (String) object;
                    Toast.makeText(ComposeMessageActivity.this, check, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation in this activity goes through
        // that library's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
