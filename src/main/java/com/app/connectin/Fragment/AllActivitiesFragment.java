/*
 * Shows a paged feed of activity posts in a RecyclerView and a full-screen comment dialog for any
 * post in it. Page 1 is loaded when the view is created, on swipe refresh and on a
 * "refreshNewsFeed" broadcast; later pages are appended when the list is scrolled to its end. Each
 * page-1 load increments feedGeneration, and every feed callback first checks it, so responses
 * from an earlier load are dropped. arrayList backs the feed adapter and is indexed by the
 * positions the adapters report back. The comment paging fields are reset each time a dialog
 * opens.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Receives openDialog from NewsFeedAdapter when a post's comments are requested, and
 * onCommentCount from CommentAdapter to lower that post's comment total.
 */
public class AllActivitiesFragment extends Fragment implements NewsFeedAdapter.onCommentDialog, CommentAdapter.onComment {

    private RecyclerView rcNewsFeed, rcCmmnt;
    private CardView tvNoDataFound;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView ivNoData;
    TextView tvCommentTitle;
    private SharedPreferences sharedPreferences;

    private NewsFeedAdapter adapter;
    private ArrayList<NewsFeedItems> arrayList = new ArrayList<>();
    private CommentAdapter adapterComment;
    private Typeface typeface;
    /**
     * Number of the last feed page requested, starting at 1. loadMoreItems raises it before its
     * request and lowers it again on failure.
     */
    private int PAGE = 1;
    /**
     * True while a next-page request is in flight, so the scroll listener does not send it twice.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Load counter captured by each feed request; a callback whose captured value no longer
     * matches is ignored.
     */
    private int feedGeneration = 0;

    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItemPosition;
    private int pastVisibleItems;
    private LinearLayoutManager linearLayoutManager;
    LinearLayoutManager layoutManager;

    /**
     * Comment paging for the open dialog. inCurrPage holds the next page to fetch, or 0 before any
     * page has arrived. tmpload is false while a fetch runs. isFtym stays true until the dialog's
     * first page has built its list and adapter.
     */
    int inCurrPage = 0;
    int inTotalPage = 0;
    boolean tmpload = true;
    int oldNum = 0;
    boolean isFtym = true;
    int i = 4;
    private ArrayList<CommentItems> cmmntArrayList = new ArrayList<>();
    /**
     * Feed index of the post whose comment dialog was opened last; onCommentCount adjusts this
     * item.
     */
    private int position;
    private String noOfComments = null;
    private BroadcastReceiver receiver;
    EditText editText;
    /**
     * Set only by the second constructor; onCreateView falls back to the activity when it is null.
     */
    private Context context;

    private String TAG = "NewsFeed";

    public AllActivitiesFragment() {
        // Required empty public constructor
    }

