package co.ronash.pushe.task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Records are keyed by tag. Adding a record whose tag is already present replaces the earlier one.
 */
public class JobStore implements Iterable {

    public TaskScheduler storage;

    private Map<String, JobRecord> records;

    public JobRecord find(String tag) {
        return records.get(tag);
    }

    public JobStore(TaskScheduler storage, List<JobRecord> jobs) {
        this.storage = storage;
        this.records = new HashMap<>();
        // A null list yields an empty store.
        if (jobs != null) {
            for (int i = 0; i < jobs.size(); i++) {
                add(jobs.get(i));
            }
        }
    }

    public void persistAll() {
        for (JobRecord record: this.records.values()) {
            long rowid = TaskScheduler.getDatabase(storage).insertTask(record);
            // remove later uses this row id to delete the row.
            record.setRowId(rowid);
        }
    }

    public void add(JobRecord record) {
        this.records.put(record.getTag(), record);
    }

    public int size() {
        return this.records.size();
    }


    public void remove(JobRecord record) {
        this.records.remove(record.getTag());
        TaskScheduler.getDatabase(storage).deleteTask(record.getRowId());
    }

    @Override
    public Iterator iterator() {
        // This is a live view of the map, so calling remove during iteration throws
        // ConcurrentModificationException.
        return records.values().iterator();
    }
}
