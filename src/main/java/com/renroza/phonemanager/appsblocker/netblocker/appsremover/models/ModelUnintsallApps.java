/*
 * Pairs a package name with an int position, both set once in the constructor and read back
 * through getters.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.models;

public class ModelUnintsallApps {
    String pakegName;
    int position;

    public ModelUnintsallApps(String pakegName, int position) {
        this.pakegName = pakegName;
        this.position = position;
    }

    public String getPakegName() {
        return pakegName;
    }

    public int getPosition() {
        return position;
    }
}
