package com.app.connectin.AsyncTask;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the query of the given Uri.Builder as a form to the url, off the main thread, and reports
 * the response body (or a readable failure text) to the callback on the main thread. Like every
 * AsyncTask it runs once.
 */
public class GetAsyncTask extends AsyncTask<Void, Void, String> {
    private final String url;
    private final OnAsyncResult onAsyncResult;
    private final Uri.Builder builder;
    private String failure;

    public GetAsyncTask(String url, OnAsyncResult onAsyncResult, Uri.Builder builder) {
        this.url = url;
        this.onAsyncResult = onAsyncResult;
        this.builder = builder;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            String query = builder == null ? null : builder.build().getEncodedQuery();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write((query == null ? "" : query).getBytes(StandardCharsets.UTF_8));
            }
            return readResponse(connection);
        } catch (IOException e) {
            failure = failureText(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String body) {
        if (body != null) {
            onAsyncResult.OnSuccess(body);
        } else {
            onAsyncResult.OnFailure(failure);
        }
    }

    /**
     * The body of a 2xx answer; any other status is thrown as a failure naming the status.
     */
    static String readResponse(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            throw new IOException("The server answered " + code + " " + connection.getResponseMessage());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    static String failureText(IOException e) {
        return e.getMessage() != null && e.getMessage().startsWith("The server answered")
                ? e.getMessage()
                : "Could not reach the server (" + e.getClass().getSimpleName()
                + (e.getMessage() == null ? "" : ": " + e.getMessage()) + ")";
    }
}
