/*
 * Exercises GroupDetailActivity against the StandIn server's store, with Ann signed in and Bob as
 * a second user. Covered cases: joining, leaving and asking to join; an admin accepting, rejecting
 * and removing members; posting, liking, commenting on, sharing and deleting group posts; and
 * recreation and failed reloads. open starts the screen for a group id, optionally with a value
 * extra that picks the starting tab. It stores the screen in detail, which press, text and list
 * read; the tests that recreate the screen reset detail themselves. Tab lists, popup menus and
 * dialogs are reached through the helpers choose, dialogWith, feedRow and rowsShown, plus row and
 * tab from GroupsActivityTest.
 */
package com.app.connectin.Activity;

import static com.app.connectin.Activity.GroupsActivityTest.row;
import static com.app.connectin.Activity.GroupsActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Fragment.GroupDetailAboutFragment;
import com.app.connectin.Fragment.GroupDetailAdminMembersFragment;
import com.app.connectin.Fragment.GroupDetailHomeFragment;
import com.app.connectin.Fragment.GroupDetailJoinRequestFragment;
import com.app.connectin.CropperPick;
import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import standin.GroupHandlers;
import standin.Refused;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The server's store, read and changed directly to set up groups and to check what each
     * request did.
     */
    private Store store;
    private Store.User ann;
    /**
     * Bob is added to the store but not signed in; he owns the groups that bobsGroup builds and is
     * the other side of requests.
     */
    private Store.User bob;
    /**
     * The screen under test; set by open and by tests that recreate the screen, and read by press,
     * text and list.
     */
    private GroupDetailActivity detail;

    @Before
    public void signIn() {
        store = standIn.server.store();
        ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        bob = store.addUser("Bob", "Ray", "bob@example.org");
    }

    private GroupDetailActivity open(String groupId, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("gid", groupId);
        // The value extra is passed as a string; with 1, the pager starts on item 2, the
        // join-request tab of the admin's four.
        if (value != null) {
            intent.putExtra("value", value.toString());
        }
        detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        StandIn.waitForRequests();
        return detail;
    }

    private void press(int id) {
        // Clicks, then waits, so the asserts after press see the store as the click's requests
        // left it.
        detail.findViewById(id).performClick();
        StandIn.waitForRequests();
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private RecyclerView list(Class<? extends androidx.fragment.app.Fragment> tab) {
        // The admin tabs share the list id fgdam_rc, so the fragment's view picks which list is
        // returned.
        return tab(detail, tab).findViewById(R.id.fgdam_rc);
    }

    private Store.Group bobsGroup(String accessibility) {
        // Bob owns the group, and Ann is neither a member nor a requester until a test adds her.
        Store.Group group = store.addGroup(bob.id, "Cyclists");
        group.groupDescription = "Rides on Sundays";
        group.accessibility = accessibility;
        return group;
    }

    @Test
    public void visitorJoinsAGroupOpenToAllAndLeavesIt() {
        Store.Group group = bobsGroup("a");
        open(group.id, null);
        assertEquals("Rides on Sundays", text(R.id.gd_desc));
        assertEquals("Bob Ray", text(R.id.gd_adminName));
        // The group takes anyone, so the request makes Ann a member at once and notifies with
        // group_join.
        press(R.id.gd_request);
        assertTrue(group.memberIds.contains(ann.id));
        assertEquals("Rides on Sundays", ((TextView) tab(detail, GroupDetailAboutFragment.class).findViewById(R.id.fgda_desc)).getText().toString());
        assertEquals("group_join", store.notifications.get(0).type);
        assertEquals(detail.getString(R.string.leaveThisGroup), text(R.id.gd_status));
        // A member sees three tabs; the admin in a later test sees four.
        assertEquals(3, ((TabLayout) detail.findViewById(R.id.gd_tabs)).getTabCount());

        press(R.id.gd_status);
        assertFalse(group.memberIds.contains(ann.id));
        assertEquals("You have left the group Cyclists.", ShadowToast.getTextOfLatestToast());
        // After leaving, the join button is shown again.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.gd_request).getVisibility());
    }

    @Test
    public void visitorAsksToJoinAGroupThatNeedsApprovalAndWithdraws() {
        Store.Group group = bobsGroup("");
        open(group.id, null);
        // With accessibility empty, pressing join stores a request and notifies Bob, the owner,
        // instead of adding a member.
        press(R.id.gd_request);
        assertTrue(group.requestIds.contains(ann.id));
        assertEquals("request_join_group", store.notifications.get(0).type);
        assertEquals(bob.id, store.notifications.get(0).toId);
        assertEquals(detail.getString(R.string.valWithdraw), text(R.id.gd_status));

        // Withdrawing removes the request without making Ann a member.
        press(R.id.gd_status);
        assertFalse(group.requestIds.contains(ann.id));
        assertFalse(group.memberIds.contains(ann.id));
    }

    @Test
    public void anInvitedUserJoinsAGroupThatOtherwiseNeedsApproval() {
        Store.Group group = bobsGroup("");
        group.invitedIds.add(ann.id);
        open(group.id, null);
        // An invited user joins directly even though the group otherwise needs approval, and the
        // invitation is used up.
        press(R.id.gd_request);
        assertTrue(group.memberIds.contains(ann.id));
        assertTrue(group.invitedIds.isEmpty());
    }

    @Test
    public void joiningIsRefusedOnceTheGroupNeedsApproval() {
        Store.Group group = bobsGroup("a");
        open(group.id, null);
        // The group is changed to need approval after the screen loaded, so the server refuses the
        // join that the screen still offers.
        group.accessibility = "";
        press(R.id.gd_request);
        assertFalse(group.memberIds.contains(ann.id));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ask to join"));
    }

    @Test
    public void adminOpensTheJoinRequestsAcceptsOneAndRejectsAnother() {
        Store.User carl = store.addUser("Carl", "Day", "carl@example.org");
        Store.Group group = store.addGroup(ann.id, "Hikers");
        group.requestIds.add(bob.id);
        group.requestIds.add(carl.id);
        open(group.id, 1);
        assertEquals(4, ((TabLayout) detail.findViewById(R.id.gd_tabs)).getTabCount());
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.gd_vp)).getCurrentItem());

        // Bob was requested first, so his request is row 0.
        View request = row(list(GroupDetailJoinRequestFragment.class), 0);
        assertEquals("Bob Ray", ((TextView) request.findViewById(R.id.ci_userName)).getText().toString());
        request.findViewById(R.id.ci_userName).performClick();
        assertEquals(bob.id, shadowOf(detail).getNextStartedActivity().getStringExtra("user_id"));
        request.findViewById(R.id.ci_accept).performClick();
        StandIn.waitForRequests();
        // Accepting makes Bob a member, notifies with group_request, and the members tab then
        // lists two people, Ann and Bob.
        assertTrue(group.memberIds.contains(bob.id));
        assertEquals("group_request", store.notifications.get(0).type);
        assertEquals(2, list(GroupDetailAdminMembersFragment.class).getAdapter().getItemCount());

        // With Bob's row gone, Carl's request is now row 0; cancelling it rejects him, and the
        // empty tab shows its no-data view.
        row(list(GroupDetailJoinRequestFragment.class), 0).findViewById(R.id.ci_cancel).performClick();
        StandIn.waitForRequests();
        assertTrue(group.rejectedIds.contains(carl.id));
        assertFalse(group.memberIds.contains(carl.id));
        assertEquals(View.VISIBLE, tab(detail, GroupDetailJoinRequestFragment.class).findViewById(R.id.fgdam_tvNodata).getVisibility());
    }

    @Test
    public void acceptingARequestThatWasWithdrawnMeanwhileIsRefused() {
        Store.Group group = store.addGroup(ann.id, "Hikers");
        group.requestIds.add(bob.id);
        open(group.id, null);
        // The request is dropped from the store after the list loaded, so the row is still shown,
        // but the server refuses the accept.
        group.requestIds.remove(bob.id);
        row(list(GroupDetailJoinRequestFragment.class), 0).findViewById(R.id.ci_accept).performClick();
        StandIn.waitForRequests();
        assertEquals("Bob has no pending request to join this group.", ShadowToast.getTextOfLatestToast());
        assertFalse(group.memberIds.contains(bob.id));
    }

    @Test
    public void adminRemovesAMemberButNotThemself() {
        Store.Group group = store.addGroup(ann.id, "Hikers");
        group.memberIds.add(bob.id);
        open(group.id, null);
        // Row 0 of the members tab is the admin, Ann, whom the server refuses to remove.
        row(list(GroupDetailAdminMembersFragment.class), 0).findViewById(R.id.ci_cancel).performClick();
        StandIn.waitForRequests();
        assertEquals("The group's admin can't be removed from the group.", ShadowToast.getTextOfLatestToast());
        // Bob is row 1, after the admin.
        View member = row(list(GroupDetailAdminMembersFragment.class), 1);
        member.findViewById(R.id.ci_userName).performClick();
        assertEquals(bob.id, shadowOf(detail).getNextStartedActivity().getStringExtra("user_id"));
        member.findViewById(R.id.ci_cancel).performClick();
        StandIn.waitForRequests();
        assertFalse(group.memberIds.contains(bob.id));
        assertTrue(group.memberIds.contains(ann.id));
    }

    @Test
    public void adminOpensTheInviteAndEditScreens() {
        Store.Group group = store.addGroup(ann.id, "Hikers");
        open(group.id, null);
        // For the admin, the join button opens the invite screen for this group instead.
        press(R.id.gd_request);
        Intent invite = shadowOf(detail).getNextStartedActivity();
        assertEquals(GroupInvitePeopleActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(group.id, invite.getStringExtra("gid"));
        press(R.id.gd_pencil);
        // The edit screen gets the group id under the extra intntGID, not gid.
        assertEquals(group.id, shadowOf(detail).getNextStartedActivity().getStringExtra("intntGID"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void memberPostsInTheGroupWithAnImageAndOpensTheirPostForEditing() throws IOException {
        Store.Group group = bobsGroup("a");
        group.memberIds.add(ann.id);
        open(group.id, null);
        View home = tab(detail, GroupDetailHomeFragment.class);
        ((EditText) home.findViewById(R.id.fgdh_title)).setText("Sunday ride");
        ((EditText) home.findViewById(R.id.fgdh_update)).setText("Meet at nine");
        CropperPick.pick(detail, home.findViewById(R.id.fgdh_ivSelect));
        home.findViewById(R.id.fgdh_btnShare).performClick();
        StandIn.waitForRequests();
        Store.Post post = store.posts.get(0);
        assertTrue(post.image.contains("/uploads/"));
        assertEquals(group.id, post.groupId);
        assertEquals("Sunday ride", post.title);
        assertEquals("Meet at nine", post.text);
        // The last notification, post_group, goes to Bob as the group's owner.
        assertEquals("post_group", store.notifications.get(store.notifications.size() - 1).type);
        assertEquals(bob.id, store.notifications.get(store.notifications.size() - 1).toId);

        View row = row(home.findViewById(R.id.fgdh_rc), 0);
        assertEquals("Sunday ride", ((TextView) row.findViewById(R.id.cnf_Title)).getText().toString());
        row.findViewById(R.id.cnf_ImgMenu).performClick();
        // The post's menu opens as a popup; choose searches its views for the edit item.
        choose(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.edit_post);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditGroupPostActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(post.id, edit.getStringExtra("postId"));
        assertEquals(group.id, edit.getStringExtra("groupId"));
    }

    /** Chooses the item of the shown popup menu (its list lies in view). */
    static boolean choose(View view, int itemId) {
        // Assumes every ListView it meets lists MenuItem items; on a match it clicks position i
        // and returns the click's result.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                    return list.performItemClick(null, i, 0);
                }
            }
        }
        // The loop checks ViewGroup before each step, so a leaf view ends it, and a ListView
        // without the item still has its children searched.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (choose(((ViewGroup) view).getChildAt(i), itemId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPostNeedsATitleAndOnlyMembersMayPost() {
        Store.Group group = bobsGroup("a");
        group.memberIds.add(ann.id);
        open(group.id, null);
        View home = tab(detail, GroupDetailHomeFragment.class);
        ((EditText) home.findViewById(R.id.fgdh_update)).setText("Meet at nine");
        home.findViewById(R.id.fgdh_btnShare).performClick();
        // The title is checked on the form before anything is sent.
        assertEquals(detail.getString(R.string.post_title_cant_empty),
                ((TextInputLayout) home.findViewById(R.id.fgdh_tiTitle)).getError().toString());
        // Ann stops being a member after the screen loaded, so the server refuses the post, and
        // the store stays without posts.
        group.memberIds.remove(ann.id);
        ((EditText) home.findViewById(R.id.fgdh_title)).setText("Sunday ride");
        home.findViewById(R.id.fgdh_btnShare).performClick();
        StandIn.waitForRequests();
        assertEquals("Only members of the group can post in it.", ShadowToast.getTextOfLatestToast());
        assertTrue(store.posts.isEmpty());
    }

    /** Ann, a member, opens Bob's group, whose feed holds a post of author's; answers its row. */
    private View feedRow(Store.User author, Store.Post[] post) {
        // The post is added before open, so the feed's first load already lists it; the array
        // hands the post back while the row is returned.
        Store.Group group = bobsGroup("a");
        group.memberIds.add(ann.id);
        post[0] = store.addPost(author.id, "Meet at nine");
        post[0].groupId = group.id;
        post[0].title = "Sunday ride";
        open(group.id, null);
        return row(tab(detail, GroupDetailHomeFragment.class).findViewById(R.id.fgdh_rc), 0);
    }

    /** The shown dialog that holds the view (a request's loader may lie above it). */
    private static Dialog dialogWith(int id) {
        // Throws NoSuchElementException if no shown dialog holds the view.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.findViewById(id) != null).findFirst().get();
    }

    @Test
    public void memberLikesAGroupPostAndCommentsOnIt() {
        Store.Post[] post = new Store.Post[1];
        View row = feedRow(bob, post);
        store.addComment(post[0], bob.id, "Bring water");
        row.findViewById(R.id.cnf_tvLikes).performClick();
        StandIn.waitForRequests();
        assertTrue(post[0].likedBy.contains(ann.id));
        row = row(tab(detail, GroupDetailHomeFragment.class).findViewById(R.id.fgdh_rc), 0);
        // One like by Ann shows as the count 1 followed by the likes string.
        assertEquals("1 " + detail.getString(R.string.likes), ((TextView) row.findViewById(R.id.cnf_TotalLikes)).getText().toString());

        row.findViewById(R.id.cnf_tvComments).performClick();
        StandIn.waitForRequests();
        Dialog comments = dialogWith(R.id.cmnt_rc);
        assertEquals(1, ((RecyclerView) comments.findViewById(R.id.cmnt_rc)).getAdapter().getItemCount());
        EditText comment = comments.findViewById(R.id.cmnt_ed);
        comment.setText("I'll be there");
        // An up-touch at the comment field's right edge sends the comment, as the store's second
        // comment, by Ann, then shows.
        comment.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, comment.getRight(), 1, 0));
        StandIn.waitForRequests();
        assertEquals("I'll be there", post[0].comments.get(1).text);
        assertEquals(ann.id, post[0].comments.get(1).userId);

        // Deletes the second comment, Ann's; after confirming, one comment is left, and the
        // dialog's title reads Comments (1).
        StandIn.row(comments.findViewById(R.id.cmnt_rc), 1, R.id.cc_ivDelete).performClick();
        StandIn.confirm();
        assertEquals(1, post[0].comments.size());
        assertEquals(detail.getString(R.string.comments) + " (1)", ((TextView) comments.findViewById(R.id.cmnt_title)).getText().toString());
    }

    @Test
    public void memberSharesAGroupPost() {
        Store.Post[] post = new Store.Post[1];
        feedRow(bob, post).findViewById(R.id.cnf_tvShare).performClick();
        StandIn.waitForRequests();
        Dialog share = dialogWith(R.id.sd_share_update_btn);
        // The share dialog previews the original post's title.
        assertEquals("Sunday ride", ((TextView) share.findViewById(R.id.cnf_Title)).getText().toString());
        ((EditText) share.findViewById(R.id.sd_share_update_desc)).setText("Join us");
        share.findViewById(R.id.sd_share_update_btn).performClick();
        StandIn.waitForRequests();
        // The share is a new post by Ann that points at the original through sharedPostId.
        Store.Post shared = store.posts.get(store.posts.size() - 1);
        assertEquals(post[0].id, shared.sharedPostId);
        assertEquals(ann.id, shared.authorId);
        assertEquals("Join us", shared.text);
        View row = row(tab(detail, GroupDetailHomeFragment.class).findViewById(R.id.fgdh_rc), 0);
        // The original's row now counts one share.
        assertEquals("1 " + detail.getString(R.string.shares), ((TextView) row.findViewById(R.id.cnf_TotalShare)).getText().toString());
    }

    @Test
    public void memberDeletesTheirGroupPost() {
        Store.Post[] post = new Store.Post[1];
        feedRow(ann, post).findViewById(R.id.cnf_ImgMenu).performClick();
        choose(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.delete_post);
        // The delete is confirmed through GroupsActivityTest's confirm rather than StandIn's.
        GroupsActivityTest.confirm();
        assertTrue(store.posts.isEmpty());
        // With its only post gone, the feed shows its no-data view.
        assertEquals(View.VISIBLE, tab(detail, GroupDetailHomeFragment.class).findViewById(R.id.no_data_recent_activity).getVisibility());
    }

    @Test
    public void aGroupThatNoLongerExistsClosesTheScreen() {
        // No group has the id 999, so the screen shows the not-exists toast and closes.
        open("999", null);
        assertEquals(detail.getString(R.string.group_not_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theAuthorEditsAGroupPostThatCameWithoutAnImage() {
        Store.Group group = bobsGroup("a");
        group.memberIds.add(ann.id);
        Store.Post post = store.addPost(ann.id, "Meet at nine");
        post.groupId = group.id;
        post.title = "Sunday ride";
        // With no image on the post, the edit screen still gets the postImage extra, as an empty
        // string.
        post.image = null;
        open(group.id, null);
        View row = row(tab(detail, GroupDetailHomeFragment.class).findViewById(R.id.fgdh_rc), 0);
        row.findViewById(R.id.cnf_ImgMenu).performClick();
        choose(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.edit_post);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(post.id, edit.getStringExtra("postId"));
        assertEquals("", edit.getStringExtra("postImage"));
    }

    @Test
    public void theJoinRequestsTabAndTheAdminsMemberControlsSurviveTheScreenBeingRecreated() {
        Store.Group group = store.addGroup(ann.id, "Hikers");
        group.requestIds.add(bob.id);
        ActivityController<GroupDetailActivity> controller = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("gid", group.id)).setup();
        StandIn.waitForRequests();
        // The tabs must reload after recreation: the join request and the admin's remove button
        // are both present again.
        controller.recreate();
        detail = controller.get();
        StandIn.waitForRequests();
        assertEquals(1, list(GroupDetailJoinRequestFragment.class).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(list(GroupDetailAdminMembersFragment.class), 0).findViewById(R.id.ci_cancel).getVisibility());
    }

    @Test
    public void tabAnswersThatFailAfterTheScreenIsRecreatedLeaveItStanding() {
        Store.Group group = store.addGroup(ann.id, "Hikers");
        ActivityController<GroupDetailActivity> controller = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("gid", group.id)).setup();
        StandIn.waitForRequests();
        // From here on, every group-detail request fails with an exception, so the recreated tabs
        // get only errors.
        standIn.server.route("api_new-group-detail", request -> {
            throw new IllegalStateException("The group detail is down");
        });
        // The stand-in answers nothing while its store is held: the tabs of the screen recreated
        // first are still waiting when it is recreated again.
        synchronized (store) {
            controller.recreate();
            controller.recreate();
        }
        StandIn.waitForRequests();
        // The failures end in an Error toast, and the recreations themselves must not fail the
        // test.
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFeedGoesOnAfterAPageThatFailed() {
        Store.Group group = bobsGroup("a");
        group.memberIds.add(ann.id);
        // Twelve group posts, so the feed needs more than one page.
        for (int i = 0; i < 12; i++) {
            store.addPost(bob.id, "News " + i).groupId = group.id;
        }
        open(group.id, null);
        RecyclerView feed = tab(detail, GroupDetailHomeFragment.class).findViewById(R.id.fgdh_rc);
        // After one failed page, the feed still reaches all twelve posts; the lambda registers the
        // group handlers again so the pages after it are answered.
        assertEquals(12, standIn.lengthAfterAFailedPage(feed, "api_new-group-detail", "",
                () -> new GroupHandlers(standIn.server).register()));
    }

    @Test
    public void reloadsThatFailLeaveNoRowsBehind() {
        Store.Group group = store.addGroup(ann.id, "Hikers");
        group.memberIds.add(bob.id);
        group.requestIds.add(store.addUser("Carl", "Day", "carl@example.org").id);
        store.addPost(bob.id, "News").groupId = group.id;
        open(group.id, null);
        RecyclerView members = list(GroupDetailAdminMembersFragment.class);
        RecyclerView feed = tab(detail, GroupDetailHomeFragment.class).findViewById(R.id.fgdh_rc);
        // Before any reload fails, the members tab shows Ann and Bob, and the feed shows its one
        // post.
        assertEquals(2, rowsShown(members));
        assertEquals(1, rowsShown(feed));
        for (String action : new String[]{"", "get_members"}) {
            // Both the default action and get_members are refused from here on, so the reloads
            // that follow fail.
            standIn.server.route("api_new-group-detail", action, request -> {
                throw new Refused("Try again later.");
            });
        }
        // Accepting Carl makes the members tab reload, and the failed reload leaves it with no
        // rows rather than the old two.
        row(list(GroupDetailJoinRequestFragment.class), 0).findViewById(R.id.ci_accept).performClick();
        StandIn.waitForRequests();
        assertEquals(0, rowsShown(members));
        // The refreshGroupsFeed broadcast reloads the feed, which likewise fails and leaves no
        // rows.
        detail.sendBroadcast(new Intent("refreshGroupsFeed"));
        StandIn.waitForRequests();
        assertEquals(0, rowsShown(feed));
    }

    /** The rows a list shows once laid out in a fixed frame (laid out again only when it asks). */
    private static int rowsShown(RecyclerView list) {
        // Unspecified measure specs, followed by a fixed 1080 by 1920 layout, make the list attach
        // the rows that fit, so the child count is the rows shown.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }
}
