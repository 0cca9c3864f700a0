/*
 * Stores alarms in one SQLite table and turns each row back into an AlarmModel. saveAlarm flattens
 * a model into column values, and the query helper rebuilds models from a cursor for both getAlarm
 * and getAlarms. Booleans are stored as INTEGER 0 or 1, and the tone as its Uri string. Each
 * public call opens the database on demand and closes the helper before returning, so no
 * connection stays open between calls.
 */
package ir.teldavex.SalavatEmamReza;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the reminders (AlarmModel) in SQLite. Repeating days are stored as seven '0'/'1' characters.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String TABLE = "alarm";

    public DBHelper(Context context) {
        super(context, "alarms.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, name TEXT, hour INTEGER, minute INTEGER,"
                + " days TEXT, weekly INTEGER, tone TEXT, enabled INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts the alarm, or replaces the row with its id; returns the id. */
    public long saveAlarm(AlarmModel alarm) {
        ContentValues values = new ContentValues();
        // An id of -1 leaves _id out, so SQLite assigns a new one; any other id targets that
        // existing row.
        if (alarm.id != -1) {
            values.put("_id", alarm.id);
        }
        values.put("name", alarm.name);
        values.put("hour", alarm.timeHour);
        values.put("minute", alarm.timeMinute);
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Index i maps to character i; for example, repeating days 0 and 2 give "1010000".
            days.append(alarm.getRepeatingDay(i) ? '1' : '0');
        }
        values.put("days", days.toString());
        values.put("weekly", alarm.repeatWeekly ? 1 : 0);
        values.put("tone", alarm.alarmTone.toString());
        values.put("enabled", alarm.isEnabled ? 1 : 0);
        // CONFLICT_REPLACE turns a save with an existing _id into a replacement; the returned row
        // id is written back, so a new alarm saved as 5 updates row 5 when saved again.
        alarm.id = getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        close();
        return alarm.id;
    }

    /** The alarm with this id, or null. */
    public AlarmModel getAlarm(long id) {
        List<AlarmModel> alarms = query("_id = ?", new String[]{String.valueOf(id)});
        return alarms.isEmpty() ? null : alarms.get(0);
    }

    public List<AlarmModel> getAlarms() {
        return query(null, null);
    }

    private List<AlarmModel> query(String selection, String[] args) {
        List<AlarmModel> alarms = new ArrayList<AlarmModel>();
        // A null selection reads every row; rows come back sorted by _id.
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, "_id");
        while (cursor.moveToNext()) {
            AlarmModel alarm = new AlarmModel();
            alarm.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            alarm.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            alarm.timeHour = cursor.getInt(cursor.getColumnIndexOrThrow("hour"));
            alarm.timeMinute = cursor.getInt(cursor.getColumnIndexOrThrow("minute"));
            String days = cursor.getString(cursor.getColumnIndexOrThrow("days"));
            for (int i = 0; i < 7; i++) {
                // Each stored days value needs at least seven characters, or charAt throws.
                alarm.setRepeatingDay(i, days.charAt(i) == '1');
            }
            alarm.repeatWeekly = cursor.getInt(cursor.getColumnIndexOrThrow("weekly")) == 1;
            alarm.alarmTone = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("tone")));
            alarm.isEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) == 1;
            alarms.add(alarm);
        }
        cursor.close();
        close();
        return alarms;
    }
}
