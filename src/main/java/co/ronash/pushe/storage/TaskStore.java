/*
 * Persists scheduled job records in the _task_table SQLite table and turns rows back into
 * JobRecord objects. The shared helper is fetched in the constructor, but the database handle
 * stays null until openDatabase is called, so every insert, query and delete depends on that call
 * coming first. Inserts go through toContentValues, which divides millisecond times down to whole
 * seconds. Reads go through readTask, which multiplies them back, so rows hold seconds while
 * JobRecord holds milliseconds.
 */
package co.ronash.pushe.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import co.ronash.pushe.log.Logger;
import co.ronash.pushe.notification3.DateFormatter;
import co.ronash.pushe.task.JobRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskStore {


    private String[] columns = new String[]{"_id", "tag", "task_delay", "created_at", "back_off_count", "next_try_time", "is_periodic", "network_required"};
    private TaskDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    public Context context;

    public TaskStore(Context context) {
        this.context = context;
        dbHelper = TaskDatabaseHelper.getInstance(context);
    }


    // Times are stored in seconds and kept in milliseconds on the task
    private JobRecord readTask(Cursor cursor) {
        JobRecord jobRecord = new JobRecord();
        jobRecord.setRowId(cursor.getLong(cursor.getColumnIndex("_id")));
        jobRecord.setRetryCount(cursor.getInt(cursor.getColumnIndex("back_off_count")));
        jobRecord.setPriority(cursor.getInt(cursor.getColumnIndex("task_type")));
        // Writing uses integer division by 1000, so sub-second parts are lost: a delay of 2500 ms
        // is stored as 2 and comes back here as 2000 ms.
        jobRecord.setInitialDelay(cursor.getLong(cursor.getColumnIndex("task_delay")) * 1000L);
        jobRecord.setNextRunTime(cursor.getLong(cursor.getColumnIndex("next_try_time")) * 1000L);
        jobRecord.setTag(cursor.getString(cursor.getColumnIndex("tag")));
        // Booleans are stored as integers, so only a stored 1 reads back as true and any other
        // value reads as false.
        jobRecord.setNetworkRequired(cursor.getInt(cursor.getColumnIndex("network_required")) == 1);
        jobRecord.setPeriodic(cursor.getInt(cursor.getColumnIndex("is_periodic")) == 1);
        return jobRecord;
    }


    @NonNull
    private ContentValues toContentValues(JobRecord taskEntity) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("network_required", taskEntity.isNetworkRequired());
        initialValues.put("is_periodic", taskEntity.isPeriodic());
        initialValues.put("next_try_time", taskEntity.getNextRunTime() / 1000L);
        initialValues.put("back_off_count", taskEntity.getRetryCount());
        initialValues.put("task_delay", taskEntity.getInitialDelay() / 1000L);
        initialValues.put("tag", taskEntity.getTag());
        initialValues.put("task_type", taskEntity.getPriority());
        // created_at records the local insert time as text, and readTask does not read it back
        // into the record.
        initialValues.put("created_at", getDateTimeString());
        return initialValues;
    }

    private String getDateTimeString() {
        return DateFormatter.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Returns 0 for a null task and the existing id when a row with the task's id is already
     * stored, in which case the stored row is left unchanged. Otherwise it returns the new row id,
     * or -1 when SQLite rejects the insert.
     */
    public long insertTask(JobRecord taskEntity) {
        long ret;
        if (taskEntity == null) {
            Logger.warning("The task passed to insertTask was null.");
            return 0;
        }
        if (hasTask(taskEntity.getRowId())) {
            ret = taskEntity.getRowId();
        } else {
            ContentValues values = toContentValues(taskEntity);
            ret = database.insert("_task_table", null, values);
            if (ret == -1) {
                Logger.warning("Inserting single task to android sqlite DB failed.");
            }
        }

        return ret;
    }

    /**
     * Returns every stored task whose task_type equals the given value. When nothing matches the
     * list is empty, because isAfterLast is true on an empty cursor and the loop never runs.
     */
    public List getTasksByType(int type) {
        List<JobRecord> jobRecords = new ArrayList<>();
        Cursor cursor;
        String selectQuery = "SELECT * FROM " + "_task_table" + " t WHERE t.task_type = " + type;
        cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            JobRecord jobRecord = readTask(cursor);
            jobRecords.add(jobRecord);
            cursor.moveToNext();
        }
        cursor.close();
        return jobRecords;
    }


    public void openDatabase() {
        // Fetches a handle from the helper both before first use and after an earlier handle has
        // been closed.
        if (database == null || (database != null && !database.isOpen())) {
            database = dbHelper.getWritableDatabase();
        }
    }


    public boolean hasTask(long taskId) {
        String selectQuery = "SELECT * FROM " + "_task_table" + " t WHERE t._id = " + taskId;
        Cursor cursor = database.rawQuery(selectQuery, null);
        // moveToFirst is true only when at least one row matched, so this serves as an existence
        // check, and the cursor is closed before returning.
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }


    public int deleteTask(long taskId) {

        String whereClause = "_id = ? ";
        String[] whereArgs = new String[]{String.valueOf(taskId)};
        int affectedRows = database.delete("_task_table", whereClause, whereArgs);
        // A count other than 1 is only logged and still returned to the caller, with 0 meaning the
        // id was not stored.
        if (affectedRows != 1) {
            Logger.debug("Removing single task from android sqlite DB affected 0 row or more than 1 rows");
        }
        return affectedRows;
    }

}
