/*
 * Opens the SQLite database zuniro.db at version 1 and creates the call-log table from DBTables on
 * first open. On a version change the table is dropped and recreated, so all stored rows are lost.
 */
package app.jalvafen.vpn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBCreator extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "zuniro.db";
    private final Context context;
    private SQLiteDatabase db;

    public DBCreator(Context con) {
        super(con, DATABASE_NAME, null, DATABASE_VERSION);
        context = con;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DBTables.callLog_table);
        System.out.println("+++++++++++++++++++++ALL Tables are created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DBTables.callLogTableName);
        onCreate(db);
    }

}
