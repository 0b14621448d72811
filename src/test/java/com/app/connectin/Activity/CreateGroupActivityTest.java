/*
 * Drives CreateGroupActivity both as a creation form, opened without extras, and as an editor,
 * opened with a group id in the "intntGID" extra. Each test seeds Ann, Bob and any group or
 * connection into the StandIn store. It then fills the form through fill and submits through
 * submit, which waits so that the store can be read. Members are picked from suggestions of Ann's
 * connections, and a user moves between the suggestions and the selected list as members are added
 * or cancelled. Native graphics mode gives real bitmaps, so the uploaded logo can be decoded and
 * measured.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.CropperPick;
import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.app.connectin.Utils.ServiceURLs;
import com.google.android.material.textfield.TextInputLayout;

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
import java.io.IOException;
import java.util.Collections;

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

    /**
     * Runs before each test, so Ann is signed in and Bob exists in every case.
     */
    @Before
    public void signIn() {
        store = standIn.server.store();
        ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        bob = store.addUser("Bob", "Ray", "bob@example.org");
    }

    private void open(String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class);
        // A null id opens the form for a new group; any other id opens that group for editing.
        if (groupId != null) {
            intent.putExtra("intntGID", groupId);
        }
        form = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();
        StandIn.waitForRequests();
    }

    /**
     * Both agreement checkboxes follow the one flag, so agreed false leaves both unchecked.
     */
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

    @Test
    public void createsAGroupOpenToAllWithASquareLogo() throws IOException {
        open(null);
        Spinner types = form.findViewById(R.id.cg_type);
        Spinner industries = form.findViewById(R.id.cg_industry);
        assertEquals("Alumni", types.getAdapter().getItem(0).toString());
        assertEquals("Information Technology", industries.getAdapter().getItem(0).toString());
        // Positions are saved as ids one higher: type position 5 becomes groupTypeId "6" and
        // industry position 3 becomes groupIndustryId "4".
        types.setSelection(5);
        industries.setSelection(3);
        fill("Hikers", "Walks in the hills", true);
        ((CheckBox) form.findViewById(R.id.cg_autoJoin)).setChecked(true);
        CropperPick.pick(form, form.findViewById(R.id.cg_img));
        submit();

        Store.Group group = store.groups.get(0);
        assertEquals("Hikers", group.name);
        assertEquals(ann.id, group.ownerId);
        assertEquals("Walks in the hills", group.groupDescription);
        assertEquals("6", group.groupTypeId);
        assertEquals("4", group.groupIndustryId);
        // With the private button untouched and auto-join checked, the group is saved with privacy
        // "pu" and accessibility "a".
        assertEquals("pu", group.privacy);
        assertEquals("a", group.accessibility);
        // The upload key is the logo URL's last path segment: for a value ending in "/x.png", the
        // text after the last '/' is "x.png", and those stored bytes are decoded as an image.
        BufferedImage logo = ImageIO.read(new ByteArrayInputStream(store.uploads.get(
                group.groupLogo.substring(group.groupLogo.lastIndexOf('/') + 1)).bytes));
        // Equal width and height show that the logo was cropped to a square before it was
        // uploaded.
        assertEquals(logo.getWidth(), logo.getHeight());
        assertTrue(form.isFinishing());
    }

    /** Types the name in the picker and taps the first suggestion. */
    static void pickSuggestion(AutoCompleteTextView picker, String name) {
        picker.setText(name);
        // Suggestions appear only after typing, so the helper waits until the adapter holds at
        // least one before tapping position 0.
        StandIn.waitFor(() -> picker.getAdapter().getCount() > 0);
        ListView suggestions = new ListView(picker.getContext());
        suggestions.setAdapter(picker.getAdapter());
        picker.getOnItemClickListener().onItemClick(suggestions, picker, 0, 0);
    }

    @Test
    public void createsAPrivateGroupWithMembersPickedFromConnections() {
        store.addConnection(ann.id, bob.id).accepted = true;
        open(null);
        pickSuggestion(form.findViewById(R.id.cg_user), "Bob");
        // The picked connection moves into the selected-members list.
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.cg_rc)).getAdapter().getItemCount());
        ((RadioButton) form.findViewById(R.id.cg_rdPrivate)).setChecked(true);
        fill("Hikers", "Walks in the hills", true);
        submit();
        Store.Group group = store.groups.get(0);
        assertEquals("pr", group.privacy);
        assertTrue(group.memberIds.contains(bob.id));
        // Adding Bob also stores an added_group notification addressed to him.
        assertEquals("added_group", store.notifications.get(0).type);
        assertEquals(bob.id, store.notifications.get(0).toId);
    }

    @Test
    public void editLoadsThePrivateGroupUnselectsAMemberAndSavesIt() {
        Store.Group group = store.addGroup(ann.id, "Hikers");
        group.groupDescription = "Walks";
        group.groupTypeId = "2";
        group.groupIndustryId = "3";
        group.privacy = "pr";
        group.memberIds.add(bob.id);
        store.addConnection(ann.id, bob.id).accepted = true;
        open(group.id);
        assertEquals("Hikers", ((TextInputLayout) form.findViewById(R.id.cg_inName)).getEditText().getText().toString());
        // Stored ids map back to positions one lower: groupTypeId "2" selects position 1 and
        // groupIndustryId "3" selects position 2.
        assertEquals(1, ((Spinner) form.findViewById(R.id.cg_type)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) form.findViewById(R.id.cg_industry)).getSelectedItemPosition());
        assertTrue(((RadioButton) form.findViewById(R.id.cg_rdPrivate)).isChecked());
        RecyclerView selected = form.findViewById(R.id.cg_rc);
        assertEquals("Bob Ray", ((TextView) GroupsActivityTest.row(selected, 0).findViewById(R.id.csu_userName)).getText().toString());

        AutoCompleteTextView picker = form.findViewById(R.id.cg_user);
        // While Bob is selected he is absent from the suggestions, so a connection is never
        // offered twice.
        assertEquals(0, picker.getAdapter().getCount());
        GroupsActivityTest.row(selected, 0).findViewById(R.id.csu_cancel).performClick();
        assertEquals(0, selected.getAdapter().getItemCount());
        // Cancelling his row removes him from the selection and puts him back among the
        // suggestions.
        assertEquals(1, picker.getAdapter().getCount());
        assertEquals("Bob Ray", picker.getAdapter().getItem(0).toString());
        ((TextInputLayout) form.findViewById(R.id.cg_inName)).getEditText().setText("Hill walkers");
        submit();
        assertEquals("Hill walkers", group.name);
        assertEquals("pr", group.privacy);
        // After saving, only Ann, the owner, remains a member, which shows that Bob's removal
        // reached the store.
        assertEquals(Collections.singleton(ann.id), group.memberIds);
    }

    @Test
    public void onlyTheGroupsAdminMayEditIt() {
        Store.Group group = store.addGroup(bob.id, "Cyclists");
        group.groupDescription = "Rides";
        open(group.id);
        // Bob owns this group, so Ann's submit is refused and the stored name stays unchanged.
        submit();
        assertEquals("Only the group's admin can edit it.", ShadowToast.getTextOfLatestToast());
        assertEquals("Cyclists", group.name);
    }

    @Test
    public void theFormIsCheckedBeforeSending() {
        open(null);
        fill("Hikers", "Walks", false);
        submit();
        // The agreement check comes first: with both boxes off, the toast appears even though the
        // name is filled.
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
        // The first clickable span in the terms label opens a dialog whose WebView loads the terms
        // URL.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(ServiceURLs.URL_TERMS_AND_CONDITION,
                shadowOf((WebView) sheet.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
