/*
 * Sends a multipart/form-data POST made from parallel lists of field names and values plus one
 * image file. The network work runs in doInBackground and the outcome goes to OnAsyncResult in
 * onPostExecute. On any IOException, doInBackground returns null and leaves the error text in the
 * failure field, which onPostExecute then reads on the main thread. Status checks, body reading
 * and the wording of failures come from GetAsyncTask's static readResponse and failureText.
 */
package com.app.connectin.AsyncTask;

import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Posts the params and values as a multipart form with the image file under image_param, off the
 * main thread, and reports the response body (or a readable failure text) to the callback on the
 * main thread. Like every AsyncTask it runs once.
 */
public class UploadImageAsyncTask extends AsyncTask<Void, Void, String> {
    private final String url;
    private final OnAsyncResult onAsyncResult;
    private final File imageFile;
    private final ArrayList<String> params;
    private final ArrayList<String> values;
    private final String imageParam;
    private String failure;

    public UploadImageAsyncTask(String url, OnAsyncResult onAsyncResult, File imageFile,
                                ArrayList<String> params, ArrayList<String> values, String imageParam) {
        this.url = url;
        this.onAsyncResult = onAsyncResult;
        this.imageFile = imageFile;
        this.params = params;
        this.values = values;
        this.imageParam = imageParam;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // A random UUID makes it very unlikely that the boundary appears inside a field value or
        // the image bytes. The same string goes into the Content-Type header and into every part
        // delimiter.
        String boundary = "----" + UUID.randomUUID();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                // params and values are read in pairs by index, so values must hold at least as
                // many entries as params. A null value is sent as an empty field.
                for (int i = 0; i < params.size(); i++) {
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                            + params.get(i) + "\"\r\n\r\n" + (values.get(i) == null ? "" : values.get(i)) + "\r\n");
                }
                // The file part comes after all text fields. Its filename comes from imageFile and
                // its type from contentType; for example, photo.PNG gives image/png.
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + imageParam
                        + "\"; filename=\"" + imageFile.getName() + "\"\r\nContent-Type: "
                        + contentType(imageFile) + "\r\n\r\n");
                // The whole image is read into memory before it is written. A missing or
                // unreadable file throws an IOException, so the callback gets OnFailure.
                out.write(Files.readAllBytes(imageFile.toPath()));
                // The leading CRLF ends the binary part, and the trailing "--" marks this
                // delimiter as the last one.
                write(out, "\r\n--" + boundary + "--\r\n");
            }
            // try-with-resources has already closed the request stream, so the response is read
            // only after the whole body has been sent.
            return GetAsyncTask.readResponse(connection);
        } catch (IOException e) {
            failure = GetAsyncTask.failureText(e);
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
     * Encodes as UTF-8 rather than the platform default, so delimiter lines and field text are
     * always written as UTF-8 bytes.
     */
    private static void write(DataOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Chooses the part type from the file extension, ignoring case. .png and .gif get their own
     * types, and every other name, including .jpg and names with no extension, falls back to
     * image/jpeg.
     */
    private static String contentType(File file) {
        String name = file.getName().toLowerCase();
        return name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
    }
}
