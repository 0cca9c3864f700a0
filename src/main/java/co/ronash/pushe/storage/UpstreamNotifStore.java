/*
 * Keeps a record of upstream messages in the _upstream_n_notif_table SQLite table, keyed by
 * message id, so a message can be checked for, read back, removed, or expired after a day. One
 * instance is shared per process through double-checked locking on a volatile field. Its
 * constructor opens the database, so the methods can be used right after getInstance. Both insert
 * paths skip ids that already exist and return 0 for them, the new row id on success, and -1 on
 * failure. Only insertMessage stores the JSON payload in msg_data, which getMessage and
 * logOutdatedMessages read.
 */
package co.ronash.pushe.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;

import co.ronash.pushe.message2.AbstractUpstreamMessage;
import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.notification3.DateFormatter;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.notification3.PusheWrapperException;

import java.util.Date;

public class UpstreamNotifStore {

    /**
     * Declared volatile so that a thread seeing the non-null reference also sees the fully
     * constructed store.
     */
    private static volatile UpstreamNotifStore instance = null;
    private SQLiteDatabase database;
    private TaskDatabaseHelper dbHelper;

    private UpstreamNotifStore(Context context) {
        dbHelper = TaskDatabaseHelper.getInstance(context);
        openDatabase();
    }

    /**
     * Only the context from the first call is used to build the store, and contexts passed on
     * later calls are ignored.
     */
    public static UpstreamNotifStore getInstance(Context context) {
        if (instance == null) {
            synchronized (UpstreamNotifStore.class) {
                if (instance == null) {
                    instance = new UpstreamNotifStore(context);
                }
            }
        }
        return instance;
    }

    private String getDateString() {
        return DateFormatter.formatDate(new Date(), "yyyy-MM-dd");
    }

    public long insertMessage(AbstractUpstreamMessage message) {
        long ret;
        if (hasMessage(message.getMessageId())) {
            ret = 0;
        } else {
            ContentValues values = new ContentValues();
            values.put("gcm_msg_id", message.getMessageId());
            values.put("msg_type", message.getType().getCode());
            // A day string and an epoch millisecond time are both stored, and expiry in
            // deleteOutdatedMessages compares only msg_create_time.
            values.put("msg_create_date", getDateString());
            values.put("msg_create_time", new Date().getTime());
            values.put("msg_data", message.buildPayload().toJson());
            try {

                // insertOrThrow raises SQLException on a failed insert. The catch maps that to -1,
                // so callers see a single failure value.
                ret = database.insertOrThrow("_upstream_n_notif_table", null, values);
                if (ret == -1) {
                    Logger.debug("Inserting message to android sqlite DB failed.");
                }
            } catch (SQLException e) {
                Logger.warning("Inserting message errored: " + e.getMessage(), e);
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * Records only the id and type, with no msg_data, stamped with the current day and time.
     */
    public long insertMessageWithType(String messageId, int type) {
        return insertMessageRecord(messageId, type, getDateString(), new Date().getTime());
    }

    /**
     * Lets the caller supply the creation stamps. For example, a createTime more than a day in the
     * past makes the row eligible for removal on the next deleteOutdatedMessages call.
     */
    public long insertMessageRecord(String messageId, int type, String createDate, long createTime) {
        long ret;
        if (hasMessage(messageId)) {
            ret = 0;
        } else {
            ContentValues values = new ContentValues();
            values.put("gcm_msg_id", messageId);
            values.put("msg_type", type);
            values.put("msg_create_date", createDate);
            values.put("msg_create_time", createTime);
            try {

                ret = database.insertOrThrow("_upstream_n_notif_table", null, values);
                if (ret == -1) {
                    Logger.debug("Inserting notification messageId to android sqlite DB failed.");
                }
            } catch (SQLException e) {
                Logger.warning("Error when inserting notification messageId to android sqlite DB: " + e.getMessage(), e);
                ret = -1;
            }
        }
        return ret;
    }

    public void openDatabase() {
        if (database == null || (database != null && !database.isOpen())) {
            database = dbHelper.getWritableDatabase();
        }
    }

    public void logOutdatedMessages(long targetTime) {
        // Selects rows strictly older than targetTime, the same condition deleteOutdatedMessages
        // then deletes by.
        String selectQuery = "SELECT * FROM " + "_upstream_n_notif_table" + " t WHERE t.msg_create_time < " + targetTime;
        Cursor cursor = database.rawQuery(selectQuery, null);
        LogData logData = new LogData();
        int i = 0;
        while (cursor.moveToNext()) {
            String messageData = cursor.getString(cursor.getColumnIndex("msg_data"));
            // Keys run msg #0, msg #1 and so on in cursor order, so each row gets a distinct entry
            // in the log data.
            logData.put("msg #" + i, messageData);
            i++;
        }
        if (i > 0) {
            Logger.warning("List and Content of outdated upstream messages: ", logData);
        }

        cursor.close();
    }

    public boolean hasMessage(String messageId) {
        String selectQuery = "SELECT * FROM " + "_upstream_n_notif_table" + " t WHERE t.gcm_msg_id = ?";
        // The id is bound as a parameter, and String.valueOf turns a null id into the text "null",
        // which is then searched for literally.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(messageId)});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    // Logs and removes messages created more than one day ago
    public int deleteOutdatedMessages() {
        // Logging runs first so the contents are recorded before the rows are gone.
        long targetTime = new Date().getTime() - DateUtils.DAY_IN_MILLIS;
        logOutdatedMessages(targetTime);
        String whereClause = "msg_create_time < ? ";
        String[] whereArgs = new String[]{String.valueOf(targetTime)};
        // At now = 100,000,000 ms, targetTime is 13,600,000, so a row created at 13,599,999 is
        // deleted and one created at exactly 13,600,000 is kept. The number of deleted rows is
        // returned.
        return database.delete("_upstream_n_notif_table", whereClause, whereArgs);
    }

    public Payload getMessage(String messageId) {

        Payload payload = null;
        Cursor cursor;
        String selectQuery = "SELECT * FROM " + "_upstream_n_notif_table" + " t WHERE t.gcm_msg_id = ?";
        cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(messageId)});
        // Only the first matching row is read, and a missing row or a payload that fails to parse
        // yields null.
        if (cursor.moveToFirst()) {
            String messageJson = cursor.getString(cursor.getColumnIndex("msg_data"));
            try {
                payload = Payload.parse(messageJson);
            } catch (PusheWrapperException ignored) {
            }
        }

        cursor.close();

        return payload;
    }

    public int deleteMessage(String messageId) {
        String whereClause = "gcm_msg_id = ? ";
        String[] whereArgs = new String[]{messageId};
        int affectedRows = database.delete("_upstream_n_notif_table", whereClause, whereArgs);
        // Anything other than exactly one deleted row is only logged, with 0 meaning the id was
        // not stored.
        if (affectedRows != 1) {
            Logger.debug("Removing MessageId=" + messageId + " from android sqlite DB affected " + affectedRows + " rows");
        }
        return affectedRows;
    }

}
