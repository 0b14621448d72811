/*
 * Shows a list of people either as pending invitations or as suggested connections, chosen by the
 * isInvitations flag given at construction, and sends each row's actions to the server. Binding
 * fills each row's name, tag line, avatar and mutual-connection count, and wires its buttons:
 * follow and unfollow go to the profile endpoint, while accept, reject and send go to the
 * connection-operation endpoint. Every request pairs a key list with a value list by index and
 * hands both to ParseJSON. Its listener updates the shared item list and refreshes the adapter on
 * success, or shows the returned text on failure. When a fragment-built adapter's list empties,
 * static views on InvitationsFragment are switched to show the next section or a no-data message.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.ApplicantProfileActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Fragment.InvitationsFragment;
import com.app.connectin.Model.InvitationsItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.GeneralPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class InvitationsAdapter extends RecyclerView.Adapter<InvitationsAdapter.ViewHolder> {
    private Context context;
    private ArrayList<InvitationsItems> arrayList;
    /**
     * True lists received invitations, where accept approves and cancel rejects on the server;
     * false lists suggestions, where accept sends a request and cancel only drops the row locally.
     */
    private boolean isInvitations;
    private Typeface typeface;
    /**
     * Holds the current user's id and language id, which are sent with each request.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Null when the three-argument constructor is used, which turns off every empty-list view
     * switch below.
     */
    private InvitationsFragment fragment;

    /**
     * Used where no fragment owns the list, so fragment stays null.
     */
    public InvitationsAdapter(Context context, ArrayList<InvitationsItems> arrayList, boolean isInvitations) {
        this.context = context;
        this.arrayList = arrayList;
        this.isInvitations = isInvitations;

        // The bold font is loaded once here and reused for every name instead of on each bind.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
    }

    /**
     * Used by InvitationsFragment, which passes itself so the adapter can call its people-you-know
     * loader when the list runs out.
     */
    public InvitationsAdapter(InvitationsFragment fragment, Context context, ArrayList<InvitationsItems> arrayList, boolean isInvitations) {
        this.context = context;
        this.fragment = fragment;
        this.arrayList = arrayList;
        this.isInvitations = isInvitations;

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

    }

    @Override
    public InvitationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvitationsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_invitations, parent, false));
    }

    @Override
    public void onBindViewHolder(final InvitationsAdapter.ViewHolder holder, final int position) {

        holder.tvName.setText(arrayList.get(position).getUserName());
        holder.tvName.setTypeface(typeface);

        // Status "f" (trimmed, compared case-insensitively) shows the following button and hides
        // follow; any other value does the reverse, so each row shows exactly one of the two.
        if (arrayList.get(position).getFollow_status().trim().equalsIgnoreCase("f")) {
            holder.tvFollow.setVisibility(View.GONE);
            holder.tvFollowing.setVisibility(View.VISIBLE);
        } else {
            holder.tvFollow.setVisibility(View.VISIBLE);
            holder.tvFollowing.setVisibility(View.GONE);
        }

        // Follow sends status "f" and following sends "uf"; on success the item takes that status,
        // so the row flips to the other button after the refresh.
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceCallFollowUnFollowUser("f", position);
            }
        });
        holder.tvFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceCallFollowUnFollowUser("uf", position);
            }
        });

        // Tapping the name opens the profile screen and passes the row's user id under the
        // "user_id" extra.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ApplicantProfileActivity.class);
                intent.putExtra("user_id", arrayList.get(position).getUserid());
                context.startActivity(intent);
            }
        });

        // A tag line of "false" or an empty one is hidden entirely; any other text is shown as is.
        if (arrayList.get(position).getUserTagLine().equals("false") || arrayList.get(position).getUserTagLine().equals("")) {
            holder.tvTagLine.setText("");
            holder.tvTagLine.setVisibility(View.GONE);
        } else {
            holder.tvTagLine.setVisibility(View.VISIBLE);
            holder.tvTagLine.setText(arrayList.get(position).getUserTagLine());
        }

        // Shows the count followed by a label, for example "3", a space, then the commonConnection
        // string.
        holder.tvMutualConnection.setText(arrayList.get(position).getMutualConnection() + " " + context.getString(R.string.commonConnection));

        // An empty image URL gets a round initial avatar, which is blank for an empty user name.
        if (arrayList.get(position).getUserIMG().equals("")) {
            // For a user named "maria" the drawable is a round bold "M" on colorPrimary, because
            // toUpperCase is set in the config.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(arrayList.get(position).getUserName().isEmpty() ? "" : String.valueOf((arrayList.get(position).getUserName().charAt(0))), context.getResources().getColor(R.color.colorPrimary));
            holder.ivUserIMG.setImageDrawable(drawable);
        } else {
            // A non-empty URL is loaded with a circle crop, and the card placeholder shows while
            // loading and if loading fails.
            Glide.with(context)
                    .load(arrayList.get(position).getUserIMG())
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(R.drawable.placeholder_card_view)
                            .error(R.drawable.placeholder_card_view))
                    .into(holder.ivUserIMG);
        }

        // Only suggestions swap the accept icon for the send-connection one.
        if (!isInvitations) {
            holder.ivAccept.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_accept_send_connection));
        }

        // Both modes hide the divider under the last row; in a list of 4, only position 3 loses
        // it. Each mode sets its own cancel icon: reject for invitations, a close cross for
        // suggestions.
        if (isInvitations) {

            if (position == arrayList.size() - 1) {
                Log.e("POS", "" + position);
                holder.vLine.setVisibility(View.INVISIBLE);
                Log.e("CALLED", "FALSE");
            } else {
                holder.vLine.setVisibility(View.VISIBLE);
            }

            holder.ivCancel.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_reject_remove_connection));
        } else {
            if (position == arrayList.size() - 1) {
                holder.vLine.setVisibility(View.INVISIBLE);
            } else {
                holder.vLine.setVisibility(View.VISIBLE);
            }
            holder.ivCancel.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_close_black));

        }

        // Accept either approves an invitation or sends a request to a suggested person, depending
        // on the mode.
        holder.ivAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInvitations)
                    approveRequest(position);
                else
                    sendRequest(position);
            }
        });


        holder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInvitations)
                    rejectRequest(position);
                else {

                    // Dismissing a suggestion removes the row locally with no server call and
                    // refreshes the whole list. If that empties the fragment's list, its no-people
                    // text is shown.
                    arrayList.remove(position);
                    notifyDataSetChanged();
                    if (arrayList.size() == 0 && fragment != null) {
                        if (isInvitations) {
                            InvitationsFragment.llInvitations.setVisibility(View.GONE);
                            InvitationsFragment.llPeopleYouKnow.setVisibility(View.VISIBLE);
                            InvitationsFragment.btnPeopleYouKnow.setVisibility(View.GONE);
                            InvitationsFragment.viewBtnLine.setVisibility(View.GONE);
                            fragment.serviceCallPeopleYouKnow(true, "");
                        } else {
                            InvitationsFragment.tvNoDataPpl.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

    }

    /**
     * Both modes show every item in the list.
     */
    @Override
    public int getItemCount() {
        if (isInvitations)
            return arrayList.size();
        else
            return arrayList.size();
    }

    /**
     * Holds the row's views, looked up once from cust_invitations so that binding does not search
     * the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvTagLine, tvMutualConnection, tvFollow, tvFollowing;
        private ImageView ivAccept, ivCancel, ivUserIMG;
        /**
         * Divider under the row, hidden on the last one.
         */
        private View vLine;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.ci_userName);
            tvTagLine = itemView.findViewById(R.id.ci_userTag);
            tvMutualConnection = itemView.findViewById(R.id.ci_mutualConnection);
            ivAccept = itemView.findViewById(R.id.ci_accept);
            ivCancel = itemView.findViewById(R.id.ci_cancel);
            ivUserIMG = itemView.findViewById(R.id.ci_UserIMG);
            tvFollow = itemView.findViewById(R.id.ci_tvFollow);
            tvFollowing = itemView.findViewById(R.id.ci_tvFollowing);
            vLine = itemView.findViewById(R.id.ci_line);

        }
    }


    /**
     * Posts a follow or unfollow for the row's user to the profile endpoint, using action
     * ACTION_FOLLOW_USER and the given status. The item is captured before the call, so the
     * callback updates that object even if positions change in the meantime.
     */
    private void serviceCallFollowUnFollowUser(final String followStatus, final int pos) {
        final String methodName = ServiceURLs.BASE_STRING + ServiceURLs.URL_PROFILE;

        // Keys and values are parallel lists matched by index, so each key must be added in step
        // with its value.
        ArrayList<String> nameValuePair = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        nameValuePair.add(ServiceURLs.CURRENT_USER_ID);
        // The current user id comes from preferences and is empty if none was saved.
        values.add(sharedPreferences.getString("userID", ""));
        nameValuePair.add(ServiceURLs.TARGET_USER_ID);
        final InvitationsItems item = arrayList.get(pos);
        values.add(item.getUserid());
        nameValuePair.add(ServiceURLs.ACTION);
        values.add(ServiceURLs.ACTION_FOLLOW_USER);
        nameValuePair.add(ServiceURLs.STATUS);
        values.add(followStatus);

        new ParseJSON(context, methodName, nameValuePair, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean successful, Object object) {

                if (successful) {

                    GeneralPOJO pojo = (GeneralPOJO) object;

                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    // Storing the sent status makes the next bind show the opposite button, and
                    // the whole list is then rebound.
                    item.setFollow_status(followStatus);

                    notifyItemChanged(pos);
                    notifyDataSetChanged();

                } else {
                    // On failure, the listener's object is used as the message text.
                    String response = (String) object;
                    Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends a connection request to a suggested person at the connection-operation endpoint, with
     * the actSendRequest action and the saved language id. On success the row is removed by object
     * rather than by index, which finds the same person even if the list shifted after the click.
     */
    private void sendRequest(final int pos) {
        final String methodName = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_CONNECTION_OPERATION;

        ArrayList<String> nameValuePair = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        nameValuePair.add(ServiceURLs.CURRENT_USER_ID);
        values.add(sharedPreferences.getString("userID", ""));
        nameValuePair.add(ServiceURLs.TARGET_USER_ID);
        final InvitationsItems item = arrayList.get(pos);
        values.add(item.getUserid());
        nameValuePair.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.actSendRequest));
        nameValuePair.add(ServiceURLs.L_ID);
        // The language id has no default, so null is added when none is saved.
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, methodName, nameValuePair, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean successful, Object object) {

                if (successful) {
                    GeneralPOJO pojo = (GeneralPOJO) object;
                    arrayList.remove(item);

                    notifyDataSetChanged();

                    // When the last invitation goes, the invitations section is swapped for
                    // "people you know" and that list is loaded, on the fragment's screen only
                    // (the activities' lists have no fragment and its static views are not theirs).
                    if (arrayList.size() == 0 && fragment != null) {
                        if (isInvitations) {
                            InvitationsFragment.llInvitations.setVisibility(View.GONE);
                            InvitationsFragment.llPeopleYouKnow.setVisibility(View.VISIBLE);
                            InvitationsFragment.btnPeopleYouKnow.setVisibility(View.GONE);
                            InvitationsFragment.viewBtnLine.setVisibility(View.GONE);
                            fragment.serviceCallPeopleYouKnow(true, "");
                        } else {
                            InvitationsFragment.tvNoDataPpl.setVisibility(View.VISIBLE);
                        }
                    }


                } else {
                    String response = (String) object;
                    Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Approves the invitation at pos with the actApproveRequest action; it differs from
     * sendRequest only in the action and in showing the server message after the list update.
     */
    private void approveRequest(final int pos) {
        final String methodName = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_CONNECTION_OPERATION;

        ArrayList<String> nameValuePair = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        nameValuePair.add(ServiceURLs.CURRENT_USER_ID);
        values.add(sharedPreferences.getString("userID", ""));
        nameValuePair.add(ServiceURLs.TARGET_USER_ID);
        final InvitationsItems item = arrayList.get(pos);
        values.add(item.getUserid());
        nameValuePair.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.actApproveRequest));
        nameValuePair.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, methodName, nameValuePair, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean successful, Object object) {

                if (successful) {
                    GeneralPOJO pojo = (GeneralPOJO) object;
                    arrayList.remove(item);

                    notifyDataSetChanged();

                    // Same empty-list switch as in sendRequest: on the fragment's invitations
                    // screen, handling the last invitation hides that section and loads
                    // suggestions.
                    if (arrayList.size() == 0 && fragment != null) {
                        if (isInvitations) {
                            InvitationsFragment.llInvitations.setVisibility(View.GONE);
                            InvitationsFragment.llPeopleYouKnow.setVisibility(View.VISIBLE);
                            InvitationsFragment.btnPeopleYouKnow.setVisibility(View.GONE);
                            InvitationsFragment.viewBtnLine.setVisibility(View.GONE);
                            fragment.serviceCallPeopleYouKnow(true, "");
                        } else {
                            InvitationsFragment.tvNoDataPpl.setVisibility(View.VISIBLE);
                        }
                    }
                    // The server message is shown only once the list and section views are
                    // updated.
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();


                } else {
                    String response = (String) object;
                    Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Rejects the invitation with the actRejectRequest action and handles the reply the way
     * approveRequest does: it removes the row and switches to people-you-know when none remain.
     */
    private void rejectRequest(final int pos) {
        final String methodName = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_CONNECTION_OPERATION;

        ArrayList<String> nameValuePair = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        nameValuePair.add(ServiceURLs.CURRENT_USER_ID);
        values.add(sharedPreferences.getString("userID", ""));
        nameValuePair.add(ServiceURLs.TARGET_USER_ID);
        final InvitationsItems item = arrayList.get(pos);
        values.add(item.getUserid());
        nameValuePair.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.actRejectRequest));
        nameValuePair.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, methodName, nameValuePair, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean successful, Object object) {

                if (successful) {
                    GeneralPOJO pojo = (GeneralPOJO) object;
                    arrayList.remove(item);

                    notifyDataSetChanged();
                    if (arrayList.size() == 0 && fragment != null) {
                        if (isInvitations) {
                            InvitationsFragment.llInvitations.setVisibility(View.GONE);
                            InvitationsFragment.llPeopleYouKnow.setVisibility(View.VISIBLE);
                            InvitationsFragment.btnPeopleYouKnow.setVisibility(View.GONE);
                            InvitationsFragment.viewBtnLine.setVisibility(View.GONE);
                            fragment.serviceCallPeopleYouKnow(true, "");
                        } else {
                            InvitationsFragment.tvNoDataPpl.setVisibility(View.VISIBLE);
                        }
                    }
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();

                } else {
                    String response = (String) object;
                    Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
