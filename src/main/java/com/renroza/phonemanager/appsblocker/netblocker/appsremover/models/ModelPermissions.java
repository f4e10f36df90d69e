package com.renroza.phonemanager.appsblocker.netblocker.appsremover.models;

/**
 * One granted permission: its group label, the permission name and a drawable resource id.
 */
public class ModelPermissions {
    String name;
    String permission;
    int icon;

    public ModelPermissions(String name, String permission, int icon) {
        this.name = name;
        this.permission = permission;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }

    public int getIcon() {
        return icon;
    }
}
