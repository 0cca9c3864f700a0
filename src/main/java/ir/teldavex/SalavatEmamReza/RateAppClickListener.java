/*
 * Sends the user to this app's page in the store on click, and only once the store has opened
 * records that the user rated the app, both locally and as a OneSignal tag.
 */
package ir.teldavex.SalavatEmamReza;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.onesignal.OneSignal;

public class RateAppClickListener implements View.OnClickListener {
        public final ActivityMain activity;

        public RateAppClickListener(ActivityMain activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            //  لینک فروشگاه
            String appUrl = "bazaar://details?id=" + activity.getPackageName();
            Intent goToMarket = new Intent(Intent.ACTION_EDIT, Uri.parse(appUrl));
            try {
                activity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, R.string.no_store, Toast.LENGTH_SHORT).show();
                // Returning here keeps RATED unset when no store app could be opened.
                return;
            }

            SharedPreferences.Editor editor = G.preferences.edit();
            editor.putBoolean("RATED", true);
            // commit writes synchronously before the tag is sent.
            editor.commit();

            OneSignal.sendTag("RATED", "true");
        }

    }
