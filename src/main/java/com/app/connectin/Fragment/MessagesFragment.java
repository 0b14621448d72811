/*
 * Shows the user's message conversations as a paged list that can be searched and filtered.
 * serviceCallForGetMessages resets paging and loads page 1 for the current keyword and type. The
 * Go key, a tap on the search icon, a filter choice, a "refreshMessages" broadcast and the static
 * refreshMSGData flag on resume all restart the list this way. Scrolling down to the end calls
 * loadMoreItems for the next page. Each fresh load increments requestGeneration, and every
 * response compares it with the value it captured, so pages from an older search or filter are
 * dropped. Deleting a conversation asks the server first and removes the row only on success.
 */
package com.app.connectin.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.MessageAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.MessageItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.MessagePOJO;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class MessagesFragment extends Fragment implements MessageAdapter.OnMessagesListener {
    /**
     * Checked and cleared in onResume; while true, the next resume reloads page 1. Being static,
     * it is shared by every instance of the fragment.
     */
    public static boolean refreshMSGData = false;
    /**
     * Last page number requested. serviceCallForGetMessages resets it to 1, loadMoreItems raises
     * it, and a successful page response resets it to the server's current_page.
     */
    private int PAGE = 1;
    private ArrayList<MessageItems> arraylist;
    private RecyclerView rcMessageList;
    public TextView no_data;
    private ImageView ivFilter;
    private EditText edSearch;
    private FloatingActionButton fab;
    private SharedPreferences sharedPreferences;
    private MessageAdapter adapter;
    private BroadcastReceiver receiver;

    /**
     * True while a next-page request is outstanding. The scroll listener sets it before calling
     * loadMoreItems, and it is cleared when that response arrives or a fresh load starts, so at
     * most one page request runs at a time.
     */
    private boolean isLoading = false;
    /**
     * Set when the server's current_page equals total_pages; after that, scrolling requests no
     * more pages until a fresh load clears it.
     */
    private boolean isLastPage = false;
    /**
     * Token for the current list contents. Only serviceCallForGetMessages increments it, so any
     * response carrying an older value belongs to a replaced search or filter.
     */
    private int requestGeneration = 0;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    private int firstVisibleItemPosition;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One of "All", "Message" or "InMails". It is sent as the TYPE parameter and decides which
     * dialog option is shown in the bold typeface.
     */
    private String strType = "All";

    private Typeface typeface;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_messages, container, false);

        init(view);

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // init sets IME_ACTION_GO on the search field, so the keyboard's Go key arrives
                // here.
                if (actionId == EditorInfo.IME_ACTION_GO) {

                    View view = getActivity().getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    serviceCallForGetMessages();
                    handled = true;
                }
                return handled;
            }
        });

        edSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getCompoundDrawables returns left, top, right and bottom in that order, so index
                // 2 is the right-hand icon.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap on the right compound drawable starts the search
                    if (event.getRawX() >= (edSearch.getRight() - edSearch.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        View view = getActivity().getCurrentFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        serviceCallForGetMessages();
                        return true;
                    }
                }
                return false;
            }
        });

        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupDialog();
            }
        });

        // The layout manager was set in init, so this cast holds only because init runs first.
        linearLayoutManager = (LinearLayoutManager) rcMessageList.getLayoutManager();
        rcMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Scrolling down hides the activity's floating button and checks for paging;
                // scrolling up shows the button again.
                if (dy > 0) {
                    fab.hide();
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // Example: with 10 rows loaded, 4 visible and the first visible at index
                        // 6, 4 + 6 = 10 >= 10, so the next page is requested. The >= 0 check
                        // excludes RecyclerView.NO_POSITION (-1), and the >= 10 check means no
                        // page 2 is requested when page 1 returned fewer than ten rows.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount
                                && firstVisibleItemPosition >= 0
                                && totalItemCount >= 10) {
                            // Set before the call so the scroll events that follow cannot start a
                            // second request for the same page.
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                } else if (dy < 0) {
                    fab.show();
                }
            }
        });

        serviceCallForGetMessages();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent arg1) {
                serviceCallForGetMessages();
            }
        };
        // Paired with unregisterReceiver in onDestroy; any "refreshMessages" broadcast from then
        // on reloads page 1.
        getActivity().registerReceiver(receiver, new IntentFilter("refreshMessages"));

        return view;
    }

    private void init(View view) {
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli_Bold.ttf");

        // Supplies userID and language for every request made here.
        sharedPreferences = getActivity().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

        rcMessageList = (RecyclerView) view.findViewById(R.id.fm_recyclerview);
        ivFilter = (ImageView) view.findViewById(R.id.fm_filter);
        edSearch = (EditText) view.findViewById(R.id.fm_edittext);
        no_data = (TextView) view.findViewById(R.id.no_data_msg);

        // The button belongs to the activity's layout, not this fragment's, so it is found through
        // the activity.
        fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);

        edSearch.setImeOptions(EditorInfo.IME_ACTION_GO);
        edSearch.setSingleLine();

        arraylist = new ArrayList<>();

        rcMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given this list instance, so later code mutates arraylist in place and
        // then notifies; assigning a new list to the field would leave the adapter showing the old
        // one.
        adapter = new MessageAdapter(getActivity(), arraylist, this);
        rcMessageList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (refreshMSGData) {
            serviceCallForGetMessages();
            refreshMSGData = false;
        }
    }

    private void serviceCallForGetMessages() {

        // Clearing all paging state first lets a reload started during a page load begin cleanly
        // from page 1.
        PAGE = 1;
        isLastPage = false;
        isLoading = false;
        // The list is emptied before the request, so page 1 from the response is never appended
        // after stale rows.
        arraylist.clear();
        adapter.notifyDataSetChanged();
        // Captured for the callback; any earlier request still in flight now carries an older
        // generation.
        final int generation = ++requestGeneration;

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_MESSAGE;
        // Names and values are added in pairs, so each name sits at the same index as its value.
        ArrayList<String> params = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        params.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));
        params.add(ServiceURLs.ACTION);
        values.add(getString(R.string.actLeftPanel));
        params.add(ServiceURLs.PAGE);
        values.add(String.valueOf(PAGE));
        params.add(ServiceURLs.TYPE);
        values.add(strType);
        params.add(ServiceURLs.KEYWORD);
        values.add(edSearch.getText().toString().trim());
        params.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(getActivity(), url, params, values, MessagePOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {

                // Drops responses superseded by a newer fresh load.
                if (generation != requestGeneration) {
                    return;
                }
                if (isSuccess) {

                    MessagePOJO messagePOJO = (MessagePOJO) response;
                    MessagePOJO.MessagePojoItem messagePojoItem = messagePOJO.getMessagePojoItem();

                    // With no rows, the empty-state text replaces the list.
                    if (messagePojoItem.getMessages().size() == 0) {
                        rcMessageList.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    } else {

                        no_data.setVisibility(View.GONE);
                        rcMessageList.setVisibility(View.VISIBLE);

                        // Example: current_page "1" and total_pages "1" mark the only page as the
                        // last, so scrolling requests nothing further.
                        if (Integer.parseInt(messagePojoItem.getPagination().getCurrent_page()) == Integer.parseInt(messagePojoItem.getPagination().getTotal_pages())) {
                            isLastPage = true;
                        }
                        arraylist.addAll(messagePojoItem.getMessages());
                        adapter.notifyDataSetChanged();
                    }
                } else {

                    // On failure the response is the error text to show.
                    String msg = (String) response;

                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Does not increment requestGeneration; it captures the current value, so a fresh load started
     * while this page is in flight makes its result be discarded.
     */
    private void loadMoreItems() {

        // Advanced before the request, so the request asks for the following page. A failed
        // request steps it back.
        PAGE++;
        final int generation = requestGeneration;

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_MESSAGE;
        ArrayList<String> params = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        params.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));
        params.add(ServiceURLs.ACTION);
        values.add(getString(R.string.actLeftPanel));
        params.add(ServiceURLs.PAGE);
        values.add(String.valueOf(PAGE));
        params.add(ServiceURLs.TYPE);
        values.add(strType);
        params.add(ServiceURLs.KEYWORD);
        values.add(edSearch.getText().toString().trim());
        params.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(getActivity(), url, params, values, MessagePOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {

                // A fresh load that bumped the generation has already reset isLoading and PAGE, so
                // returning here leaves no flag stuck.
                if (generation != requestGeneration) {
                    return;
                }
                if (isSuccess) {

                    isLoading = false;

                    MessagePOJO messagePOJO = (MessagePOJO) response;
                    MessagePOJO.MessagePojoItem messagePojoItem = messagePOJO.getMessagePojoItem();
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(messagePojoItem.getPagination().getCurrent_page());

                    if (Integer.parseInt(messagePojoItem.getPagination().getCurrent_page()) == Integer.parseInt(messagePojoItem.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }
                    arraylist.addAll(messagePojoItem.getMessages());
                    adapter.notifyDataSetChanged();
                } else {

                    // Clearing the flag lets the next downward scroll retry this page.
                    isLoading = false;
                    PAGE--;
                    String msg = (String) response;

                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens a dialog offering All, Message and InMails. Choosing one closes it, stores the type in
     * strType and reloads page 1 with that filter.
     */
    private void setupDialog() {

        final Dialog filter_dialog = new Dialog(getContext());
        filter_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View customView = inflater.inflate(R.layout.cust_message_dialog, null, false);

        filter_dialog.setContentView(customView);
        filter_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filter_dialog.getWindow().setGravity(Gravity.CENTER);
        filter_dialog.show();

        // Looked up after setContentView, since the dialog's views exist only once its content is
        // set.
        final TextView allView = (TextView) filter_dialog.findViewById(R.id.cmd_all);
        final TextView unreadView = (TextView) filter_dialog.findViewById(R.id.cmd_unread);
        final TextView inMailsView = (TextView) filter_dialog.findViewById(R.id.cmd_inmails);

        // Only the active filter gets the bold font; the others keep the layout's typeface.
        if (strType.equals("All")) {
            allView.setTypeface(typeface);
        } else if (strType.equals("Message")) {
            unreadView.setTypeface(typeface);
        } else if (strType.equals("InMails")) {
            inMailsView.setTypeface(typeface);
        }

        allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_dialog.dismiss();
                strType = "All";
                serviceCallForGetMessages();
            }
        });

        unreadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_dialog.dismiss();
                strType = "Message";
                serviceCallForGetMessages();
            }
        });

        inMailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_dialog.dismiss();
                strType = "InMails";
                serviceCallForGetMessages();
            }
        });

    }

    /**
     * position is the row tapped. That row's item is looked up again when the response arrives, and
     * it is removed locally only after the server reports success.
     */
    @Override
    public void onMessageDelete(final int position) {

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_MESSAGE;
        ArrayList<String> params = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        params.add(ServiceURLs.ACTION);
        values.add(getString(R.string.actDeleteConversation));
        params.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));
        // The item is captured now so the row can be found by lookup when the response arrives,
        // even if rows have moved in the meantime.
        final MessageItems item = arraylist.get(position);
        params.add(ServiceURLs.CONVERESATION_ID);
        values.add(item.getConversation_id());
        params.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(getActivity(), url, params, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {

                    GeneralPOJO generalPOJO = (GeneralPOJO) response;
                    // If the item is no longer in the list, for example after a fresh load cleared
                    // it, indexOf returns -1 and nothing is removed.
                    int index = arraylist.indexOf(item);
                    if (index >= 0) {
                        arraylist.remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                    // Visibility is recomputed from what remains, so deleting the last row shows
                    // the empty-state text.
                    if (arraylist.size() == 0) {
                        rcMessageList.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        rcMessageList.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(getActivity(), generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                } else {

                    String msg = (String) response;
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreateView, so the receiver is not left registered with
        // the activity.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

}
