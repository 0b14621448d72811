/*
 * Shows the user's conversations, one row per MessageItems entry, with a name, last message,
 * reformatted time and avatar. A row with an empty image URL gets a round tile of the name's first
 * letter in the primary color; otherwise Glide loads the image with a placeholder. Tapping a row
 * sets MessagesFragment.refreshMSGData and opens ChatActivity with the row's user and conversation
 * ids. The delete icon asks for confirmation and then passes the row position to
 * OnMessagesListener, which does the removal itself.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.ChatActivity;
import com.app.connectin.Fragment.MessagesFragment;
import com.app.connectin.Model.MessageItems;
import com.app.connectin.R;
import com.app.connectin.Utils.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private Context context;
    private ArrayList<MessageItems> arrayList;
    private Typeface typeface;
    private OnMessagesListener listener;

    public MessageAdapter(Context context, ArrayList<MessageItems> arrayList, OnMessagesListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
        // Loaded once here and reused for both text views in every bound row.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.sender_name.setText(arrayList.get(position).getUsername());
        holder.sender_name.setTypeface(typeface);

        holder.sender_message.setText(arrayList.get(position).getLastmsg());
        holder.sender_message.setTypeface(typeface);

        holder.time_stamp.setText(convertDate(arrayList.get(position).getTime()));
        // getUserimg() must be non-null here, since equals is called on it; an empty string
        // selects the letter tile.
        if (arrayList.get(position).getUserimg().equals("")) {
            // An empty name gives an empty tile label rather than calling charAt(0) on an empty
            // string.
            TextDrawable textDrawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(arrayList.get(position).getUsername().isEmpty() ? "" : String.valueOf(arrayList.get(position).getUsername().charAt(0)), context.getResources().getColor(R.color.colorPrimary));
            holder.user_img.setImageDrawable(textDrawable);
        } else {
            Glide.with(context).load(arrayList.get(position).getUserimg()).apply(RequestOptions.centerCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view)).into(holder.user_img);
        }

        // The divider is hidden under the last row and shown explicitly otherwise, because a
        // recycled holder keeps the visibility set for its previous row.
        if(position==arrayList.size()-1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Parses the server time as "dd MMM, yyyy HH:mm" with English month names, then formats it
     * again with an AM/PM marker. The output month name follows the device locale. Text that fails
     * to parse gives "", so the timestamp is left blank.
     */
    private String convertDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yyyy HH:mm", Locale.US);
        Date currentDate = null;
        try {
            currentDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (currentDate != null) {
            date = new SimpleDateFormat("dd MMM, yyyy hh:mm a").format(currentDate);
        } else {
            date = "";
        }
        return date;
    }

    /**
     * Implemented by the list's owner, which removes the conversation at the given adapter
     * position.
     */
    public interface OnMessagesListener{
        void onMessageDelete(int posd);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sender_name;
        TextView sender_message;
        TextView time_stamp;
        ImageView user_img;
        ImageView ivDelete;
        View line;

        private LinearLayout linlay;

        public ViewHolder(View itemView) {
            super(itemView);
            sender_name = itemView.findViewById(R.id.cfm_sender_name);
            sender_message = itemView.findViewById(R.id.cfm_message);
            time_stamp = itemView.findViewById(R.id.cfm_time_count);
            user_img = itemView.findViewById(R.id.cfm_image);
            line=itemView.findViewById(R.id.cfm_view_line);
            ivDelete=itemView.findViewById(R.id.cfm_delete);

            linlay = itemView.findViewById(R.id.linlay);

            // Listeners are attached once per holder rather than per bind, so they read the
            // position with getAdapterPosition at click time.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message view is looked up from the result of show() so its font can be
                    // changed after the dialog is built.
                    final TextView textView = (TextView) new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.delete_conversation))
                            .setMessage(context.getString(R.string.delete_conversation_desc))
                            .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This is the holder's current position. RecyclerView reports
                                    // it as NO_POSITION (-1) while the item is pending removal or
                                    // before the next layout; then nothing is deleted.
                                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                    listener.onMessageDelete(getAdapterPosition());
                                }
                            }).setNegativeButton(R.string.str_cancel,
                                    null).show().findViewById(android.R.id.message);
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf"));
                }
            });

            linlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips the click while the holder has no adapter position, the same guard as
                    // in the delete callback.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // This static flag on MessagesFragment is raised before ChatActivity starts.
                    MessagesFragment.refreshMSGData = true;
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("userId", arrayList.get(getAdapterPosition()).getUserid());
                    intent.putExtra("userName", arrayList.get(getAdapterPosition()).getUsername());
                    intent.putExtra("userImg", arrayList.get(getAdapterPosition()).getUserimg());
                    // The conversation id's extra key comes from a string resource, so the
                    // receiving side must read it with that same resource.
                    intent.putExtra("" + context.getString(R.string.intntConversationId), arrayList.get(getAdapterPosition()).getConversation_id());
                    context.startActivity(intent);
                }
            });

        }
    }
}
