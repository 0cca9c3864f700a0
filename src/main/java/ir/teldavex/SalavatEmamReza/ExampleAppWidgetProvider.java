/*
 * Home-screen widget that plays a chosen salavat sound when touched and stops it on the next
 * touch. The widget image carries a broadcast PendingIntent whose action onReceive recognizes.
 * onReceive then makes the music stream audible, toggles playback of the MediaPlayer held in G.mp,
 * and rebinds every instance of this widget. onUpdate and the custom actions both go through
 * updateAppWidget, so each rebuilt layout keeps its click handler.
 */
package ir.teldavex.SalavatEmamReza;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * App Widget Provider.
 */
public class ExampleAppWidgetProvider extends AppWidgetProvider {
   
	public static Boolean SayingClock=false;

	public static String CLOCK_WIDGET_UPDATE = "ir.teldavex.SalavatEmamReza.WIDGET_UPDATE";
	public static String SAY_SALAVAT_UPDATE = "ir.teldavex.SalavatEmamReza.SAY_SALAVAT";
	

	private static final DateFormat df = new SimpleDateFormat("hh:mm:ss");


	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		
		
		// Only the touch broadcast from buildButtonPendingIntent carries this action.
		if (intent.getAction().equals(SAY_SALAVAT_UPDATE))
		{
			  AudioManager audioManager;
				audioManager =(AudioManager) context.getSystemService(  Context.AUDIO_SERVICE );
				// A muted stream is raised to level 1 only; any nonzero volume is left as the user
				// set it.
				int musicVolume=audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );				
				
				// Make sure playback is audible when the music stream is muted
				if (musicVolume==0)
				audioManager.setStreamVolume( AudioManager.STREAM_MUSIC , 1, 0 );
				
				// A touch while playing stops playback, otherwise starts it
				if (G.mp!=null)
				{
				  // A stopped player is not released here; SaySalavat releases it before creating
				  // the next one.
				  if (G.mp.isPlaying()) 
					  G.mp.stop();
					else
					{	
					 // SOUND_KIND is zero-based while resource names start at 1, so a stored 0
					 // gives "salavat1" and 2 gives "salavat3".
					 String soundName="salavat"+(G.preferences.getInt( "SOUND_KIND",0 )+1);	
					 SaySalavat(soundName,1);	
					}
				}
				else
				{	
				 String soundName="salavat"+(G.preferences.getInt( "SOUND_KIND",0 )+1);	
				 SaySalavat(soundName,1);
				}
		}

		// Touches also rebind all instances, so the click intent is attached again after each use.
		if (CLOCK_WIDGET_UPDATE.equals(intent.getAction())||intent.getAction().equals(SAY_SALAVAT_UPDATE)) {
			ComponentName thisAppWidget = new ComponentName(context.getPackageName(), getClass().getName());
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
			for (int appWidgetID:appWidgetIds) {
				updateAppWidget(context, appWidgetManager, appWidgetID);
			}
		}
	}

	

@Override
public void onUpdate(Context context, AppWidgetManager appWidgetManager,
		int[] appWidgetIds) {
final int N = appWidgetIds.length;

// Perform this loop procedure for each App Widget that belongs to this provider
for (int i = 0; i < N; i++) {
    int appWidgetId = appWidgetIds[i];

    // Get the layout for the App Widget
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget1);
    // This bare layout has no click handler until updateAppWidget replaces it on the next line.
    appWidgetManager.updateAppWidget(appWidgetId, views);

    // Tell the AppWidgetManager to perform an update on the current app widget
    updateAppWidget(context, appWidgetManager,  appWidgetId);
   
}
super.onUpdate(context, appWidgetManager, appWidgetIds);
}



	private static final String LOG_TAG = "ExampleWidget";

	public static PendingIntent buildButtonPendingIntent(Context context) {
		// broadcast the say-salavat request when the widget is touched
		Intent intent = new Intent();
		// This literal equals SAY_SALAVAT_UPDATE, which is what lets onReceive match the touch.
		intent.setAction( "ir.teldavex.SalavatEmamReza.SAY_SALAVAT");
		// Request code 0 with FLAG_UPDATE_CURRENT gives every widget instance the same
		// PendingIntent.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	
	
	
public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
		int appWidgetId) {
				
		RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget1);
		updateViews.setOnClickPendingIntent(R.id.imgWidget, buildButtonPendingIntent(context));
		appWidgetManager.updateAppWidget(appWidgetId, updateViews);
	}


public static void SaySalavat(String soundName,final int volume)
{
	// Releasing the previous player first means only one player is held at a time.
	if( G.mp!=null){
		  if (G.mp.isPlaying()) {
			  G.mp.stop();
			 
		  }
		  G.mp.release();
	}
	Toast.makeText( G.context,"برای توقف پخش دوباره ویجت را لمس کنید",Toast.LENGTH_SHORT ).show();
	// The raw resource is looked up by name at run time, so the name built in onReceive must match
	// a file in res/raw.
	G.mp =MediaPlayer.create( G.context,G.context.getResources().getIdentifier(soundName, "raw", G.context.getPackageName()) );	
	// The volume value is used as both left and right volume, so 1 means full volume.
	G.mp.setVolume(volume,volume);
	G.mp.start();
	G.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	    public void onCompletion(MediaPlayer  player) {	    	
	    }
	});
}


	
}