    /**
     * When the system recreates the fragment it uses the empty constructor instead, and context
     * then comes from getActivity in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public AllActivitiesFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_newsfeed, container, false);

        // Dialogs and comment requests use this context, so it must be set before any of them run.
        if (context == null) {
            context = getActivity();
        }
        init(view);

        // The first page is requested before the scroll and refresh listeners are attached.
        serviceCallForGetNewsFeed();

        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshItems());

        // The cast holds because init installs a LinearLayoutManager on this list.
        linearLayoutManager = (LinearLayoutManager) rcNewsFeed.getLayoutManager();

        rcNewsFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {



            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list, so upward scrolls skip the
                // check.
                if (dy > 0) { //check for scroll down
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // Loads the next page once the last item is on screen. For example, 5
                        // visible rows starting at index 15 of 20 give 20 >= 20. A list with fewer
                        // than 10 items never pages, and index -1 (no visible item) is excluded.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                            // Set before the request so further scroll events do not send the same
                            // page again. Its callback clears it.
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });

        // A receiver left over from an earlier view of this same fragment instance is removed
        // first, so only one receiver is ever registered.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                serviceCallForGetNewsFeed();
            }
        };

        // Any broadcast with action "refreshNewsFeed" reloads the feed from page 1. A receiver from
        // an earlier view is unregistered above; the last one in onDestroy.
        getActivity().registerReceiver(receiver, new IntentFilter("refreshNewsFeed"));

        return view;
    }

    /**
     * Requests page PAGE + 1 with the same parameters as the first-page request, and appends the
     * result to the feed.
     */
    private void loadMoreItems() {
        PAGE = PAGE + 1;
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_POST_ACTIVITIES;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> val = new ArrayList<>();

        key.add(ServiceURLs.ACTION);
        val.add(ServiceURLs.ACTION_ALL_ACTIVITIES);

        key.add(ServiceURLs.USERID);
        val.add(sharedPreferences.getString("userID", ""));

        key.add(ServiceURLs.PAGE);
        val.add(String.valueOf(PAGE));

        key.add(ServiceURLs.L_ID);
        val.add(sharedPreferences.getString("language", null));

        // If a refresh starts while this page is loading, feedGeneration moves on and this page is
        // discarded rather than appended to the new list.
        final int generation = feedGeneration;
        new ParseJSON(getActivity(), URL, key, val, NewsFeedPOJO.class, (isSuccessful, object) -> {
            if (generation != feedGeneration) {
                return;
            }
            if (isSuccessful) {
                isLoading = false;
                NewsFeedPOJO.NewsFeedPojoItem newsFeedPojoItem = ((NewsFeedPOJO) object).getNewsFeedPojoItem();
                // A page retried after its failure was reported is the current page again.
                PAGE = Integer.parseInt(newsFeedPojoItem.getPagination().getCurrent_page());
                // Paging stops when the server's current page equals its total, e.g. "3" and "3".
                // Both values are strings parsed with Integer.parseInt.
                if (Integer.parseInt(newsFeedPojoItem.getPagination().getCurrent_page()) == Integer.parseInt(newsFeedPojoItem.getPagination().getTotal_pages())) {
                    isLastPage = true;
                }
                // New items go at the end, after those already shown.
                arrayList.addAll(newsFeedPojoItem.getNewsFeedList());
                adapter.notifyDataSetChanged();

            } else {
                isLoading = false;
                // Undoes the increment so the next scroll to the bottom asks for the same page
                // again.
                PAGE = PAGE - 1;
                String message = (String) object;
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must run before any request, because the feed callbacks use sharedPreferences, the adapter
     * and the views found here.
     */
    private void init(View view) {
        sharedPreferences = getActivity().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

        rcNewsFeed = (RecyclerView) view.findViewById(R.id.nf_rc);
        tvNoDataFound = (CardView) view.findViewById(R.id.no_data_found);

        ivNoData = (ImageView) view.findViewById(R.id.ivNoData);
        ivNoData.setVisibility(View.VISIBLE);

        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary
                , R.color.colorPrimaryJob, R.color.colorPrimaryAdhoc);
        // The adapter below is given this exact list. Later code only clears and adds to it, and
        // never reassigns it, so the adapter keeps showing the fragment's data.
        arrayList = new ArrayList<>();
        rcNewsFeed.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewsFeedAdapter(getActivity(), arrayList, this, "");
        rcNewsFeed.setAdapter(adapter);
    }

    /**
     * The spinner is stopped right after the request is sent, not when its response arrives.
     */
    public void refreshItems() {
        // Load items
        serviceCallForGetNewsFeed();

        // Load complete
        onItemsLoadComplete();
    }

    void onItemsLoadComplete() {
        // Stop refresh animation
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Starts the feed over from page 1. It resets the paging flags and increments the generation,
     * so any feed callback still pending is ignored.
     */
    private void serviceCallForGetNewsFeed() {
        PAGE = 1;
        isLastPage = false;
        isLoading = false;
        final int generation = ++feedGeneration;
        // The list is emptied at once, so the old feed disappears while the new one loads; on
        // failure it stays empty.
        arrayList.clear();
        adapter.notifyDataSetChanged();
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_POST_ACTIVITIES;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> val = new ArrayList<>();

        key.add(ServiceURLs.ACTION);
        val.add(ServiceURLs.ACTION_ALL_ACTIVITIES);

        key.add(ServiceURLs.USERID);
        val.add(sharedPreferences.getString("userID", ""));

        key.add(ServiceURLs.PAGE);
        val.add(String.valueOf(PAGE));

        key.add(ServiceURLs.L_ID);
        val.add(sharedPreferences.getString("language", null));

        new ParseJSON(getActivity(), URL, key, val, NewsFeedPOJO.class, (isSuccessful, object) -> {
            if (generation != feedGeneration) {
                return;
            }
            if (isSuccessful) {
                NewsFeedPOJO.NewsFeedPojoItem newsFeedPojoItem = ((NewsFeedPOJO) object).getNewsFeedPojoItem();
                // An empty first page hides the list and shows the no-data card; otherwise the
                // card is hidden and the list shown.
                if (newsFeedPojoItem.getNewsFeedList().size() == 0) {
                    rcNewsFeed.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                } else {
                    rcNewsFeed.setVisibility(View.VISIBLE);
                    tvNoDataFound.setVisibility(View.GONE);
                    // A feed that fits on one page is marked last here, so scrolling never asks
                    // for page 2.
                    if (Integer.parseInt(newsFeedPojoItem.getPagination().getCurrent_page()) == Integer.parseInt(newsFeedPojoItem.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }
                    arrayList.addAll(newsFeedPojoItem.getNewsFeedList());
                    adapter.notifyDataSetChanged();

                }
            } else {
                String message = (String) object;
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removes the receiver registered in onCreateView.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void openDialog(int pos) {
        // pos is the feed index sent by NewsFeedAdapter; it is stored for onCommentCount before
        // the dialog opens.
        Log.e("NewsFeed", "position: " + pos);
        position = pos;
        showCommentDialog(position);
    }

    private void showCommentDialog(int pos) {
        // Uses the fragment's context field, which is either the constructor argument or the
        // activity.
        final Dialog commentDialog = new Dialog(context, R.style.CommentsDialogTheme);
        commentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        commentDialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.comment_dialog, null, false));

        Log.e("pos0", pos + "");


        // Clears the previous dialog's paging, so every dialog starts at page 1 and builds a new
        // list and adapter.
        inCurrPage = 0;
        inTotalPage = 0;
        tmpload = true;
        oldNum = 0;
        isFtym = true;

        //init view
        rcCmmnt = commentDialog.findViewById(R.id.cmnt_rc);
        tvCommentTitle = commentDialog.findViewById(R.id.cmnt_title);
        // The title count comes from the feed item. PostComment and onCommentCount rewrite it as
        // the total changes.
        tvCommentTitle.setText(getString(R.string.comments) + " (" + arrayList.get(pos).getTotalComments() + ")");
        tvCommentTitle.setTypeface(typeface);

        editText = commentDialog.findViewById(R.id.cmnt_ed);
        ImageView iconCancel = commentDialog.findViewById(R.id.sd_cancel);

        iconCancel.setOnClickListener(v -> {
            commentDialog.dismiss();
        });

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right and bottom, so index 2 is the
                // drawable on the right.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release within that drawable's width of the field's right edge counts as a
                    // send tap. Text that trims to nothing shows a toast instead of being posted.
                    if (event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (!editText.getText().toString().trim().equals("")) {
                            PostComment(pos, editText.getText().toString());
                        } else {
                            Toast.makeText(context, getString(R.string.str_comment_cant_empty), Toast.LENGTH_SHORT).show();
                        }
                        // The send tap is consumed. Any other touch returns false, so the field
                        // still handles it normally.
                        return true;
                    }
                }
                return false;
            }
        });


        // Makes the dialog fill the screen.
        commentDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        commentDialog.show();

        rcCmmnt.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling up to the first comment fetches another page, which is inserted at the
                // top. Clearing tmpload blocks repeat fetches until the response sets it back.
                if (dy < 0) {
                    int currPos = layoutManager.findFirstVisibleItemPosition();
                    if (currPos == 0 && tmpload) {
                        tmpload = false;
                        // inTotalPage is still 0 when no page has reported a total.
                        if (inTotalPage == 0) {
                            showComments(pos);
                        } else if (inCurrPage <= inTotalPage) {
                            showComments(pos);
                        }
                    }
                }
            }
        });
        // Requests the first page; its callback creates layoutManager and the adapter.
        showComments(pos);
    }

