/*
 * Shows a group's feed page by page and a form that posts a title, a description and an optional
 * cropped image to that group. onCreateView builds the views through init, loads page 1 and
 * registers a broadcast receiver that reloads the feed. It also wires scroll paging, image
 * picking, live validation and the share button. Every request goes through ParseJSON with
 * parallel key and value lists, and its callback fills the arraylist that the adapter displays.
 * Picking an image runs through camera permission, the chooser, an optional storage permission and
 * cropping, and ends in mCropImageUri, which the share path uploads. PAGE, isLoading and
 * isLastPage are shared by the scroll listener, serviceCallForGetGroupFeed and loadMoreItems.
 */
package com.app.connectin.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.GroupFeedAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.NewsFeedItems;
import com.app.connectin.R;
import com.app.connectin.Utils.FileUtils;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.GroupDetailPOJO;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * The hosting activity's intent must carry a "gid" extra, because init, posting and both feed
 * requests read it through getExtras(). If the intent has no extras, getExtras() returns null and
 * the call fails.
 */
public class GroupDetailHomeFragment extends Fragment {
    private RecyclerView rcGroupFeed;
    private SharedPreferences sharedPreferences;

    private TextInputLayout tiTitle,tiUpdate;
    private EditText edTitle,edUpdate;
    private GroupFeedAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private Typeface typeface;
    /**
     * The adapter is built on this same list, so callbacks change it in place and then call
     * notifyDataSetChanged rather than replacing it.
     */
    private ArrayList<NewsFeedItems> arraylist;
    private Button btnShare;
    private ImageView ivSelectIMG,ivDisplayIMG,ivDeleteImage;
    private FrameLayout flImage;
    /**
     * mCropImageUri is null while no image is attached. It decides whether an empty description is
     * allowed and which request serviceCallForShareAnUpdate sends.
     */
    private Uri mCropImageUri, mPickedImageUri;
    /**
     * Holds the same card as no_dataView, set in init. onDestroyView clears it only if it still
     * holds this fragment's card, so a card stored by a newer instance is left in place.
     */
    public static CardView no_data;
    private CardView no_dataView;
    private BroadcastReceiver receiver;
    private TextView recent_activities;
    /**
     * PAGE is the last page requested from the server. It is reset to 1 on refresh, incremented
     * by loadMoreItems, and stepped back when that page fails.
     */
    private int PAGE = 1;
    private boolean isLoading = false;
    /**
     * Set when the server reports the current page equal to the total, and reset only by
     * serviceCallForGetGroupFeed. While it is true, scrolling starts no request.
     */
    private boolean isLastPage = false;
    /**
     * These are refreshed on each downward scroll event and read only inside onScrolled.
     */
    private int visibleItemCount, totalItemCount,firstVisibleItemPosition,pastVisibleItems;
    /**
     * The call order matters: init must create the adapter and list before the first feed load,
     * and the listeners are attached after the views are found.
     */
    @Nullable
    @Override


    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_group_detail_home, container, false);
        init(v);
        serviceCallForGetGroupFeed();

        // On the first view the receiver is null. It is non-null when the view is rebuilt while
        // this fragment instance lives on.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                serviceCallForGetGroupFeed();
            }
        };
        // The receiver is registered on the activity so any screen can force a feed reload. A
        // receiver from an earlier view is unregistered above; the last one in onDestroy.
        getActivity().registerReceiver(receiver,new IntentFilter("refreshGroupsFeed"));


        rcGroupFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger paging, so scrolling back up never
                // requests a page.
                if (dy > 0) // check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // Example: 10 items loaded, 4 on screen, first visible at position 6. Then
                        // 4 + 6 >= 10 and the next page is requested. The totalItemCount >= 5
                        // check stops a list of fewer than 5 items from paging.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount
                                && firstVisibleItemPosition >= 0
                                && totalItemCount >= 5) {
                            // This is set before the request so that further scroll events cannot
                            // start a second request for the same page. It is cleared in the
                            // callback of loadMoreItems.
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });
        ivSelectIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when the camera permission is needed is it requested first.
                // onRequestPermissionsResult then opens the chooser if it is granted.
                if (CropImage.isExplicitCameraPermissionRequired(getContext())) {
                    // request permissions and handle the result in onRequestPermissionsResult()
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
                } else {
                    // The fragment is passed so that the chooser result arrives in this fragment's
                    // onActivityResult.
                    CropImage.startPickImageActivity(getContext(), GroupDetailHomeFragment.this);
                }
            }
        });
        // The title watcher re-checks after every edit and shows the title error while the trimmed
        // title is empty.
        textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edTitle.getText().toString().trim().equals("")) {
                    tiTitle.setErrorEnabled(true);
                    tiTitle.setError(getString(R.string.post_title_cant_empty));

                } else {
                    tiTitle.setErrorEnabled(false);
                    tiTitle.setError(null);

                }
            }
        };
        // The description counts as missing only when it is blank and no cropped image is set.
        // Example: blank text plus an image shows no error.
        textWatcher1=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edUpdate.getText().toString().trim().equals("") && mCropImageUri == null) {
                    tiUpdate.setErrorEnabled(true);
                    tiUpdate.setError(getString(R.string.grp_post_desc_cant_empty));
                } else {
                    tiUpdate.setErrorEnabled(false);
                    tiUpdate.setError(null);

                }

            }
        };
        // Both watchers are attached from the start so errors track typing. Later steps detach
        // them once a post is valid or sent.
        edTitle.addTextChangedListener(textWatcher);
        edUpdate.addTextChangedListener(textWatcher1);
        // Check order: an empty title stops here with its error and focus. A present title clears
        // the errors and then still needs a description or an image before the request is sent.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-attaching on each tap makes the errors follow the user's edits again after a
                // failed check.
                edTitle.addTextChangedListener(textWatcher);
                edUpdate.addTextChangedListener(textWatcher1);
                // When the title is empty, the description error is also set or cleared, so both
                // problems show in one tap.
                if (edTitle.getText().toString().trim().equals("")) {
                    if (edUpdate.getText().toString().trim().equals("")) {
                        tiUpdate.setErrorEnabled(true);
                        tiUpdate.setError(getString(R.string.grp_post_desc_cant_empty));
                    } else {
                        tiUpdate.setErrorEnabled(false);
                        tiUpdate.setError(null);

                    }
                    tiTitle.setErrorEnabled(true);
                    tiTitle.setError(getString(R.string.post_title_cant_empty));
                    edTitle.requestFocus();
                }else
                {
                    tiUpdate.setErrorEnabled(false);
                    tiTitle.setErrorEnabled(false);
                    tiTitle.setError(null);
                    tiUpdate.setError(null);
                    edTitle.removeTextChangedListener(textWatcher);
                    edUpdate.removeTextChangedListener(textWatcher1);
                    // Example: title "Hi", blank description, no image shows the description
                    // error. The same post with a cropped image is sent.
                    if (edUpdate.getText().toString().trim().equals("") && mCropImageUri == null) {
                        tiUpdate.setErrorEnabled(true);
                        tiUpdate.setError(getString(R.string.grp_post_desc_cant_empty));
                    } else {

                        serviceCallForShareAnUpdate();
                        edTitle.removeTextChangedListener(textWatcher);
                        edUpdate.removeTextChangedListener(textWatcher1);
                        tiUpdate.setErrorEnabled(false);
                        tiTitle.setError(null);
                        tiUpdate.setError(null);
                        tiTitle.setErrorEnabled(false);
                    }

                }
                }


        });

        // Removing the image makes the description required again, so its watcher is re-attached.
        // Any error text appears only on the next edit or tap.
        ivDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edUpdate.addTextChangedListener(textWatcher1);
                mCropImageUri = null;
                flImage.setVisibility(View.GONE);
            }
        });
        return v;
    }

    /**
     * init finds the views, loads the bold font for the button and header, and builds the list,
     * the layout manager and the adapter that the feed methods use.
     */
    private void init(View v) {
        sharedPreferences = getActivity().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli_Bold.ttf");

       rcGroupFeed=v.findViewById(R.id.fgdh_rc);
       edTitle=v.findViewById(R.id.fgdh_title);
       edUpdate=v.findViewById(R.id.fgdh_update);
       ivSelectIMG=v.findViewById(R.id.fgdh_ivSelect);
       ivDisplayIMG=v.findViewById(R.id.fgdh_displayIMG);
       flImage=v.findViewById(R.id.fgdh_flImage);
       ivDeleteImage=v.findViewById(R.id.fgdh_ivDeleteImage);
        btnShare=v.findViewById(R.id.fgdh_btnShare);
        btnShare.setTypeface(typeface);
        tiTitle=v.findViewById(R.id.fgdh_tiTitle);
        tiUpdate=v.findViewById(R.id.fgdh_tiupdate);
        recent_activities= v.findViewById(R.id.recent_activities);
        recent_activities.setTypeface(typeface);
        // Both fields point to the same empty-state card. The static copy is the one onDestroyView
        // checks.
        no_data=no_dataView=v.findViewById(R.id.no_data_recent_activity);

        linearLayoutManager=new LinearLayoutManager(getActivity());
        rcGroupFeed.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off, so the list scrolls together with the content around it.
        rcGroupFeed.setNestedScrollingEnabled(false);
        arraylist=new ArrayList<>();
        // The adapter receives the group id from the activity intent, the same value sent with
        // every request.
        adapter=new GroupFeedAdapter(getActivity(),arraylist,getActivity().getIntent().getExtras().getString("gid"));
        rcGroupFeed.setAdapter(adapter);

    }
    /**
     * Error states are cleared whenever the fragment resumes, for example after returning from the
     * chooser or cropper.
     */
    @Override
    public void onResume() {
        super.onResume();
        tiUpdate.setErrorEnabled(false);
        tiTitle.setError(null);
        tiUpdate.setError(null);
        tiTitle.setErrorEnabled(false);

    }
    /**
     * Keys and values are added in pairs, so index i of listKeys belongs to index i of listValues.
     * Keep the two lists in step when adding fields. The language value may be null if it is not
     * stored.
     */
    private void serviceCallForShareAnUpdate() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        ArrayList<String> listKeys = new ArrayList<>();
        ArrayList<String> listValues = new ArrayList<>();
        listKeys.add(ServiceURLs.ACTION);
        listValues.add(getString(R.string.actShareFromGroup));
        listKeys.add(ServiceURLs.USERID);
        listValues.add(sharedPreferences.getString("userID", ""));
        listKeys.add(ServiceURLs.GROUP_ID);
        listValues.add(getActivity().getIntent().getExtras().getString("gid"));
        listKeys.add(ServiceURLs.POST_TITLE);
        listValues.add(edTitle.getText().toString().trim());
        listKeys.add(ServiceURLs.DESCRIPTION);
        listValues.add(edUpdate.getText().toString().trim());
        listKeys.add(ServiceURLs.L_ID);
        listValues.add(sharedPreferences.getString("language", null));
        // With no image attached, a plain request is sent. Otherwise the cropped file is uploaded
        // as well, under the FEED_IMG field.
        if(mCropImageUri==null || mCropImageUri.toString().length()<=0) {
            new ParseJSON(getActivity(), url, listKeys, listValues, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean success, Object data)
                {
                    // A result that arrives after the fragment has left its activity is dropped,
                    // since the views and the Toast need an activity.
                    if (getActivity() == null) {
                        return;
                    }
                    if (success) {
                        GeneralPOJO items = (GeneralPOJO) data;
                        Toast.makeText(getActivity(), items.getMessage(), Toast.LENGTH_SHORT).show();
                        // The form is reset after a successful post. mCropImageUri is already null
                        // in this branch.
                        edTitle.setText("");
                        edUpdate.setText("");
                        ivDisplayIMG.setImageDrawable(null);
                        flImage.setVisibility(View.GONE);
                        tiUpdate.setErrorEnabled(false);
                        tiTitle.setError(null);
                        tiUpdate.setError(null);
                        tiTitle.setErrorEnabled(false);
                        edTitle.removeTextChangedListener(textWatcher);
                        edUpdate.removeTextChangedListener(textWatcher1);
                        // The feed reloads from page 1 so the new post shows at the top of a fresh
                        // list.
                        serviceCallForGetGroupFeed();

                    } else {
                        String error = (String) data;
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            // The cropped URI is turned into a file path by FileUtils.getPath, and that path
            // becomes the uploaded File.
            File image=new File(FileUtils.getPath(getActivity(),mCropImageUri));
            new ParseJSON(getActivity(), url, listKeys, listValues, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean success, Object data) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (success) {
                        GeneralPOJO items = (GeneralPOJO) data;
                        edTitle.setText("");
                        edUpdate.setText("");
                        ivDisplayIMG.setImageDrawable(null);
                        flImage.setVisibility(View.GONE);
                        // Clearing the URI means the next post does not resend the image and
                        // requires a description again.
                        mCropImageUri=null;
                        tiUpdate.setErrorEnabled(false);
                        tiTitle.setError(null);
                        tiUpdate.setError(null);
                        tiTitle.setErrorEnabled(false);
                        edTitle.removeTextChangedListener(textWatcher);
                        edUpdate.removeTextChangedListener(textWatcher1);
                        serviceCallForGetGroupFeed();
                        Toast.makeText(getActivity(), items.getMessage(), Toast.LENGTH_SHORT).show();

                    } else {
                        String error = (String) data;
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    }
                }
            },image,ServiceURLs.FEED_IMG);
        }

    }
    /**
     * Both watchers are created in onCreateView. The click handlers and callbacks then attach and
     * detach them.
     */
    private TextWatcher textWatcher,textWatcher1;
    /**
     * This reloads the feed from page 1. It resets PAGE and isLastPage and empties the list (and
     * the adapter) before the request, so later loadMoreItems calls continue from page 2. It runs
     * on create, on each "refreshGroupsFeed" broadcast and after a successful post.
     */
    private void serviceCallForGetGroupFeed() {
        PAGE=1;
        isLastPage=false;
        // The list is emptied before the request, so it stays empty while the request runs and
        // also after a failure.
        arraylist.clear();
        adapter.notifyDataSetChanged();
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_GROUP_DETAIL;
        ArrayList<String> listKeys = new ArrayList<>();
        ArrayList<String> listValues = new ArrayList<>();
        listKeys.add(ServiceURLs.USERID);
        listValues.add(sharedPreferences.getString("userID", ""));

        listKeys.add(ServiceURLs.GROUP_ID);
        listValues.add(getActivity().getIntent().getExtras().getString("gid"));
        listKeys.add(ServiceURLs.PAGE);
        listValues.add(String.valueOf(PAGE));
        listKeys.add(ServiceURLs.L_ID);
        listValues.add(sharedPreferences.getString("language", null));
        new ParseJSON(getActivity(), url, listKeys, listValues, GroupDetailPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object data) {
                if (getActivity() == null) {
                    return;
                }
                if (success) {
                    GroupDetailPOJO items = (GroupDetailPOJO) data;
                    GroupDetailPOJO.GroupDetailPojoItem groupDetail=items.getGroupDetailPojoItem();
                    // After a load, the watchers are detached so that clearing or refilling fields
                    // does not raise errors.
                    edTitle.removeTextChangedListener(textWatcher);
                    edUpdate.removeTextChangedListener(textWatcher1);
                   // A null feed leaves the list empty and the empty-state card unchanged.
                   if(groupDetail.getGroup_feed()!=null) {
                       arraylist.addAll(groupDetail.getGroup_feed());
                       adapter.notifyDataSetChanged();
                       if (arraylist.size() == 0) {
                           no_dataView.setVisibility(View.VISIBLE);
                           rcGroupFeed.setVisibility(View.GONE);
                       } else {
                           no_dataView.setVisibility(View.GONE);
                           rcGroupFeed.setVisibility(View.VISIBLE);
                           // Example: current_page "1" and total_pages "1" set isLastPage, so
                           // scrolling loads nothing more. Both values are parsed with
                           // Integer.parseInt and must be numeric.
                           if (Integer.parseInt(groupDetail.getPagination().getCurrent_page()) == Integer.parseInt(groupDetail.getPagination().getTotal_pages()))
                               isLastPage = true;
                       }
                   }

                } else {
                    String error = (String) data;
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * PAGE is raised before the request is built, so the request asks for the next page. Example:
     * PAGE 1 becomes 2 and page 2 is requested.
     */
    private void loadMoreItems() {
        PAGE++;
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_GROUP_DETAIL;
        ArrayList<String> listKeys = new ArrayList<>();
        ArrayList<String> listValues = new ArrayList<>();
        listKeys.add(ServiceURLs.USERID);
        listValues.add(sharedPreferences.getString("userID", ""));

        listKeys.add(ServiceURLs.GROUP_ID);
        listValues.add(getActivity().getIntent().getExtras().getString("gid"));
        listKeys.add(ServiceURLs.PAGE);
        listValues.add(String.valueOf(PAGE));
        listKeys.add(ServiceURLs.L_ID);
        listValues.add(sharedPreferences.getString("language", null));
        new ParseJSON(getActivity(), url, listKeys, listValues, GroupDetailPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object data) {
                if (getActivity() == null) {
                    return;
                }
                if (success) {
                    // isLoading is cleared in both branches. Otherwise the scroll listener would
                    // never start another request.
                    isLoading=false;
                    GroupDetailPOJO items = (GroupDetailPOJO) data;
                    GroupDetailPOJO.GroupDetailPojoItem groupDetail=items.getGroupDetailPojoItem();
                    if(groupDetail.getGroup_feed()!=null) {
                        // A page retried after its failure was reported is the current page again.
                        PAGE = Integer.parseInt(groupDetail.getPagination().getCurrent_page());
                        arraylist.addAll(groupDetail.getGroup_feed());
                        adapter.notifyDataSetChanged();
                        // The same current-equals-total check as the first load ends paging when
                        // the last page has arrived.
                        if (Integer.parseInt(groupDetail.getPagination().getCurrent_page()) == Integer.parseInt(groupDetail.getPagination().getTotal_pages()))
                            isLastPage = true;
                    }

                } else {
                    isLoading=false;
                    // A failed page is stepped back so the next scroll asks for it again. Example:
                    // page 3 fails, PAGE returns to 2, and the next trigger requests 3.
                    PAGE--;
                    String error = (String) data;
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Two request codes are handled: camera permission leads to the chooser, and storage
     * permission leads to cropping the image kept in mPickedImageUri.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE) {
            // An empty grantResults array is treated as denied, just like an explicit refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImage.startPickImageActivity(getContext(), this);
            } else {
                Toast.makeText(getActivity(), R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE) {
            // mPickedImageUri holds the picked, not yet cropped image stored before the storage
            // permission request. Cropping resumes with it here.
            if (mPickedImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImage.activity(mPickedImageUri).setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(false).start(getContext(), this);
            } else {
                Toast.makeText(getContext(), R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Results come back in two steps: the chooser returns the picked image, which is cropped, and
     * the crop result then sets mCropImageUri and the preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // for fragment (DO NOT use `getActivity()`)
            Uri imageUri = CropImage.getPickImageResultUri(getContext(), data);

            // Storage permission is requested and handled in
            // onRequestPermissionsResult, which then starts the crop.
            if (CropImage.isReadExternalStoragePermissionsRequired(getContext(), imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                mPickedImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
            } else {
                // no permissions required or already granted, can start crop image activity
                CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(false).start(getContext(), this);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before checking resultCode because both the success and the error
            // branch use it.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Log.e("RESULT URI IS : ",result.getUri().toString());
                // The cropped URI is what gets uploaded. A non-null URI lets the description stay
                // empty, so its error is cleared.
                mCropImageUri= result.getUri();
                flImage.setVisibility(View.VISIBLE);
                ivDisplayIMG.setImageURI(mCropImageUri);
                tiUpdate.setError(null);
                tiUpdate.setErrorEnabled(false);
                // Both watchers are detached because the image already satisfies the description
                // rule.
                edTitle.removeTextChangedListener(textWatcher);
                edUpdate.removeTextChangedListener(textWatcher1);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is only logged. mCropImageUri and the preview keep their earlier
                // values.
                Log.e("CROP_ERROR",result.getError().toString());
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared static is cleared only if it still points to this view's card.
        if (no_data == no_dataView) {
            no_data = null;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters the last receiver that onCreateView registered on the activity.
        getActivity().unregisterReceiver(receiver);
    }
}
