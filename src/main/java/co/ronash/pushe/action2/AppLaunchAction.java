/*
 * An action of type APP that, when performed, logs a message and then opens the app's own launch
 * activity.
 */
package co.ronash.pushe.action2;

import android.content.Context;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.action.ActionType;
import co.ronash.pushe.log.Logger;

public class AppLaunchAction extends Action {

    public AppLaunchAction() {
        super();
    }

    @Override
    public ActionType getActionType() {
        return ActionType.APP;
    }

    @Override
    public void perform(Context context) {
        Logger.info("[Notif-Action] Running Application");
        // The intent is the package manager's launch intent for this app's own package, and the
        // given context starts it.
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

}
