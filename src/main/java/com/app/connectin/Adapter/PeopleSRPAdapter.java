/*
 * Shows people search results as cards with name, tagline, industry, skills, mutual-connection
 * count, location and avatar, and lets the user follow, manage a connection, open a profile or
 * start a message. Each network action builds two parallel lists, one of keys and one of values,
 * holding the current user's ID from shared preferences and the row's user ID, and hands them to
 * ParseJSON. On success the callback changes the follow or connection status of the item in the
 * shared list and refreshes the adapter. That refresh re-runs onBindViewHolder, which picks the
 * icons and click listeners from the new status. On failure the callback shows the returned string
 * in a Toast and leaves the item unchanged.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.ApplicantProfileActivity;
import com.app.connectin.Activity.ComposeMessageActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.SRPPeopleItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.GeneralPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PeopleSRPAdapter extends RecyclerView.Adapter<PeopleSRPAdapter.ViewHolder> {

    /**
     * Used for string resources, dialogs, Glide and starting activities. Dialogs are built from
     * it, so it needs to be an Activity context.
     */
    private Context context;
    /**
     * Loaded once in the constructor and reused for every row's name, so the font asset is not
     * read again on each bind.
     */
    private Typeface typefaceBold;
    /**
     * The caller's list, stored by reference, not copied. The network callbacks change its items
     * in place, so the caller sees those status changes too.
     */
    private ArrayList<SRPPeopleItems> arrayList;
    /**
     * Supplies "userID" and "language" to every request; both are read again at each call.
     */
    private SharedPreferences sharedPreferences;

    public PeopleSRPAdapter(Context context, ArrayList<SRPPeopleItems> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // A missing "userID" is sent as an empty string. A missing "language" is sent as null.
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_people_srp, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.tvName.setText(arrayList.get(holder.getAdapterPosition()).getUser_name());
        holder.tvName.setTypeface(typefaceBold);

        // "f", compared case-insensitively and after trimming spaces, counts as already followed
        // and shows Following. Any other value, including "uf", shows Follow.
        if (arrayList.get(position).getFollowStatus().trim().equalsIgnoreCase("f")) {
            holder.tvFollow.setVisibility(View.GONE);
            holder.tvFollowing.setVisibility(View.VISIBLE);
        } else {
            holder.tvFollow.setVisibility(View.VISIBLE);
            holder.tvFollowing.setVisibility(View.GONE);
        }

        // Follow sends "f" and Following sends "uf". On success that same value is stored, so the
        // next bind swaps which of the two labels is visible.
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

        // The tagline is hidden both when it is empty and when it is the literal text "false".
        if (!arrayList.get(holder.getAdapterPosition()).getTagline().equals("false")
                && !arrayList.get(holder.getAdapterPosition()).getTagline().equals("")) {
            holder.tvTagLine.setVisibility(View.VISIBLE);
            holder.tvTagLine.setText(arrayList.get(holder.getAdapterPosition()).getTagline());
        } else {
            holder.tvTagLine.setVisibility(View.GONE);
        }

        // Visibility is set in both branches because holders are recycled; otherwise a row could
        // keep a view hidden or shown by the item it showed before.
        if (arrayList.get(holder.getAdapterPosition()).getIndustry_name().equals("")) {
            holder.tvIndustry.setVisibility(View.GONE);
        } else {
            holder.tvIndustry.setVisibility(View.VISIBLE);
            holder.tvIndustry.setText(arrayList.get(holder.getAdapterPosition()).getIndustry_name());
        }

        if (arrayList.get(holder.getAdapterPosition()).getSkills().equals("")) {
            holder.tvSkills.setVisibility(View.GONE);
        } else {
            holder.tvSkills.setVisibility(View.VISIBLE);
            holder.tvSkills.setText(arrayList.get(holder.getAdapterPosition()).getSkills());
        }

        // The count is joined to the label with a space, e.g. "3" becomes "3 " followed by the
        // commonConnection string.
        holder.tvMutualMember.setText(arrayList.get(holder.getAdapterPosition()).getCommon_connection() + " " + context.getString(R.string.commonConnection));

        if (arrayList.get(holder.getAdapterPosition()).getLocation().equals("")) {
            holder.tvLocation.setVisibility(View.GONE);
        } else {
            holder.tvLocation.setVisibility(View.VISIBLE);
            holder.tvLocation.setText(arrayList.get(holder.getAdapterPosition()).getLocation());
        }

        // With no image URL, a round letter avatar is drawn on the primary color from the name's
        // first character, upper-cased: "anna" gives "A".
        if (arrayList.get(holder.getAdapterPosition()).getUserimage().equals("")) {
            TextDrawable drawable = TextDrawable.builder().beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(String.valueOf(arrayList.get(holder.getAdapterPosition()).getUser_name().charAt(0)), context.getResources().getColor(R.color.colorPrimary));

            holder.ivUserIMG.setImageDrawable(drawable);
        } else {
            // Circle-cropped remote image; the same placeholder is shown while loading and if
            // loading fails.
            Glide.with(context)
                    .load(arrayList.get(holder.getAdapterPosition()).getUserimage())
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_card_view)
                            .error(R.drawable.placeholder_card_view))
                    .into(holder.ivUserIMG);
        }

        // The four status checks are separate ifs on exact strings. Each sets the connect icon,
        // the cancel visibility and the connect listener. Only "pending_to_response" shows
        // ivCancel.
        if (arrayList.get(holder.getAdapterPosition()).getConnection_status().equals("connected")) {
            holder.ivCancel.setVisibility(View.GONE);
            holder.ivConnect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_reject_remove_connection));

            holder.ivConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // findViewById on the message view only works after show() has built the
                    // dialog. That is why the font is applied to the returned view after the
                    // chain.
                    TextView textView = ((TextView) new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.delete_connection))
                            .setMessage(context.getString(R.string.delete_connection_desc))
                            .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The position is read again when Delete is pressed, because
                                    // the list may have been refreshed while the dialog was open.
                                    // NO_POSITION means the holder is no longer bound to an item,
                                    // so nothing is sent.
                                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                    removeConnection(holder.getAdapterPosition());
                                }
                            })
                            .setNegativeButton(R.string.str_cancel, null)
                            .show()
                            .findViewById(android.R.id.message));
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf"));
                }
            });
        }

        // Not connected: the send icon sends a request at once, without a confirmation dialog, and
        // success moves the item to "requested".
        if (arrayList.get(holder.getAdapterPosition()).getConnection_status().equals("not_connected")) {
            holder.ivCancel.setVisibility(View.GONE);
            holder.ivConnect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_accept_send_connection));

            holder.ivConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    sendRequest(holder.getAdapterPosition());
                }
            });
        }

        // Already requested: the cancel icon asks for confirmation, then withdraws the request,
        // and success returns the item to "not_connected".
        if (arrayList.get(holder.getAdapterPosition()).getConnection_status().equals("requested")) {
            holder.ivCancel.setVisibility(View.GONE);
            holder.ivConnect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cancel_connection));

            holder.ivConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = ((TextView) new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.delete_connection_req))
                            .setMessage(context.getString(R.string.delete_connection_req_desc))
                            .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                    cancelRequest(holder.getAdapterPosition());
                                }
                            })
                            .setNegativeButton(R.string.str_cancel, null)
                            .show()
                            .findViewById(android.R.id.message));
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf"));
                }
            });
        }

        // The other user asked to connect: ivConnect approves and leads to "connected", while
        // ivCancel rejects and leads to "not_connected". Neither asks for confirmation.
        if (arrayList.get(holder.getAdapterPosition()).getConnection_status().equals("pending_to_response")) {
            holder.ivCancel.setVisibility(View.VISIBLE);
            holder.ivConnect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_accept_send_connection));

            holder.ivConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    approveRequest(holder.getAdapterPosition());
                }
            });

            holder.ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    rejectRequest(holder.getAdapterPosition());
                }
            });
        }

        // Tapping the name opens that user's profile, with the ID passed under "user_id".
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(context, ApplicantProfileActivity.class);
                intent.putExtra("user_id", arrayList.get(holder.getAdapterPosition()).getUser_id());
                context.startActivity(intent);
            }
        });

        // Opens the message composer, using string resources as extra keys to pass the receiver's
        // ID and name.
        holder.ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(context, ComposeMessageActivity.class);
                intent.putExtra(context.getString(R.string.receiverId), arrayList.get(holder.getAdapterPosition()).getUser_id());
                intent.putExtra(context.getString(R.string.receiverName), arrayList.get(holder.getAdapterPosition()).getUser_name());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Sends the follow action to the profile endpoint, with status "f" or "uf". On success it
     * shows the server's message and stores the status on the item, so the next bind shows the
     * matching label.
     */
    private void serviceCallFollowUnFollowUser(final String followStatus, final int pos) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_PROFILE;

        ArrayList<String> keyArray = new ArrayList<>();
        ArrayList<String> valueArray = new ArrayList<>();

        keyArray.add(ServiceURLs.CURRENT_USER_ID);
        valueArray.add(sharedPreferences.getString("userID", ""));
        keyArray.add(ServiceURLs.TARGET_USER_ID);
        valueArray.add(arrayList.get(pos).getUser_id());

        keyArray.add(ServiceURLs.ACTION);
        valueArray.add(ServiceURLs.ACTION_FOLLOW_USER);
        keyArray.add(ServiceURLs.STATUS);
        valueArray.add(followStatus);

        // The casts rely on ParseJSON's callback passing a GeneralPOJO when result is true and a
        // String when it is false.
        new ParseJSON(context, url, keyArray, valueArray, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object object) {
                if (result) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) object;
                    Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                    arrayList.get(pos).setFollowStatus(followStatus);
                    notifyItemChanged(pos);
                    // Refreshing the whole list also rebinds every other row.
                    notifyDataSetChanged();
                } else {
                    String response = (String) object;
                    Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return arrayList.size();
    }

    /**
     * Asks the server to drop an existing connection. The action value comes from the actRemoveCon
     * string resource, and the language goes under L_ID.
     */
    private void removeConnection(final int pos) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_REMOVE_FROM_CONNECTION;

        ArrayList<String> keyArray = new ArrayList<>();
        ArrayList<String> valueArray = new ArrayList<>();

        keyArray.add(ServiceURLs.CURRENT_USER_ID);
        valueArray.add(sharedPreferences.getString("userID", ""));
        keyArray.add(ServiceURLs.TARGET_USER_ID);
        valueArray.add(arrayList.get(pos).getUser_id());

        keyArray.add(ServiceURLs.ACTION);
        valueArray.add(context.getString(R.string.actRemoveCon));
        keyArray.add(ServiceURLs.L_ID);
        valueArray.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, keyArray, valueArray, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object object) {
                if (result) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) object;
                    // With "not_connected" stored, the row shows the send-request icon and
                    // listener after the refresh.
                    arrayList.get(pos).setConnection_status("not_connected");
                    notifyDataSetChanged();
                } else {
                    String response = (String) object;
                    Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends a connection request to the connection-operation endpoint. It differs from the other
     * calls to that endpoint only in its action string and the status it stores on success.
     */
    private void sendRequest(final int pos) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_CONNECTION_OPERATION;

        ArrayList<String> keyArray = new ArrayList<>();
        ArrayList<String> valueArray = new ArrayList<>();

        keyArray.add(ServiceURLs.CURRENT_USER_ID);
        valueArray.add(sharedPreferences.getString("userID", ""));
        keyArray.add(ServiceURLs.TARGET_USER_ID);
        valueArray.add(arrayList.get(pos).getUser_id());

        keyArray.add(ServiceURLs.ACTION);
        valueArray.add(context.getString(R.string.actSendRequest));
        keyArray.add(ServiceURLs.L_ID);
        valueArray.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, keyArray, valueArray, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object object) {
                if (result) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) object;
                    // With "requested" stored, the next bind shows the cancel icon and its
                    // confirmation dialog.
                    arrayList.get(pos).setConnection_status("requested");

                    notifyDataSetChanged();
                } else {
                    String response = (String) object;
                    Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Withdraws a pending outgoing request. It uses the same endpoint and keys as sendRequest,
     * with the actCancelRequest action.
     */
    private void cancelRequest(final int pos) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_CONNECTION_OPERATION;

        ArrayList<String> keyArray = new ArrayList<>();
        ArrayList<String> valueArray = new ArrayList<>();

        keyArray.add(ServiceURLs.CURRENT_USER_ID);
        valueArray.add(sharedPreferences.getString("userID", ""));
        keyArray.add(ServiceURLs.TARGET_USER_ID);
        valueArray.add(arrayList.get(pos).getUser_id());

        keyArray.add(ServiceURLs.ACTION);
        valueArray.add(context.getString(R.string.actCancelRequest));
        keyArray.add(ServiceURLs.L_ID);
        valueArray.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, keyArray, valueArray, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object object) {
                if (result) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) object;
                    // On success the item returns to "not_connected", so the send icon comes back.
                    arrayList.get(pos).setConnection_status("not_connected");
                    notifyDataSetChanged();
                } else {
                    String response = (String) object;
                    Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Accepts an incoming request, so it should only be reached from a row in the
     * "pending_to_response" state.
     */
    private void approveRequest(final int pos) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_CONNECTION_OPERATION;

        ArrayList<String> keyArray = new ArrayList<>();
        ArrayList<String> valueArray = new ArrayList<>();

        keyArray.add(ServiceURLs.CURRENT_USER_ID);
        valueArray.add(sharedPreferences.getString("userID", ""));
        keyArray.add(ServiceURLs.TARGET_USER_ID);
        valueArray.add(arrayList.get(pos).getUser_id());

        keyArray.add(ServiceURLs.ACTION);
        valueArray.add(context.getString(R.string.actApproveRequest));
        keyArray.add(ServiceURLs.L_ID);
        valueArray.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, keyArray, valueArray, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object object) {
                if (result) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) object;

                    // With "connected" stored, ivCancel is hidden and the icon becomes
                    // remove-connection, guarded by its dialog.
                    arrayList.get(pos).setConnection_status("connected");
                    notifyDataSetChanged();
                } else {
                    String response = (String) object;
                    Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Declines an incoming request. It uses the same endpoint with the actRejectRequest action.
     */
    private void rejectRequest(final int pos) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_CONNECTION_OPERATION;

        ArrayList<String> keyArray = new ArrayList<>();
        ArrayList<String> valueArray = new ArrayList<>();

        keyArray.add(ServiceURLs.CURRENT_USER_ID);
        valueArray.add(sharedPreferences.getString("userID", ""));
        keyArray.add(ServiceURLs.TARGET_USER_ID);
        valueArray.add(arrayList.get(pos).getUser_id());

        keyArray.add(ServiceURLs.ACTION);
        valueArray.add(context.getString(R.string.actRejectRequest));
        keyArray.add(ServiceURLs.L_ID);
        valueArray.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, keyArray, valueArray, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object object) {
                if (result) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) object;
                    // After rejecting, the row shows the send-request icon, as if no request had
                    // been made.
                    arrayList.get(pos).setConnection_status("not_connected");
                    notifyDataSetChanged();
                } else {
                    String response = (String) object;
                    Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvTagLine, tvIndustry, tvSkills, tvMutualMember, tvLocation;
        TextView tvFollow, tvFollowing;
        ImageView ivConnect, ivMsg, ivCancel, ivUserIMG;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivUserIMG = (ImageView) itemView.findViewById(R.id.cpsrp_UserIMG);
            tvName = (TextView) itemView.findViewById(R.id.cpsrp_userName);
            tvTagLine = (TextView) itemView.findViewById(R.id.cpsrp_userTag);
            tvIndustry = (TextView) itemView.findViewById(R.id.cpsrp_userIndustry);
            tvSkills = (TextView) itemView.findViewById(R.id.cpsrp_userskills);
            tvMutualMember = (TextView) itemView.findViewById(R.id.cpsrp_mutualConnection);
            tvLocation = (TextView) itemView.findViewById(R.id.cpsrp_location);
            // No cast is needed here because findViewById returns the generic view type that is
            // expected.
            tvFollow = itemView.findViewById(R.id.cpsrp_tvFollow);
            tvFollowing = itemView.findViewById(R.id.cpsrp_tvFollowing);

            ivConnect = (ImageView) itemView.findViewById(R.id.cpsrp_connect);
            ivMsg = (ImageView) itemView.findViewById(R.id.cpsrp_msg);
            ivCancel = (ImageView) itemView.findViewById(R.id.cpsrp_cancel);

        }

    }

}
