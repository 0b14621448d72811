/*
 * Shows the signed-in user's published updates as a paged list, and opens a full-screen comment
 * dialog for any of them. Every request goes through ParseJSON, built from parallel key and value
 * lists. serviceCallForGetPosHistory reloads the feed from page 1. The feed's downward-scroll
 * listener calls loadMoreItems for later pages, and both share PAGE, isLoading and isLastPage.
 * openDialog pins openPost, builds the dialog and fetches comment pages, with more pages fetched
 * when the user scrolls up to the top. Posting a comment writes the server's new counts to
 * openPost and broadcasts refresh intents, one of which this fragment's own receiver turns into a
 * reload from page 1.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Acts as the callback for both adapters: NewsFeedAdapter calls openDialog with a row position,
 * and CommentAdapter calls onCommentCount with a count to subtract.
 */
public class RecentUpdatesFragment extends Fragment implements NewsFeedAdapter.onCommentDialog, CommentAdapter.onComment {


    private RecyclerView rcPostHistory, rcCmmnt;
    private ArrayList<NewsFeedItems> arrayList;
    private NewsFeedAdapter adapter;
    private CommentAdapter adapterComment;
    private Typeface typeface;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set true by the scroll listener before a next-page request and cleared in that request's
     * callback on success or failure, so only one next-page request runs at a time.
     */
    private boolean isLoading = false;
    /**
     * Set when the server reports current_page equal to total_pages; it blocks further
     * loadMoreItems calls until a reload from page 1 clears it.
     */
    private boolean isLastPage = false;
    /**
     * Number of the last feed page requested: reset to 1 by a reload, incremented before each
     * next-page request and stepped back when that request fails.
     */
    private int PAGE = 1;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    private int firstVisibleItemPosition;
    private Button btnShareUpdate;
    private BroadcastReceiver receiver;
    private LinearLayout no_data_saved_post;
    private SharedPreferences sharedPreferences;

    private static final String TAG = "RecentUpdatesFragment";
    //comment
    int inCurrPage = 0;
    /**
     * Total comment pages reported by the server; 0 means no page has arrived yet for the open
     * dialog.
     */
    int inTotalPage = 0;
    EditText editText;
    LinearLayoutManager layoutManager;
    /**
     * Cleared when a scroll-up triggers a comment request and set again only by a successful
     * response, so a burst of scroll events at the top sends a single request.
     */
    boolean tmpload = true;
    int oldNum = 0;
    /**
     * True from the moment a dialog opens until its first comment page is shown; it decides
     * whether a response builds a fresh list and adapter or is inserted above the existing
     * comments.
     */
    boolean isFtym = true;
    int i = 4;
    TextView tvCommentTitle;
    private ArrayList<CommentItems> cmmntArrayList = new ArrayList<>();
    private String noOfComments = null;
    /**
     * The post whose dialog is open. The dialog's requests and onCommentCount use the item itself,
     * as the list may be reloaded from page 1 while the dialog is open.
     */
    private NewsFeedItems openPost;

    /**
     * With this constructor, context stays null until onCreateView takes it from the host
     * activity; Android calls the no-argument constructor when it re-creates a fragment.
     */
    public RecentUpdatesFragment() {
    }

    private Context context = null;

