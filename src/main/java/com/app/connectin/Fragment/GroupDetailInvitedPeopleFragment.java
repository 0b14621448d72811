/*
 * Shows a list of people on a group detail screen. onCreateView inflates the layout, fills an
 * in-memory list with six fixed sample entries, then calls showData. showData posts the stored
 * user id and language to the invitation endpoint through ParseJSON. Its callback either reveals
 * and binds the RecyclerView or shows the returned error text in a toast.
 */
package com.app.connectin.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.GroupAdminUsersAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.InvitationsItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.Invitations_PplUKnowPOJO;

import java.util.ArrayList;

public class GroupDetailInvitedPeopleFragment extends Fragment {
    private GroupAdminUsersAdapter adapter;
    private RecyclerView rcMembers;
    private SharedPreferences sharedPreferences;
    /**
     * Created once per fragment instance and not cleared in onCreateView, so it holds six entries
     * after the first view is built and twelve after a second one.
     */
    private ArrayList<InvitationsItems> arrayList = new ArrayList<>();

    public GroupDetailInvitedPeopleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the admin members layout; only the RecyclerView with id fgdam_rc is looked up
        // from it.
        View view = inflater.inflate(R.layout.fragment_group_detail_admin_members, container, false);
        rcMembers = (RecyclerView) view.findViewById(R.id.fgdam_rc);
        // Must be loaded before showData runs, because the request reads the user id and language
        // from these preferences.
        sharedPreferences = getActivity().getSharedPreferences
                ("Prefs_ConnectIn", Context.MODE_PRIVATE);

        // Every sample entry has a mutual connection count of "3" and the same tag line; the six
        // entries differ only in name.
        InvitationsItems invitationsItems = new InvitationsItems();
        invitationsItems.setMutualConnection("3");
        invitationsItems.setUserName("CDP");
        invitationsItems.setUserTagLine("this is tagLine");

        InvitationsItems invitationsItems1 = new InvitationsItems();
        invitationsItems1.setMutualConnection("3");
        invitationsItems1.setUserName("CDP111");
        invitationsItems1.setUserTagLine("this is tagLine");

        InvitationsItems invitationsItems2 = new InvitationsItems();
        invitationsItems2.setMutualConnection("3");
        invitationsItems2.setUserName("CDP222");
        invitationsItems2.setUserTagLine("this is tagLine");

        InvitationsItems invitationsItems3 = new InvitationsItems();
        invitationsItems3.setMutualConnection("3");
        invitationsItems3.setUserName("CDP333");
        invitationsItems3.setUserTagLine("this is tagLine");

        InvitationsItems invitationsItems4 = new InvitationsItems();
        invitationsItems4.setMutualConnection("3");
        invitationsItems4.setUserName("CDP444");
        invitationsItems4.setUserTagLine("this is tagLine");

        InvitationsItems invitationsItems5 = new InvitationsItems();
        invitationsItems5.setMutualConnection("3");
        invitationsItems5.setUserName("CDP555");
        invitationsItems5.setUserTagLine("this is tagLine");

        arrayList.add(invitationsItems);
        arrayList.add(invitationsItems1);
        arrayList.add(invitationsItems2);

        arrayList.add(invitationsItems3);
        arrayList.add(invitationsItems4);
        arrayList.add(invitationsItems5);


        // Called last, after the preferences are loaded, since the request parameters come from
        // sharedPreferences.
        showData();

        return view;
    }

    /**
     * Builds two parallel lists in which key i pairs with value i, and hands them to ParseJSON
     * with the response type; the outcome arrives later through the listener.
     */
    void showData() {
        String URL_STRING_REG = ServiceURLs.BASE_STRING +
                ServiceURLs.URL_INVITATION_PPL_U_KNOW;
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> value = new ArrayList<String>();

        key.add(ServiceURLs.USERID);
        // A missing user id is sent as an empty string, while a missing language below is sent as
        // null.
        value.add(sharedPreferences.getString("userID", ""));


        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(getActivity(), URL_STRING_REG, key, value, Invitations_PplUKnowPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object result) {

                // On success the list is made visible and gets a vertical LinearLayoutManager
                // before the adapter is attached and told to redraw.
                if (status) {

                    rcMembers.setVisibility(View.VISIBLE);
                    rcMembers.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rcMembers.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {
                    // On failure the result is the error message as a String, shown in a short
                    // toast.
                    String resultDownload = (String) result;
                    Toast.makeText(getActivity(), resultDownload, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