    private void showComments(int pos) {
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        Log.e("pos7", pos + "");
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> val = new ArrayList<>();
        key.add(ServiceURLs.POST_ID);
        val.add(arrayList.get(pos).getPost_id());
        key.add(ServiceURLs.PAGE);
        // inCurrPage is 0 only before the first response, so that request asks for page 1.
        if (inCurrPage == 0) {
            val.add("1");
        } else {
            val.add(inCurrPage + "");
        }
        key.add(ServiceURLs.ACTION);
        val.add(getString(R.string.act_get_comment));
        key.add(ServiceURLs.L_ID);
        val.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, URL, key, val, CommentPOJO.class, (isSuccessful, object) -> {
            if (isSuccessful) {
                CommentPOJO.CommentPojoItem commentPojoItem = ((CommentPOJO) object)
                        .getCommentPojoItem();
                // The server's current page plus one becomes the next page to request.
                inCurrPage = Integer.parseInt(commentPojoItem.getPagination().getCurrent_page());
                inTotalPage = Integer.parseInt(commentPojoItem.getPagination().getTotal_pages());
                inCurrPage = inCurrPage + 1;
                tmpload = true;
                // The first page creates a new list, layout manager and adapter, then scrolls to
                // the last comment.
                if (isFtym) {
                    cmmntArrayList = new ArrayList<>();
                    cmmntArrayList.addAll(commentPojoItem.getCommentItemses());
                    isFtym = false;
                    layoutManager = new LinearLayoutManager(context);
                    layoutManager.setStackFromEnd(false);
                    rcCmmnt.setLayoutManager(layoutManager);
                    adapterComment = new CommentAdapter(context, cmmntArrayList, AllActivitiesFragment.this);
                    rcCmmnt.setAdapter(adapterComment);
                    rcCmmnt.scrollToPosition(cmmntArrayList.size() - 1);
                } else {
                    // Later pages go in at index 0. notifyItemRangeInserted tells the adapter
                    // exactly which rows are new, so the rows already shown keep their place.
                    cmmntArrayList.addAll(0, commentPojoItem.getCommentItemses());
                    adapterComment.notifyItemRangeInserted(0, commentPojoItem.getCommentItemses().size());
                }
            } else {
                // Re-enables the scroll trigger so another upward scroll retries the page.
                tmpload = true;
                String message = (String) object;
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the comment for the post at pos. On success it copies the like and comment counts from
     * the response into that feed item and the dialog title, then shows the comment locally.
     */
    private void PostComment(int pos, String comment) {
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_POST_COMMENT;
        Log.e("pos8", pos + "");
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> val = new ArrayList<>();
        key.add(ServiceURLs.USERID);
        val.add(sharedPreferences.getString("userID", ""));

        key.add(ServiceURLs.POST_ID);
        val.add(arrayList.get(pos).getPost_id());

        key.add(ServiceURLs.COMMENT_DESC);
        val.add(comment);

        key.add(ServiceURLs.ACTION);
        val.add(getString(R.string.actPostComment));

        key.add(ServiceURLs.L_ID);
        val.add(sharedPreferences.getString("language", null));


        new ParseJSON(context, URL, key, val, LikeCommentCountPOJO.class, (isSuccessful, object) -> {

            if (isSuccessful) {
                LikeCommentCountPOJO likeCommentCountPOJO = (LikeCommentCountPOJO) object;

                // The counts come from the server's response, not from a local increment.
                arrayList.get(pos).setTotalLikes(likeCommentCountPOJO.getData().getNo_of_likes());
                arrayList.get(pos).setTotalComments(likeCommentCountPOJO.getData().getNo_of_comments());
                noOfComments = likeCommentCountPOJO.getData().getNo_of_comments();
                tvCommentTitle.setText(getString(R.string.comments) + " (" + arrayList.get(pos).getTotalComments() + ")");

                arrayList.get(pos).setTotalComments(String.valueOf(arrayList.get(pos).getTotalComments()));
                adapter.notifyDataSetChanged();

                CommentItems temp = new CommentItems();


                // The text that was posted.
                temp.setComment(comment);
                Log.d("date", DateFormat.getDateTimeInstance().format(new Date()));
                temp.setCommented_on(CommentAdapter.commentedOnNow());
                temp.setFormatted_date("a");
                temp.setTym("a");
                // The local comment is filled with the current user's id, picture and name from
                // preferences, plus the comment id from the response.
                temp.setUser_id(sharedPreferences.getString("userID", ""));
                temp.setUserImg(sharedPreferences.getString("Pic", ""));
                temp.setUserName(sharedPreferences.getString("Fname", "") + " " + sharedPreferences.getString("Lname", ""));
                temp.setCommentId(likeCommentCountPOJO.getData().getComment_id());

                // The new comment is appended locally instead of refetching the list.
                // Until this dialog's first page has arrived, the list and adapter are
                // not this post's, so the comment is left for that page to show.
                if (!isFtym) {
                    cmmntArrayList.add(temp);
                    adapterComment.notifyItemInserted(cmmntArrayList.size() - 1);
                    adapterComment.notifyDataSetChanged();
                    rcCmmnt.smoothScrollToPosition(cmmntArrayList.size() - 1);
                }

                // The input is cleared only on success, so text that failed to post stays in the
                // field.
                editText.setText("");

            } else {
                String message = (String) object;
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Subtracts count from the open post's total and refreshes the title and feed. For example, a
     * total of "12" and a count of "1" become "11". Both strings are parsed with Integer.parseInt.
     */
    @Override
    public void onCommentCount(String count) {

        Log.e(TAG, "onCommentCount: " + count);

        // position is the post whose dialog was opened last, which was set in openDialog.
        int totalComment = Integer.parseInt(arrayList.get(position).getTotalComments());
        Log.e(TAG, "totalComment: " + totalComment);
        Log.e(TAG, "totalComment: " + (totalComment - Integer.parseInt(count)));
        arrayList.get(position).setTotalComments(String.valueOf(totalComment - Integer.parseInt(count)));
        tvCommentTitle.setText(getString(R.string.comments) + " (" + arrayList.get(position).getTotalComments() + ")");
        adapter.notifyDataSetChanged();
    }
}
