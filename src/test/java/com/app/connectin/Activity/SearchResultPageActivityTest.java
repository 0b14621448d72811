/*
 * Exercises SearchResultPageActivity under Robolectric. Tests seed users, companies, jobs and
 * groups in the StandIn server's store, then open the screen with either a searchVal keyword or a
 * from value plus an optional c_id. They then read each tab's result count and rows. Filter sheets
 * are opened through sheet, ticked directly or with tickFirst, and applied with apply; each step
 * waits for requests so the lists have reloaded before any assertion. Paging, retry after a failed
 * page, receiver registration, screen recreation and the row taps that start other activities are
 * each covered by one test.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Fragment.BottomSheetPeopleFragment;
import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.app.connectin.Utils.RangeSeekBar;
import com.app.connectin.Utils.TextDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SearchHandlers;
import standin.Store;

/** Search from Home, the result tabs, their filter sheets and paging; the adapters' tests use its helpers. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultPageActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store store() {
        return standIn.server.store();
    }

    public static Store.User member(StandIn standIn, String first, String last) {
        Store.User user = standIn.server.store().addUser(first, last, first.toLowerCase() + "@example.org");
        user.verified = true;
        return user;
    }

    private Store.User member(String first, String last) {
        return member(standIn, first, last);
    }

    /** A current position of the member at the company. */
    private void worksAt(Store.User user, Store.Company company) {
        // The experience ties the member to the company through companyId. That link is what a
        // c_id search from "experience" and the people sheet's company filter match.
        Store.Experience experience = store().addExperience(user);
        experience.companyId = company.id;
        // The store marks a current position with the string "y".
        experience.isCurrent = "y";
    }

    public static SearchResultPageActivity open(Intent intent) {
        SearchResultPageActivity activity = Robolectric.buildActivity(SearchResultPageActivity.class, intent)
                .setup().get();
        // Waits so that the first page of results has been shown before the activity is returned.
        StandIn.waitForRequests();
        return activity;
    }

    public static SearchResultPageActivity search(String keyword) {
        // An empty keyword matches everyone except the signed-in user; for example, Ann with Bob
        // and Cid in the store gives "2 results".
        return open(new Intent().putExtra("searchVal", keyword));
    }

    public static String text(SearchResultPageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static RecyclerView list(SearchResultPageActivity activity, int id) {
        return activity.findViewById(id);
    }

    public static String rowText(RecyclerView list, int row, int id) {
        // getChildAt counts laid-out child views, not adapter positions, so the row must currently
        // be on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void homeSearchBoxOpensPeopleWhoseNameMatches() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        member("Bob", "Stone");
        member("Bea", "Stone");
        member("Carl", "Other");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EditText box = home.findViewById(R.id.h_search);
        // The lowercase keyword still matches the surname Stone.
        box.setText("stone");
        // A tap on the box's search icon, at its right edge.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, box.getRight() - 1, 1, 0));
        // The tap only records the started intent, so the test opens SearchResultPageActivity
        // itself with that same intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultPageActivity.class.getName(), next.getComponent().getClassName());

        SearchResultPageActivity activity = open(next);
        // Bob and Bea match "stone" while Carl does not, which gives two results listed in the
        // order they were added.
        assertEquals("2 results", text(activity, R.id.fsrp_result));
        RecyclerView people = list(activity, R.id.fpsrp_rc);
        assertEquals("Bob Stone", rowText(people, 0, R.id.cpsrp_userName));
        assertEquals("Bea Stone", rowText(people, 1, R.id.cpsrp_userName));
    }

    /** Opens the filter sheet of the shown tab by its filter link, and lets its lists load. */
    private static View sheet(SearchResultPageActivity activity, int filterLink, androidx.fragment.app.DialogFragment sheet) {
        activity.findViewById(filterLink).performClick();
        StandIn.waitForRequests();
        // The root view of the dialog's content holds the whole sheet, including its lists and
        // buttons.
        return sheet.getDialog().findViewById(android.R.id.content).getRootView();
    }

    /** Ticks the first box of a list of the sheet and answers its text. */
    private static String tickFirst(View sheet, int list) {
        // Every list in the sheets uses the same cust_industry_chk box in its rows, so one id
        // serves the industry, company, group, category and size lists.
        CheckBox box = ((RecyclerView) sheet.findViewById(list)).getChildAt(0).findViewById(R.id.cust_industry_chk);
        box.setChecked(true);
        return box.getText().toString();
    }

    private static void apply(View sheet, int button) {
        // Applying sends a new search, which is why the wait follows.
        sheet.findViewById(button).performClick();
        StandIn.waitForRequests();
    }

    @Test
    public void fromOpensTheAskedTabAndACompanysPageNarrowsItToTheCompany() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.Company acme = store().addCompany(ann.id, "Acme");
        store().addJob(ann.id, "Welder").companyId = acme.id;
        store().addJob(ann.id, "Baker");
        store().addGroup(ann.id, "Bakers");
        // With from company_detail_job and a c_id, the pager starts on the jobs tab (item 1) and
        // shows only Welder, because Baker has no company.
        SearchResultPageActivity jobs = open(new Intent().putExtra("from", "company_detail_job").putExtra("c_id", acme.id));
        assertEquals(1, ((ViewPager) jobs.findViewById(R.id.srp_container)).getCurrentItem());
        assertEquals("1 results", text(jobs, R.id.fjsrp_results));
        assertEquals("Welder", rowText(list(jobs, R.id.fjsrp_rc), 0, R.id.cjsrp_job_title));

        worksAt(member("Bob", "Stone"), acme);
        member("Cid", "Moss");
        // With from experience, the people tab (item 0) shows only Bob, who works at Acme; Cid has
        // no experience there.
        SearchResultPageActivity people = open(new Intent().putExtra("from", "experience").putExtra("c_id", acme.id));
        assertEquals(0, ((ViewPager) people.findViewById(R.id.srp_container)).getCurrentItem());
        assertEquals("1 results", text(people, R.id.fsrp_result));

        SearchResultPageActivity groups = open(new Intent().putExtra("from", "group"));
        // With from group and no keyword, the groups tab (item 3) lists Bakers.
        assertEquals(3, ((ViewPager) groups.findViewById(R.id.srp_container)).getCurrentItem());
        assertEquals("Bakers", rowText(list(groups, R.id.fgsrp_rc), 0, R.id.cgsrp_groupName));
        assertEquals("1 results", text(groups, R.id.fgsrp_result));
    }

    @Test
    public void peopleFilterNarrowsToConnectionsAndToACurrentCompany() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.User bob = member("Bob", "Stone");
        // Only Bob has an accepted connection with Ann.
        store().addConnection(ann.id, bob.id).accepted = true;
        Store.Company acme = store().addCompany(bob.id, "Acme");
        Store.User cid = member("Cid", "Moss");
        worksAt(cid, acme);
        // Cid is given an industry so that the industry filter further down has exactly one member
        // to match.
        cid.experiences.get(0).companyIndustryId = "1";
        store().addGroup(bob.id, "Bakers");
        SearchResultPageActivity activity = search("");
        assertEquals("2 results", text(activity, R.id.fsrp_result));

        View filter = sheet(activity, R.id.fpsrp_filter, activity.bottomSheetPeopleFragment);
        ((CheckBox) filter.findViewById(R.id.dpf_ch1)).setChecked(true);
        apply(filter, R.id.dpf_btnApply);
        assertEquals("1 results", text(activity, R.id.fsrp_result));
        assertEquals("Bob Stone", rowText(list(activity, R.id.fpsrp_rc), 0, R.id.cpsrp_userName));

        filter = sheet(activity, R.id.fpsrp_filter, activity.bottomSheetPeopleFragment);
        ((CheckBox) filter.findViewById(R.id.dpf_ch1)).setChecked(false);
        RecyclerView companies = filter.findViewById(R.id.dpf_rcCompany);
        CheckBox acmeBox = companies.getChildAt(0).findViewById(R.id.cust_industry_chk);
        assertEquals("Acme", acmeBox.getText().toString());
        // Acme was created by Bob, but only Cid holds a current position there, so filtering on it
        // keeps Cid.
        acmeBox.setChecked(true);
        apply(filter, R.id.dpf_btnApply);
        assertEquals("1 results", text(activity, R.id.fsrp_result));
        assertEquals("Cid Moss", rowText(list(activity, R.id.fpsrp_rc), 0, R.id.cpsrp_userName));

        // Reset clears the company ticked at the last Apply even when it was unticked by hand first.
        filter = sheet(activity, R.id.fpsrp_filter, activity.bottomSheetPeopleFragment);
        companies = filter.findViewById(R.id.dpf_rcCompany);
        ((CheckBox) companies.getChildAt(0).findViewById(R.id.cust_industry_chk)).setChecked(false);
        filter.findViewById(R.id.dpf_reset_filter).performClick();
        apply(filter, R.id.dpf_btnApply);
        // After reset, both members are back, as in the unfiltered search.
        assertEquals("2 results", text(activity, R.id.fsrp_result));

        filter = sheet(activity, R.id.fpsrp_filter, activity.bottomSheetPeopleFragment);
        CheckBox bakersBox = ((RecyclerView) filter.findViewById(R.id.dpf_rcGroup)).getChildAt(0).findViewById(R.id.cust_industry_chk);
        assertEquals("Bakers", bakersBox.getText().toString());
        // Bob created Bakers, and ticking it keeps only Bob.
        bakersBox.setChecked(true);
        apply(filter, R.id.dpf_btnApply);
        assertEquals("Bob Stone", rowText(list(activity, R.id.fpsrp_rc), 0, R.id.cpsrp_userName));
        assertEquals("1 results", text(activity, R.id.fsrp_result));

        filter = sheet(activity, R.id.fpsrp_filter, activity.bottomSheetPeopleFragment);
        filter.findViewById(R.id.dpf_reset_filter).performClick();
        StandIn.waitFor(() -> true);
        // The first industry in the store's list is the one ticked, and only Cid, whose experience
        // carries companyIndustryId 1, remains.
        assertEquals(store().industries.get(0), tickFirst(filter, R.id.dpf_rcIndustry));
        apply(filter, R.id.dpf_btnApply);
        assertEquals("Cid Moss", rowText(list(activity, R.id.fpsrp_rc), 0, R.id.cpsrp_userName));
        assertEquals("1 results", text(activity, R.id.fsrp_result));
    }

    @Test
    public void jobFilterNarrowsToAnEmploymentTypeOrACategory() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.Job welder = store().addJob(ann.id, "Welder");
        // The Welder job is full time "f" with category 1, and the Baker job is part time "p" at
        // Acme.
        welder.employmentType = "f";
        welder.jobCategoryId = "1";
        Store.Job baker = store().addJob(ann.id, "Baker");
        baker.employmentType = "p";
        baker.companyId = store().addCompany(ann.id, "Acme").id;
        SearchResultPageActivity activity = open(new Intent().putExtra("from", "job"));
        assertEquals("2 results", text(activity, R.id.fjsrp_results));
        View filter = sheet(activity, R.id.fjsrp_filter, activity.bottomSheetJobFragment);
        ((CheckBox) filter.findViewById(R.id.djf_chPartTym)).setChecked(true);
        apply(filter, R.id.djf_btnApply);
        assertEquals("1 results", text(activity, R.id.fjsrp_results));
        assertEquals("Baker", rowText(list(activity, R.id.fjsrp_rc), 0, R.id.cjsrp_job_title));

        filter = sheet(activity, R.id.fjsrp_filter, activity.bottomSheetJobFragment);
        ((CheckBox) filter.findViewById(R.id.djf_chPartTym)).setChecked(false);
        // The first job category leaves Welder, the only job with jobCategoryId 1.
        assertEquals(store().jobCategories.get(0), tickFirst(filter, R.id.djf_rcJobcategory));
        apply(filter, R.id.djf_btnApply);
        assertEquals("Welder", rowText(list(activity, R.id.fjsrp_rc), 0, R.id.cjsrp_job_title));
        assertEquals("1 results", text(activity, R.id.fjsrp_results));

        filter = sheet(activity, R.id.fjsrp_filter, activity.bottomSheetJobFragment);
        filter.findViewById(R.id.djf_reset_filter).performClick();
        StandIn.waitFor(() -> true);
        // The current company list offers Acme, and ticking it keeps Baker.
        assertEquals("Acme", tickFirst(filter, R.id.djf_rcCurrentcompany));
        apply(filter, R.id.djf_btnApply);
        assertEquals("Baker", rowText(list(activity, R.id.fjsrp_rc), 0, R.id.cjsrp_job_title));
        assertEquals("1 results", text(activity, R.id.fjsrp_results));
    }

    @Test
    public void companyFilterNarrowsToAHeadquartersOrASize() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.Company acme = store().addCompany(ann.id, "Acme");
        // Each company gets a headquarters location whose text the location field is matched
        // against.
        store().addLocation(acme, "Berlin, Germany").headquarter = "y";
        acme.followerIds.add(store().addUser("Bob", "Ray", "bob@example.org").id);
        Store.Company bolt = store().addCompany(ann.id, "Bolt");
        store().addLocation(bolt, "Lyon, France").headquarter = "y";
        bolt.companySizeId = "1";
        SearchResultPageActivity activity = open(new Intent().putExtra("from", "company"));
        assertEquals("2 results", text(activity, R.id.fcsrp_results));
        View filter = sheet(activity, R.id.fcsrp_filter, activity.bottomSheetFragment);
        ((EditText) filter.findViewById(R.id.dcf_location)).setText("Berlin");
        apply(filter, R.id.dcf_apply);
        assertEquals("1 results", text(activity, R.id.fcsrp_results));
        assertEquals("Acme", rowText(list(activity, R.id.fcsrp_rc), 0, R.id.ccsrp_company_name));

        filter = sheet(activity, R.id.fcsrp_filter, activity.bottomSheetFragment);
        ((EditText) filter.findViewById(R.id.dcf_location)).setText("");
        // The first size leaves Bolt, the only company with companySizeId 1.
        assertEquals(store().companySizes.get(0), tickFirst(filter, R.id.dcf_rcSize));
        apply(filter, R.id.dcf_apply);
        assertEquals("Bolt", rowText(list(activity, R.id.fcsrp_rc), 0, R.id.ccsrp_company_name));
        assertEquals("1 results", text(activity, R.id.fcsrp_results));

        filter = sheet(activity, R.id.fcsrp_filter, activity.bottomSheetFragment);
        filter.findViewById(R.id.dcf_reset_filter).performClick();
        ((RangeSeekBar) ((ViewGroup) filter.findViewById(R.id.dcsrp_layout)).getChildAt(0)).setSelectedMinValue(1);
        apply(filter, R.id.dcf_apply);
        assertEquals("Acme", rowText(list(activity, R.id.fcsrp_rc), 0, R.id.ccsrp_company_name));
        assertEquals("1 results", text(activity, R.id.fcsrp_results));
    }

    @Test
    public void groupFilterNarrowsToAnIndustry() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        store().addGroup(ann.id, "Bakers").groupIndustryId = "1";
        store().addGroup(ann.id, "Brewers").groupIndustryId = "2";
        SearchResultPageActivity activity = open(new Intent().putExtra("from", "group"));
        assertEquals("2 results", text(activity, R.id.fgsrp_result));
        View filter = sheet(activity, R.id.fgsrp_filter, activity.bottomSheetGroupFragment);
        // The first industry box leaves Bakers, whose groupIndustryId is 1, and drops Brewers,
        // whose id is 2.
        tickFirst(filter, R.id.dgf_rcIndustry);
        apply(filter, R.id.dgf_btnApply);
        assertEquals("1 results", text(activity, R.id.fgsrp_result));
        assertEquals("Bakers", rowText(list(activity, R.id.fgsrp_rc), 0, R.id.cgsrp_groupName));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        for (int i = 0; i < 12; i++) {
            member("Member" + i, "Stone");
        }
        SearchResultPageActivity activity = search("stone");
        assertEquals("12 results", text(activity, R.id.fsrp_result));
        RecyclerView people = list(activity, R.id.fpsrp_rc);
        // The count shows all twelve matches while the list holds only the first page of ten.
        assertEquals(10, people.getAdapter().getItemCount());
        // Scrolling far past the end asks for the next page, which brings the list to all twelve.
        people.scrollBy(0, 100000);
        StandIn.waitForRequests();
        assertEquals(12, people.getAdapter().getItemCount());
    }

    @Test
    public void aCompanysSearchKeepsTheCompanyOnLaterPages() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.Company acme = store().addCompany(ann.id, "Acme");
        for (int i = 0; i < 12; i++) {
            // Twelve jobs and twelve members belong to Acme, plus three of each outside it.
            store().addJob(ann.id, "Welder" + i).companyId = acme.id;
            worksAt(member("Member" + i, "Stone"), acme);
        }
        for (int i = 0; i < 3; i++) {
            store().addJob(ann.id, "Baker" + i);
            member("Other" + i, "Moss");
        }
        SearchResultPageActivity jobs = open(new Intent().putExtra("from", "company_detail_job").putExtra("c_id", acme.id));
        // Twelve, not fifteen, after scrolling to the end shows that the later pages still carry
        // the c_id filter.
        assertEquals(12, StandIn.scrolledToEnd(list(jobs, R.id.fjsrp_rc)));
        SearchResultPageActivity people = open(new Intent().putExtra("from", "experience").putExtra("c_id", acme.id));
        assertEquals(12, StandIn.scrolledToEnd(list(people, R.id.fpsrp_rc)));
    }

    @Test
    public void everyTabAsksForAFailedPageAgain() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        for (int i = 0; i < 12; i++) {
            member("Member" + i, "Stone");
            store().addJob(ann.id, "Welder" + i);
            store().addCompany(ann.id, "Acme" + i);
            store().addGroup(ann.id, "Bakers" + i);
        }
        SearchResultPageActivity activity = search("");
        // The endpoints and lists are paired by index: users with people, then jobs, companies and
        // groups.
        String[] endpoints = {"api_new-search-users", "api_new-search-jobs", "api_new-search-companies", "api_new-search-groups"};
        int[] lists = {R.id.fpsrp_rc, R.id.fjsrp_rc, R.id.fcsrp_rc, R.id.fgsrp_rc};
        for (int i = 0; i < lists.length; i++) {
            // Each list must reach twelve after its page fails once. The lambda registers
            // SearchHandlers on the server again.
            assertEquals(12, standIn.lengthAfterAFailedPage(list(activity, lists[i]), endpoints[i], "",
                    () -> new SearchHandlers(standIn.server).register()));
        }
    }

    @Test
    public void eachTabKeepsOneRefreshReceiverWhenItsViewIsRebuilt() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        SearchResultPageActivity activity = search("");
        ViewPager pager = activity.findViewById(R.id.srp_container);
        // Moving to another tab and back rebuilds the tabs' views, which is the case this test
        // covers.
        pager.setCurrentItem(1);
        StandIn.waitForRequests();
        pager.setCurrentItem(0);
        StandIn.waitForRequests();
        EditText box = activity.findViewById(R.id.srp_search);
        // The tap lands at the search box's right edge, and the search runs again.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, box.getWidth() - 1, 1, 0));
        StandIn.waitForRequests();
        for (String action : new String[]{"refreshSearchPeople", "refreshSearchJobs", "refreshGroupSearch"}) {
            // For each refresh action, exactly one registered receiver must handle it; a second
            // one would show a receiver added again when a view is rebuilt.
            assertEquals(action, 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                    .filter(receiver -> receiver.getIntentFilter().hasAction(action)).count());
        }
    }

    @Test
    public void searchesThatFailAfterTheScreenIsRecreatedLeaveItStanding() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        for (String endpoint : new String[]{"api_new-search-users", "api_new-search-jobs", "api_new-search-companies", "api_new-search-groups"}) {
            // Every search route throws, so each tab's request fails.
            standIn.server.route(endpoint, request -> {
                throw new IllegalStateException("The search is down");
            });
        }
        ActivityController<SearchResultPageActivity> controller;
        // The stand-in answers nothing while its store is held, so every tab is still waiting.
        synchronized (store()) {
            controller = Robolectric.buildActivity(SearchResultPageActivity.class, new Intent().putExtra("searchVal", "")).setup();
            // recreate runs while the first screen's requests are still unanswered, so the answers
            // arrive after the screen has been rebuilt.
            controller.recreate();
        }
        StandIn.waitForRequests();
        // Once the held requests fail, the latest toast reads "Error".
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFilterThatMatchesNobodyEmptiesTheListAndSaysSo() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        member("Bob", "Stone");
        SearchResultPageActivity activity = search("stone");
        // Bob is the only match at first, and he is not Ann's connection.
        assertEquals(1, list(activity, R.id.fpsrp_rc).getChildCount());
        View filter = sheet(activity, R.id.fpsrp_filter, activity.bottomSheetPeopleFragment);
        ((CheckBox) filter.findViewById(R.id.dpf_ch1)).setChecked(true);
        apply(filter, R.id.dpf_btnApply);
        // With connections only, nobody is left, so the count reads zero and the no-data view is
        // shown.
        assertEquals("0 results", text(activity, R.id.fsrp_result));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fsrp_Nodata).getVisibility());
        // The list has no rows left.
        assertEquals(0, list(activity, R.id.fpsrp_rc).getChildCount());
    }

    public static Intent pressed(SearchResultPageActivity activity, int list, int view) {
        ((RecyclerView) activity.findViewById(list)).getChildAt(0).findViewById(view).performClick();
        // Returns the intent of the activity the tap started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aResultOpensItsPageAndTheAvatarOpensTheDashboard() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.User bob = member("Bob", "Stone");
        Store.Company acme = store().addCompany(bob.id, "Acme");
        acme.websiteOfCompany = "https://acme.example.org";
        Store.Job job = store().addJob(bob.id, "Welder");
        Store.Group group = store().addGroup(bob.id, "Bakers");
        SearchResultPageActivity activity = search("");
        Intent profile = pressed(activity, R.id.fpsrp_rc, R.id.cpsrp_userName);
        assertEquals(ApplicantProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The people row's name opens ApplicantProfileActivity with Bob's user_id.
        assertEquals(bob.id, profile.getStringExtra("user_id"));
        Intent message = pressed(activity, R.id.fpsrp_rc, R.id.cpsrp_msg);
        assertEquals(ComposeMessageActivity.class.getName(), message.getComponent().getClassName());
        // The message intent keys the receiver's name by the receiverName string resource, not by
        // a literal.
        assertEquals("Bob Stone", message.getStringExtra(activity.getString(R.string.receiverName)));
        // In a job row, the title carries the job's j_id and the poster line carries the poster's
        // user_id.
        assertEquals(job.id, pressed(activity, R.id.fjsrp_rc, R.id.cjsrp_job_title).getStringExtra("j_id"));
        assertEquals(bob.id, pressed(activity, R.id.fjsrp_rc, R.id.cjsrp_posted_by).getStringExtra("user_id"));
        Intent company = pressed(activity, R.id.fcsrp_rc, R.id.ccsrp_company_name);
        assertEquals(CompanyDetailPageActivity.class.getName(), company.getComponent().getClassName());
        assertEquals(acme.id, company.getStringExtra("c_id"));
        // The company URL view passes websiteOfCompany on as web_url.
        assertEquals("https://acme.example.org", pressed(activity, R.id.fcsrp_rc, R.id.ccsrp_company_url).getStringExtra("web_url"));
        Intent groupPage = pressed(activity, R.id.fgsrp_rc, R.id.cgsrp_groupName);
        assertEquals(GroupDetailActivity.class.getName(), groupPage.getComponent().getClassName());
        // The group row opens GroupDetailActivity with the group's id under gid.
        assertEquals(group.id, groupPage.getStringExtra("gid"));

        activity.findViewById(R.id.srp_dashboard).performClick();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewPictureReplacesTheInitialOfTheAvatar() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        SearchResultPageActivity activity = search("");
        ImageView avatar = activity.findViewById(R.id.srp_dashboard);
        // With no picture saved, the avatar shows a TextDrawable holding the user's initial.
        assertTrue(avatar.getDrawable() instanceof TextDrawable);
        // Saves a picture address under Pic in the Prefs_ConnectIn file, opened in mode 0.
        activity.getSharedPreferences("Prefs_ConnectIn", 0).edit()
                .putString("Pic", standIn.server.baseUrl() + "uploads/none.png").apply();
        // The refreshUserPic broadcast makes the screen read the saved picture again, and the wait
        // ends once the drawable is no longer a TextDrawable.
        activity.sendBroadcast(new Intent("refreshUserPic"));
        StandIn.waitFor(() -> !(avatar.getDrawable() instanceof TextDrawable));
    }

    @Test
    public void thePeopleFilterStillShowsAfterTheScreenIsRecreated() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        ActivityController<SearchResultPageActivity> controller = Robolectric.buildActivity(SearchResultPageActivity.class,
                new Intent().putExtra("searchVal", "")).setup();
        StandIn.waitForRequests();
        // Opens the people sheet so that it is showing when the activity is recreated.
        sheet(controller.get(), R.id.fpsrp_filter, controller.get().bottomSheetPeopleFragment);
        controller.recreate();
        StandIn.waitForRequests();
        BottomSheetPeopleFragment restored = null;
        // The fragment manager restores the sheet, and the loop keeps the last
        // BottomSheetPeopleFragment it finds.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomSheetPeopleFragment) {
                restored = (BottomSheetPeopleFragment) fragment;
            }
        }
        assertTrue(restored.getDialog().isShowing());
    }

    /** Presses a view of the first row of the list, confirms the dialog it may open, and lets the request finish. */
    public static void press(SearchResultPageActivity activity, int list, int id, boolean confirm) {
        // Only the first laid-out row of the list is pressed.
        list(activity, list).getChildAt(0).findViewById(id).performClick();
        if (confirm) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        StandIn.waitForRequests();
    }
}
