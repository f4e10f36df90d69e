/*
 * Holds one app as HomeScreen loads it; no method changes the fields after construction, and the
 * icon stays the Drawable the package manager returned.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.models;

import android.graphics.drawable.Drawable;

/**
 * One installed app: label, package name and launcher icon.
 */
public class ModelApps {
    private String name;
    private String packages;
    private Drawable icon;

    public ModelApps(String name, String packages, Drawable icon) {
        this.name = name;
        this.packages = packages;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPackages() {
        return packages;
    }

    public Drawable getIcon() {
        return icon;
    }
}
