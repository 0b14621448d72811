/*
 * Shows the signed-in user's published posts as a paged list and opens a full-screen comment
 * dialog for any of them. serviceCallForGetPublishedPost clears the list and asks the updates API
 * for page 1, and loadMoreItems asks for the next page when the user scrolls near the end. Both
 * fill arrayList, which NewsFeedAdapter holds and displays. The adapter calls openDialog to start
 * the comment flow: showComments loads comment pages, placing older pages above earlier ones, and
 * PostComment sends a new comment and updates the post's counts. A "refreshPublishedPost"
 * broadcast reloads the list from page 1, and PostComment sends that broadcast itself after each
 * successful comment.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import static com.app.connectin.Utils.ServiceURLs.ACTION;
import static com.app.connectin.Utils.ServiceURLs.ACTION_PUBLISHED_POSTS;
import static com.app.connectin.Utils.ServiceURLs.BASE_STRING;
import static com.app.connectin.Utils.ServiceURLs.COMMENT_DESC;
import static com.app.connectin.Utils.ServiceURLs.L_ID;
import static com.app.connectin.Utils.ServiceURLs.POST_ID;
import static com.app.connectin.Utils.ServiceURLs.URL_API_DASHBOARD;
import static com.app.connectin.Utils.ServiceURLs.URL_API_UPDATES;
import static com.app.connectin.Utils.ServiceURLs.URL_POST_COMMENT;
import static com.app.connectin.Utils.ServiceURLs.USERID;

/**
 * Implements both adapter callbacks: NewsFeedAdapter calls openDialog with a row index into
 * arrayList, and CommentAdapter calls onCommentCount with a number to subtract from the open
 * post's comment total.
 */
public class PublishedPostFragment extends Fragment implements NewsFeedAdapter.onCommentDialog, CommentAdapter.onComment  {

    private RecyclerView rcPostHistory;
    private NewsFeedAdapter adapter;
    private LinearLayout no_data_saved_post;
    private BroadcastReceiver receiver;
    private SharedPreferences sharedPreferences;
    private Button btnPublishPost;
    private static final String TAG = "RecentUpdatesFragment";
    private ArrayList<NewsFeedItems> arrayList;

    /**
     * Layout manager of the comment list inside the dialog; it is created when a dialog's first
     * comment page arrives, and the comment scroll listener reads it.
     */
    LinearLayoutManager layoutManager;
    private int firstVisibleItemPosition;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set to true just before loadMoreItems and cleared in that request's callback, so scrolling
     * never starts a second next-page request while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Becomes true when a response's current_page equals its total_pages; load-more is not started
     * again until a refresh or a later successful page resets it.
     */
    private boolean isLastPage = false;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    /**
     * Page number last requested: set to 1 on refresh, raised by loadMoreItems, taken back on
     * failure and then synced to the server's current_page.
     */
    private int PAGE = 1;

    private Context context;

    public PublishedPostFragment() {
        // Required empty public constructor
    }

    /**
     * The no-argument constructor leaves context null, so onCreateView falls back to the activity
     * in that case.
     */
    public PublishedPostFragment(Context context) {

        this.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_published_post, container, false);

        // init, the receiver registration and the adapters all need a context, so the fallback
        // must happen before init.
        if (context == null) {
            context = getActivity();
        }
        init(view);