    public RecentUpdatesFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_updates, container, false);
        // Must be resolved before init, because init reads preferences and builds the adapter
        // through context.
        if (context == null) {
            context = getActivity();
        }
        init(view);

        // Any "refreshRecentUpdates" broadcast reloads the list from page 1, including the one
        // PostComment sends.
        receiver =new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                serviceCallForGetPosHistory();
            }
        };

        // Registered on context, the same object onDestroy unregisters from.
        context.registerReceiver(receiver,new IntentFilter("refreshRecentUpdates"));

        linearLayoutManager = (LinearLayoutManager) rcPostHistory.getLayoutManager();


        rcPostHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls (dy > 0) can trigger paging.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // Example: with 10 items, first visible position 6 and 4 children on
                        // screen, 6 + 4 >= 10, so the next page is requested. Lists of fewer than
                        // 10 items never page, and position -1 (nothing visible) is excluded.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                            isLoading = true;
                            loadMoreItems();

                        }
                    }
                }
            }
        });
        serviceCallForGetPosHistory();

        // The cast requires the host to be PostActivity, otherwise it throws ClassCastException;
        // the click moves that activity's pager to page 0.
        btnShareUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PostActivity) context).mViewPager.setCurrentItem(0);
            }
        });

        return view;
    }

    /**
     * The adapter is bound to arrayList itself, so later methods change that list in place and
     * notify the adapter rather than replacing the list.
     */
    private void init(View view) {

        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

        no_data_saved_post = (LinearLayout) view.findViewById(R.id.no_data_saved_post);
        btnShareUpdate = (Button) view.findViewById(R.id.ru_btnShareUpdate);

        rcPostHistory = (RecyclerView) view.findViewById(R.id.ru_rc);
        rcPostHistory.setLayoutManager(new LinearLayoutManager(context));

        arrayList = new ArrayList<>();
        adapter = new NewsFeedAdapter(context, arrayList, this, "");
        rcPostHistory.setAdapter(adapter);

    }

    public void refreshData() {
        serviceCallForGetPosHistory();
    }

    /**
     * Paging is reset and the list emptied before the request, so old rows vanish at once; on
     * failure the list stays empty and only a toast appears.
     */
    private void serviceCallForGetPosHistory() {
        PAGE = 1;
        isLastPage = false;
        arrayList.clear();
        adapter.notifyDataSetChanged();

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_UPDATES;

        // The two lists are parallel: the key at each index pairs with the value at the same
        // index, so additions must stay in step.
        ArrayList<String> typeParam = new ArrayList<>();
        ArrayList<String> valueParam = new ArrayList<>();

        typeParam.add(ServiceURLs.USERID);
        valueParam.add(sharedPreferences.getString("userID", ""));

        typeParam.add(ServiceURLs.ACTION);
        valueParam.add(ServiceURLs.ACTION_PUBLISHED_UPDATES);

        typeParam.add(ServiceURLs.PAGE);
        valueParam.add(String.valueOf(PAGE));

        typeParam.add(ServiceURLs.L_ID);
        // The language preference defaults to null when unset and is passed on as is.
        valueParam.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, typeParam, valueParam, NewsFeedPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    NewsFeedPOJO.NewsFeedPojoItem newsFeedPojoItem = ((NewsFeedPOJO) result).getNewsFeedPojoItem();

                    // An empty first page swaps the list for the no-data view.
                    if (newsFeedPojoItem.getNewsFeedList().size() == 0) {
                        rcPostHistory.setVisibility(View.GONE);
                        no_data_saved_post.setVisibility(View.VISIBLE);
                    } else {
                        no_data_saved_post.setVisibility(View.GONE);
                        rcPostHistory.setVisibility(View.VISIBLE);
                        // Example: current_page "3" with total_pages "3" marks the last page. Both
                        // strings must hold integers, or parseInt throws NumberFormatException.
                        if (Integer.parseInt(newsFeedPojoItem.getPagination().getCurrent_page()) == Integer.parseInt(newsFeedPojoItem.getPagination().getTotal_pages())) {
                            isLastPage = true;
                        }
                        arrayList.addAll(newsFeedPojoItem.getNewsFeedList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    String message = (String) result;

                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Called only from the scroll listener with isLoading already true; the page is appended to
     * arrayList without clearing it.
     */
    private void loadMoreItems() {

        PAGE++;


        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_UPDATES;

        ArrayList<String> typeParam = new ArrayList<>();
        ArrayList<String> valueParam = new ArrayList<>();

        typeParam.add(ServiceURLs.USERID);
        valueParam.add(sharedPreferences.getString("userID", ""));

        typeParam.add(ServiceURLs.ACTION);
        valueParam.add(ServiceURLs.ACTION_PUBLISHED_UPDATES);

        typeParam.add(ServiceURLs.PAGE);
        valueParam.add(String.valueOf(PAGE));

        typeParam.add(ServiceURLs.L_ID);
        valueParam.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, typeParam, valueParam, NewsFeedPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                // Cleared first, so the listener can request again whatever the outcome.
                isLoading = false;
                if (isSuccess) {

                    isLastPage = false;
                    NewsFeedPOJO.NewsFeedPojoItem newsFeedPojoItem = ((NewsFeedPOJO) result).getNewsFeedPojoItem();
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(newsFeedPojoItem.getPagination().getCurrent_page());
                    if (Integer.parseInt(newsFeedPojoItem.getPagination().getCurrent_page()) == Integer.parseInt(newsFeedPojoItem.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }
                    arrayList.addAll(newsFeedPojoItem.getNewsFeedList());
                    adapter.notifyDataSetChanged();

                } else {
                    // Stepping back lets the next qualifying scroll request the same page again.
                    PAGE--;
                    String message = (String) result;

                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    public void openDialog(int pos) {
        Log.e("NewsFeed", "position: " + pos);
        openPost = arrayList.get(pos);
        showCommentDialog(pos);
    }

    private void showCommentDialog(final int position) {

        final Dialog dialog = new Dialog(context, R.style.CommentsDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.comment_dialog, null, false);

        dialog.setContentView(view);

        Log.e("pos0", "" + position);

        // These fields are shared by whichever dialog opened last; resetting them makes the new
        // dialog start from page 1 and build a fresh comment list.
        inCurrPage = 0;
        inTotalPage = 0;
        tmpload = true;
        oldNum = 0;
        isFtym = true;
        rcCmmnt = (RecyclerView) view.findViewById(R.id.cmnt_rc);
        tvCommentTitle = (TextView) view.findViewById(R.id.cmnt_title);
        // The title count is read from arrayList at position, which at this moment is the same
        // item as openPost.
        tvCommentTitle.setText(getString(R.string.comments) + " (" + arrayList.get(position).getTotalComments() + ")");
        tvCommentTitle.setTypeface(typeface);
        editText = (EditText) view.findViewById(R.id.cmnt_ed);

        ImageView imgCancelDialog = (ImageView) view.findViewById(R.id.sd_cancel);

        imgCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger lift in the strip as wide as the right-hand drawable sends a
                // comment. The layout must give cmnt_ed a right drawable, since index 2 is read
                // without a null check. Returning true consumes that tap; any other touch returns
                // false and the field handles it normally.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // index 2 is the right-hand compound drawable (the send icon)
                    if (event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                        // Whitespace-only text is rejected with a toast; the untrimmed text is
                        // what gets posted.
                        if (!editText.getText().toString().trim().equals("")) {
                            PostComment(position, editText.getText().toString());

                        } else {
                            Toast.makeText(getContext(), getString(R.string.str_comment_cant_empty), Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                }
                return false;
            }
        });


        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();

        rcCmmnt.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Example: if the first response reports current_page 1 of 3, inCurrPage
                    // becomes 2, so reaching the top requests page 2 and then page 3. After that
                    // inCurrPage is 4, which exceeds 3, and nothing more is sent. After a failed
                    // response tmpload stays false, so later scrolls also send nothing.
                    if (firstVisibleItem == 0 && tmpload) {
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
        });
        showComments(position);
    }

    /**
     * Requests page "1" while inCurrPage is 0, otherwise the page number inCurrPage holds.
     */
    private void showComments(int position) {
        final String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        Log.e("pos7", "" + position);

        ArrayList<String> typeParam = new ArrayList<String>();
        ArrayList<String> valueParam = new ArrayList<String>();
        typeParam.add(ServiceURLs.POST_ID);
        valueParam.add(openPost.getPost_id());

        typeParam.add(ServiceURLs.PAGE);
        if (inCurrPage == 0)
            valueParam.add("1");
        else
            valueParam.add(inCurrPage + "");

        typeParam.add(ServiceURLs.ACTION);
        valueParam.add(getString(R.string.act_get_comment));

        typeParam.add(ServiceURLs.L_ID);
        valueParam.add(sharedPreferences.getString("language", null));

        new ParseJSON(getContext(), url, typeParam, valueParam, CommentPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, final Object result) {
                // Drops the response if the fragment has no activity, because getString and the
                // toast need an attached context.
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess) {
                    CommentPOJO.CommentPojoItem pojoItem = ((CommentPOJO) result).getCommentPojoItem();

                    inCurrPage = Integer.parseInt(pojoItem.getPagination().getCurrent_page());
                    inTotalPage = Integer.parseInt(pojoItem.getPagination().getTotal_pages());
                    // inCurrPage now names the next page to fetch, not the one just received.
                    inCurrPage++;
                    tmpload = true;

                    // The first page replaces whatever list, layout manager and adapter the
                    // previous dialog left, then jumps to the last comment.
                    if (isFtym) {
                        cmmntArrayList = new ArrayList<>();
                        cmmntArrayList.addAll(pojoItem.getCommentItemses());
                        isFtym = false;

                        layoutManager = new LinearLayoutManager(getContext());
                        layoutManager.setStackFromEnd(false);
                        rcCmmnt.setLayoutManager(layoutManager);
                        adapterComment = new CommentAdapter(getContext(), cmmntArrayList, RecentUpdatesFragment.this);
                        rcCmmnt.setAdapter(adapterComment);

                        rcCmmnt.scrollToPosition(cmmntArrayList.size() - 1);

                    } else {
                        // Later pages go above the existing comments at index 0; the range
                        // notification keeps the current rows where they are.
                        cmmntArrayList.addAll(0, pojoItem.getCommentItemses());
                        adapterComment.notifyItemRangeInserted(0, pojoItem.getCommentItemses().size());
                    }
                } else {

                    String message = (String) result;
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*post button*/
    private void PostComment(final int position, String comment_desc) {
        // Sends the typed text for openPost, not for the row at position, since the feed may have
        // been reloaded while the dialog was open.
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_POST_COMMENT;

        Log.e("pos8", "" + position);

        ArrayList<String> typeParam = new ArrayList<>();
        ArrayList<String> valueParam = new ArrayList<>();

        typeParam.add(ServiceURLs.USERID);
        valueParam.add(sharedPreferences.getString("userID", ""));

        typeParam.add(ServiceURLs.POST_ID);
        valueParam.add(openPost.getPost_id());

        typeParam.add(ServiceURLs.COMMENT_DESC);
        valueParam.add(comment_desc);

        typeParam.add(ServiceURLs.ACTION);
        valueParam.add(getString(R.string.actPostComment));

        typeParam.add(ServiceURLs.L_ID);
        valueParam.add(sharedPreferences.getString("language", null));

        new ParseJSON(getContext(), url, typeParam, valueParam, LikeCommentCountPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, final Object result) {
                if (getActivity() == null) {
                    return;
                }

                if (isSuccess) {
                    LikeCommentCountPOJO pojo = ((LikeCommentCountPOJO) result);
                    // The response carries the post's new like and comment counts; they are
                    // written to openPost and the feed adapter is told to redraw.
                    openPost.setTotalLikes(pojo.getData().getNo_of_likes());
                    openPost.setTotalComments(pojo.getData().getNo_of_comments());

                    noOfComments = pojo.getData().getNo_of_comments();

                    tvCommentTitle.setText(getString(R.string.comments)+ " (" + openPost.getTotalComments() + ")");
                    openPost.setTotalComments(String.valueOf(openPost.getTotalComments()));
                    adapter.notifyDataSetChanged();

                    // The new comment is built locally from the typed text, the profile fields
                    // stored in preferences and the comment id from the response, so it shows
                    // without refetching the comments.
                    CommentItems item = new CommentItems();

                    item.setComment(comment_desc);
                    Log.d("date", DateFormat.getDateTimeInstance().format(new Date()));
                    item.setCommented_on(CommentAdapter.commentedOnNow());
                    item.setFormatted_date("a");
                    item.setTym("a");
                    item.setUser_id(sharedPreferences.getString("userID", ""));
                    item.setUserImg(sharedPreferences.getString("Pic", ""));
                    item.setUserName(sharedPreferences.getString("Fname", "") + " " + sharedPreferences.getString("Lname", ""));
                    item.setCommentId(pojo.getData().getComment_id());

                    // Until this dialog's first page has arrived, the list and adapter are
                    // not this post's, so the comment is left for that page to show.
                    if (!isFtym) {
                        cmmntArrayList.add(item);
                        adapterComment.notifyItemInserted(cmmntArrayList.size() - 1);
                        adapterComment.notifyDataSetChanged();
                        rcCmmnt.smoothScrollToPosition(cmmntArrayList.size() - 1);
                    }
                    editText.setText("");

                    // The third broadcast reaches this fragment's own receiver and reloads the
                    // feed from page 1.
                    context.sendBroadcast(new Intent("refreshNewsFeed"));
                    context.sendBroadcast(new Intent("refreshPublishedPost"));
                    context.sendBroadcast(new Intent("refreshRecentUpdates"));


                } else {
                    String message = (String) result;
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onCommentCount(String commentCount) {
        Log.e(TAG, "onCommentCount: " + commentCount);

        int prevComment = Integer.parseInt(openPost.getTotalComments());
        Log.e(TAG, "totalComment: " + prevComment);
        Log.e(TAG, "totalComment: " + (prevComment - Integer.parseInt(commentCount)));

        openPost.setTotalComments(String.valueOf(prevComment - Integer.parseInt(commentCount)));
        tvCommentTitle.setText(getString(R.string.comments)+" (" + openPost.getTotalComments() + ")");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same context onCreateView registered the receiver on.
        context.unregisterReceiver(receiver);
    }
}
