/*
 * Test helper that adds fake apps to Robolectric's package manager and finds them in
 * HomeScreen.modelList.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.HomeScreen;

import org.robolectric.RuntimeEnvironment;

/** Installs apps on the test device. */
public class Apps {
    /**
     * Builds a PackageInfo with only a package name, a label and ApplicationInfo flags (for
     * example FLAG_SYSTEM), installs it and gives it an 8 by 8 bitmap icon. No activities are
     * registered, so the app has no launcher entry.
     */
    public static PackageInfo install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setApplicationIcon(packageName, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), icon));
        return info;
    }

    /** The app's position in HomeScreen.modelList. */
    public static int indexOf(String packageName) {
        for (int i = 0; i < HomeScreen.modelList.size(); i++) {
            if (HomeScreen.modelList.get(i).getPackages().equals(packageName)) {
                return i;
            }
        }
        // Fails the test with the package name as the message when the app isn't listed.
        throw new AssertionError(packageName);
    }
}
