package app.event;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Keeps event payloads until they are sent. Each payload is written to the app's files at once, so
 * that it survives the crash that usually follows; init(Context) names the folder at the app's start.
 */
public class EventQueue {
  private static final EventQueue instance = new EventQueue();
  private File directory;

  public static EventQueue getInstance() {
    return instance;
  }

  public static void init(Context context) {
    instance.directory = new File(context.getFilesDir(), "events");
  }

  public synchronized void enqueue(EventPayload payload) {
    if (directory == null) {
      Log.e("EventQueue", "EventQueue.init was not called; event dropped");
      return;
    }
    directory.mkdirs();
    File file = new File(directory, String.format(Locale.US, "%06d.event", directory.list().length));
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
      out.writeObject(payload);
    } catch (IOException e) {
      Log.e("EventQueue", "Unable to keep event " + EventPayload.getEventId(payload), e);
    }
  }

  /**
   * The queued payloads, in the order they were queued.
   */
  public synchronized List<EventPayload> getEvents() throws IOException, ClassNotFoundException {
    List<EventPayload> events = new ArrayList<>();
    String[] names = directory == null ? null : directory.list();
    if (names == null) {
      return events;
    }
    Arrays.sort(names);
    for (String name : names) {
      try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(directory, name)))) {
        events.add((EventPayload) in.readObject());
      }
    }
    return events;
  }
}
