/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

public class DataBindingTriggerClass {
}
