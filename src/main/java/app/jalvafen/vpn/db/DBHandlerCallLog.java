/*
 * Reads and writes the call-log table through DBCreator's helper. add inserts a StoreCallLog,
 * getAllData lists each number's newest row, getLogByNumber lists every row for one number newest
 * first, updateData and deleteSingleData target one row by id, and deleteAll empties the table.
 * The read methods map columns by position 0 to 6 in table order (id, name, number, imageUri,
 * dateTime, callType, duration), so that order in DBTables must stay unchanged. add, deleteAll,
 * deleteSingleData, getAllData and getLogByNumber close the database after use; checkDataIfExist,
 * getLastRowID and updateData do not.
 */
package app.jalvafen.vpn.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.jalvafen.vpn.model.StoreCallLog;

import java.util.ArrayList;

public class DBHandlerCallLog extends DBCreator {

    public DBHandlerCallLog(Context context) {
        super(context);
    }

    /**
     * Returns true whatever insert reports, including a failed insert.
     */
    public boolean add(StoreCallLog callLog) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(DBTables.callLog_name, callLog.getName());
        values.put(DBTables.callLog_number, callLog.getNumber());
        values.put(DBTables.callLog_imageUri, callLog.getImageUri());
        values.put(DBTables.callLog_dateTime, callLog.getDatetime());
        values.put(DBTables.callLog_callType, callLog.getCallType());
        values.put(DBTables.callLog_callDuration, callLog.getDuration());

        // No id is put, so the AUTOINCREMENT column assigns the next one.
        db.insert(DBTables.callLogTableName, null, values);

        db.close();

        return true;
    }


    /**
     * True when at least one row has this number; the number is bound as a ? argument.
     */
    public boolean checkDataIfExist(StoreCallLog callLog) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("Select * from " + DBTables.callLogTableName + " where " + DBTables.callLog_number + " = ?", new String[]{String.valueOf(callLog.getNumber())});
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    public void deleteAll() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(DBTables.callLogTableName, null, null);
        database.close();
    }

    public void deleteSingleData(StoreCallLog callLog) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Removes only the row whose id matches, such as an id read back by getAllData or
        // getLogByNumber.
        database.delete(DBTables.callLogTableName, DBTables.callLog_id + " = ?", new String[]{String.valueOf(callLog.getId())});
        database.close();
    }


    public ArrayList<StoreCallLog> getAllData() {
        ArrayList<StoreCallLog> storedLogs = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // GROUP BY number yields one row per number for the list view; MAX(id) makes it the
        // number's newest row. Use getLogByNumber for the full history of a number.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT *, MAX(" + DBTables.callLog_id + ") FROM " + DBTables.callLogTableName + " GROUP BY " + DBTables.callLog_number + " ORDER BY " + DBTables.callLog_id + " DESC", null);

        if (cursor.moveToFirst()) {
            do {
                Log.e("database--", "item found" + cursor.getString(2));
                StoreCallLog storeCallLog = new StoreCallLog();
                // The query adds a MAX column at index 7 after the seven table columns; only
                // indexes 0 to 6 are read.
                storeCallLog.setId(cursor.getInt(0));

                storeCallLog.setName(cursor.getString(1));

                storeCallLog.setNumber(cursor.getString(2));

                storeCallLog.setImageUri(cursor.getString(3));

                storeCallLog.setDatetime(cursor.getString(4));

                storeCallLog.setCallType(cursor.getString(5));

                storeCallLog.setDuration(cursor.getString(6));

                storedLogs.add(storeCallLog);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();

        return storedLogs;
    }


    /**
     * Highest id in the table, or 0 when it is empty; with ids 1, 2 and 5 left it returns 5, even
     * if 6 was used and deleted.
     */
    public int getLastRowID() {
        String selectFrom = "SELECT * FROM " + DBTables.callLogTableName + " ORDER BY " + DBTables.callLog_id + " DESC LIMIT 1";

        SQLiteDatabase thisDataBase = this.getReadableDatabase();

        Cursor cursor = thisDataBase.rawQuery(selectFrom, null);
        if (cursor.moveToFirst()) {
            // The id is read as text and parsed back to an int.
            int lastRowID = Integer.parseInt(cursor.getString(0));
            cursor.close();
            return lastRowID;
        } else {
            cursor.close();
            return 0;
        }
    }

    /**
     * Every row for the exact number, newest id first; an unknown number gives an empty list.
     */
    public ArrayList<StoreCallLog> getLogByNumber(String num) {

        ArrayList<StoreCallLog> storedLogs = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + DBTables.callLogTableName + " where " + DBTables.callLog_number + " = ? ORDER BY " + DBTables.callLog_id + " DESC";

        Log.e("database--", "" + selectQuery);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(num)});

        if (cursor.moveToFirst()) {
            do {
                Log.e("database--", "kim--" + cursor.getString(2));
                StoreCallLog storeCallLog = new StoreCallLog();
                storeCallLog.setId(cursor.getInt(0));

                storeCallLog.setName(cursor.getString(1));

                storeCallLog.setNumber(cursor.getString(2));

                storeCallLog.setImageUri(cursor.getString(3));

                storeCallLog.setDatetime(cursor.getString(4));

                storeCallLog.setCallType(cursor.getString(5));

                storeCallLog.setDuration(cursor.getString(6));

                storedLogs.add(storeCallLog);

            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return storedLogs;
    }


    public int updateData(StoreCallLog callLog) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(DBTables.callLog_name, callLog.getName());
        values.put(DBTables.callLog_number, callLog.getNumber());
        values.put(DBTables.callLog_imageUri, callLog.getImageUri());
        values.put(DBTables.callLog_dateTime, callLog.getDatetime());
        values.put(DBTables.callLog_callType, callLog.getCallType());
        values.put(DBTables.callLog_callDuration, callLog.getDuration());

        // Returns how many rows changed, 0 when no row has that id; the quoted id still matches
        // the INTEGER column because SQLite converts it for the comparison.
        return db.update(DBTables.callLogTableName, values, DBTables.callLog_id + " =" + "'" + callLog.getId() + "'", null);
    }

}
