/*
 * Shows the user's received invitations and, when there are none, a searchable "people you may
 * know" list, each in its own RecyclerView that loads further pages as the user scrolls.
 * onCreateView calls initViews and wires the listeners, then calls serviceCallGetInvitation(true).
 * A non-empty result fills the invitations list; an empty one switches the layout and calls
 * serviceCallPeopleYouKnow(true, ""). Both requests go through ParseJSON with paired tag and value
 * lists and get a success flag plus either a parsed POJO or a message string. Both lists share the
 * page counter, the loading gate and total_records, so whichever call ran last decides the next
 * page and the limit.
 */
package com.app.connectin.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Activity.PeopleYouMayKnowActivity;
import com.app.connectin.Activity.SentInvitationsActivity;
import com.app.connectin.Adapter.InvitationsAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.InvitationsItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.InvitationPOJO;
import com.app.connectin.pojo.PeopleYouKnowPOJO;

import java.util.ArrayList;

/**
 * Reloads whenever the activity's ViewPager selects position 1, and removes that ViewPager
 * listener in onDestroyView.
 */
public class InvitationsFragment extends Fragment {

    private static final String TAG = "InvitationsFragment";

    /**
     * Set from getActivity() in initViews; used to start activities and to reach the input method
     * service.
     */
    private Context context;
    /**
     * Every request reads the "userID" and "language" keys from it.
     */
    private SharedPreferences sharedPreferences;
    private EditText etSearch;
    private ImageView ivSearch;
    /**
     * These static fields are reassigned on every onCreateView, so they always point at the views
     * of the most recently created instance. onDestroyView clears them while they hold its views.
     */
    public static Button btnPeopleYouKnow;
    private Button btnSentInvitations;
    public static LinearLayout llInvitations, llPeopleYouKnow;
    public static View viewBtnLine;
    public static TextView tvNoDataPpl;

    /**
     * One manager per RecyclerView; each scroll listener reads its visible and total counts from
     * its own manager.
     */
    private LinearLayoutManager layoutManager, ppllayoutManager;
    private RecyclerView rcInvitation, rcPplUKnow;
    /**
     * Backing list of invitationsAdapter: pages are appended to it, and it is emptied when a call
     * asks for a clear or ViewPager position 1 is selected.
     */
    private ArrayList<InvitationsItems> arrayList = new ArrayList<>();
    private ArrayList<InvitationsItems> arrayPplUknw = new ArrayList<>();
    private InvitationsAdapter invitationsAdapter, pplYouKnowAdapter;
    /**
     * Scratch values that either scroll listener overwrites on each downward scroll; they are only
     * read within that same callback.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Gate that lets only one next-page request start: a scroll listener sets it false on reaching
     * the end, and only a response with items sets it true again. A failed or empty response
     * leaves it false.
     */
    private boolean loading = true;
    /**
     * One counter for both lists: it starts at 1, a clearing call of either service sets it back
     * to 1, and either scroll listener increments it.
     */
    private int page = 1;
    /**
     * Taken from the last non-empty response of either call; the scroll listeners request more
     * only while their list holds fewer items than total_records.
     */
    private int total_records = 0, totalPage = 0;
    /**
     * Scrolling the people list reuses this keyword when it asks for later pages.
     */
    private String pplKeyword = "";

