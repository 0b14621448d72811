package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.app.connectin.Utils.ServiceURLs;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateGroupActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store store;
    private Store.User ann;
    private Store.User bob;
    private CreateGroupActivity form;

    @Before
    public void signIn() {
        store = standIn.server.store();
        ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        bob = store.addUser("Bob", "Ray", "bob@example.org");
    }

    private void open(String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class);
        if (groupId != null) {
            intent.putExtra("intntGID", groupId);
        }
        form = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();
        StandIn.waitForRequests();
    }

    private void fill(String name, String description, boolean agreed) {
        ((TextInputLayout) form.findViewById(R.id.cg_inName)).getEditText().setText(name);
        ((TextInputLayout) form.findViewById(R.id.cg_inDesc)).getEditText().setText(description);
        ((CheckBox) form.findViewById(R.id.cg_acknowledge)).setChecked(agreed);
        ((CheckBox) form.findViewById(R.id.cg_tc)).setChecked(agreed);
    }

    private void submit() {
        form.findViewById(R.id.cg_btnSubmit).performClick();
        StandIn.waitForRequests();
    }

    /** Picks a 60x30 picture through the picker, then runs the cropper the activity starts, as the user would. */
    static void pickAndCrop(Activity activity, int picker) throws IOException {
        File picture = new File(activity.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(picker).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void createsAGroupOpenToAllWithASquareLogo() throws IOException {
        open(null);
        Spinner types = form.findViewById(R.id.cg_type);
        Spinner industries = form.findViewById(R.id.cg_industry);
        assertEquals("Alumni", types.getAdapter().getItem(0).toString());
        assertEquals("Accounting", industries.getAdapter().getItem(0).toString());
        types.setSelection(5);
        industries.setSelection(3);
        fill("Hikers", "Walks in the hills", true);
        ((CheckBox) form.findViewById(R.id.cg_autoJoin)).setChecked(true);
        pickAndCrop(form, R.id.cg_img);
        submit();

        Store.Group group = store.groups.get(0);
        assertEquals("Hikers", group.name);
        assertEquals(ann.id, group.ownerId);
        assertEquals("Walks in the hills", group.groupDescription);
        assertEquals("6", group.groupTypeId);
        assertEquals("4", group.groupIndustryId);
        assertEquals("pu", group.privacy);
        assertEquals("a", group.accessibility);
        BufferedImage logo = ImageIO.read(new ByteArrayInputStream(store.uploads.get(
                group.groupLogo.substring(group.groupLogo.lastIndexOf('/') + 1)).bytes));
        assertEquals(logo.getWidth(), logo.getHeight());
        assertTrue(form.isFinishing());
    }

    @Test
    public void editLoadsThePrivateGroupAndSavesIt() {
        Store.Group group = store.addGroup(ann.id, "Hikers");
        group.groupDescription = "Walks";
        group.groupTypeId = "2";
        group.groupIndustryId = "3";
        group.privacy = "pr";
        group.memberIds.add(bob.id);
        open(group.id);
        assertEquals("Hikers", ((TextInputLayout) form.findViewById(R.id.cg_inName)).getEditText().getText().toString());
        assertEquals(1, ((Spinner) form.findViewById(R.id.cg_type)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) form.findViewById(R.id.cg_industry)).getSelectedItemPosition());
        assertTrue(((RadioButton) form.findViewById(R.id.cg_rdPrivate)).isChecked());
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.cg_rc)).getAdapter().getItemCount());

        ((TextInputLayout) form.findViewById(R.id.cg_inName)).getEditText().setText("Hill walkers");
        submit();
        assertEquals("Hill walkers", group.name);
        assertEquals("pr", group.privacy);
        assertTrue(group.memberIds.contains(bob.id));
    }

    @Test
    public void onlyTheGroupsAdminMayEditIt() {
        Store.Group group = store.addGroup(bob.id, "Cyclists");
        group.groupDescription = "Rides";
        open(group.id);
        submit();
        assertEquals("Only the group's admin can edit it.", ShadowToast.getTextOfLatestToast());
        assertEquals("Cyclists", group.name);
    }

    @Test
    public void theFormIsCheckedBeforeSending() {
        open(null);
        fill("Hikers", "Walks", false);
        submit();
        assertEquals(form.getString(R.string.error_accept_user_agreement), ShadowToast.getTextOfLatestToast());
        fill("", "Walks", true);
        submit();
        assertEquals(form.getString(R.string.group_name_cant_empty),
                ((TextInputLayout) form.findViewById(R.id.cg_inName)).getError().toString());
        fill(form.getString(R.string.app_name), "Walks", true);
        submit();
        assertEquals(form.getString(R.string.app_name_not_allowed_as_grp_name),
                ((TextInputLayout) form.findViewById(R.id.cg_inName)).getError().toString());
        assertTrue(store.groups.isEmpty());
    }

    @Test
    public void theTermsOpenInASheet() {
        open(null);
        TextView terms = form.findViewById(R.id.cg_tc);
        Spanned text = (Spanned) terms.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(ServiceURLs.URL_TERMS_AND_CONDITION,
                shadowOf((WebView) sheet.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
