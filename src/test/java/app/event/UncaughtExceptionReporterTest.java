/*
 * Checks that the crash reporter, installed as the default uncaught-exception handler, turns a
 * thread's crash into a queued fatal event and then passes the crash to the handler it wrapped.
 * Setup initialises the event queue, installs a recording handler and then wraps it with the
 * reporter. Teardown restores the saved handler and clears the event processor, so no test leaks
 * state into the next.
 */
package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UncaughtExceptionReporterTest {
  /**
   * Captured when the test object is built, before setup replaces the default handler, so teardown
   * can put back whatever was there.
   */
  private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
  private Thread seenThread;
  private Throwable seenThrowable;

  @Before
  public void install() {
    Context context = RuntimeEnvironment.getApplication();
    EventQueue.init(context);
    // The recording handler has to be installed first, because the next statement reads it back as
    // the delegate the reporter hands crashes on to.
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> { seenThread = t; seenThrowable = e; });
    Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionReporter(ConfigRegistry.getInstance(),
        Thread.getDefaultUncaughtExceptionHandler(), context));
  }

  @After
  public void restore() {
    Thread.setDefaultUncaughtExceptionHandler(saved);
    ConfigRegistry.getInstance().setEventProcessor(null);
  }

  /**
   * Joining waits for the thread to die, so both the reporter and the delegate have run before the
   * caller asserts.
   */
  private Thread crash(RuntimeException e) throws InterruptedException {
    Thread thread = new Thread(() -> { throw e; });
    thread.start();
    thread.join();
    return thread;
  }

  @Test
  public void uncaughtExceptionIsQueuedAsFatalThenHandedOn() throws Exception {
    IllegalStateException boom = new IllegalStateException("boom");
    Thread thread = crash(boom);

    assertEquals(1, EventQueue.getInstance().getEvents().size());
    JSONObject json = new JSONObject(EventQueue.getInstance().getEvents().get(0).getJson());
    assertEquals("java.lang.IllegalStateException", json.getString("exception"));
    assertEquals("boom", json.getString("message"));
    assertEquals("fatal", json.getString("level"));
    assertTrue(json.getString("stacktrace").contains("UncaughtExceptionReporterTest"));
    assertSame(thread, seenThread);
    assertSame(boom, seenThrowable);

    // without a message the event has none
    crash(new IllegalStateException());
    // Index 1 because the first crash's event is still queued from earlier in this same test.
    assertFalse(new JSONObject(EventQueue.getInstance().getEvents().get(1).getJson()).has("message"));
  }

  @Test
  public void processorReturningNullQueuesNothingButStillHandsOn() throws Exception {
    ConfigRegistry.getInstance().setEventProcessor(new EventProcessor() {
      @Override
      public EventBuilder process(EventBuilder event) {
        return null;
      }
    });
    RuntimeException boom = new RuntimeException("dropped");
    crash(boom);

    assertEquals(0, EventQueue.getInstance().getEvents().size());
    assertSame(boom, seenThrowable);
  }
}
