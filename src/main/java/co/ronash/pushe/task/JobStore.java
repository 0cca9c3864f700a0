/*
 * Keeps job records in memory, keyed by tag, and mirrors them to the scheduler's database.
 * persistAll inserts each record and stores the returned row id on it. remove drops a record by
 * tag and then deletes its database row by the row id that persistAll stored.
 */
package co.ronash.pushe.task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JobStore implements Iterable {

    public TaskScheduler scheduler;

    private Map<String, JobRecord> records;

    public JobRecord find(String tag) {
        // Returns null when no record has that tag.
        return records.get(tag);
    }

    public JobStore(TaskScheduler scheduler, List<JobRecord> jobs) {
        this.scheduler = scheduler;
        this.records = new HashMap<>();
        if (jobs != null) {
            for (int i = 0; i < jobs.size(); i++) {
                add(jobs.get(i));
            }
        }
    }

    public void persistAll() {
        for (JobRecord record: this.records.values()) {
            long rowId = TaskScheduler.getDatabase(scheduler).insertTask(record);
            record.setRowId(rowId);
        }
    }

    public void add(JobRecord record) {
        // A later record with the same tag replaces the earlier one.
        this.records.put(record.getTag(), record);
    }

    public int size() {
        return this.records.size();
    }


    public void remove(JobRecord record) {
        this.records.remove(record.getTag());
        TaskScheduler.getDatabase(scheduler).deleteTask(record.getRowId());
    }

    @Override
    public Iterator iterator() {
        // Iteration follows HashMap order, not insertion order or priority.
        return records.values().iterator();
    }
}
