/*
 * Main screen. It reads the stored reminders with ids 1 and 2 to set the morning and night
 * switches, fills the sound spinner from R.array.sounds at the saved SOUND_KIND position, and
 * attaches a listener object to each button and app image. setSalavatAlarm writes a reminder: it
 * cancels the scheduled alarms, builds a default reminder if none is stored, saves the new enabled
 * flag and schedules again. changeNewsLetter keeps the NEWSLETTER preference, the push-service
 * tags and the button label in step. The exit dialog's positive button depends on the RATED
 * preference.
 */
package ir.teldavex.SalavatEmamReza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import co.ronash.pushe.Pushe;

import com.onesignal.OneSignal;

import teldavex.myToast;

/**
 * The main screen. Its listeners are separate top-level classes of this package, created here
 * with new XxxListener(this); this class declares no anonymous or inner class of its own.
 */
public class ActivityMain extends Activity {

    /**
     * These images all share one AppImageClickListener. Each id must exist in activity_main,
     * because the findViewById result is used directly. A new id also needs its own case in that
     * listener; without one it opens the fallback package page.
     */
    private static final int[] OTHER_APPS = {R.id.imgWhatTime, R.id.imgAsemani2, R.id.imgQuranKid, R.id.imgFlashLight,
            R.id.imgEmamHosein, R.id.imgEmamReza, R.id.imgEntezar, R.id.imgEmamRezaClock, R.id.imgNumber, R.id.imgZekr,
            R.id.imgAsemani, R.id.imgSalavat, R.id.imgSatgo, R.id.imgDing, R.id.imgFatemi, R.id.imgClock};

    /** The newsletter button, whose label tells the newsletter state. */
    private TextView txtNewsLetter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // the switches show the stored reminders before their listeners are attached
        DBHelper db = new DBHelper(this);
        // A null result means the reminder has not been saved yet, and its switch then starts off.
        AlarmModel morningAlarm = db.getAlarm(1);
        AlarmModel nightAlarm = db.getAlarm(2);
        CompoundButton swSalavat1 = (CompoundButton) findViewById(R.id.swSalavat1);
        // No listener is attached yet, so this setChecked does not call the switch listener on
        // every launch.
        swSalavat1.setChecked(morningAlarm != null && morningAlarm.isEnabled);
        swSalavat1.setOnCheckedChangeListener(new MorningReminderSwitchListener(this));
        CompoundButton swSalavat2 = (CompoundButton) findViewById(R.id.swSalavat2);
        swSalavat2.setChecked(nightAlarm != null && nightAlarm.isEnabled);
        swSalavat2.setOnCheckedChangeListener(new NightReminderSwitchListener(this));
        findViewById(R.id.txtTitle).setOnClickListener(new TitleClickListener(this));

        Spinner spnSound = (Spinner) findViewById(R.id.spnSound);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.sounds, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSound.setAdapter(adapter);
        // The spinner position is the SOUND_KIND index that ActivityAlarmScreen turns into
        // salavat<index+1>.
        spnSound.setSelection(G.preferences.getInt("SOUND_KIND", 0));
        spnSound.setOnItemSelectedListener(new SoundSelectedListener(this));

        findViewById(R.id.btnShare).setOnClickListener(new ShareSoundClickListener(this));
        findViewById(R.id.btnAlarm).setOnClickListener(new AlarmScreenClickListener(this));
        findViewById(R.id.btnHelp).setOnClickListener(new HelpClickListener(this));
        findViewById(R.id.btnTelegram).setOnClickListener(new TelegramClickListener(this));
        findViewById(R.id.btnEmail).setOnClickListener(new EmailFeedbackClickListener(this));
        findViewById(R.id.btnSms).setOnClickListener(new SmsFeedbackClickListener(this));
        findViewById(R.id.btnStore).setOnClickListener(new MoreAppsClickListener(this));
        findViewById(R.id.btnRate).setOnClickListener(new RateAppClickListener(this));

        txtNewsLetter = (TextView) findViewById(R.id.btnNewsLetter);
        // NEWSLETTER defaults to false, meaning not subscribed. A subscribed user sees the
        // unsubscribe label, the same text changeNewsLetter sets after subscribing.
        txtNewsLetter.setText(G.preferences.getBoolean("NEWSLETTER", false) ? "لغو عضویت خبرنامه" : "عضویت خبرنامه");
        txtNewsLetter.setOnClickListener(new NewsletterClickListener(this));

