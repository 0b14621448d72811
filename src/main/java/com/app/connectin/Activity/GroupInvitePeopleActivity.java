package com.app.connectin.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.SelectedUsersAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.ConnectionItems;
import com.app.connectin.Model.GroupMemebrsItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.ConnectionsPOJO;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Lets a group admin invite connections to the group named by the "gid" extra. Connections are
 * picked by name as in CreateGroupActivity's member picker; members passed in the "extraextra"
 * list are not offered. Each picked connection is listed by SelectedUsersAdapter in invite mode,
 * whose button sends that one invitation, takes the row off the list and shows tvNoData once the
 * list is empty.
 */
public class GroupInvitePeopleActivity extends BaseActivity {

    /**
     * Static because SelectedUsersAdapter reaches it by class name after an invitation is sent.
     */
    public static TextView tvNoData;
    private Context context;
    private SharedPreferences sharedPreferences;
    private AutoCompleteTextView usersAutoComplete;
    private RecyclerView rcUsers;
    private ArrayAdapter<ConnectionItems> connectionItemsArrayAdapter;
    private ArrayList<ConnectionItems> usersListAll = new ArrayList<>();
    private ArrayList<ConnectionItems> userSelectedList = new ArrayList<>();
    private ArrayList<GroupMemebrsItems> memberList;
    private SelectedUsersAdapter selectedUsersAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_invite_people);
        setupToolbar();
        init();
        getUsers();

        connectionItemsArrayAdapter = new ArrayAdapter<ConnectionItems>(context, android.R.layout.simple_list_item_1, usersListAll);
        usersAutoComplete.setAdapter(connectionItemsArrayAdapter);
        usersAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // position indexes the filtered suggestions, so the item comes from the adapter
                // the dropdown used. A picked connection is no longer suggested.
                ConnectionItems connectionItems = (ConnectionItems) parent.getAdapter().getItem(position);
                userSelectedList.add(connectionItems);
                usersListAll.remove(connectionItems);
                connectionItemsArrayAdapter.remove(connectionItems);
                selectedUsersAdapter.notifyDataSetChanged();
                tvNoData.setVisibility(View.GONE);
                usersAutoComplete.setText("");
            }
        });
    }

    private void init() {
        context = this;
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        memberList = getIntent().getParcelableArrayListExtra("extraextra");
        if (memberList == null) {
            memberList = new ArrayList<>();
        }

        usersAutoComplete = findViewById(R.id.gip_user);
        rcUsers = findViewById(R.id.gip_rc);
        tvNoData = findViewById(R.id.gip_tvNoData);

        // Reverse layout puts the most recently picked connection on top, as in
        // CreateGroupActivity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setReverseLayout(true);
        rcUsers.setLayoutManager(layoutManager);
        selectedUsersAdapter = new SelectedUsersAdapter(context, userSelectedList, true);
        rcUsers.setAdapter(selectedUsersAdapter);
        tvNoData.setVisibility(View.VISIBLE);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.gip_toolbar);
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
     * Loads every connection of the user, leaving out those already in the member list.
     */
    void getUsers() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_ALL_CONNECTION;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", ""));

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));
        new ParseJSON(context, url, key, value, ConnectionsPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    ConnectionsPOJO.ConnectionsPojoItem pojoItem = ((ConnectionsPOJO) result).getConnectionsPojoItem();
                    for (ConnectionItems item : pojoItem.getConnections()) {
                        if (!isMember(item.getUser_id())) {
                            usersListAll.add(item);
                        }
                    }
                    // The suggestion adapter is built on usersListAll, so it only needs telling.
                    connectionItemsArrayAdapter.notifyDataSetChanged();
                } else {
                    String error = (String) result;
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private boolean isMember(String userId) {
        for (GroupMemebrsItems member : memberList) {
            if (member.getUser_id() != null && member.getUser_id().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (tvNoData == findViewById(R.id.gip_tvNoData)) {
            tvNoData = null;
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
