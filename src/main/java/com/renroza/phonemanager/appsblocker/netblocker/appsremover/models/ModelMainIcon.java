/*
 * Pairs a label with an int icon value, both set in the constructor and read back through getters.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.models;

public class ModelMainIcon {
    String name_icon;
    int icon;


    public ModelMainIcon(String name_icon, int icon) {
        this.name_icon = name_icon;
        this.icon = icon;
    }

    public String getName_icon() {
        return name_icon;
    }

    public int getIcon() {
        return icon;
    }
}
