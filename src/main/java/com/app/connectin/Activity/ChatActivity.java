/*
 * Shows one conversation with another user and lets the signed-in user reply to it. The partner's
 * name, image, ids and the conversation id come from the launching intent, and the user's own id
 * and language come from shared preferences. getChat posts a paged conversation-detail request
 * through ParseJSON. The first page builds the list, the adapter and a bottom-anchored layout.
 * Each later page is fetched when the user scrolls up to the top item and is put in front of the
 * loaded messages. replyInConversation posts the typed text and, on success, appends it locally as
 * a sent message.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.ChatAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.MsgItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.MsgPOJO;
import com.app.connectin.pojo.ReplyMSGPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatActivity extends BaseActivity {

    Toolbar toolbar;
    ImageView ivToolImg;
    TextView tvToolText;
    /**
     * Static, so every instance of this screen shares it; onDestroy clears it only while it still
     * points at this instance's list.
     */
    public static RecyclerView rcChat;
    EditText edMSG;
    /**
     * Messages in display order, with newer items at the end, because replies are appended and
     * further pages are inserted at the front. It is replaced by a fresh list when the first page
     * arrives and is shared with the adapter after that, so later pages and replies must go into
     * this same list.
     */
    ArrayList<MsgItems> arrayList=new ArrayList<>();
    ChatAdapter adapter;
    SharedPreferences sharedPreferences;
    private Parcelable recyclerViewState;
    /**
     * Created only when the first page arrives; stack-from-end makes a short chat sit at the
     * bottom of the view.
     */
    public LinearLayoutManager layoutManager;
    /**
     * inCurrPage is the next page to request; 0 means nothing has loaded yet and is sent as page
     * 1. inTotalPage is the page count reported by the server and stays 0 until the first
     * successful response.
     */
    int inCurrPage=0,inTotalPage=0;
    /**
     * Gate for scroll-triggered loading: it is cleared when a scroll starts a request and set
     * again only when a page arrives successfully.
     */
    boolean tmpload=true;
    int oldNum=0;
    /**
     * True until the first successful page; it decides whether a response builds the list and
     * adapter or is put in front of the loaded messages.
     */
    boolean isFtym=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        toolbar = (Toolbar)findViewById(R.id.c_toolbar);
        tvToolText = (TextView)toolbar.findViewById(R.id.c_toolTXT);
        ivToolImg = (ImageView) toolbar. findViewById(R.id.c_toolImg);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The intent must carry extras, and userName, userId, userImg, targetUserID and the
        // conversation id key are read from them throughout this screen. userImg and userName must
        // be present, since equals and isEmpty are called on them.
        tvToolText.setText(getIntent().getExtras().getString("userName"));

        ivToolImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(ChatActivity.this,ApplicantProfileActivity.class);
                i.putExtra("user_id",getIntent().getExtras().getString("userId"));
                startActivity(i);
            }
        });

        Log.d("img3",getIntent().getExtras().getString("userImg"));
        // An empty image URL gets a round avatar drawn from the first letter of userName, or
        // none when userName is empty.
        if (getIntent().getExtras().getString("userImg").equals("")) {
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .textColor(getResources().getColor(R.color.colorPrimary))
                    .endConfig()
                    .buildRound(getIntent().getExtras().getString("userName").isEmpty() ? "" : String.valueOf(getIntent().getExtras().getString("userName").charAt(0)), getResources().getColor(R.color.colorWhite));
            ivToolImg.setImageDrawable(drawable);


        } else {
            Glide.with(ChatActivity.this).load(getIntent().getExtras().getString("userImg")).apply(RequestOptions.centerCropTransform()
                    .placeholder(R.drawable.placeholder_card_view)
                    .error(R.drawable.placeholder_card_view))
                    .into(ivToolImg);
        }

        rcChat = findViewById(R.id.c_rc);
        edMSG = findViewById(R.id.c_edMSG);

        // Supplies the user's own id ("userID") and the language that every request sends.
        sharedPreferences=getSharedPreferences("Prefs_ConnectIn",MODE_PRIVATE);

        // Scrolling up to the first item loads the next page of older messages
        rcChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only upward scrolls (negative dy) can trigger a load.
                if (dy< 0){
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    Log.e("TAG","POS "+layoutManager.getChildCount());

                    if (firstVisibleItem == 0){
                        Log.e("CHK","2");
                        // Example with 3 total pages: after page 1 inCurrPage is 2, page 2 makes
                        // it 3, and page 3 makes it 4; 4 > 3 then stops loading, and tmpload stays
                        // false. While inTotalPage is still 0 the count is unknown, so a request
                        // is allowed.
                        if (tmpload){
                            Log.e("CHK","3");
                            tmpload=false;
                            if (inTotalPage==0){
                                Log.e("CHK","4");
                                getChat();


                            }else{
                                Log.e("CHK","5");
                                if (inCurrPage>inTotalPage){
                                    Log.e("CHK","6");


                                }else{
                                    Log.e("CHK","7");
                                    getChat();



                                }

                            }


                        }



                    }
                }
            }
        });

        // Tapping the right-hand compound drawable sends the message
        edMSG.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction()==MotionEvent.ACTION_UP){
                    // Index 2 of getCompoundDrawables is the right-hand drawable. A release whose
                    // x lies within its width of the field's right edge counts as a tap on it and
                    // returns true to consume the event. Other touches return false and reach the
                    // EditText as usual.
                    if (motionEvent.getRawX()>=edMSG.getRight()-edMSG.getCompoundDrawables()[2].getBounds().width()){
                        if (!edMSG.getText().toString().trim().equals("")){
                            replyInConversation();
                        }else{
                            Toast.makeText(ChatActivity.this, R.string.msg_cant_empty, Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        getChat();
    }

    /**
     * Returns the partner's name from the intent, the same value shown in the toolbar.
     */
    public String getName(){
        return getIntent().getExtras().getString("userName");
    }


    /**
     * Sends the trimmed text as a reply in this conversation. Keys and values are parallel lists,
     * so each key must be added with its value in the same order. On success the message is built
     * from the sent text plus the id and time the server returns, marked as sent by this user,
     * appended and scrolled into view. On failure, model holds the error text, which is shown in a
     * toast.
     */
    private void replyInConversation() {

        String apiName=ServiceURLs.BASE_STRING+ServiceURLs.URL_API_MESSAGE;
        ArrayList<String> key=new ArrayList<>();
        ArrayList<String> value=new ArrayList<>();
        key.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actReplyMSG));
        key.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID",""));
        key.add(ServiceURLs.CONVERESATION_ID);
        value.add(getIntent().getExtras().getString(
                getString(R.string.intntConversationId)));
        key.add(ServiceURLs.MESSAGE);
        // Captured before the request, so the list item shows exactly what was sent even if the
        // field changes while the request is pending.
        final String strMsg=edMSG.getText().toString().trim();
        value.add(strMsg);
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(ChatActivity.this, apiName, key, value, ReplyMSGPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object model) {
                        if (isSuccess){
                            ReplyMSGPOJO.ReplyMSGPojoItem items=((ReplyMSGPOJO)model).getReplyMSGPojoItem();
                            MsgItems replyMsgItems=new MsgItems();
                            replyMsgItems.setSender_id(sharedPreferences.getString("userID",""));
                            replyMsgItems.setReceiver_id(getIntent().getExtras().getString("targetUserID"));
                            // The message body is the text that was sent; the field is cleared
                            // below.
                            replyMsgItems.setMsg(strMsg);
                            replyMsgItems.setMessage_id(items.getMessageId());
                            replyMsgItems.setTym(items.getTym());
                            replyMsgItems.setIsSender("true");
                            arrayList.add(replyMsgItems);
                            // The adapter exists only after the first page has loaded.
                            if (adapter!=null){
                                adapter.notifyItemInserted(arrayList.size() - 1);
                                adapter.notifyDataSetChanged();
                            }
                            // The field is cleared only after success, so a failed send keeps the
                            // text for another try.
                            edMSG.setText("");
                            rcChat.smoothScrollToPosition(arrayList.size() - 1);


                        }else{
                            String strErr=(String)model;
                            Toast.makeText(ChatActivity.this, strErr, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }


    



    /**
     * Reformats a server timestamp in the pattern yyyy-MM-dd hh:mm:ss into dd MMM, yyyy hh:mm a,
     * using the default locale. Text that doesn't parse prints a stack trace and yields an empty
     * string.
     */
    private String convertDate(String str) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(str);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        if(date!=null){
            formatter = new SimpleDateFormat("dd MMM, yyyy hh:mm a");
            str=formatter.format(date);
            return str;
        }else {
            return("");
        }

    }




    /**
     * Requests one page of the conversation: page 1 while inCurrPage is 0, otherwise inCurrPage.
     * On success the server's current page plus one becomes the next page to request, the total
     * page count is stored, and tmpload is set again so scrolling may fetch more. On failure the
     * error text is shown and tmpload keeps its value.
     */
    private void getChat() {
        String apiName=ServiceURLs.BASE_STRING+ServiceURLs.URL_API_MESSAGE;
        ArrayList<String> key=new ArrayList<>();
        ArrayList<String> value=new ArrayList<>();
        key.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actConversationDetail));
        key.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID",""));
        key.add(ServiceURLs.CONVERESATION_ID);
        value.add(getIntent().getExtras().getString(getString(R.string.intntConversationId)));
        key.add(ServiceURLs.PAGE);
        if (inCurrPage==0){
            value.add("1");
        }else{
            value.add(""+inCurrPage);
        }
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(ChatActivity.this, apiName, key, value, MsgPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object model) {
                        if (isSuccess){
                            MsgPOJO.MsgPojoItem items=((MsgPOJO)model).getMsgPojoItem();

                            // Example: a response for page 2 of 5 leaves inCurrPage at 3 and
                            // inTotalPage at 5.
                            inCurrPage=Integer.parseInt(items.getPagination().getCurrent_page());
                            inTotalPage=Integer.parseInt(items.getPagination().getTotal_pages());
                            inCurrPage++;
                            tmpload=true;
                            if (isFtym){

                                // The first page builds the list, a bottom-stacked layout manager
                                // and the adapter, then jumps to the last message.
                                arrayList=new ArrayList<>();
                                arrayList.addAll(items.getResult());

                                isFtym=false;
                                layoutManager = new LinearLayoutManager(ChatActivity.this);
                                layoutManager.setStackFromEnd(true);
                                rcChat.setLayoutManager(layoutManager);
                                adapter=new ChatAdapter(ChatActivity.this,arrayList);
                                rcChat.setAdapter(adapter);
                                rcChat.scrollToPosition(arrayList.size()-1);

                            }else{
                                // Later pages go in front of what is loaded;
                                // notifyItemRangeInserted at 0 tells the adapter exactly which
                                // rows are new.
                                arrayList.addAll(0,items.getResult());
                                adapter.notifyItemRangeInserted(0, items.getResult().size());

                            }




                        }else {
                            String strError=(String) model;
                            Toast.makeText(ChatActivity.this, strError, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    @Override
    protected void onDestroy() {
        // rcChat is static, so a newer chat screen may already have stored its own list there; it
        // is cleared only while it is still this activity's view.
        if (rcChat==findViewById(R.id.c_rc)){
            rcChat=null;
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