        // Any "refreshPublishedPost" broadcast reloads the whole list from page 1, discarding the
        // pages loaded so far.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                serviceCallForGetPublishedPost();

            }
        };

        // Registered on the same context that onDestroy unregisters from; each creation of the
        // view registers a new receiver.
        context.registerReceiver(receiver, new IntentFilter("refreshPublishedPost"));

        // This is the manager set in init, so it can only be read after init has run.
        linearLayoutManager = (LinearLayoutManager) rcPostHistory.getLayoutManager();
        rcPostHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can trigger paging; upward and horizontal scrolls are
                // ignored.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // Example: 5 rows visible, first visible index 6, 11 items in total gives
                        // 5 + 6 = 11 >= 11, so the next page loads. A list of fewer than 10 items
                        // never pages, and the >= 0 test skips the -1 that
                        // findFirstVisibleItemPosition returns when no row is laid out.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });

        // Switches the hosting PostActivity's pager to page index 1; the cast requires context to
        // be a PostActivity.
        btnPublishPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((PostActivity) context).mViewPager.setCurrentItem(1);

            }
        });

        // Each new view starts with a fresh page-1 load.
        serviceCallForGetPublishedPost();

        return view;
    }

    /**
     * Creates the list and its adapter once per view; later loads change the same list and call
     * notifyDataSetChanged rather than creating a new adapter.
     */
    private void init(View view) {

        // context comes from the one-argument constructor, or from the activity when the fragment
        // was recreated without it.
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

        no_data_saved_post = (LinearLayout) view.findViewById(R.id.no_data_saved_post);
        btnPublishPost = (Button) view.findViewById(R.id.pp_btnPublishPost);
        rcPostHistory = (RecyclerView) view.findViewById(R.id.pp_rc);
        rcPostHistory.setLayoutManager(new LinearLayoutManager(context));

        arrayList = new ArrayList<>();
        adapter = new NewsFeedAdapter(context, arrayList, this, "");

        rcPostHistory.setAdapter(adapter);

    }

    /**
     * Public way for callers to reload from page 1, the same as the broadcast does.
     */
    public void refreshData() {

        serviceCallForGetPublishedPost();

    }

    private void serviceCallForGetPublishedPost() {

        // Paging state is reset and the list is emptied before the request, so old rows disappear
        // at once and the response fills an empty list.
        PAGE = 1;
        isLastPage = false;
        arrayList.clear();
        adapter.notifyDataSetChanged();

        String url = BASE_STRING + URL_API_UPDATES;

        // The keys and values are parallel lists: the value at each index belongs to the key at
        // the same index, so they must always be added in pairs.
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        key.add(USERID);
        values.add(sharedPreferences.getString("userID", ""));
        key.add(ACTION);
        values.add(ACTION_PUBLISHED_POSTS);
        key.add(ServiceURLs.PAGE);
        values.add(String.valueOf(PAGE));
        key.add(L_ID);
        // The language value is null when no "language" preference has been saved.
        values.add(sharedPreferences.getString("language",null));

        new ParseJSON(context,
                url,
                key,
                values,
                NewsFeedPOJO.class, new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean success, Object object) {

                        // On success the result is a NewsFeedPOJO; on failure it is a message
                        // string, which is shown as a toast.
                        if (success) {

                            NewsFeedPOJO newsFeedPOJO = (NewsFeedPOJO) object;
                            NewsFeedPOJO.NewsFeedPojoItem newsFeedPojoItem = newsFeedPOJO.getNewsFeedPojoItem();

                            // An empty first page hides the list and shows the no-data layout
                            // instead.
                            if (newsFeedPojoItem.getNewsFeedList().size() == 0) {

                                rcPostHistory.setVisibility(View.GONE);
                                no_data_saved_post.setVisibility(View.VISIBLE);

                            } else {

                                no_data_saved_post.setVisibility(View.GONE);
                                rcPostHistory.setVisibility(View.VISIBLE);

                                // Example: current_page "1" and total_pages "1" mark the last
                                // page, so scrolling will not ask for page 2. Non-numeric page
                                // values would make Integer.parseInt throw NumberFormatException.
                                if (Integer.parseInt(newsFeedPojoItem.getPagination().getCurrent_page()) == Integer.parseInt(newsFeedPojoItem.getPagination().getTotal_pages())) {

                                    isLastPage = true;

                                }

                                arrayList.addAll(newsFeedPojoItem.getNewsFeedList());
                                adapter.notifyDataSetChanged();
                            }
                        } else {

                            String string = (String) object;
                            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    private void loadMoreItems() {

        // PAGE is raised before the request is built, so the request asks for the page after the
        // last one loaded.
        PAGE++;

        String url = BASE_STRING + URL_API_UPDATES;

        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        key.add(USERID);
        values.add(sharedPreferences.getString("userID", ""));
        key.add(ACTION);
        values.add(ACTION_PUBLISHED_POSTS);
        key.add(ServiceURLs.PAGE);
        values.add(String.valueOf(PAGE));
        key.add(L_ID);
        values.add(sharedPreferences.getString("language",null));

        new ParseJSON(context,
                url,
                key,
                values,
                NewsFeedPOJO.class, new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean success, Object object) {

                        // Cleared first, for success and failure alike, so the next scroll can
                        // start another load.
                        isLoading = false;

                        if (success) {

                            // Reset and then worked out again from this response's pagination.
                            isLastPage = false;

                            NewsFeedPOJO newsFeedPOJO = (NewsFeedPOJO) object;
                            NewsFeedPOJO.NewsFeedPojoItem newsFeedPojoItem = newsFeedPOJO.getNewsFeedPojoItem();
                            // A page retried after its failure was reported is the current page
                            // again.
                            PAGE = Integer.parseInt(newsFeedPojoItem.getPagination().getCurrent_page());

                            // Example: with page 3 of 3 just loaded, isLastPage becomes true and
                            // paging stops.
                            if (Integer.parseInt(newsFeedPojoItem.getPagination().getCurrent_page()) == Integer.parseInt(newsFeedPojoItem.getPagination().getTotal_pages())) {

                                isLastPage = true;

                            }

                            arrayList.addAll(newsFeedPojoItem.getNewsFeedList());
                            adapter.notifyDataSetChanged();

                        } else {

                            // Taking PAGE back means the next scroll asks for the same page again;
                            // for example 2 becomes 3, the request fails, PAGE goes back to 2, and
                            // the next attempt requests 3 again.
                            PAGE--;
                            String string = (String) object;
                            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    EditText editText;
    TextView tvCommentTitle;
    private RecyclerView rcCmmnt;
    private Typeface typeface;

    /**
     * This is the post whose dialog is open. The dialog's requests and onCommentCount use the item
     * itself, as the list may be reloaded from page 1 while the dialog is open.
     */
    private NewsFeedItems openPost;
    /**
     * Next comment page to request. 0 means none has loaded yet and the request sends "1"; after
     * each response it is the server's current page plus one.
     */
    int inCurrPage = 0;
    /**
     * Total comment pages from the last response, or 0 before any response.
     */
    int inTotalPage = 0;
    /**
     * Allows one scroll-triggered comment load at a time: cleared when a load starts and set again
     * only when that load succeeds.
     */
    boolean tmpload = true;
    int oldNum = 0;
    /**
     * True until the open dialog's first comment page arrives; it decides whether a response
     * replaces the list and adapter or is inserted at the top.
     */
    boolean isFtym = true;
    int i = 4;
    private CommentAdapter adapterComment;
    /**
     * Replaced with a new list when a dialog's first page arrives; adapterComment is built on that
     * new list.
     */
    private ArrayList<CommentItems> cmmntArrayList = new ArrayList<>();
    private String noOfComments = null;


    /**
     * The row at position is read now, while arrayList still matches the rows the adapter showed.
     */
    @Override
    public void openDialog(int position) {

        Log.e("NewsFeed", "position: " + position);
        openPost = arrayList.get(position);

        showCommentDialog(position);

    }

    /**
     * Builds the dialog, wires closing, posting and scroll-up paging, then requests the first
     * comment page.
     */
    private void showCommentDialog(int position) {

        Dialog dialog = new Dialog(context, R.style.CommentsDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.comment_dialog, null, false));

        Log.e("pos0", "" + position);

        // The paging flags belong to the last dialog opened, so each new dialog starts them again.
        inCurrPage = 0;
        inTotalPage = 0;
        tmpload = true;
        oldNum = 0;
        isFtym = true;

        rcCmmnt = (RecyclerView) dialog.findViewById(R.id.cmnt_rc);
        tvCommentTitle = (TextView) dialog.findViewById(R.id.cmnt_title);
        // The title shows the post's comment total as it was when the dialog opened; PostComment
        // and onCommentCount update it later.
        tvCommentTitle.setText(getString(R.string.comments) + " (" + arrayList.get(position).getTotalComments() + ")");
        tvCommentTitle.setTypeface(typeface);
        editText = (EditText) dialog.findViewById(R.id.cmnt_ed);

        ImageView cancel = (ImageView) dialog.findViewById(R.id.sd_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });

        // a tap on the trailing drawable of the input posts the comment
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)

                {

                    // getCompoundDrawables()[2] is the right-hand drawable; a touch that ends
                    // within its width of the field's right edge counts as a tap on it.
                    if (event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {

                        // Blank or whitespace-only text shows a toast instead of posting, and the
                        // untrimmed text is what gets sent.
                        if (!editText.getText().toString().trim().equals("")) {

                            PostComment(position, editText.getText().toString());

                        } else {

                            Toast.makeText(getContext(), getString(R.string.str_comment_cant_empty), Toast.LENGTH_SHORT).show();
                        }

                        // Returning true consumes the tap on the drawable; every other touch
                        // returns false and reaches the field as usual.
                        return true;
                    }
                }
                return false;
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
        rcCmmnt.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy < 0) //check for scroll up
                {
                    // layoutManager here is the comment list's manager from showComments, not the
                    // post list's.
                    int lastItem = layoutManager.findFirstVisibleItemPosition();

                    // Loads another page only when the topmost loaded comment is visible.
                    if (lastItem == 0) {

                        if (tmpload) {

                            tmpload = false;

                            // A total of 0 means no page information has arrived yet, so the load
                            // goes ahead without a page check.
                            if (inTotalPage == 0) {

                                showComments(position);

                            } else {

                                // Example: after page 2 of 3 loads, inCurrPage is 3, so 3 <= 3
                                // requests page 3; after that it is 4, the check fails, and
                                // tmpload stays false, so no later scroll starts a load.
                                if (inCurrPage <= inTotalPage) {

                                    showComments(position);

                                }

                            }

                        }

                    }

                }
            }
        });

        showComments(position);

    }

    /**
     * Requests one page of comments for openPost; pos is only logged.
     */
    private void showComments(int pos) {

        String url = BASE_STRING + URL_API_DASHBOARD;

        Log.e("pos7", "" + pos);
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        key.add(POST_ID);
        values.add(openPost.getPost_id());
        key.add(ServiceURLs.PAGE);

        // 0 means nothing has loaded yet, so page 1 is requested.
        if (inCurrPage == 0)
            values.add("1");
        else
            values.add("" + inCurrPage);

        key.add(ACTION);
        values.add(getString(R.string.act_get_comment));

        key.add(L_ID);
        values.add(sharedPreferences.getString("language",null));

        new ParseJSON(getContext(),
                url,
                key,
                values,
                CommentPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean success, Object object) {
                        // A fragment that is no longer attached has no activity, and the callback
                        // returns before touching any views or calling getString.
                        if (getActivity() == null) {
                            return;
                        }

                        if (success) {

                            CommentPOJO.CommentPojoItem commentPOJO = ((CommentPOJO)object).getCommentPojoItem();

                            // Example: current "1" and total "3" give inCurrPage 2 and inTotalPage
                            // 3, ready for the next scroll-up load.
                            inCurrPage = Integer.parseInt(commentPOJO.getPagination().getCurrent_page());
                            inTotalPage = Integer.parseInt(commentPOJO.getPagination().getTotal_pages());
                            inCurrPage++;
                            tmpload = true;

                            // The first page gets a new list, manager and adapter, then the list
                            // scrolls to its last item so that scrolling up can reach the top and
                            // load more.
                            if (isFtym) {

                                //putting datas to cmmntArrayList
                                cmmntArrayList = new ArrayList<>();
                                cmmntArrayList.addAll(commentPOJO.getCommentItemses());


                                isFtym = false;
                                layoutManager = new LinearLayoutManager(getContext());
                                layoutManager.setStackFromEnd(false);

                                rcCmmnt.setLayoutManager(layoutManager);
                                adapterComment = new CommentAdapter(getContext(), cmmntArrayList, PublishedPostFragment.this);
                                rcCmmnt.setAdapter(adapterComment);
                                rcCmmnt.scrollToPosition(cmmntArrayList.size() - 1);

                            } else {

                                // Later pages are inserted at index 0, above the comments already
                                // shown, and the range notice uses the same count so the adapter
                                // stays in step with the list.
                                cmmntArrayList.addAll(0, commentPOJO.getCommentItemses());
                                adapterComment.notifyItemRangeInserted(0, commentPOJO.getCommentItemses().size());
                            }

                        } else {

                            String string = (String) object;
                            Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    /**
     * Posts comment on openPost. On success it updates the post's counts and the dialog title,
     * adds the comment to the open list, clears the input and sends refresh broadcasts; pos is
     * only logged.
     */
    private void PostComment(int pos, String comment) {

        String url = BASE_STRING + URL_POST_COMMENT;

        Log.e("pos8", "" + pos);

        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        key.add(USERID);
        values.add(sharedPreferences.getString("userID", ""));
        key.add(POST_ID);
        values.add(openPost.getPost_id());
        key.add(COMMENT_DESC);
        values.add(comment);
        key.add(ACTION);
        values.add(getString(R.string.actPostComment));

        key.add(L_ID);
        values.add(sharedPreferences.getString("language",null));

        new ParseJSON(getContext(),
                url,
                key,
                values,
                LikeCommentCountPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean success, Object object) {
                        if (getActivity() == null) {
                            return;
                        }

                        if (success) {

                            LikeCommentCountPOJO likeCommentPOJO = (LikeCommentCountPOJO) object;

                            // The like and comment totals come from the server's response rather
                            // than being counted here.
                            openPost.setTotalLikes(likeCommentPOJO.getData().getNo_of_likes());
                            openPost.setTotalComments(likeCommentPOJO.getData().getNo_of_comments());

                            noOfComments = likeCommentPOJO.getData().getNo_of_comments();
                            tvCommentTitle.setText(getString(R.string.comments) + " (" + openPost.getTotalComments() + ")");

                            openPost.setTotalComments(String.valueOf(openPost.getTotalComments()));
                            // Lets the post list show the new totals on its rows.
                            adapter.notifyDataSetChanged();

                            // The new comment is added locally so it shows without refetching
                            // comments. Its text is the one that was posted.
                            CommentItems item = new CommentItems();
                            item.setComment(comment);
                            Log.d("date", DateFormat.getDateTimeInstance().format(new Date()));
                            // The time is set locally because the response carries only counts and
                            // the new comment's id.
                            item.setCommented_on(CommentAdapter.commentedOnNow());
                            item.setFormatted_date("a");
                            item.setTym("a");
                            item.setUser_id(sharedPreferences.getString("userID", ""));
                            item.setUserImg(sharedPreferences.getString("Pic", ""));
                            item.setUserName(sharedPreferences.getString("Fname", "") + " " + sharedPreferences.getString("Lname", ""));
                            // The server's comment id is stored on the local item, so later
                            // actions on this comment can refer to it.
                            item.setCommentId(likeCommentPOJO.getData().getComment_id());

                            // Until this dialog's first page has arrived, the list and adapter are
                            // not this post's, so the comment is left for that page to show.
                            if (!isFtym) {
                                cmmntArrayList.add(item);
                                adapterComment.notifyItemInserted(cmmntArrayList.size() - 1);
                                adapterComment.notifyDataSetChanged();
                                rcCmmnt.smoothScrollToPosition(cmmntArrayList.size() - 1);
                            }
                            // The input is cleared only on success, so text that failed to post
                            // stays in the field.
                            editText.setText("");
                            // This fragment's own receiver catches "refreshPublishedPost" and
                            // reloads the post list from page 1, which is why the dialog works
                            // through openPost rather than a list position.
                            context.sendBroadcast(new Intent("refreshPublishedPost"));
                            context.sendBroadcast(new Intent("refreshNewsFeed"));
                            context.sendBroadcast(new Intent("refreshRecentUpdates"));

                        } else {

                            String string = (String) object;
                            Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();

                        }

                    }
                });


    }

    /**
     * count is a number sent as a string and subtracted from the open post's total; for example a
     * total of "5" and a count of "1" give "4". A non-numeric value makes Integer.parseInt throw.
     */
    @Override
    public void onCommentCount(String count) {

        Log.e(TAG, "onCommentCount: " + count);

        int totalComment = Integer.parseInt(openPost.getTotalComments());

        Log.e(TAG, "totalComment: " + totalComment);
        Log.e(TAG, "totalComment: " + (totalComment - Integer.parseInt(count)));

        openPost.setTotalComments(String.valueOf(totalComment - Integer.parseInt(count)));
        tvCommentTitle.setText(getString(R.string.comments) + " (" + openPost.getTotalComments() + ")");

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the receiver registered in onCreateView from the same context, so broadcasts
        // stop reaching this destroyed fragment.
        context.unregisterReceiver(receiver);

    }

}
