/*
 * Picks an image in a screen under test without a real picker or cropper. It writes a 40x30 PNG
 * into the screen's cache directory and clicks the picker view. It answers the first activity the
 * screen starts with the PNG's file URI. It then builds the CropImageActivity from the screen's
 * next started intent and hands that activity's result code and intent back to the screen.
 */
package com.app.connectin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Picks an image as the user does: taps the picker view, chooses a PNG and lets the cropper crop it. */
public final class CropperPick {
    private CropperPick() {
    }

    public static void pick(Activity screen, View picker) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File png = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picker.performClick();
        // The first started activity is the chooser. Only after its result does the screen start
        // the crop, so the second getNextStartedActivity must come after receiveResult.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper is run through setup and its result is passed back as if it had finished,
        // which gives the screen the cropped image.
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        StandIn.waitFor(() -> true);
    }
}