        // One instance serves every image; it tells the clicks apart by view id.
        AppImageClickListener otherApp = new AppImageClickListener(this);
        for (int id : OTHER_APPS) {
            findViewById(id).setOnClickListener(otherApp);
        }
    }

    /** Leaving the screen asks first: exit, stay, or rate (more apps once rated). */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage("از برنامه خارج می شوید؟")
                .setNegativeButton("خروج", new ExitDialogListener(this))
                .setNeutralButton("ماندن", new StayDialogListener(this));
        // With RATED unset or false the rate button is offered; once rated, more apps is offered
        // instead.
        if (G.preferences.getBoolean("RATED", false)) {
            builder.setPositiveButton("برنامه های دیگر", new MoreAppsDialogListener(this));
        } else {
            builder.setPositiveButton("امتیاز", new RateDialogListener(this));
        }
        builder.show();
    }

    /**
     * Turns a daily salavat reminder on or off: first is the morning reminder
     * (MorningReminderSwitchListener), else the night one (NightReminderSwitchListener). The
     * reminder is kept in DBHelper and scheduled through AlarmManagerHelper.
     */
    public void setSalavatAlarm(boolean enabled, boolean first) {
        DBHelper db = new DBHelper(this);
        // Id 1 is the morning reminder and id 2 the night one, the same ids onCreate reads.
        long id = first ? 1 : 2;
        // cancel while the reminder is still stored as enabled, then set what stays enabled
        AlarmManagerHelper.cancelAlarms(this);
        AlarmModel alarm = db.getAlarm(id);
        // Defaults apply only to a reminder not yet stored. They are 8:00 for the morning and
        // 21:00 for the night, repeating weekly on all seven day indexes 0 to 6, with the system
        // default alarm tone.
        if (alarm == null) {
            alarm = new AlarmModel();
            alarm.id = id;
            alarm.name = first ? "یادآور صلوات صبح" : "یادآور صلوات شب";
            alarm.timeHour = first ? 8 : 21;
            alarm.timeMinute = 0;
            alarm.repeatWeekly = true;
            alarm.alarmTone = Settings.System.DEFAULT_ALARM_ALERT_URI;
            for (int i = 0; i < 7; i++) {
                alarm.setRepeatingDay(i, true);
            }
        }
        // A stored reminder keeps its time, days and tone; only its enabled flag changes here.
        alarm.isEnabled = enabled;
        // The reminder is saved before setAlarms runs, in keeping with the cancel-then-set order
        // above.
        db.saveAlarm(alarm);
        AlarmManagerHelper.setAlarms(this);
    }

    /** Shares the raw sound rawId through a chooser. */
    public static void shareSound(ActivityMain activity, int rawId) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://" + activity.getPackageName() + "/" + rawId));
        activity.startActivity(Intent.createChooser(share, "اشتراک صلوات"));
    }

    /**
     * Subscribes to the newsletter, or asks before unsubscribing (UnsubscribeNewsletterDialogListener;
     * KeepNewsletterDialogListener keeps it).
     */
    public void changeNewsLetter() {
        // The subscribe path runs when NEWSLETTER is unset or false.
        if (!G.preferences.getBoolean("NEWSLETTER", false)) {
            SharedPreferences.Editor editor = G.preferences.edit();
            editor.putBoolean("NEWSLETTER", true);
            // Both push services get the new state: OneSignal receives a tag, and Pushe moves the
            // device from the noNewsletter topic to Newsletter.
            OneSignal.sendTag("NEWSLETTER", "true");
            Pushe.subscribe(G.context, "Newsletter");
            Pushe.unsubscribe(G.context, "noNewsletter");
            // commit writes the preference synchronously before the label and toast change.
            editor.commit();
            txtNewsLetter.setText("لغو عضویت خبرنامه");
            myToast.showCustomToast("عضویت شما در خبرنامه فعال شد");
        } else {
            // Unsubscribing waits for confirmation; the preference and label are left to the
            // dialog listeners.
            new AlertDialog.Builder(this)
                    .setMessage("عضویت خبرنامه لغو شود؟")
                    .setPositiveButton("بله", new UnsubscribeNewsletterDialogListener(this))
                    .setNegativeButton("خیر", new KeepNewsletterDialogListener(this))
                    .show();
        }
    }

    /**
     * This lets the separate dialog listener classes update the button label.
     */
    public static TextView getNewsletterLabel(ActivityMain activity) {
        return activity.txtNewsLetter;
    }
}
