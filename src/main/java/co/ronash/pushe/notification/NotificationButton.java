/*
 * Holds one notification button's id, display order, text, icon and optional action as a mutable
 * bean. toJson turns these into a Payload under btn_ keys, and RichNotification calls it once for
 * each of its buttons.
 */
package co.ronash.pushe.notification;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.notification3.Payload;

public class NotificationButton {

    private int id;
    private String bigContent;
    private String icon;
    private int order;
    private Action action;

    public NotificationButton() {
        super();
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBigContent(String bigContent) {
        this.bigContent = bigContent;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public int getOrder() {
        return order;
    }

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public Action getAction() {
        return action;
    }

    public String getBigContent() {
        return bigContent;
    }

    public Payload toJson() {
        // Id and order are put as ints here, while RichNotification turns its own numbers into
        // strings. btn_action is added only when an action is set, so a button without one has no
        // such key.
        Payload jsonObject = new Payload();
        jsonObject.put("btn_id", id);
        jsonObject.put("btn_order", order);
        jsonObject.put("btn_content", bigContent);
        jsonObject.put("btn_icon", icon);
        if(action != null)
            jsonObject.put("btn_action", action.buildPayload());
        return jsonObject;
    }
}
