/*
 * Renders a view into an opaque bitmap after running the main looper, then writes it as a PNG. An
 * activity is drawn through its window's decor view, and an overlay is found among the views added
 * to the shadow WindowManager.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes what a screen or a window shows to target/screens/NAME.png (needs native graphics). */
public class Screens {
    public static void save(Activity activity, String name) {
        save(activity.getWindow().getDecorView(), name);
    }

    /** The window added through WindowManager (an overlay) that holds the view with this id. */
    public static View overlayWith(int id) {
        // Returns the first added view, in the shadow's order, that contains the id.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class))).getViews()) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        throw new AssertionError("no overlay");
    }

    public static void save(View view, String name) {
        // Runs pending main-looper work first so that layout has given the view its size.
        shadowOf(getMainLooper()).idle();
        // A view not yet laid out has width or height 0, which Bitmap.createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // White fill, so transparent parts of the view show as white in the PNG.
        bitmap.eraseColor(0xFFFFFFFF);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
