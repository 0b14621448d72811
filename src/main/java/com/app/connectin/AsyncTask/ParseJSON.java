/*
 * Starts an HTTP request from inside its constructor and turns the JSON answer into a model object
 * for the caller's OnResultListner. With no network, a connection dialog appears and the listener
 * is never called. Otherwise a non-cancelable loading dialog is shown, and the parallel
 * params/values lists become either query parameters for a GetAsyncTask or, when an image file is
 * given, arguments of an UploadImageAsyncTask. Both paths give the task an OnAsyncResult. Its
 * OnSuccess checks the status field and uses Gson to build an instance of the class held in model.
 * Its OnFailure shows an error dialog whose Yes button retries with the same loading dialog.
 */
package com.app.connectin.AsyncTask;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.app.connectin.R;
import com.app.connectin.Utils.ConnectionCheck;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class ParseJSON {
    private Context mContext;
    /**
     * Must hold a Class object: the success path casts it to Class<Object>, and Gson builds an
     * instance of that class from the whole response.
     */
    public Object model;
    private OnResultListner onResultListner;
    /**
     * url is the endpoint for both request kinds; image_param is handed to UploadImageAsyncTask
     * together with the file.
     */
    public String url, image_param;
    /**
     * params and values are parallel: entry i of values belongs to the name at entry i of params,
     * so values must be at least as long as params.
     */
    public ArrayList<String> params;
    public ArrayList<String> values;
    /**
     * Query parameters are built once per request; the retry in OnFailure reuses them instead of
     * rebuilding them.
     */
    private Uri.Builder builder;
    private GetAsyncTask getAsyncTask;
    /**
     * A single loading dialog is shared by the first attempt and any retry, which calls show() on
     * it again.
     */
    private Dialog dialog;
    private File image_file;
    private UploadImageAsyncTask imageuploadAsyncTask;
    private ImageView ivLoader;
    private ConnectionCheck connectionCheck;
    boolean isInternetAvailable;

    // Image with paramaeters
    public ParseJSON(Context context, String url, ArrayList<String> params, ArrayList<String> values, Object model,
                     OnResultListner listner, File imge_file, String image_paramMaster) {
        // Every field the request reads is set before the network check, because the request
        // starts from inside this constructor.
        this.url = url;
        this.params = params;
        this.values = values;
        this.model = model;
        mContext = context;
        onResultListner = listner;
        image_file = imge_file;
        image_param = image_paramMaster;
        connectionCheck=new ConnectionCheck();
        isInternetAvailable=  ConnectionCheck.isNetworkConnected(context);

        // A null or empty-path file makes UploadImageAndgetData send a plain parameter request
        // instead of an upload.
        if (isInternetAvailable)
        UploadImageAndgetData();
        else {
            // Without a connection only this dialog appears; no request is made and the listener
            // is never called.
            new ConnectionCheck().showConnectionDialog(context).show();
        }
    }

    // Without Image with parameters
    public ParseJSON(Context context, String url, ArrayList<String> params, ArrayList<String> values, Object model,
                     OnResultListner listner) {
        this.url = url;
        this.params = params;
        this.values = values;
        this.model = model;
        mContext = context;
        this.onResultListner = listner;
        image_file=null;
        connectionCheck=new ConnectionCheck();
        isInternetAvailable=  ConnectionCheck.isNetworkConnected(context);

        if (isInternetAvailable)
            getData();
        else {
            new ConnectionCheck().showConnectionDialog(context).show();
        }
    }

    // Without Image with parameters
    public void getData() {
        builder = new Uri.Builder();
        Log.e("URL", url);
        // Pairs are appended in list order; a values list shorter than params throws
        // IndexOutOfBoundsException here, out of the constructor, before the loader appears.
        for (int i = 0; i < params.size(); i++) {
            Log.e("PARAMS", params.get(i) + ":" + values.get(i));
            builder.appendQueryParameter(params.get(i), values.get(i));

        }
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.cust_loading);
        ivLoader = (ImageView) dialog.findViewById(R.id.loading);
        Glide.with(mContext).load(R.raw.loading1).into(ivLoader);
        // Back presses and outside taps cannot close the loader; only the result callbacks dismiss
        // it.
        dialog.setCancelable(false);
        dialog.show();
        OnAsyncResult onAsyncResult = new OnAsyncResult() {
            @Override
            public void OnSuccess(String success) {
                boolean reported = false;
                try {
                    dialog.dismiss();
                    JSONObject jsonObject = new JSONObject(success);
                    // Both "success" and "true" count as success. A missing status key throws
                    // here, and the listener gets a failure.
                    if (jsonObject.getString("status").equals("success")||jsonObject.getString("status").equals("true")) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        // Date fields in the JSON are read with this pattern: month/day/two-digit
                        // year, then a 12-hour hour, minutes and an AM/PM marker.
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        final Gson gson = gsonBuilder.create();
                        // Gson parses the whole response, not one nested field, so the model class
                        // must mirror the top-level JSON. If model is not a Class, the cast throws
                        // ClassCastException and the listener receives false with "Error".
                        Object parsed = gson.fromJson(success, (Class<Object>) model);
                        reported = true;
                        onResultListner.onResult(true, parsed);
                    } else {
                        // A non-success status must come with a message key; without it getString
                        // throws and the listener gets "Error" instead.
                        String message = jsonObject.getString("message");
                        reported = true;
                        onResultListner.onResult(false, message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // An answer that could not be read is a failure; an exception from the
                    // listener itself is not reported to it a second time.
                    if (!reported) {
                        onResultListner.onResult(false, "Error");
                    }
                }
            }

            @Override
            public void OnFailure(String failure) {
                dialog.dismiss();
                // builder here is still the Uri.Builder field, because the AlertDialog.Builder
                // local declared on the next line only shadows it from there on. A fresh task is
                // prepared so that pressing Yes sends the same query again with this same
                // callback.
                getAsyncTask = new GetAsyncTask(url, this, builder);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Error");
                builder.setMessage(failure);
                builder.setPositiveButton("Yes",

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Qualified because the onClick parameter named dialog hides the
                                // field; the loader reappears while the retry runs.
                                ParseJSON.this.dialog.show();
                                getAsyncTask.execute();
                            }
                        });
                // The listener hears of the failure as soon as the dialog is built, before the
                // user chooses; a retry that succeeds then calls it again with true.
                onResultListner.onResult(false,"Error");
                // No only closes the error dialog; nothing is retried.
                builder.setNegativeButton("No", null);
                builder.show();
            }
        };
        getAsyncTask = new GetAsyncTask(url, onAsyncResult, builder);
        getAsyncTask.execute();
    }

    // With IMage
    public void UploadImageAndgetData() {
        // Unlike getData, this method fills the builder field only in the no-file branch at the
        // end.
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.cust_loading);
        ivLoader = (ImageView) dialog.findViewById(R.id.loading);
        Glide.with(mContext).load(R.raw.loading).into(ivLoader);
        dialog.setCancelable(false);
        dialog.show();
        OnAsyncResult onAsyncResult = new OnAsyncResult() {

            @Override
            public void OnSuccess(String success) {
                dialog.dismiss();
                // Status handling and the reported flag work exactly as in getData's OnSuccess.
                boolean reported = false;
                try {
                    JSONObject jsonObject = new JSONObject(success);
                    if (jsonObject.getString("status").equals("success")||jsonObject.getString("status").equals("true")) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        final Gson gson = gsonBuilder.create();
                        Object parsed = gson.fromJson(success, (Class<Object>) model);
                        reported = true;
                        onResultListner.onResult(true, parsed);
                    } else {
                        String message = jsonObject.getString("message");
                        reported = true;
                        onResultListner.onResult(false, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!reported) {
                        onResultListner.onResult(false, "Error");
                    }
                }
            }

            @Override
            public void OnFailure(String failure) {
                dialog.dismiss();

                // This test matches the one that chose the task at the end of the method, so a
                // retry repeats the same kind of request. In the parameter case, builder is the
                // Uri.Builder field that the no-file branch filled.
                if (image_file != null && image_file.toString().length() > 0) {
                    imageuploadAsyncTask = new UploadImageAsyncTask(url, this, image_file,
                            params, values, image_param);
                } else {
                    getAsyncTask = new GetAsyncTask(url, this, builder);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Error");
                builder.setMessage(failure);
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ParseJSON.this.dialog.show();
                                // The same check picks which prepared task to run, keeping the
                                // choice in step with the one made above.
                                if (image_file != null && image_file.toString().length() > 0) {
                                    imageuploadAsyncTask.execute();
                                }
                                else
                                {
                                    getAsyncTask.execute();
                                }
                            }
                        });

                onResultListner.onResult(false,"Error");
                builder.setNegativeButton("No", null);
                builder.show();
            }
        };

        // File.toString() returns the path, so new File("") has length 0, counts as no file, and
        // the params go out as a query request.
        if (image_file != null && image_file.toString().length() > 0) {
            imageuploadAsyncTask = new UploadImageAsyncTask(url, onAsyncResult, image_file,
                    params, values, image_param);
            imageuploadAsyncTask.execute();

        }
        else {
            // Stored in the field so that OnFailure can hand the same parameters to a retry task.
            builder = new Uri.Builder();
            for (int i = 0; i < params.size(); i++) {
                builder.appendQueryParameter(params.get(i), values.get(i));
            }
            getAsyncTask = new GetAsyncTask(url, onAsyncResult, builder);
            getAsyncTask.execute();
        }
    }

    /**
     * Receives true with the Gson-built model instance, or false with the server's message or the
     * string "Error".
     */
    public interface OnResultListner {
        void onResult(boolean isSuccess, Object object);
    }
}
