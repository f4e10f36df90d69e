/*
 * Carries one notification's title, message, time, source package and icon bitmap, all passed in
 * through the single constructor. The time is kept as a String, matching the millisecond text that
 * the notification service writes to the database.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.models;

import android.graphics.Bitmap;

public class ModelNotification {
    String title,message,time,pakage;
    Bitmap imaBitmap;

    public ModelNotification(String title, String message, String time,String pakage, Bitmap imaBitmap) {
        this.title = title;
        this.message = message;
        this.time = time;
        this.pakage=pakage;
        this.imaBitmap = imaBitmap;
    }

    public String getPakage() {
        return pakage;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public Bitmap getImaBitmap() {
        return imaBitmap;
    }
}
