/*
 * Wraps an SQLite database holding three tables. Apps and WifiBlockedApps each list an app name,
 * package and icon bytes, and Notification holds saved notification text, time, icon and package.
 * Apps and WifiBlockedApps each get the same four operations: insert a row, return all rows as a
 * cursor, delete rows by package, and test whether a package is present. Most methods open the
 * database from a MyDatabaseHelper argument rather than from this, so callers pass the helper
 * itself. Inserts and per-package deletes close the database afterwards, while query methods leave
 * it open and hand the cursor to the caller to close.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";
    // Database Name
    private static final String DATABASE_NAME = "AppBlocker_Db";
    // Database Version
    private static final int DATABASE_VERSION = 2;
    // Table Names
    private static final String TABLE_NAME1 = "Apps";
    private static final String TABLE_NAME2 = "Notification";
    private static final String TABLE_NAME3 = "WifiBlockedApps";

    // Table Blocked Apps
    private static final String A_COL2 = "Name";
    private static final String A_COL3 = "pakage";
    private static final String A_COL4 = "Image";

    // Table Notification
    private static final String N_COL2 = "Name";
    private static final String N_COL3 = "Messages";
    private static final String N_COL4 = "time";
    private static final String N_COL5 = "Image";
    private static final String  N_COL6 = "pakag";
    private static final String  N_COL7 = "tag";

    //WifiBlockedApps
    private static final String W_COL2 = "Name";
    private static final String W_COL3 = "pakage";
    private static final String W_COL4 = "Image";

    public static  final String createTable1 =  "CREATE TABLE "+ TABLE_NAME1 + "(ID INTEGER PRIMARY KEY AUTOINCREMENT , " + A_COL2
            + " TEXT ," + A_COL3 + " TEXT,"+
            A_COL4 + " BLOB )";

    /**
     * Columns in order: ID, Name, Messages, time, Image, pakag, tag. Image is written literally
     * here rather than through N_COL5, and addNotificationData never fills tag, so it stays NULL.
     */
    public static  final String createTable2 =  "CREATE TABLE "+ TABLE_NAME2 + "(ID INTEGER PRIMARY KEY AUTOINCREMENT," + N_COL2
            + " TEXT," + N_COL3 + " TEXT," + N_COL4 + " BLOB,Image TEXT,"+ N_COL6 +" TEXT, "+ N_COL7 +" TEXT)";



    public static  final String createTable3 =  "CREATE TABLE "+ TABLE_NAME3 + "(ID INTEGER PRIMARY KEY AUTOINCREMENT , " + W_COL2
            + " TEXT ," + W_COL3 + " TEXT,"+
            W_COL4 + " BLOB )";




    public MyDatabaseHelper(Context context) {
       super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        // The three statements share one try, so if one fails the later tables are not created and
        // the exception is swallowed without a log.
        try{
            db.execSQL(createTable1);
            db.execSQL(createTable2);
            db.execSQL(createTable3);
        }catch(SQLiteException e){

        }


    }


    /**
     * No unique constraint exists on pakage, so adding the same package twice stores two rows;
     * isAppAdedd still reports true and deleteApp removes both. Returns false only when insert
     * reports -1.
     */
    public boolean addAppsToBb(String pName, String pakage, byte[] image,MyDatabaseHelper db  ) {

        SQLiteDatabase db2= db.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(A_COL2 , pName);
        contentValues.put(A_COL3 , pakage);
        contentValues.put(A_COL4, image);


        Log.d(TAG, "addData: Adding " + pakage + " to " + TABLE_NAME1);

       long  result = db2.insert(TABLE_NAME1, null, contentValues);
       db2.close();
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns every Apps row with columns ID, Name, pakage, Image in that order; the caller must
     * close the cursor, and the database stays open for it.
     */
    public Cursor getAppsPakageName(MyDatabaseHelper db){
        SQLiteDatabase db2 = db.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME1;
        return db2.rawQuery(query, null);
    }

    public void deleteApp(String pakage,MyDatabaseHelper db){
        SQLiteDatabase sqLiteDatabase= db.getWritableDatabase();
      // The package is bound as a parameter; a null package becomes the text "null" through
      // String.valueOf, so it matches no normal row.
      sqLiteDatabase.execSQL("delete from "+TABLE_NAME1+" WHERE "+A_COL3+" = ?", new Object[]{String.valueOf(pakage)});
        sqLiteDatabase.close();
    }

    public boolean isAppAdedd(String pName){
        String query = "SELECT  * FROM "+ TABLE_NAME1 + " WHERE " + A_COL3 + " = ?";
        // Uses this helper rather than an argument; any count of one or more matching rows means
        // present. The cursor is closed on both paths but the database is left open.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(pName)});
        if(cursor.getCount()<=0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    //NetBlockedApps//////////////////////////////////////////////////////////////////
    public boolean addAppsToNetBlockedApps(String pName, String pakage, byte[] image,MyDatabaseHelper db  ) {

        // Same as addAppsToBb but for WifiBlockedApps: no duplicate check, false only when insert
        // returns -1, and the database is closed afterwards.
        SQLiteDatabase db2= db.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(W_COL2 , pName);
        contentValues.put(W_COL3 , pakage);
        contentValues.put(W_COL4, image);


        Log.d(TAG, "addData: Adding " + pakage + " to " + TABLE_NAME3);

        long  result = db2.insert(TABLE_NAME3, null, contentValues);
        db2.close();
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns every WifiBlockedApps row as ID, Name, pakage, Image; the caller closes the cursor.
     */
    public Cursor getNetBlockedAppsPakageName(MyDatabaseHelper db){
        SQLiteDatabase db2 = db.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME3;
        return db2.rawQuery(query, null);
    }

    public void deleteNetBlockedApp(String pakage,MyDatabaseHelper db){
        SQLiteDatabase sqLiteDatabase= db.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from "+TABLE_NAME3+" WHERE "+W_COL3+" = ?", new Object[]{String.valueOf(pakage)});
        sqLiteDatabase.close();
    }

    public boolean isAppAdeddToNetBlocked(String pName){
        String query = "SELECT  * FROM "+ TABLE_NAME3 + " WHERE " + W_COL3 + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(pName)});
        if(cursor.getCount()<=0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Empties the Apps table only; WifiBlockedApps and Notification are untouched, and unlike the
     * other writes this leaves the database open.
     */
    public void deleteApps(MyDatabaseHelper db){
        SQLiteDatabase sqLiteDatabase= db.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from "+TABLE_NAME1);
    }

    ///////////////////////// Notification Table //////////////////////////////////////
    public boolean addNotificationData(String name,String msg , String time , byte[] image,
                                       String pakag,MyDatabaseHelper db ){

        // Time goes into the column declared BLOB and the icon bytes into the one declared TEXT;
        // SQLite's loose column typing stores both as given. Returns false only when insert
        // reports -1.
        SQLiteDatabase db2= db.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(N_COL2,name);
        contentValues.put(N_COL3,msg);
        contentValues.put(N_COL4,time);
        contentValues.put(N_COL5,image);
        contentValues.put(N_COL6,pakag);


        Log.d(TAG, "addData: Adding " + msg + " to " + TABLE_NAME2);
        long result = db2.insert(TABLE_NAME2, null, contentValues);
        db2.close();
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Returns every Notification row, tag column included; the caller closes the cursor.
     */
    public Cursor getNotificationData(MyDatabaseHelper db){
        SQLiteDatabase db2 = db.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME2;
        return db2.rawQuery(query, null);
    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Dropping before onCreate recreates the tables with the current schema, so every stored
        // app and notification is lost on any version increase.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME1);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME2);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME3);
        onCreate(db);
    }


}
