/*
 * Keeps one shared SQLite helper for a database holding a task table and a table of upstream
 * messages and notifications. Any schema version change, up or down, drops both tables and
 * recreates them empty, so stored rows are lost.
 */
package co.ronash.pushe.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TaskDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Volatile so that threads passing the unlocked null check see a fully built instance.
     */
    private static volatile TaskDatabaseHelper instance;

    private TaskDatabaseHelper(Context context) {
        // Raising or lowering this version number triggers onUpgrade or onDowngrade on next open,
        // both of which wipe every row.
        super(context, "__pushe_base_lib_db",null,5);
    }


    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static TaskDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskDatabaseHelper.class) {
                if (instance == null) {
                    instance = new TaskDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // created_at is filled by SQLite when an insert omits it.
        String createTaskTable = "CREATE TABLE _task_table(_id INTEGER PRIMARY KEY,tag TEXT,network_required INTEGER,next_try_time INTEGER,back_off_count INTEGER,task_delay INTEGER,is_periodic INTEGER,task_type INTEGER,created_at DATETIME DEFAULT CURRENT_TIMESTAMP )";

        db.execSQL(createTaskTable);

        String createUpstreamTable = "CREATE TABLE _upstream_n_notif_table(_id INTEGER PRIMARY KEY,gcm_msg_id TEXT,msg_data TEXT,msg_type INTEGER,msg_create_time INTEGER,msg_create_date DATE )";

        db.execSQL(createUpstreamTable);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS _task_table");
        db.execSQL("DROP TABLE IF EXISTS _upstream_n_notif_table");
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS _task_table");
        db.execSQL("DROP TABLE IF EXISTS _upstream_n_notif_table");
        onCreate(db);
    }

}
