/*
 * Shows a chat conversation in a RecyclerView with one row per MsgItems, drawn as either a sent
 * bubble with the stored user's avatar or a received bubble with the partner's avatar taken from
 * the hosting activity's intent. A long press on either bubble highlights it, saves the scroll
 * state of ChatActivity.rcChat and opens one delete-confirmation dialog that the constructor
 * builds once. Confirming sends a delete request through ParseJSON for the pressed position and,
 * on success, removes that message from the list. Dismissing the dialog clears the selection and,
 * unless a delete was confirmed, restores the saved scroll state and rebinds every row. The
 * adapter keeps the caller's list reference, so a removal here also changes the caller's data.
 */
package com.app.connectin.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.ChatActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.MsgItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.GeneralPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    private Context context;
    private ArrayList<MsgItems> arrayList;
    private String lastDate = "";
    private AlertDialog.Builder builder;
    private AlertDialog alert;
    /**
     * Adapter positions of the highlighted sent and received rows, or -1 when none is selected;
     * onBindViewHolder compares each bound position against them to redraw the highlight.
     */
    private int row_index, row_index_Receiver;
    private String strMSgId = "";
    /**
     * Layout manager state captured at the long press and restored on dismiss, so the list returns
     * to the same scroll position after notifyDataSetChanged rebinds it.
     */
    private Parcelable recyclerViewState;
    /**
     * Cleared only by the OK button, which tells the dismiss listener to skip its reset; the
     * failure branch of deleteMessage sets it again.
     */
    private boolean loading = true;
    boolean restoreState = true;
    private SharedPreferences sharedPreferences;
    /**
     * Position the dialog acts on; deleteMessage receives it when OK is pressed, and the dismiss
     * reset puts it back to 0.
     */
    private int inPos = 0;

    /**
     * The context must be an Activity, because onBindViewHolder casts it to read the launching
     * intent's extras, and it also hosts the shared dialog.
     */
    public ChatAdapter(Context context, ArrayList<MsgItems> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        builder = new AlertDialog.Builder(context);
        row_index = -1;
        row_index_Receiver = -1;
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        setupDialog();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        // Only the exact string "true" marks a sent message; any other value, including "TRUE", is
        // drawn as received.
        if (arrayList.get(position).getIsSender().equals("true")) {
            viewHolder.llSender.setVisibility(View.VISIBLE);
            viewHolder.llReceiver.setVisibility(View.GONE);
            String msg = arrayList.get(position).getMsg();
            // The regex matches a backslash followed by an apostrophe, so "don\'t" is shown as
            // "don't".
            viewHolder.tvSenderMsg.setText(msg.replaceAll("\\\\'", "'"));
            viewHolder.tvSenderTym.setText(arrayList.get(position).getTym());
        } else {
            viewHolder.llSender.setVisibility(View.GONE);
            viewHolder.llReceiver.setVisibility(View.VISIBLE);
            viewHolder.tvReceiverMsg.setText(arrayList.get(position).getMsg().replaceAll("\\\\'", "'"));
            viewHolder.tvReceiverTym.setText(arrayList.get(position).getTym());
        }


        viewHolder.llSelectSender.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The holder's current position is read at press time rather than the bound
                // position, which can be stale after items move.
                row_index = viewHolder.getAdapterPosition();
                recyclerViewState = ChatActivity.rcChat.getLayoutManager().onSaveInstanceState();
                restoreState = true;
                viewHolder.llSelectSender.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSelected));
                alert.show();
                // Set after show, but the dialog is modal, so the value is in place before the
                // user can press OK.
                inPos = viewHolder.getAdapterPosition();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        viewHolder.llSelectReceiver.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                row_index_Receiver = viewHolder.getAdapterPosition();
                recyclerViewState = ChatActivity.rcChat.getLayoutManager().onSaveInstanceState();
                restoreState = true;
                viewHolder.llSelectReceiver.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSelected));
                alert.show();
                inPos = viewHolder.getAdapterPosition();
                return false;
            }
        });
        // A row rebound at the selected position, for example after scrolling back to it, is
        // highlighted again and the dialog is shown again.
        if (row_index == viewHolder.getAdapterPosition()) {
            viewHolder.llSelectSender.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSelected));
            alert.show();
        } else {
            viewHolder.llSelectSender.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTransperent));
        }
        if (row_index_Receiver == viewHolder.getAdapterPosition()) {
            viewHolder.llSelectReceiver.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSelected));
            alert.show();
        } else {
            viewHolder.llSelectReceiver.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTransperent));
        }

        // Each bind replaces the dialog's single dismiss listener, so the holder captured here is
        // the last one bound; notifyDataSetChanged then rebinds every row, and with both indices
        // at -1 they all get transparent backgrounds.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                row_index = -1;
                row_index_Receiver = -1;
                // After OK this is false and only the indices are cleared; the result callback of
                // deleteMessage refreshes the list instead.
                if (restoreState) {
                    ChatActivity.rcChat.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                    viewHolder.llSelectSender.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTransperent));
                    viewHolder.llSelectReceiver.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTransperent));
                    notifyDataSetChanged();
                    strMSgId = "";
                    inPos = 0;
                }
            }
        });

        // The launching intent must carry "userImg" and "userName" extras. An empty image extra
        // draws a round initial from the name's first character, or a blank badge for an empty
        // name.
        if (((Activity) context).getIntent().getExtras().getString("userImg").equals("")) {
            TextDrawable drawable1 = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(((Activity) context).getIntent().getExtras().getString("userName").isEmpty() ? "" : "" + ((Activity) context).getIntent().getExtras().getString("userName").charAt(0), context.getResources().getColor(R.color.colorPrimary));

            viewHolder.ivReceiverImg.setImageDrawable(drawable1);
        } else {
            // Loads the partner's image circle-cropped, showing the placeholder while loading and
            // when loading fails.
            Glide.with(context).load(((Activity) context).getIntent().getExtras().getString("userImg"))
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                    .into(viewHolder.ivReceiverImg);
        }

        // With no "Pic" stored, "Fname" must be present to supply the initial; an empty one gives a
        // blank badge.
        if (sharedPreferences.getString("Pic", "").equals("")) {
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(sharedPreferences.getString("Fname", null).isEmpty() ? "" : "" + (sharedPreferences.getString("Fname", null).charAt(0)), context.getResources().getColor(R.color.colorPrimary));
            viewHolder.ivSenderImg.setImageDrawable(drawable);
        } else {
            Glide.with(context).load(sharedPreferences.getString("Pic", ""))
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                    .into(viewHolder.ivSenderImg);
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout llSender, llReceiver;
        LinearLayout llSelectSender, llSelectReceiver;
        ImageView ivSenderImg, ivReceiverImg;
        TextView tvSenderMsg, tvReceiverMsg, tvSenderTym, tvReceiverTym, tvDate;

        public ViewHolder(@NonNull View view) {
            super(view);

            llSender = view.findViewById(R.id.cchat_sender);
            llReceiver = view.findViewById(R.id.cchat_receiver);

            llSelectSender = view.findViewById(R.id.cchat_select_right);
            llSelectReceiver = view.findViewById(R.id.cchat_select_left);

            ivSenderImg = view.findViewById(R.id.cchat_senderImg);
            tvSenderMsg = view.findViewById(R.id.cchat_senderMsg);
            tvSenderTym = view.findViewById(R.id.cchat_senderTym);

            ivReceiverImg = view.findViewById(R.id.cchat_ReceiverImg);
            tvReceiverMsg = view.findViewById(R.id.cchat_ReceiverMsg);
            tvReceiverTym = view.findViewById(R.id.cchat_ReceiverTym);

            tvDate = (TextView) view.findViewById(R.id.cchat_date);
            tvDate.setVisibility(View.GONE);
        }

    }

    /**
     * Parses text such as "Jan 05, 2019 02:30 PM" with US month names and rewrites it as "05 Jan,
     * 2019 02:30 PM" using the device's default locale; returns "" when parsing fails.
     */
    private String convertTym(String tym) {
        Date date = null;
        String time;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US);
        try {
            date = simpleDateFormat.parse(tym);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy hh:mm a");
            time = sdf.format(date);
            return time;
        } else {
            return "";
        }
    }

    /**
     * OK clears the sender selection and marks the delete as confirmed before deleting inPos;
     * Cancel does nothing itself, leaving the reset to the dismiss listener.
     */
    private void setupDialog() {
        builder.setMessage(R.string.confirmDelete).setTitle(R.string.warning);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                restoreState = false;
                row_index = -1;

                deleteMessage(inPos);
            }
        });
        builder.setNegativeButton(R.string.strCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        alert = builder.create();
    }

    /**
     * Each key is added to the first list and its value to the second list straight after, so the
     * two lists stay the same length and in matching order; the local arrayList hides the field,
     * which is reached as this.arrayList.
     */
    private void deleteMessage(final int pos) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_MESSAGE;
        ArrayList<String> stringArrayList = new ArrayList<>();
        ArrayList<String> arrayList = new ArrayList<>();
        stringArrayList.add(ServiceURLs.ACTION);
        arrayList.add(context.getString(R.string.actDeleteMSG));
        stringArrayList.add(ServiceURLs.USERID);
        arrayList.add(sharedPreferences.getString("userID", ""));
        stringArrayList.add(ServiceURLs.MESSAGE_ID);
        // The message id is read when OK is pressed, from whatever item is at pos at that moment.
        arrayList.add(this.arrayList.get(pos).getMessage_id());
        stringArrayList.add(ServiceURLs.L_ID);
        arrayList.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, stringArrayList, arrayList, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean resultOK, Object objResult) {
                if (resultOK) {
                    GeneralPOJO pojo = (GeneralPOJO) objResult;
                    // On success the item at the captured pos is removed, and notifyDataSetChanged
                    // finally rebinds all rows on top of the narrower notifications.
                    ChatAdapter.this.arrayList.remove(pos);
                    notifyItemRemoved(pos);
                    notifyItemRangeRemoved(pos, ChatAdapter.this.arrayList.size());
                    notifyDataSetChanged();
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // On failure the message stays; restoreState is set again and the rebind
                    // clears the highlight because the dismiss listener has already reset the
                    // indices.
                    restoreState = true;
                    notifyDataSetChanged();
                    // On failure the result object holds the error text to show.
                    String msg = (String) objResult;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
