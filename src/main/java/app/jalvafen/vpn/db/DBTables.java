/*
 * Names the call-log table and its columns and builds the CREATE TABLE statement from them. Every
 * column is TEXT except the AUTOINCREMENT integer id. The column order in that statement sets the
 * positions DBHandlerCallLog reads by index.
 */
package app.jalvafen.vpn.db;

public class DBTables {

    // Tables Name
    public static final String callLogTableName = "callLogTableName";

    // Column Name of callLog Table
    public static final String callLog_id = "callLog_id";

    public static final String callLog_name = "callLog_name";

    public static final String callLog_number = "callLog_number";

    public static final String callLog_imageUri = "callLog_imageUri";

    public static final String callLog_dateTime = "callLog_dateTime";

    public static final String callLog_callType = "callLog_callType";

    public static final String callLog_callDuration = "callLog_callDuration";


    /**
     * IF NOT EXISTS makes running this on a database that already has the table do nothing.
     */
    public static final String callLog_table = "CREATE TABLE IF NOT EXISTS " + callLogTableName + " (" +
            callLog_id + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            callLog_name + " TEXT," +
            callLog_number + " TEXT," +
            callLog_imageUri + " TEXT," +
            callLog_dateTime + " TEXT," +
            callLog_callType + " TEXT," +
            callLog_callDuration + " TEXT" +
            ");";
}
