/*
 * Tests ParseJSON against routes on the test server. ParseJSON receives an activity, a URL,
 * parallel lists of parameter names and values, a model class and a callback. onResult stores the
 * callback's outcome in the success and result fields, and each test waits until success is set.
 * The cases are sign-in mapped onto SigninPOJO, a refused sign-in, an unreachable server, an
 * unparsable reply, and a multipart upload with and without a file.
 */
package com.app.connectin.AsyncTask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.connectin.StandIn;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.SigninPOJO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import standin.Reply;
import standin.Request;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class ParseJSONTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Built per test instance, so each test gets its own activity for ParseJSON and for any dialog
     * it shows.
     */
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
    /**
     * A Boolean rather than a boolean, so null means the callback has not run yet, which the waits
     * poll for.
     */
    private Boolean success;
    private Object result;

    /**
     * The pairs alternate name and value: ("email", "a", "password", "b") gives params [email,
     * password] and values [a, b]. An odd count throws at pairs[i + 1].
     */
    private void request(String endpoint, Object model, String... pairs) {
        ArrayList<String> params = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.add(pairs[i]);
            values.add(pairs[i + 1]);
        }
        // The new object is not kept; the test relies on the constructor alone starting the
        // request.
        new ParseJSON(activity, ServiceURLs.BASE_STRING + endpoint, params, values, model, this::onResult);
    }

    private void onResult(boolean isSuccess, Object object) {
        success = isSuccess;
        result = object;
    }

    private void verifiedUser(String email, String password) {
        Store.User user = standIn.server.store().addUser("Ann", "Lee", email);
        // A password and the verified flag are both set so the sign-in below can succeed.
        user.setPassword(password);
        user.verified = true;
    }

    @Test
    public void signInMapsTheAnswerOntoSigninPojo() {
        verifiedUser("ann@example.org", "secret1");
        // The "device id" value must end up stored on the user, which is checked as deviceId
        // "d-1".
        request(ServiceURLs.URL_SIGNIN, SigninPOJO.class, "email", "ann@example.org", "password", "secret1",
                "device id", "d-1", "action", "signin");
        StandIn.waitFor(() -> success != null);
        assertTrue(success);
        SigninPOJO.Data data = ((SigninPOJO) result).getData();
        assertEquals("Ann", data.getFirst_name());
        assertEquals("ann@example.org", data.getEmail());
        assertEquals(standIn.server.store().findUserByEmail("ann@example.org").id, data.getU_id());
        assertEquals("d-1", standIn.server.store().findUserByEmail("ann@example.org").deviceId);
        // After success the latest dialog must be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedRequestHandsTheStandInsMessageToTheListener() {
        verifiedUser("ann@example.org", "secret1");
        request(ServiceURLs.URL_SIGNIN, SigninPOJO.class, "email", "ann@example.org", "password", "wrong",
                "action", "signin");
        StandIn.waitFor(() -> success != null);
        assertFalse(success);
        // On refusal the result is a String message, not a model.
        assertTrue(((String) result).toLowerCase().contains("password"));
    }

    @Test
    public void unreachableServerReportsFailure() {
        // With the server stopped, the callback gets false and "Error", and the dialog message
        // starts "Could not reach the server".
        standIn.server.stop();
        request(ServiceURLs.URL_SIGNIN, GeneralPOJO.class, "action", "signin");
        StandIn.waitFor(() -> success != null);
        assertFalse(success);
        assertEquals("Error", result);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Could not reach the server"));
    }

    @Test
    public void uploadReachesTheStandInWithItsFileAndParams() throws Exception {
        // A one-element array lets the lambda store the request, since lambdas capture only
        // effectively final locals.
        Request[] received = new Request[1];
        standIn.server.route("test-upload", r -> {
            received[0] = r;
            return Reply.success("kept", null);
        });
        File image = File.createTempFile("photo", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        // The two extra arguments are the file and its field name. The route must see the four
        // bytes under "group_logo" next to both params.
        new ParseJSON(activity, ServiceURLs.BASE_STRING + "test-upload", new ArrayList<>(Arrays.asList("user_id", "caption")),
                new ArrayList<>(Arrays.asList("7", "a photo")), GeneralPOJO.class, this::onResult, image, "group_logo");
        StandIn.waitFor(() -> success != null);
        assertTrue(success);
        assertEquals("kept", ((GeneralPOJO) result).getMessage());
        assertEquals("7", received[0].param("user_id"));
        assertEquals("a photo", received[0].param("caption"));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, received[0].file("group_logo").bytes);
    }

    @Test
    public void unreadableAnswerReachesTheListenerAsAFailure() {
        // A 200 reply with plain text "oops" cannot be mapped onto GeneralPOJO, so the listener
        // gets false and "Error".
        standIn.server.route("test-bad", r -> new Reply(200, "text/plain", "oops".getBytes()));
        request("test-bad", GeneralPOJO.class);
        StandIn.waitFor(() -> success != null);
        assertFalse(success);
        assertEquals("Error", result);
    }

    @Test
    public void uploadWithNoFileStillSendsItsParams() {
        Request[] received = new Request[1];
        standIn.server.route("test-upload", r -> {
            received[0] = r;
            return Reply.success("kept", null);
        });
        // A null file with the same field name must still deliver the params and succeed.
        new ParseJSON(activity, ServiceURLs.BASE_STRING + "test-upload", new ArrayList<>(Arrays.asList("user_id")),
                new ArrayList<>(Arrays.asList("7")), GeneralPOJO.class, this::onResult, null, "group_logo");
        StandIn.waitFor(() -> success != null);
        assertTrue(success);
        assertEquals("7", received[0].param("user_id"));
    }
}
