/*
 * Exercises the app's own jobs: reminder switches that store alarms in DBHelper and schedule
 * AlarmService through AlarmManager, and the sound choice in G.preferences used for sharing, the
 * alarm screen and the widget. It also covers the alarm screen, the help, contact, store and
 * other-app links, the newsletter toggle, the exit dialog, ActivityMessage, and boot restarts.
 * G.mp, AlarmService.isServiceRunning and the OneSignal tags are static, so setUp clears them
 * before each test. The helpers build the main activity, click views or dialog buttons and then
 * idle the main looper, and read the activities and services that were started.
 */
package ir.teldavex.SalavatEmamReza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.event.UncaughtExceptionReporter;
import co.ronash.pushe.log.ExceptionCatcher;

import com.onesignal.OneSignal;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The app's jobs, each from the app's start: G, then ActivityMain. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * The sixteen images that link to other apps; each one must lead to a distinct page.
     */
    private static final int[] OTHER_APPS = {R.id.imgWhatTime, R.id.imgAsemani2, R.id.imgQuranKid, R.id.imgFlashLight,
            R.id.imgEmamHosein, R.id.imgEmamReza, R.id.imgEntezar, R.id.imgEmamRezaClock, R.id.imgNumber, R.id.imgZekr,
            R.id.imgAsemani, R.id.imgSalavat, R.id.imgSatgo, R.id.imgDing, R.id.imgFatemi, R.id.imgClock};
    /**
     * Window flags the alarm screen sets while it rings and clears after a minute; masking with
     * them ignores any other flags.
     */
    private static final int SCREEN_FLAGS = 2097152 | 128 | 524288 | 4194304;

    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // These are static and would otherwise carry a player or the running flag over from an
        // earlier test.
        G.mp = null;
        AlarmService.isServiceRunning = false;
        // Every data source gets a 600000 ms, ten-minute track, so sounds are still playing when
        // they are checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        OneSignal.sendTag("RATED", null); // the tags, like the threads' handlers, outlive a test
    }

    private ActivityMain main() {
        // setup runs create, start and resume, so views and listeners are in place.
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void dialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DataSource sound(int rawId) {
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + rawId);
    }

    private static CompoundButton reminder(Activity activity, int id) {
        return (CompoundButton) activity.findViewById(id);
    }

    @Test
    public void startShowsTheViewsAndStartsCrashReporterAndPushLibrary() {
        assertTrue(app instanceof G);
        // the handlers are the JVM's: drop those that earlier tests' starts left, then start again
        Thread.setDefaultUncaughtExceptionHandler(null);
        Thread.currentThread().setUncaughtExceptionHandler(null);
        // Calling onCreate again installs the reporter as the default handler and the push
        // library's catcher on this thread.
        app.onCreate();
        ActivityMain a = main();
        int[] buttons = {R.id.btnShare, R.id.btnAlarm, R.id.btnHelp, R.id.btnTelegram, R.id.btnEmail, R.id.btnSms,
                R.id.btnStore, R.id.btnRate, R.id.btnNewsLetter};
        // Every button and every other-app image must have a click listener.
        for (int[] ids : new int[][]{buttons, OTHER_APPS}) {
            for (int id : ids) {
                assertTrue(a.findViewById(id).hasOnClickListeners());
            }
        }
        assertNotNull(((Spinner) a.findViewById(R.id.spnSound)).getOnItemSelectedListener());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof UncaughtExceptionReporter);
        assertTrue(Thread.currentThread().getUncaughtExceptionHandler() instanceof ExceptionCatcher);
    }

    @Test
    public void reminderSwitchSchedulesCancelsAndSurvivesRestart() {
        ActivityMain a = main();
        long now = System.currentTimeMillis();
        // Turning reminder 1 on saves it as enabled and schedules one future alarm aimed at
        // AlarmService.
        reminder(a, R.id.swSalavat1).setChecked(true);
        assertTrue(new DBHelper(app).getAlarm(1).isEnabled);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertTrue(alarm.triggerAtTime > now);
        assertEquals(AlarmService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // A new activity reads the switch states back from the database.
        ActivityMain restarted = main();
        assertTrue(reminder(restarted, R.id.swSalavat1).isChecked());
        assertFalse(reminder(restarted, R.id.swSalavat2).isChecked());

        reminder(a, R.id.swSalavat2).setChecked(true);
        // With reminder 2 on and 1 off, the single scheduled alarm belongs to reminder 2 and
        // carries id 2.
        reminder(a, R.id.swSalavat1).setChecked(false);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(2, shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getLongExtra("id", 0));
        reminder(a, R.id.swSalavat2).setChecked(false);
        // With both reminders off no alarm remains, and the off state persists into a new
        // activity.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(reminder(main(), R.id.swSalavat1).isChecked());
    }

    @Test
    public void reminderFallsInTheFutureOnItsDayForEachDayOfTheWeek() {
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        Locale.setDefault(new Locale("fa", "IR")); // a week that starts on Saturday
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // days of 24 hours
        try {
            DBHelper db = new DBHelper(app);
            // Each day index 0 to 6 is tried at 00:00 and at 23:59. Day index d must fire on
            // Calendar day d + 1, so day 3 lands on WEDNESDAY (4).
            for (int day = 0; day < 7; day++) {
                for (int hour : new int[]{0, 23}) {
                    AlarmModel alarm = new AlarmModel();
                    alarm.id = 1;
                    alarm.timeHour = hour;
                    alarm.timeMinute = hour == 0 ? 0 : 59;
                    alarm.repeatWeekly = true;
                    alarm.isEnabled = true;
                    alarm.alarmTone = Uri.EMPTY;
                    alarm.setRepeatingDay(day, true);
                    // Every pass saves under id 1, and the count of one scheduled alarm shows that
                    // only this reminder is set.
                    db.saveAlarm(alarm);
                    long now = System.currentTimeMillis();
                    AlarmManagerHelper.setAlarms(app);
                    assertEquals(1, alarms.getScheduledAlarms().size());
                    long at = alarms.getScheduledAlarms().get(0).triggerAtTime;
                    // The trigger must lie after now and no more than a week, 604800000 ms, ahead.
                    assertTrue("day " + day + " hour " + hour, at > now && at <= now + 7 * 24 * 3600_000L);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(at);
                    assertEquals(day + 1, calendar.get(Calendar.DAY_OF_WEEK));
                }
            }
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void soundChoiceIsSavedAndShared() {
        ActivityMain a = main();
        ((Spinner) a.findViewById(R.id.spnSound)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, G.preferences.getInt("SOUND_KIND", 0));
        click(a, R.id.btnShare);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.salavat3),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void alarmScreenPlaysTheChosenSalavatHoldsTheScreenAndCloses() {
        // SOUND_KIND 1 maps to salavat2, as the data source check below confirms.
        G.preferences.edit().putInt("SOUND_KIND", 1).commit();
        click(main(), R.id.btnAlarm);
        Intent open = next();
        assertEquals(ActivityAlarmScreen.class.getName(), open.getComponent().getClassName());
        ActivityAlarmScreen screen = Robolectric.buildActivity(ActivityAlarmScreen.class, open).setup().get();
        MediaPlayer player = ActivityAlarmScreen.getPlayer(screen);
        assertTrue(player.isPlaying());
        assertEquals(sound(R.raw.salavat2), shadowOf(player).getDataSource());
        // All four flags are set while the screen rings.
        assertEquals(SCREEN_FLAGS, screen.getWindow().getAttributes().flags & SCREEN_FLAGS);
        assertTrue(ActivityAlarmScreen.getWakeLock(screen).isHeld());

        // A minute of looper time releases the flags and the wake lock but leaves the screen open;
        // only the end of playback closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(0, screen.getWindow().getAttributes().flags & SCREEN_FLAGS);
        assertFalse(ActivityAlarmScreen.getWakeLock(screen).isHeld());
        assertFalse(screen.isFinishing());
        shadowOf(player).invokeCompletionListener();
        assertTrue(screen.isFinishing());

        // A second screen opened from the same intent is closed with its stop button, which stops
        // its player.
        ActivityAlarmScreen stopped = Robolectric.buildActivity(ActivityAlarmScreen.class, open).setup().get();
        click(stopped, R.id.btnStop);
        assertFalse(ActivityAlarmScreen.getPlayer(stopped).isPlaying());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(ActivityAlarmScreen.getPlayer(stopped)).getState());
        assertTrue(stopped.isFinishing());
    }

    @Test
    public void helpContactRateAndOtherAppsStartTheirIntents() {
        ActivityMain a = main();
        click(a, R.id.btnHelp);
        Intent help = next();
        assertEquals(ActivityHelp.class.getName(), help.getComponent().getClassName());
        ViewGroup helpView = (ViewGroup) Robolectric.buildActivity(ActivityHelp.class, help).setup().get().findViewById(android.R.id.content);
        // The help text is the first child of the content view's first child.
        assertEquals(app.getString(R.string.help_text), ((TextView) ((ViewGroup) helpView.getChildAt(0)).getChildAt(0)).getText().toString());
        click(a, R.id.btnTelegram);
        // The contact buttons open a link, an email chooser and an SMS link, and the toast is
        // checked only for a substring.
        assertEquals("https://telegram.me/joinchat/INVITE_CODE", next().getDataString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("تلگرام"));
        click(a, R.id.btnEmail);
        assertEquals("message/rfc822", next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        click(a, R.id.btnSms);
        assertEquals("smsto:09000000000", next().getDataString());
        click(a, R.id.btnStore);
        assertEquals("bazaar://collection?slug=by_author&aid=example_developer", next().getDataString());
        // Rating opens the store with ACTION_EDIT and records RATED both in the preferences and as
        // a OneSignal tag.
        click(a, R.id.btnRate);
        Intent rate = next();
        assertEquals(Intent.ACTION_EDIT, rate.getAction());
        assertEquals("bazaar://details?id=" + app.getPackageName(), rate.getDataString());
        assertTrue(G.preferences.getBoolean("RATED", false));
        assertEquals("true", OneSignal.getTags().get("RATED"));
        Set<String> pages = new HashSet<>();
        for (int id : OTHER_APPS) {
            click(a, id);
            pages.add(next().getDataString());
        }
        // Each of the 16 images adds a different link to the set.
        assertEquals(16, pages.size());
        assertTrue(pages.contains("bazaar://details?id=ir.teldavex.Zekr"));
        // without the store app the store links only say so
        shadowOf(app).checkActivities(true);
        for (int id : new int[]{R.id.imgZekr, R.id.btnStore}) {
            click(a, id);
            assertEquals(app.getString(R.string.no_store), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void newsletterSubscribesAndUnsubscribesOnlyAfterAsking() {
        ActivityMain a = main();
        TextView label = a.findViewById(R.id.btnNewsLetter);
        // The label alternates between two texts as the subscription flips, and a new activity
        // shows the current text.
        assertEquals("عضویت خبرنامه", label.getText().toString());
        click(a, R.id.btnNewsLetter);
        assertTrue(G.preferences.getBoolean("NEWSLETTER", false));
        assertEquals("true", OneSignal.getTags().get("NEWSLETTER"));
        assertEquals("لغو عضویت خبرنامه", label.getText().toString());
        assertEquals("لغو عضویت خبرنامه", ((TextView) main().findViewById(R.id.btnNewsLetter)).getText().toString());

        // Unsubscribing asks first: the negative button keeps the subscription.
        click(a, R.id.btnNewsLetter);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(G.preferences.getBoolean("NEWSLETTER", false));
        click(a, R.id.btnNewsLetter);
        // The positive button clears the preference, sets the tag to false and restores the first
        // label.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(G.preferences.getBoolean("NEWSLETTER", true));
        assertEquals("false", OneSignal.getTags().get("NEWSLETTER"));
        assertEquals("عضویت خبرنامه", label.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("غیرفعال"));
    }

    @Test
    public void leavingAsksToStayRateOrExitAndOffersMoreAppsOnceRated() {
        ActivityMain a = main();
        // Back opens a dialog, and its neutral button keeps the activity open.
        a.onBackPressed();
        dialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(a.isFinishing());
        shadowOf(app).checkActivities(true); // without the store app, rating says so and is not counted
        a.onBackPressed();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.no_store), ShadowToast.getTextOfLatestToast());
        assertFalse(G.preferences.getBoolean("RATED", false));
        shadowOf(app).checkActivities(false);
        a.onBackPressed();
        // While the app is not rated, the positive button opens the rating page and sets RATED.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("bazaar://details?id=" + app.getPackageName(), next().getDataString());
        assertTrue(G.preferences.getBoolean("RATED", false));
        a.onBackPressed();
        // Once RATED is set, the same button opens the developer's collection instead.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("bazaar://collection?slug=by_author&aid=sample_studio", next().getDataString());
        a.onBackPressed();
        // The negative button finishes the activity.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
    }

    private ActivityMessage message(String url) {
        // The MESSAGE action must resolve to ActivityMessage inside the app's package, which is
        // checked before the activity is built.
        Intent open = new Intent("ir.teldavex.SalavatEmamReza.MESSAGE").setPackage(app.getPackageName())
                .putExtra("message", "متن پیام").putExtra("url", url);
        assertEquals(ActivityMessage.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        return Robolectric.buildActivity(ActivityMessage.class, open).setup().get();
    }

    @Test
    public void messageShowsItsTextSharesItAndOpensItsLink() {
        main();
        ActivityMessage m = message("https://example.com/news");
        assertEquals("متن پیام", m.txtDetail.getText().toString());
        click(m, R.id.btnShare);
        Intent shared = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("متن پیام", shared.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        // The link opens in a view intent and closes the message screen.
        click(m, R.id.btnLink);
        Intent link = next();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/news", link.getDataString());
        assertTrue(m.isFinishing());
        ActivityMessage closed = message("https://example.com/news");
        click(closed, R.id.btnClose);
        assertTrue(closed.isFinishing());
        // Closing starts no activity.
        assertNull(next());
    }

    @Test
    public void messageWithAnEmptyOrMissingLinkOpensNothing() {
        // An empty link and a missing link both only close the screen.
        for (String url : new String[]{"", null}) {
            ActivityMessage m = message(url);
            click(m, R.id.btnLink);
            assertNull(next());
            assertTrue(m.isFinishing());
        }
    }

    @Test
    public void widgetTouchPlaysTheChosenSalavatAndASecondTouchStopsIt() {
        main();
        // SOUND_KIND 2 maps to salavat3.
        G.preferences.edit().putInt("SOUND_KIND", 2).commit();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int widget = shadowOf(manager).createWidget(ExampleAppWidgetProvider.class, R.layout.widget1);
        // Recreating the views on every update shows that an update happened, because the widget
        // gets a new View object.
        shadowOf(manager).setAlwaysRecreateViewsDuringUpdate(true);
        View created = shadowOf(manager).getViewFor(widget);
        app.sendBroadcast(new Intent(ExampleAppWidgetProvider.CLOCK_WIDGET_UPDATE).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(created, shadowOf(manager).getViewFor(widget));
        View image = shadowOf(manager).getViewFor(widget).findViewById(R.id.imgWidget);
        // The first touch starts playing the chosen sound, and the second touch stops it.
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(G.mp.isPlaying());
        assertEquals(sound(R.raw.salavat3), shadowOf(G.mp).getDataSource());
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(G.mp.isPlaying());
    }

    /**
     * Drains the started services, naming each by its component class or, when it has none, by its
     * action.
     */
    private List<String> startedServices() {
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void alarmServiceOpensTheAlarmScreenAndBootRestartsServiceAndAlarms() {
        // Reminder 2's alarm is fired by running the AlarmService intent it holds.
        reminder(main(), R.id.swSalavat2).setChecked(true);
        PendingIntent fired = alarms.getScheduledAlarms().get(0).operation;
        app.getSystemService(AlarmManager.class).cancel(fired); // gone once it fires
        ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class, shadowOf(fired).getSavedIntent())
                .create().startCommand(0, 1);
        assertTrue(AlarmService.isServiceRunning);
        Intent screen = next();
        assertEquals(ActivityAlarmScreen.class.getName(), screen.getComponent().getClassName());
        // The screen receives the reminder's name under AlarmManagerHelper.NAME.
        assertEquals("یادآور صلوات شب", screen.getStringExtra(AlarmManagerHelper.NAME));
        // Handling the alarm schedules the next occurrence, so one alarm is scheduled again.
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Drains earlier starts so that only the services the boot broadcast starts are read.
        startedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // While the service is running, boot does not start it again.
        assertFalse(startedServices().contains(AlarmService.class.getName()));
        service.destroy();
        assertFalse(AlarmService.isServiceRunning);
        // With the service destroyed and its alarm cancelled, boot starts the service and
        // schedules the enabled reminder again.
        app.getSystemService(AlarmManager.class).cancel(alarms.getScheduledAlarms().get(0).operation);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(startedServices().contains(AlarmService.class.getName()));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
