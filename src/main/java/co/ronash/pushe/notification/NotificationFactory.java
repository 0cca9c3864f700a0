/*
 * Turns a notification payload into a RichNotification and action payloads into Action objects.
 * parse reads display fields with defaults and passes the main action to mergeTemplate, using the
 * whole message as its template. It then hands the buttons to ButtonParser, which calls back into
 * createFromTemplate for each button action, and sorts them by descending order. mergeTemplate
 * copies the template's content into the action payload in place, when the action type uses
 * notification content, before the type's factory builds the action.
 */
package co.ronash.pushe.notification;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.action.ActionType;
import co.ronash.pushe.notification3.JsonArray;
import co.ronash.pushe.notification3.Payload;

import java.util.Collections;

public class NotificationFactory extends DownstreamMessageParser {
    /**
     * Used whenever ActionType.fromString yields null for an action's action_type.
     */
    public static final ActionType defaultType = ActionType.APP;

    public static Action createFromTemplate(Payload actionBody, Payload template) {
        return mergeTemplate(actionBody, template);
    }

    /**
     * Copies each button whose btn_action type is not DIALOG into a new array and leaves the input
     * array unchanged.
     */
    private static JsonArray removeDialogButtons(JsonArray buttons) {
        JsonArray noDialogButtonsJsonArray = new JsonArray();
        for (int i = 0; i < buttons.size(); i++) {
            Payload button = buttons.getPayload(i);
            if (ActionType.fromString(button.getPayload("btn_action").optString("action_type", null)) != ActionType.DIALOG) {
                noDialogButtonsJsonArray.add(button);
            }
        }
        return noDialogButtonsJsonArray;
    }

    private static Action mergeTemplate(Payload actionBody, Payload template) {
        // Stays null when actionBody is null, so a message without an action payload gets a null
        // action.
        Action action = null;
        if (actionBody != null) {
            ActionType actionType = ActionType.fromString(actionBody.optString("action_type", null));
            if (actionType == null) {
                actionType = defaultType;
            }
            // Such actions take over the content of the notification they belong to
            if (actionType.usesNotificationContent()) {
                actionBody.put("title", template.getString("title"));
                actionBody.put("big_title", template.getString("big_title"));
                actionBody.put("content", template.getString("content"));
                actionBody.put("big_content", template.getString("big_content"));
                actionBody.put("summary", template.getString("summary"));
                actionBody.put("image", template.getString("image"));
                actionBody.put("icon", template.getString("icon"));
                actionBody.put("big_icon", template.getString("big_icon"));
                // A dialog gets the notification's buttons without those that open a dialog
                if (actionType == ActionType.DIALOG) {
                    // optJsonArray with an empty default gives a dialog an empty list when the
                    // template has no buttons, whereas the other branch copies getJsonArray
                    // directly.
                    actionBody.put("buttons", removeDialogButtons(template.optJsonArray("buttons", new JsonArray())));
                } else {
                    actionBody.put("buttons", template.getJsonArray("buttons"));
                }
            }
            // Each ActionType supplies its own factory, which builds the concrete Action from the
            // possibly merged payload.
            action = actionType.getFactory().create(actionBody);
        }
        return action;
    }

    @Override
    public DownstreamMessage parse(Payload messageBody) {
        RichNotification parsedNotification = new RichNotification();
        fillMessage(parsedNotification, messageBody);
        parsedNotification.setTitle(messageBody.optString("title", null));
        parsedNotification.setContent(messageBody.optString("content", null));
        parsedNotification.setBigTitle(messageBody.optString("big_title", null));
        parsedNotification.setBigContent(messageBody.optString("big_content", null));
        parsedNotification.setSummary(messageBody.optString("summary", null));
        // An empty or missing big_content falls back to content, so the expanded view shows the
        // regular text.
        if (parsedNotification.getBigContent() == null || parsedNotification.getBigContent().isEmpty()) {
            parsedNotification.setBigContent(parsedNotification.getContent());
        }
        try {
            // A priority that is not an integer, such as "high", throws NumberFormatException and
            // becomes 2.
            parsedNotification.setPriority(Integer.parseInt(messageBody.getString("priority")));
        } catch (NumberFormatException e) {
            parsedNotification.setPriority(2);
        }
        parsedNotification.setImage(messageBody.optString("image", null));
        parsedNotification.setIcon(messageBody.optString("icon", null));
        parsedNotification.setBigIcon(messageBody.optString("big_icon", null));
        parsedNotification.setUseMiniIcon(Boolean.parseBoolean(messageBody.optString("use_pushe_mini_icon", "false")));
        parsedNotification.setAction(mergeTemplate(messageBody.optPayload("action", null), messageBody));
        try {
            // Each LED value falls back on its own when it does not parse as an int: colour 0, off
            // 1000, on 500.
            parsedNotification.setLedColor(Integer.parseInt(messageBody.getString("led_color")));
        } catch (NumberFormatException e) {
            parsedNotification.setLedColor(0);
        }
        try {
            parsedNotification.setLedOff(Integer.parseInt(messageBody.getString("led_off")));
        } catch (NumberFormatException e) {
            parsedNotification.setLedOff(1000);
        }
        try {
            parsedNotification.setLedOn(Integer.parseInt(messageBody.getString("led_on")));
        } catch (NumberFormatException e) {
            parsedNotification.setLedOn(500);
        }
        parsedNotification.setWakeScreen(Boolean.parseBoolean(messageBody.optString("wake_screen", "false")));
        parsedNotification.setTicker(messageBody.optString("ticker", null));
        parsedNotification.setCustomContent(messageBody.optPayload("custom_content", null));
        // show_app defaults to true, unlike the other flags; any string other than "true",
        // ignoring case, parses as false.
        parsedNotification.setShowApp(Boolean.parseBoolean(messageBody.optString("show_app", "true")));
        JsonArray buttonArray = messageBody.optJsonArray("buttons", null);
        if (buttonArray != null) {
            parsedNotification.setButtons(new ButtonParser().parse(messageBody, buttonArray));
            // Collections.sort is stable, so buttons with equal orders keep their array order.
            Collections.sort(parsedNotification.getButtons(), new ButtonOrderComparator(this));
        }
        // Unlike the other text fields, a missing sound_url yields an empty string rather than
        // null.
        parsedNotification.setSound(messageBody.optString("sound_url", ""));
        return parsedNotification;
    }
}
