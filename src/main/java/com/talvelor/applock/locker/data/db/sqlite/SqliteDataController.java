package com.talvelor.applock.locker.data.db.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database, creating it on first use. It holds one table, the locked apps.
 */
public class SqliteDataController extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "applock.db";
    private static final int DATABASE_VERSION = 1;

    static final String TABLE_LOCKED_APPS = "locked_apps";
    static final String COLUMN_PACKAGE_NAME = "package_name";

    private static SqliteDataController sInstance;
    private final Context mContext;

    private SqliteDataController(Context appContext) {
        super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = appContext;
    }

    public static synchronized SqliteDataController getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            if (sInstance != null) {
                sInstance.close();
            }
            sInstance = new SqliteDataController(appContext);
        }
        return sInstance;
    }

    /**
     * Creates the database if it does not exist yet; calling it again only opens it.
     */
    public boolean isCreatedDatabase() {
        return getWritableDatabase().isOpen();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_LOCKED_APPS + " (" + COLUMN_PACKAGE_NAME + " TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
