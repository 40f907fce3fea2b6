package com.taldera.inc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    /**
     * Draws the activity's whole window, status and tool bars included, into a new Bitmap.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The view must be laid out: with zero width or height createBitmap throws. ARGB_8888
        // takes 4 bytes a pixel, so 1080 x 1920 is about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG at the given path. A failure to write is logged and thrown as the
     * NullPointerException that NewHome.shareScreen treats as a failed save.
     */
    public static void savePic(Bitmap bitmap, String path, Context context) {
        // try-with-resources closes the stream even when compress fails. A missing folder makes
        // the constructor throw FileNotFoundException, an IOException.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("Utils", "savePic: " + path, e);
            throw new NullPointerException("savePic: " + path + " was not written");
        }
    }
}
