package co.ronash.pushe.action;

import co.ronash.pushe.action2.AppActionFactory;
import co.ronash.pushe.action2.BazaarRateProvider;
import co.ronash.pushe.action2.DefaultActionFactory;
import co.ronash.pushe.action2.DialogActionProvider;
import co.ronash.pushe.action2.IntentActionFactory;
import co.ronash.pushe.action2.UrlActionFactory;

/**
 * The kinds of action a notification, its buttons or a popup can carry, by their "action_type".
 */
public enum ActionType {
    APP("app", new AppActionFactory()),
    CAFE_BAZAAR_RATE("cafe_bazaar_rate", new BazaarRateProvider()),
    DIALOG("dialog", new DialogActionProvider()),
    DISMISS("dismiss", new DefaultActionFactory()),
    INTENT("intent", new IntentActionFactory()),
    URL("url", new UrlActionFactory());

    private final String value;
    private final ActionFactory factory;

    ActionType(String value, ActionFactory factory) {
        this.value = value;
        this.factory = factory;
    }

    public String getValue() {
        return value;
    }

    public ActionFactory getFactory() {
        return factory;
    }

    // Only a dialog shows the notification's own title, content and buttons again
    public boolean usesNotificationContent() {
        return this == DIALOG;
    }

    // Returns null for a null or unknown value
    public static ActionType fromString(String value) {
        for (ActionType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
