/*
 * Builds one card of a membership-plan carousel. newInstance packs a position, a scale factor and
 * four parallel string lists into the fragment's arguments, and onCreateView reads them back to
 * fill the card's name, description, in-mail and price text from the entries at that position.
 * onCreate must run first: it measures the screen and fills the pin and shadow drawable lists, and
 * onCreateView indexes those by the same position. The card's relative layout is sized to half the
 * screen in each direction, and the carousel view is scaled by the passed factor.
 */
package com.app.connectin.Fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.app.connectin.Activity.MembershipPlansActivity;
import com.app.connectin.R;
import com.app.connectin.Utils.CarouselLayout;
import com.app.connectin.Utils.TextUtils;

import java.util.ArrayList;

public class MembershipPlansFragment extends Fragment {

    private static final String POSITON = "position";
    private static final String SCALE = "scale";
    private static final String LIST_NAME = "LIST_NAME";
    private static final String LIST_DESC = "LIST_DESC";
    private static final String LIST_INMAILS = "LIST_INMAILS";
    private static final String LIST_PRICE = "LIST_PRICE";

    /**
     * Drawable ids indexed by card position, in step with pinShadow. Only three entries are added
     * in onCreate, so the position passed to newInstance must be 0, 1 or 2 for get to succeed.
     */
    private ArrayList<Integer> pinColor = new ArrayList<>();
    private ArrayList<Integer> pinShadow = new ArrayList<>();
    /**
     * These four start empty and are replaced in onCreateView by the lists stored in the
     * arguments, so they hold data only once the view exists.
     */
    private ArrayList<String> arrName = new ArrayList<>();
    private ArrayList<String> arrDesc = new ArrayList<>();
    private ArrayList<String> arrInMails = new ArrayList<>();
    private ArrayList<String> arrPrice = new ArrayList<>();

    private int screenHeight, screenWidth;

    /**
     * The four lists are used as parallel arrays: one pos indexes each of them, so each must have
     * more than pos entries. The context is used only to instantiate the fragment.
     */
    public static Fragment newInstance(MembershipPlansActivity context, int pos,
                                       float scale, ArrayList<String> arrName,
                                       ArrayList<String> arrDesc, ArrayList<String> arrInMails,
                                       ArrayList<String> arrPrice) {

        Bundle b = new Bundle();
        b.putInt(POSITON, pos);
        b.putFloat(SCALE, scale);
        b.putStringArrayList(LIST_NAME, arrName);
        b.putStringArrayList(LIST_DESC, arrDesc);
        b.putStringArrayList(LIST_INMAILS, arrInMails);
        b.putStringArrayList(LIST_PRICE, arrPrice);

        return Fragment.instantiate(context, MembershipPlansFragment.class.getName(), b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * Get Width and Height of Screen
         */
        getWidthAndHeight();

        /*Adding Color of Pin into ArrayList*/
        pinColor.add(R.drawable.pin_green);
        pinColor.add(R.drawable.pin_blue);
        pinColor.add(R.drawable.pin_black);

        /*
        Adding Pin Shadow into ArrayList
         */
        pinShadow.add(R.drawable.arrow_roteted_green);
        pinShadow.add(R.drawable.arrow_roteted_blue);
        pinShadow.add(R.drawable.arrow_roteted_black);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no parent there is nothing to attach to, so the fragment shows no view and its
        // arguments are never read.
        if (container == null) {
            return null;
        }

        LinearLayout l;
        CarouselLayout carouselLayout;
        RelativeLayout relativeLayout;
        CardView cv_Home;
        ImageView ivPin;
        ImageView iv_shadow;
        TextView name;
        TextView desc;
        TextView inMails;
        TextView price;
        TextView btnSelectPlan;

        // Final so the Select Plan click listener can capture it and look up the price later.
        final int postion = getArguments().getInt(POSITON);
        float scale = getArguments().getFloat(SCALE);
        arrName = getArguments().getStringArrayList(LIST_NAME);
        arrDesc = getArguments().getStringArrayList(LIST_DESC);
        arrInMails = getArguments().getStringArrayList(LIST_INMAILS);
        arrPrice = getArguments().getStringArrayList(LIST_PRICE);

        // Integer halves of the screen size from onCreate; on a 1080 by 1920 screen the card area
        // is 540 wide and 960 high.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 2, screenHeight / 2);
        l = (LinearLayout) inflater.inflate(R.layout.cust_viewpager_membership_plans, container, false);

        /*Assigning ID to respective Views*/
        relativeLayout = (RelativeLayout) l.findViewById(R.id.cvmp_rl);
        cv_Home = (CardView) l.findViewById(R.id.cvmp_cv);
        ivPin = (ImageView) l.findViewById(R.id.cvmp_ivPin);
        ivPin.setImageResource(pinColor.get(postion));
        // Raises the pin above its siblings in the card layout so the card does not draw over it.
        ivPin.bringToFront();
        iv_shadow = (ImageView) l.findViewById(R.id.cvmp_ivShadow);
        iv_shadow.setImageResource(pinShadow.get(postion));

        name = (TextView) l.findViewById(R.id.cvmp_name);
        name.setText(arrName.get(postion));
        desc = (TextView) l.findViewById(R.id.cvmp_desc);
        desc.setText(arrDesc.get(postion));
        // The description gets a three-line limit with the localized view_more label as the expand
        // text.
        TextUtils.makeTextViewResizable(desc, 3, getContext().getString(R.string.view_more), true);
        inMails = (TextView) l.findViewById(R.id.cvmp_inMails);
        inMails.setText(arrInMails.get(postion));
        price = (TextView) l.findViewById(R.id.cvmp_price);
        price.setText(arrPrice.get(postion));

        btnSelectPlan = (TextView) l.findViewById(R.id.cvmp_btnSelectPlan);
        btnSelectPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting a plan only shows that plan's price text as a toast.
                Toast.makeText(getActivity(), arrPrice.get(postion), Toast.LENGTH_SHORT).show();
            }
        });

        carouselLayout = (CarouselLayout) l.findViewById(R.id.cvmp_carousel);
        relativeLayout.setLayoutParams(params);
        carouselLayout.setScaleBoth(scale);
        return l;
    }


    /**
     * Uses the activity's default display, so the fragment must be attached to an activity. That
     * holds in onCreate, which is the only caller.
     */
    private void getWidthAndHeight() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
    }
}
