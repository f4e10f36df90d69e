package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin that MainActivity asks for; its force-lock policy (res/xml/device_admin.xml)
 * lets the floating button lock the screen.
 */
public class DeviceAdmin extends DeviceAdminReceiver {
}
