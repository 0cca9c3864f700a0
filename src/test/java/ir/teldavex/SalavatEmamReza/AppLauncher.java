/*
 * Starts the app under Robolectric, prints which application class launched which activity with
 * the app name, then prints the activity's content view tree depth first. It prints one line per
 * view, each child indented two spaces more than its parent.
 */
package ir.teldavex.SalavatEmamReza;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: G, then the launcher activity ActivityMain, whose screen is printed.
 * mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its layout is inflated and listeners are attached before the tree is printed.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        System.out.println(RuntimeEnvironment.getApplication().getClass().getName() + " started "
                + main.getClass().getName() + ": " + main.getString(R.string.app_name));
        print(main.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                // An id without a resource entry, such as a generated one, throws
                // NotFoundException, so the raw number is printed instead.
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                line += " #" + view.getId();
            }
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line + (view.hasOnClickListeners() ? " [click]" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Example: content frame, then a layout, then a text view prints as "FrameLayout
                // #content", "  LinearLayout", "    TextView \"…\"".
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
