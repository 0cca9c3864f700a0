/*
 * Opens the developer's app collection in the store app on click, by sending an ACTION_VIEW intent
 * for a store-scheme URI through the owning activity.
 */
package ir.teldavex.SalavatEmamReza;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class MoreAppsClickListener implements View.OnClickListener {
        public final ActivityMain activity;

        public MoreAppsClickListener(ActivityMain activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            //  لینک فروشگاه
            String appUrl = "bazaar://collection?slug=by_author&aid=example_developer";
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // store scheme, so catching it shows the no_store toast instead of crashing.
            try {
                activity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, R.string.no_store, Toast.LENGTH_SHORT).show();
            }
        }

    }
