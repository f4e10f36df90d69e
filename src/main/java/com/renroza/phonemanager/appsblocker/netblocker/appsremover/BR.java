/*
 * Data binding variable ids; the only one, _all, has id 0.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

public class BR {
  public static final int _all = 0;
}
