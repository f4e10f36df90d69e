/*
 * Holds one blocked app's display name, package name and optional icon bitmap. The two-argument
 * constructor leaves the bitmap null, so callers of getBitmap must handle null.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.models;

import android.graphics.Bitmap;

public class ModelBlockedApps {
    private String name;
    private String packages;
    private Bitmap bitmap;
    public ModelBlockedApps(String name, String packages, Bitmap bitmap) {
        this.name = name;
        this.packages = packages;
        this.bitmap = bitmap;
    }
    public ModelBlockedApps(String name, String packages) {
        this.name = name;
        this.packages = packages;
    }
    public Bitmap getBitmap() {
        return bitmap;
    }
    public String getName() {
        return name;
    }

    public String getPackages() {
        return packages;
    }
}
