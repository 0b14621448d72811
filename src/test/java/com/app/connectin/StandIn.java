package com.app.connectin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.connectin.Utils.ServiceURLs;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.Store;

/**
 * Starts the backend stand-in with a fresh store for each test, points the app at it, and waits for
 * requests and the main looper.
 */
public class StandIn extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() {
        server = StandInServer.start();
        ServiceURLs.BASE_STRING = server.baseUrl();
        ServiceURLs.URL_TERMS_AND_CONDITION = server.termsUrl();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Stores a verified member and signs the app in as them, as LoginActivity keeps a sign-in. */
    public Store.User signIn(String firstName, String lastName, String email) {
        Store.User user = server.store().addUser(firstName, lastName, email);
        user.setPassword("secret1");
        user.verified = true;
        RuntimeEnvironment.getApplication().getSharedPreferences("Prefs_ConnectIn", 0).edit()
                .putString("userID", user.id).putString("Fname", firstName).putString("Lname", lastName)
                .putString("email", email).putString("password", "secret1").putString("Pic", user.image)
                .putString("type", "email").apply();
        return user;
    }

    /** Stores another verified member, named first last, with the email first@example.org. */
    public Store.User member(String firstName, String lastName) {
        Store.User user = server.store().addUser(firstName, lastName, firstName.toLowerCase() + "@example.org");
        user.verified = true;
        return user;
    }

    /** The view with this id in the row at position of a list (laid out first). */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Scrolls a list to its end in a short window, lets the page it asks for come, and answers its length. */
    public static int scrolledToEnd(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 800);
        list.scrollBy(0, 100000);
        waitForRequests();
        return list.getAdapter().getItemCount();
    }

    /**
     * Lets the stand-in refuse the requests to path with this action ("" for any), scrolls the list
     * to its end, which must add nothing, lets it answer again, and answers the length that the
     * next scroll to the end gives.
     */
    public int lengthAfterAFailedPage(androidx.recyclerview.widget.RecyclerView list, String path, String action, Runnable answerAgain) {
        int length = list.getAdapter().getItemCount();
        server.route(path, action, request -> {
            throw new standin.Refused("Try again later.");
        });
        if (scrolledToEnd(list) != length) {
            throw new AssertionError("a refused page was added");
        }
        answerAgain.run();
        list.scrollBy(0, -300);
        return scrolledToEnd(list);
    }

    /** Runs the main looper until no request is under way (each shows the loader until handled). */
    public static void waitForRequests() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog.isShowing() && dialog.findViewById(R.id.loading) != null));
    }

    /** Presses the positive button of the confirmation dialog last shown, and waits for its request. */
    public static void confirm() {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof androidx.appcompat.app.AlertDialog && shown.get(i).isShowing()) {
                ((androidx.appcompat.app.AlertDialog) shown.get(i)).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                waitForRequests();
                return;
            }
        }
        throw new AssertionError("no confirmation dialog is showing");
    }

    /** Runs the main looper until the condition holds (requests finish on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
