/*
 * Builds notification buttons from a JSON array, one per element, reading text, order, id and
 * icon, resolving each button's action against the enclosing notification payload, and keeping
 * only buttons that have something to show.
 */
package co.ronash.pushe.notification;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.notification3.JsonArray;
import co.ronash.pushe.notification3.Payload;

import java.util.ArrayList;
import java.util.List;

public class ButtonParser {

    public List parse(Payload notificationPayload, JsonArray buttonsArray) {
        List<NotificationButton> result = new ArrayList();
        for (int i = 0; i < buttonsArray.size(); i++) {
            Payload buttonBody = buttonsArray.getPayload(i);
            NotificationButton button = new NotificationButton();
            button.setBigContent(buttonBody.getString("btn_content"));
            // A missing btn_order falls back to 0, so unordered buttons sort after any button with
            // a positive order.
            button.setOrder(buttonBody.optInt("btn_order", 0));
            button.setId(buttonBody.getInt("btn_id"));
            button.setIcon(buttonBody.getString("btn_icon"));
            // The notification payload serves as the template, so an action type that uses
            // notification content inherits this notification's title, content and buttons.
            Action action = NotificationFactory.createFromTemplate(buttonBody.getPayload("btn_action"), notificationPayload);
            button.setAction(action);
            // Buttons with neither text nor icon are skipped
            if ((button.getBigContent() != null && !button.getBigContent().isEmpty()) || (button.getIcon() != null && !button.getIcon().isEmpty())) {
                result.add(button);
            }
        }
        return result;
    }
}
