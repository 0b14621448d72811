/*
 * Shows a paged feed of posts and, for any one post, a full-screen dialog for reading and adding
 * comments. The first feed page is fetched when the view is created, on pull-to-refresh, and
 * whenever a "refreshNewsFeed" broadcast arrives. Scrolling down near the end fetches the next
 * page, guarded by isLoading and isLastPage. In the comment dialog, the first comment page builds
 * a new adapter, and each later page, requested by scrolling to the top, is inserted above the
 * rows already shown. Posting a comment and CommentAdapter's count callback both write the new
 * counts back into the shared feed list arrayList.
 */
package com.app.connectin.Fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.connectin.Activity.PostActivity;
import com.app.connectin.Adapter.CommentAdapter;
import com.app.connectin.Adapter.NewsFeedAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.CommentItems;
import com.app.connectin.Model.NewsFeedItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.CommentPOJO;
import com.app.connectin.pojo.LikeCommentCountPOJO;
import com.app.connectin.pojo.NewsFeedPOJO;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewsFeedFragment extends Fragment implements NewsFeedAdapter.onCommentDialog, CommentAdapter.onComment {

    private RecyclerView rcNewsFeed, rcCmmnt;
    private FloatingActionButton fab;
    private Typeface typeface;
    /**
     * Feed items backing NewsFeedAdapter. init replaces this list before the adapter is built, and
     * later code only clears it or adds to it, so the adapter always sees the same instance.
     */
    private ArrayList<NewsFeedItems> arrayList = new ArrayList<>();
    private NewsFeedAdapter adapter;
    /**
     * Last feed page requested. serviceCallForGetNewsFeed resets it to 1, and loadMoreItems
     * advances it before each request.
     */
    private int PAGE = 1;
    private SharedPreferences sharedPreferences;
    /**
     * isLoading blocks a second page request while one is pending. isLastPage stops paging once
     * the server reports that the current page equals the total.
     */
    private boolean isLoading = false, isLastPage = false;
    private BroadcastReceiver receiver;
    private int visibleItemCount, totalItemCount, pastVisibleItems, firstVisibleItemPosition;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayoutManager layoutManager;
    /**
     * These static fields hold views from the most recently created instance of the fragment.
     */
    public static LinearLayout noNewsFeedFound;
    public static CardView no_data;
    Button btnShareUpdate;
    private Context context;
    /**
     * Next comment page to request in the open dialog. 0 means no reply has arrived yet, and it is
     * then sent as page "1". inTotalPage stays 0 until the first reply.
     */
    int inCurrPage = 0;
    int inTotalPage = 0;
    /**
     * Set to false while a scroll-triggered comment page request is pending, so repeated scroll
     * callbacks send only one request.
     */
    boolean tmpload = true;
    int oldNum = 0;
    /**
     * True until the dialog's first comment page arrives. It decides whether showComments builds a
     * fresh list and adapter or inserts rows above the existing ones.
     */
    boolean isFtym = true;
    TextView tvCommentTitle;
    EditText editText;
    int i = 4;
    private ArrayList<CommentItems> cmmntArrayList = new ArrayList<>();
    /**
     * Feed index of the post whose comment dialog was opened last. onCommentCount uses it to find
     * which feed item to update.
     */
    private int position;
    private CommentAdapter adapterComment;
    private LinearLayoutManager linearLayoutManager;
    private String noOfComments = null;
    private String TAG = "NewsFeed";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newsfeed, container, false);
        // init must run first because serviceCallForGetNewsFeed uses adapter and
        // sharedPreferences, which init creates.
        init(view);
        serviceCallForGetNewsFeed();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });


        // Reads back the manager that init attached, so the scroll listener below measures the
        // feed list itself.
        linearLayoutManager = (LinearLayoutManager) rcNewsFeed.getLayoutManager();

        rcNewsFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The button belongs to the activity's layout. It is hidden while the user drags
                // and shown again once scrolling stops.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        fab.show();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        fab.hide();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.d("settling", "settling");
                        break;
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Paging is only checked on downward scrolls. Upward or zero movement just logs.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // Loads when the visible rows reach the end of the list. For example, with
                        // 3 visible rows, the first at index 7, and 10 items in total, 3 + 7 = 10
                        // >= 10, so a load starts. A list of fewer than ten items never triggers
                        // paging.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount
                                && ((firstVisibleItemPosition) >= 0
                                && totalItemCount >= 10)) {
                            // Set before the request so further scroll callbacks during the same
                            // fling don't send duplicate page requests. It is reset when
                            // loadMoreItems gets its reply.
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                } else {
                    Log.e(TAG, "onScrolled: MAIN ELSE");
                }
            }
        });

        // Any matching broadcast reloads the feed from page 1, replacing everything shown.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                serviceCallForGetNewsFeed();
            }
        };


        btnShareUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, PostActivity.class));
            }
        });

        // Registered on the activity with the action "refreshNewsFeed". onDestroy unregisters it
        // from the same activity.
        getActivity().registerReceiver(receiver, new IntentFilter("refreshNewsFeed"));
        return view;
    }

    private void loadMoreItems() {
        // The page is advanced before the request. On failure it is decremented again, so the next
        // scroll asks for the same page.
        PAGE++;
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_NEWSFEED;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));

        keys.add(ServiceURLs.PAGE);
        values.add(String.valueOf(PAGE));

        keys.add(ServiceURLs.L_ID);
        // The language is sent as null if the preference was never stored.
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(getActivity(), url, keys, values, NewsFeedPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    isLoading = false;
                    NewsFeedPOJO newsFeedPOJO = (NewsFeedPOJO) response;
                    NewsFeedPOJO.NewsFeedPojoItem data = newsFeedPOJO.getNewsFeedPojoItem();
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(data.getPagination().getCurrent_page());

                    // Marks the end of paging when the page numbers match, for example
                    // current_page "3" with total_pages "3". Both values are parsed from strings.
                    if (Integer.parseInt(data.getPagination().getCurrent_page()) == Integer.parseInt(data.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }

                    // New items are appended after the existing ones, and the whole list is then
                    // redrawn.
                    arrayList.addAll(data.getNewsFeedList());
                    adapter.notifyDataSetChanged();
                } else {
                    isLoading = false;
                    PAGE--;
                    String message = (String) response;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void serviceCallForGetNewsFeed() {
        // Paging state is reset and the list is emptied before the request, so the feed clears at
        // once and refills from page 1 when the reply arrives.
        PAGE = 1;
        isLastPage = false;
        arrayList.clear();
        adapter.notifyDataSetChanged();
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_NEWSFEED;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));

        keys.add(ServiceURLs.PAGE);
        values.add(String.valueOf(PAGE));

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(getActivity(), url, keys, values, NewsFeedPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    NewsFeedPOJO newsFeedPOJO = (NewsFeedPOJO) response;
                    NewsFeedPOJO.NewsFeedPojoItem data = newsFeedPOJO.getNewsFeedPojoItem();

                    // An empty first page hides the list and shows the "no news feed" panel
                    // instead.
                    if (data.getNewsFeedList().size() == 0) {
                        rcNewsFeed.setVisibility(View.GONE);
                        noNewsFeedFound.setVisibility(View.VISIBLE);

                    } else {
                        rcNewsFeed.setVisibility(View.VISIBLE);
                        noNewsFeedFound.setVisibility(View.GONE);

                        // A single-page feed is marked as the last page right away, so scrolling
                        // never requests page 2.
                        if (Integer.parseInt(data.getPagination().getCurrent_page()) == Integer.parseInt(data.getPagination().getTotal_pages())) {
                            isLastPage = true;
                        }
                        arrayList.addAll(data.getNewsFeedList());
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // On failure the list stays empty, because it was cleared above. The empty
                    // panel and the server's message are shown.
                    noNewsFeedFound.setVisibility(View.VISIBLE);
                    String msg = (String) response;
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void init(View view) {
        // The activity is kept as the context for the dialogs and intents created later.
        context = getActivity();

        btnShareUpdate = view.findViewById(R.id.btnShareUpdate);
        no_data = (CardView) view.findViewById(R.id.no_data_found);
        noNewsFeedFound = (LinearLayout) view.findViewById(R.id.no_data_news_feed);
        sharedPreferences = getActivity().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        rcNewsFeed = view.findViewById(R.id.nf_rc);
        // Looked up in the activity's layout, not in the fragment's view.
        fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryJob,
                R.color.colorPrimaryAdhoc);


        // A fresh list must exist before the adapter is built on the next lines, because the
        // adapter is handed this exact instance.
        arrayList = new ArrayList<>();

        rcNewsFeed.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewsFeedAdapter(getActivity(), arrayList, this, "n");
        rcNewsFeed.setAdapter(adapter);

    }

    public void refreshItems() {
        // The spinner is stopped as soon as serviceCallForGetNewsFeed returns, without waiting for
        // its onResult callback.
        serviceCallForGetNewsFeed();
        onItemsLoadComplete();

    }

    void onItemsLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreateView. The receiver must be unregistered from the
        // same activity it was registered with.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void openDialog(int position) {
        Log.e("NewsFeed", "position: " + position);
        // Saved so onCommentCount can later adjust this post's comment count.
        this.position = position;
        showCommentDialog(position);
    }

    private void showCommentDialog(final int position) {
        final Dialog dialog = new Dialog(context, R.style.CommentsDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.comment_dialog, null, false));
        Log.e("pos0", position + "");
        // Comment paging state is shared by every dialog, so it is reset here before this post's
        // comments are loaded.
        inCurrPage = 0;
        inTotalPage = 0;
        tmpload = true;
        oldNum = 0;
        isFtym = true;


        rcCmmnt = (RecyclerView) dialog.findViewById(R.id.cmnt_rc);
        tvCommentTitle = (TextView) dialog.findViewById(R.id.cmnt_title);

        // The title starts with the feed item's stored comment count. PostComment and
        // onCommentCount update it later.
        tvCommentTitle.setText(getString(R.string.comments) + " (" + arrayList.get(position).getTotalComments() + ")");
        tvCommentTitle.setTypeface(typeface);
        editText = (EditText) dialog.findViewById(R.id.cmnt_ed);
        ImageView cancelBtn = (ImageView) dialog.findViewById(R.id.sd_cancel);


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Tapping the right-hand drawable of the input posts the comment
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable. With getRight()
                    // at 1000 and a drawable 80 wide, a release at raw x 920 or more counts as a
                    // tap on it.
                    if (event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                        if (!editText.getText().toString().trim().equals(""))
                            PostComment(position, editText.getText().toString());
                        else
                            Toast.makeText(getContext(), getString(R.string.str_comment_cant_empty), Toast.LENGTH_SHORT).show();
                        // Returning true consumes the touch. Touches elsewhere return false, so
                        // normal text editing is unaffected.
                        return true;
                    }
                }
                return false;
            }
        });


        // Stretches the dialog window to fill the screen in both directions.
        dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();

        // Scrolling up with the first row visible requests the next comment page. For example,
        // with inCurrPage 3 and inTotalPage 3, page 3 is fetched; its reply sets inCurrPage to 4,
        // which is greater than 3, so no more requests follow.
        rcCmmnt.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    int tmpPos = layoutManager.findFirstVisibleItemPosition();
                    if (tmpPos == 0) {
                        if (tmpload) {
                            tmpload = false;
                            if (inTotalPage == 0) {
                                showComments(position);

                            } else {
                                if (inCurrPage <= inTotalPage) {
                                    showComments(position);
                                }
                            }

                        }

                    }

                }
            }


        });
        // Loads the first comment page. Its reply creates the adapter and the layoutManager that
        // the scroll listener above relies on.
        showComments(position);


    }

    private void showComments(final int pos) {

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;

        Log.e("pos7", pos + "");

        ArrayList<String> keys = new ArrayList<>();
        ArrayList values = new ArrayList<>();
        keys.add(ServiceURLs.POST_ID);
        values.add(arrayList.get(pos).getPost_id());

        keys.add(ServiceURLs.PAGE);
        // Page 1 is sent until a reply has set inCurrPage. After that, the stored next page is
        // sent.
        if (inCurrPage == 0)
            values.add("1");
        else
            values.add(inCurrPage + "");

        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_get_comment));

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(getContext(), url, keys, values, CommentPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    CommentPOJO commentPojoItem = (CommentPOJO) response;
                    CommentPOJO.CommentPojoItem data = commentPojoItem.getCommentPojoItem();
                    // The next page is the server's current page plus one. For example, a reply
                    // for page 1 leaves inCurrPage at 2. The tmpload flag then allows another
                    // scroll-triggered request.
                    inCurrPage = Integer.parseInt(data.getPagination().getCurrent_page());
                    inTotalPage = Integer.parseInt(data.getPagination().getTotal_pages());
                    inCurrPage++;
                    tmpload = true;
                    // The first reply builds a new list, layout manager and adapter for this
                    // dialog, then scrolls to the last row.
                    if (isFtym) {

                        cmmntArrayList = new ArrayList<>();
                        cmmntArrayList.addAll(data.getCommentItemses());
                        isFtym = false;
                        layoutManager = new LinearLayoutManager(getContext());
                        layoutManager.setStackFromEnd(false);
                        rcCmmnt.setLayoutManager(layoutManager);
                        adapterComment = new CommentAdapter(getContext(), cmmntArrayList, NewsFeedFragment.this);
                        rcCmmnt.setAdapter(adapterComment);
                        rcCmmnt.scrollToPosition(cmmntArrayList.size() - 1);

                    } else {

                        // Later pages are inserted at index 0 and reported as a range insert, so
                        // the rows already shown keep their order below the new ones.
                        cmmntArrayList.addAll(0, data.getCommentItemses());
                        adapterComment.notifyItemRangeInserted(0, data.getCommentItemses().size());

                    }
                } else {
                    String msg = (String) response;
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void PostComment(final int pos, final String string) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_POST_COMMENT;

        Log.e("pos8", pos + "");

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));

        keys.add(ServiceURLs.POST_ID);
        values.add(arrayList.get(pos).getPost_id());

        keys.add(ServiceURLs.COMMENT_DESC);
        values.add(string);

        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.actPostComment));

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(getContext(), url, keys, values, LikeCommentCountPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                // The server's reply carries the post's new like and comment counts. These are
                // copied into the feed item so the feed row and the dialog title both show them.
                if (isSuccess) {

                    LikeCommentCountPOJO data = (LikeCommentCountPOJO) response;
                    arrayList.get(pos).setTotalLikes(data.getData().getNo_of_likes());
                    arrayList.get(pos).setTotalComments(data.getData().getNo_of_comments());
                    noOfComments = data.getData().getNo_of_comments();
                    tvCommentTitle.setText(getString(R.string.comments) + " (" + arrayList.get(pos).getTotalComments() + ")");
                    arrayList.get(pos).setTotalComments(String.valueOf(arrayList.get(pos).getTotalComments()));
                    adapter.notifyDataSetChanged();
                    CommentItems commentItems = new CommentItems();
                    // The row shows the text that was actually posted.
                    commentItems.setComment(string);
                    Log.d("date", DateFormat.getDateTimeInstance().format(new Date()));
                    // The local row is given the current time from CommentAdapter, so it can be
                    // shown before any reload.
                    commentItems.setCommented_on(CommentAdapter.commentedOnNow());
                    commentItems.setFormatted_date("a");
                    commentItems.setTym("a");
                    commentItems.setUser_id(sharedPreferences.getString("userID", ""));
                    commentItems.setUserImg(sharedPreferences.getString("Pic", ""));
                    commentItems.setUserName(sharedPreferences.getString("Fname", "") + " " + sharedPreferences.getString("Lname", ""));
                    // The server-issued comment id is attached, so later actions on this row refer
                    // to the stored comment.
                    commentItems.setCommentId(data.getData().getComment_id());
                    // Until this dialog's first page has arrived, the list and adapter are
                    // not this post's, so the comment is left for that page to show.
                    if (!isFtym) {
                        cmmntArrayList.add(commentItems);
                        // The new row is appended at the bottom, and the list scrolls smoothly
                        // down to it.
                        adapterComment.notifyItemInserted(cmmntArrayList.size() - 1);
                        adapterComment.notifyDataSetChanged();
                        rcCmmnt.smoothScrollToPosition(cmmntArrayList.size() - 1);
                    }
                    // The input is cleared only on success. After a failure the text stays in
                    // place, so the user can send it again.
                    editText.setText("");
                } else {
                    String msg = (String) response;
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onCommentCount(String countComment) {
        Log.e(TAG, "onCommentCount: " + countComment);
        // The count is kept as a string and parsed here. For example, a total of "12" and a
        // countComment of "1" become "11". Input that is not a number throws
        // NumberFormatException.
        int totalComment = Integer.parseInt(arrayList.get(position).getTotalComments());
        Log.e(TAG, "totalComment: " + totalComment);
        Log.e(TAG, "totalComment: " + (totalComment - Integer.parseInt(countComment)));
        arrayList.get(position).setTotalComments(String.valueOf(totalComment - Integer.parseInt(countComment)));
        // The dialog title and the feed row are both refreshed to show the reduced count.
        tvCommentTitle.setText(getString(R.string.comments) + " (" + arrayList.get(position).getTotalComments() + ")");
        adapter.notifyDataSetChanged();
    }
}
