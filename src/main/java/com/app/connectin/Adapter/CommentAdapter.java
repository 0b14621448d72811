/*
 * Lists comments in a RecyclerView with the author's name, avatar, text and a reformatted time,
 * and tapping a name opens ApplicantProfileActivity for that author. Rows whose user_id matches
 * the stored "userID", trimmed and compared without case, show edit and delete controls. Edit
 * swaps the text for an inline EditText; sending posts an edit request through ParseJSON and, on
 * success, updates the item's text and time in place. Delete asks for confirmation, posts a delete
 * request, removes the item and calls the onComment listener. Both requests capture the
 * CommentItems object and look it up again when the result arrives, so a list that shifted in the
 * meantime still updates the matching row.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.ApplicantProfileActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.CommentItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.CommonPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    /** The form of commented_on that convertDate reads, e.g. "2019-01-05 14:30:00". */
    private static final String COMMENTED_ON_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String TAG = "CommentAdapter";
    private Context context;
    private ArrayList<CommentItems> arrayList;
    private SharedPreferences sharedPreferences;
    /**
     * Trimmed text captured when an edit starts; one field is shared by all rows, so the latest
     * edit overwrites it.
     */
    private String comment;
    /**
     * Set only by the three-argument constructor; a successful delete calls onCommentCount on it.
     */
    private onComment onCommentListener;

    public CommentAdapter(Context context, ArrayList<CommentItems> arrayList, onComment onCommentListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.onCommentListener = onCommentListener;
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
    }

    public CommentAdapter(Context context, ArrayList<CommentItems> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
    }

    /**
     * Called after a successful delete, always with the fixed string "1" rather than a count
     * worked out here.
     */
    public interface onComment {
        void onCommentCount(String strCount);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        // The watcher clears any "write something" error as soon as the text changes; a new
        // watcher is added on every bind, and each one only clears the error.
        viewHolder.etEditComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                viewHolder.etEditComment.setError(null);
            }
        });

        viewHolder.tvName.setText(arrayList.get(position).getUserName());
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = viewHolder.getAdapterPosition();
                // NO_POSITION means the holder has been removed or its layout is pending, so there
                // is no comment to open.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(context, ApplicantProfileActivity.class);
                intent.putExtra("user_id", arrayList.get(pos).getUser_id());
                context.startActivity(intent);
            }
        });
        viewHolder.tvComment.setText(arrayList.get(position).getComment());
        viewHolder.tvTym.setText(convertDate(arrayList.get(position).getCommented_on()));

        // An empty image URL draws a round initial from the user name, so the name must have at
        // least one character.
        if (arrayList.get(position).getUserImg().equals("")) {
            TextDrawable drawable1 = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound("" + arrayList.get(position).getUserName().charAt(0), context.getResources().getColor(R.color.colorPrimary));

            viewHolder.ivUserIMG.setImageDrawable(drawable1);
        } else {
            Glide.with(context).load(arrayList.get(position).getUserImg())
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                    .into(viewHolder.ivUserIMG);
        }


        // Holders are recycled, so each bind puts the row back into read mode; a row left in edit
        // mode returns to read mode when it is rebound.
        viewHolder.llEdit.setVisibility(View.GONE);
        viewHolder.tvComment.setVisibility(View.VISIBLE);

        // Only the comment's author gets the edit and delete controls.
        if ((sharedPreferences.getString("userID", "")).trim().equalsIgnoreCase(arrayList.get(position).getUser_id())) {
            viewHolder.llControls.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llControls.setVisibility(View.GONE);
        }

        viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cursor is placed at the end of the copied text, after its last character.
                comment = viewHolder.tvComment.getText().toString().trim();
                viewHolder.tvComment.setVisibility(View.GONE);
                viewHolder.llControls.setVisibility(View.GONE);
                viewHolder.llEdit.setVisibility(View.VISIBLE);
                viewHolder.etEditComment.setText(comment);
                Selection.setSelection(viewHolder.etEditComment.getText(), comment.length());
            }
        });

        viewHolder.ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is empty or only whitespace shows an error instead of being sent.
                if (viewHolder.etEditComment.getText().toString().trim().equalsIgnoreCase("")) {
                    viewHolder.etEditComment.setError(context.getString(R.string.write_something));
                } else {
                    // The holder's current position picks the comment, and the later list update
                    // looks that comment up again.
                    int pos = viewHolder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    serviceCallEditComment(pos, viewHolder.etEditComment.getText().toString().trim(), viewHolder);
                }
            }
        });

        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.delete_comment)
                        .setMessage(R.string.sure_delete_comment)
                        .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int pos = viewHolder.getAdapterPosition();
                                if (pos == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                serviceCallDeleteComment(pos);
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, null)
                        .show();
                // The message view is looked up after show, because the dialog's views exist only
                // once it is shown; the font is loaded from assets on every delete tap.
                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                messageText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + "Muli_Regular.ttf"));
            }
        });
    }

    /**
     * The comment is picked as an object before the request, so the result callback does not
     * depend on pos staying valid.
     */
    private void serviceCallEditComment(final int pos, String strComment, final ViewHolder viewHolder) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        ArrayList<String> stringArrayList = new ArrayList<>();
        ArrayList<String> arrayList = new ArrayList<>();
        stringArrayList.add(ServiceURLs.ACTION);
        arrayList.add(ServiceURLs.EDIT_COMMENT);
        stringArrayList.add(ServiceURLs.USERID);
        arrayList.add(sharedPreferences.getString("userID", ""));
        stringArrayList.add(ServiceURLs.COMMENT_ID);
        // Keys and values are added in step, keeping the two lists aligned by index.
        final CommentItems item = this.arrayList.get(pos);
        arrayList.add(item.getCommentId());
        stringArrayList.add(ServiceURLs.COMMENT);
        arrayList.add(strComment);
        stringArrayList.add(ServiceURLs.L_ID);
        arrayList.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, stringArrayList, arrayList, CommonPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean resultOK, Object objResult) {
                if (resultOK) {
                    CommonPOJO pojo = (CommonPOJO) objResult;
                    // The local item is updated with the text that was sent and with the device's
                    // current time in the format convertDate reads.
                    item.setComment(strComment);
                    // onBindViewHolder passes the stored time through convertDate for display.
                    item.setCommented_on(commentedOnNow());
                    // indexOf finds the item again; if it has been removed meanwhile the result is
                    // -1 and only the full refresh runs.
                    int cur = CommentAdapter.this.arrayList.indexOf(item);
                    if (cur >= 0) {
                        notifyItemChanged(cur);
                    }
                    notifyDataSetChanged();
                    // The captured holder is switched back to read mode with its controls showing,
                    // since only the author could have started the edit.
                    viewHolder.llEdit.setVisibility(View.GONE);
                    viewHolder.tvComment.setVisibility(View.VISIBLE);
                    viewHolder.llControls.setVisibility(View.VISIBLE);
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    String msg = (String) objResult;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends only the action, the user id and the comment id; unlike the edit request, no language
     * value is sent.
     */
    private void serviceCallDeleteComment(final int pos) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        ArrayList<String> stringArrayList = new ArrayList<>();
        ArrayList<String> arrayList = new ArrayList<>();
        stringArrayList.add(ServiceURLs.ACTION);
        arrayList.add(ServiceURLs.DELETE_COMMENT);
        stringArrayList.add(ServiceURLs.USERID);
        arrayList.add(sharedPreferences.getString("userID", ""));
        stringArrayList.add(ServiceURLs.COMMENT_ID);
        final CommentItems item = this.arrayList.get(pos);
        arrayList.add(item.getCommentId());

        new ParseJSON(context, url, stringArrayList, arrayList, CommonPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean resultOK, Object objResult) {
                if (resultOK) {
                    CommonPOJO pojo = (CommonPOJO) objResult;
                    // The listener is told before the item is removed from the list.
                    onCommentListener.onCommentCount("1");
                    // The item is looked up again because rows above it may have been removed
                    // while the request was running.
                    int cur = CommentAdapter.this.arrayList.indexOf(item);
                    if (cur >= 0) {
                        CommentAdapter.this.arrayList.remove(cur);
                        notifyItemRemoved(cur);
                    }
                    notifyDataSetChanged();
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    String msg = (String) objResult;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvComment, tvTym;
        private LinearLayout llControls, llEdit;
        private ImageView ivUserIMG, ivEdit, ivDelete, ivSend;
        private EditText etEditComment;

        public ViewHolder(@NonNull final View view) {
            super(view);

            tvName = view.findViewById(R.id.cc_name);
            tvComment = view.findViewById(R.id.cc_comment);
            tvTym = view.findViewById(R.id.cc_tym);
            ivUserIMG = view.findViewById(R.id.cc_img);
            ivEdit = view.findViewById(R.id.cc_ivEdit);
            ivDelete = view.findViewById(R.id.cc_ivDelete);
            ivSend=view.findViewById(R.id.cc_ivSend);
            llControls = view.findViewById(R.id.cc_llControls);
            llEdit=view.findViewById(R.id.cc_llEdit);
           etEditComment=view.findViewById(R.id.cc_etEditComment);
        }

    }

    /**
     * The commented_on text of a comment made now on this device, in the COMMENTED_ON_FORMAT that
     * convertDate reads, so its row shows the time like the rows from the server.
     */
    public static String commentedOnNow() {
        // Uses the device's default time zone and locale, so the time part of a row edited at
        // 14:30 shows as 02:30 PM after convertDate.
        return new SimpleDateFormat(COMMENTED_ON_FORMAT).format(new Date());
    }

    /**
     * Reformats COMMENTED_ON_FORMAT text as "dd MMM, yyyy | hh:mm aaa" using the default locale.
     * On a parse failure the input comes back unchanged.
     */
    private String convertDate(String date) {
        // The input uses a 24-hour clock (HH) and the output a 12-hour clock (hh) with an AM/PM
        // marker, so 14:30:00 becomes "02:30 PM" after the day, month name and year.
        try {
            SimpleDateFormat tym_output = new SimpleDateFormat(COMMENTED_ON_FORMAT);
            Date d = tym_output.parse(date);
            tym_output = new SimpleDateFormat("dd MMM, yyyy | hh:mm aaa");
            String tym_var = tym_output.format(d);
            // The formatted value is printed and also logged at error level under the tag FRM_DT.
            System.out.println(tym_var);
            date = tym_var;
            Log.e("FRM_DT", date);

        } catch (ParseException ex) {
            // When parsing fails, date still holds the input, which is returned as it was.
            ex.printStackTrace();
        }
        return date;
    }
}