    /**
     * Found in the host activity by R.id.container, not in this fragment's layout, so the host
     * must contain it.
     */
    private ViewPager viewPager;
    /**
     * Kept so that onDestroyView removes exactly the listener this view added.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_invitations, container, false);

        // Must run before the listeners below, which use the views and adapters it assigns.
        initViews(rootView);
        btnPeopleYouKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, PeopleYouMayKnowActivity.class));

            }
        });

        btnSentInvitations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SentInvitationsActivity.class));
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the GO action starts a search; returning false for other actions leaves
                // them to default handling.
                if(actionId == EditorInfo.IME_ACTION_GO){

                    View view = getActivity().getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when some view in the activity has focus.
                    if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    // Passing true resets to page 1 and empties the people list, so each search
                    // starts fresh with the trimmed text.
                    serviceCallPeopleYouKnow(true, etSearch.getText().toString().trim());
                    return true;
                }else return false;
            }
        });

        // Same search path as the GO action, for users who tap the icon.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getActivity().getCurrentFocus();
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                serviceCallPeopleYouKnow(true, etSearch.getText().toString().trim());
            }
        });

        // Added to the activity's ViewPager on every onCreateView; the assignment keeps the
        // reference for removal.
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Empties both lists. Only the people adapter is notified here because
                // serviceCallGetInvitation(true) clears arrayList again and notifies
                // invitationsAdapter itself.
                if(position==1){
                    arrayList.clear();
                    arrayPplUknw.clear();
                    pplYouKnowAdapter.notifyDataSetChanged();
                    serviceCallGetInvitation(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


            // Each new view begins with page 1 of the invitations.
            serviceCallGetInvitation(true);

        return rootView;
    }

    private void initViews(View rootView) {
        context = getActivity();
        rcInvitation = (RecyclerView) rootView.findViewById(R.id.fi_invitations);
        rcPplUKnow = (RecyclerView) rootView.findViewById(R.id.fi_pplUknow);
        tvNoDataPpl = (TextView) rootView.findViewById(R.id.fi_tvNodataPpl);
        etSearch = (EditText) rootView.findViewById(R.id.fi_etSearch);
        ivSearch = (ImageView) rootView.findViewById(R.id.fi_ivSearch);
        btnPeopleYouKnow = (Button) rootView.findViewById(R.id.fi_btnPeopleYouKnow);
        btnSentInvitations = (Button) rootView.findViewById(R.id.fi_btnSentInvitations);
        llPeopleYouKnow = (LinearLayout) rootView.findViewById(R.id.llPeopleYouKnow);
        llInvitations = (LinearLayout) rootView.findViewById(R.id.llInvitations);
        viewBtnLine = rootView.findViewById(R.id.btnLine);

        sharedPreferences = getActivity().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

        // Looked up through the activity, so the activity must already have its content view when
        // this runs.
        viewPager = (ViewPager) getActivity().findViewById(R.id.container);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rcInvitation.setLayoutManager(layoutManager);
        invitationsAdapter = new InvitationsAdapter(InvitationsFragment.this, getActivity(), arrayList,true);
        rcInvitation.setAdapter(invitationsAdapter);
        rcInvitation.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    if (loading) {
                        // Example: 5 visible rows with the first at position 15 of 20 items gives
                        // 5 + 15 = 20 >= 20, so the end is reached.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            //Do pagination.. i.e. fetch new data
                            if (arrayList.size() < (total_records)) {
                                // Incremented before the call so the request asks for the next
                                // page. When the list already holds total_records items, loading
                                // stays false and later scrolls send nothing.
                                page++;
                                serviceCallGetInvitation(false);
                            }
                        }
                    }
                }

            }
        });

        ppllayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rcPplUKnow.setLayoutManager(ppllayoutManager);
        // Built over arrayPplUknw, kept apart from the list that invitationsAdapter uses.
        pplYouKnowAdapter = new InvitationsAdapter(InvitationsFragment.this, getActivity(), arrayPplUknw,false);
        rcPplUKnow.setAdapter(pplYouKnowAdapter);

        rcPplUKnow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = ppllayoutManager.getChildCount();
                    totalItemCount = ppllayoutManager.getItemCount();
                    pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            //Do pagination.. i.e. fetch new data
                            if (arrayPplUknw.size() < (total_records)) {
                                page++;
                                // pplKeyword keeps later pages filtered like the first one.
                                serviceCallPeopleYouKnow(false, pplKeyword);
                            }
                        }
                    }
                }

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ViewPager belongs to the activity and outlives this view; without removal its
        // callbacks would reach adapters and views of a destroyed view.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        // The statics are cleared only while they still hold this instance's views, so a newer
        // instance's views are kept.
        if (tvNoDataPpl == getView().findViewById(R.id.fi_tvNodataPpl)) {
            btnPeopleYouKnow = null;
            llInvitations = llPeopleYouKnow = null;
            viewBtnLine = null;
            tvNoDataPpl = null;
        }
    }

    //Service Calling
    private void serviceCallGetInvitation(boolean requiredClear) {
        // Both service calls post to the same URL; only their parameters tell them apart.
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_INVITATION_PPL_U_KNOW;

        // With the flag set, the list is emptied before the request goes out, so it shows no rows
        // until the response arrives.
        if(requiredClear) {
            page = 1;
            arrayList.clear();
            invitationsAdapter.notifyDataSetChanged();
        }

        // The lists are parallel: the i-th value belongs to the i-th tag, so each add must stay
        // paired with its partner.
        ArrayList<String> tag = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        tag.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", ""));

        tag.add(ServiceURLs.INVITATION_PAGINATION);
        value.add("true");

        tag.add(ServiceURLs.PAGE);
        value.add(String.valueOf(page));

        tag.add(ServiceURLs.L_ID);
        // The default is null when no language has been stored.
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(getActivity(),url,tag,value,InvitationPOJO.class,new ParseJSON.OnResultListner(){
            @Override
            public void onResult(boolean success, Object result) {
                if(success){

                    InvitationPOJO pojo = (InvitationPOJO)result;
                    if (pojo.getData().getInvitation() != null && pojo.getData().getInvitation().size() != 0) {
                        Log.e(TAG, "onResult: item size :: " + pojo.getData().getInvitation().size());
                        arrayList.addAll(pojo.getData().getInvitation());
                        invitationsAdapter.notifyDataSetChanged();

                        llInvitations.setVisibility(View.VISIBLE);
                        llPeopleYouKnow.setVisibility(View.GONE);
                        btnPeopleYouKnow.setVisibility(View.VISIBLE);
                        viewBtnLine.setVisibility(View.VISIBLE);

                        // Re-arms the scroll gate only after new rows have arrived.
                        loading = true;
                        // If a pagination field is missing or not a number, the error is only
                        // logged and total_records keeps its previous value.
                        try{
                            totalPage = Integer.parseInt(pojo.getData().getInvitationPagination().getTotal_pages());
                            total_records = Integer.parseInt(pojo.getData().getInvitationPagination().getTotal_item_count());
                        }catch (Exception e){
                            Log.e(TAG, "onResult: pagination error :: "+e.toString() );
                        }

                    } else {
                        llInvitations.setVisibility(View.GONE);
                        llPeopleYouKnow.setVisibility(View.VISIBLE);
                        btnPeopleYouKnow.setVisibility(View.GONE);
                        viewBtnLine.setVisibility(View.GONE);
                        // With no invitations, the people list loads from page 1 with no keyword.
                        serviceCallPeopleYouKnow(true,"");
                    }
                }else{
                    // On failure the listener's result is a message string rather than a POJO.
                    String message = (String)result;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    // Service : People you may know
    public void serviceCallPeopleYouKnow(boolean requireClear, String keyword) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_INVITATION_PPL_U_KNOW;
        // Kept so that later pages ask with the keyword of page 1.
        pplKeyword = keyword;

        // Resets the shared page counter and arrayPplUknw.
        if(requireClear) {
            page = 1;
            arrayPplUknw.clear();
            pplYouKnowAdapter.notifyDataSetChanged();
        }

        ArrayList<String> tag = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        tag.add(ServiceURLs.ACTION);
        value.add("people_know");

        tag.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", ""));

        tag.add(ServiceURLs.KNOW_PAGE);
        value.add(String.valueOf(page));

        tag.add(ServiceURLs.KEYWORD);
        value.add(keyword);

        tag.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));


        new ParseJSON(getActivity(),url,tag,value,PeopleYouKnowPOJO.class,new ParseJSON.OnResultListner(){
            @Override
            public void onResult(boolean success, Object result) {
                if(success){
                    PeopleYouKnowPOJO pojo = (PeopleYouKnowPOJO)result;
                    // A non-empty page shows the list and hides the no-data text before the rows
                    // are appended.
                    if (pojo.getData().getPpluknow() != null && pojo.getData().getPpluknow().size() != 0) {
                        llInvitations.setVisibility(View.GONE);
                        rcPplUKnow.setVisibility(View.VISIBLE);
                        tvNoDataPpl.setVisibility(View.GONE);

                        loading = true;
                        try{
                            totalPage = Integer.parseInt(pojo.getData().getPpluknowPagination().getTotal_pages());
                            total_records = Integer.parseInt(pojo.getData().getPpluknowPagination().getTotal_item_count());
                        }catch (Exception e){
                            Log.e(TAG, "onResult: pagination error :: "+e.toString() );
                        }

                        Log.e(TAG, "onResult: item size :: "+pojo.getData().getPpluknow().size());
                        arrayPplUknw.addAll(pojo.getData().getPpluknow());
                        pplYouKnowAdapter.notifyDataSetChanged();

                    } else {
                        // An empty response hides the people list and shows tvNoDataPpl, whether
                        // or not the clear flag was set.
                        llInvitations.setVisibility(View.GONE);
                        rcPplUKnow.setVisibility(View.GONE);
                        tvNoDataPpl.setVisibility(View.VISIBLE);
                    }
                }else{
                    String message = (String)result;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
