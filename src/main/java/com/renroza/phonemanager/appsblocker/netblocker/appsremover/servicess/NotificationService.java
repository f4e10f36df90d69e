/*
 * Notification listener that records posted notifications in the app's database. For each
 * notification it reads the package, post time, the title and text extras, and the large icon
 * converted to bytes, keeping them in fields. It stores a row through
 * MyDatabaseHelper.addNotificationData only when both title and text are present. WhatsApp
 * notifications are skipped when the title or text exactly matches one of several status phrases.
 * Notifications from other packages are skipped when the title contains "screen onoff" in any
 * letter case.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.DbBitmapUtility;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.MyDatabaseHelper;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelNotification;

public class NotificationService extends NotificationListenerService {
    Context context;
    MyDatabaseHelper db;
    ModelNotification modelNotification;

    String title,text,tag,pakage,imag_string;
    long time;
    byte[] image;


    @Override
    public void onCreate() {
        super.onCreate();
        context = this.getApplicationContext();
        // A single helper is created here and reused for every posted notification.
        db= new MyDatabaseHelper(context);
        image=null;
        imag_string="";
        pakage="";
        tag="";
        text="";
        title="";
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        // A notification without a package name is ignored entirely.
        if(sbn!=null && sbn.getPackageName()!=null){
            String package_name = sbn.getPackageName();
                this.pakage=sbn.getPackageName();
                this.time = sbn.getPostTime();
                this.tag = sbn.getTag();
                Bundle bundle = sbn.getNotification().extras;
                // Title and text come from the standard notification extras keys; either may be
                // null, and the check below then skips the notification.
                this.title = bundle.getString("android.title");
                this.text = bundle.getString("android.text");
                bundle.getInt("android.icon");
                // Reset on every call so the previous notification's icon is never stored with one
                // that has no large icon.
                this.image = null;
                Bitmap bitmap = sbn.getNotification().largeIcon;
                if (bitmap != null) {
                    // The bitmap is stored as a byte array produced by DbBitmapUtility.
                    this.image = DbBitmapUtility.getBytes(bitmap);
                        }
                    if (title != null && text != null) {
                        if (package_name.equals("com.whatsapp")) {
                                        // These comparisons are exact and case-sensitive, so a
                                        // phrase with different wording or case is still stored.
                                        if (!title.equals("WhatsApp Web") && !title.equals("Deleting messages...") && !title.equals("WhatsApp")
                                                && !title.equals("Finished backup") && !title.equals("Backup in progress") && !text.equals("Preparing backup...")
                                                && !text.equals("You may have new messages") && !text.equals("Waiting for Wi-Fi")
                                                && !text.equals("Calling...") && !text.equals("Missed voice call") && !text.equals("Checking for new messages")
                                             ){
                                            // The post time is stored as the decimal text of its
                                            // epoch milliseconds, for example 1700000000000
                                            // becomes "1700000000000".
                                            db.addNotificationData(title,text,""+time,image,pakage,db);
                                            image=null;
                                        }
                                    } else {
                                        // toLowerCase makes the match case-insensitive, so "Screen
                                        // OnOff" is filtered too.
                                        if (!title.toLowerCase().contains("screen onoff")){
                                            db.addNotificationData(title,text,""+time,image,pakage,db);
                                            image=null;
                                        }
                                    }
                    }
                }
        }
}
