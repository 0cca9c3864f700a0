package co.ronash.pushe.notification;

import java.util.Comparator;

/**
 * Sorts buttons by descending order. Equal orders compare as 0, so Collections.sort keeps their
 * parse order.
 */
public class ButtonOrderComparator implements Comparator {
    public NotificationFactory factory;

    public ButtonOrderComparator(NotificationFactory notificationFactory) {
        this.factory = notificationFactory;
    }

    // Higher order values come first
    @Override
    public int compare(Object x0, Object x1) {
        NotificationButton o1 = (NotificationButton) x0;
        NotificationButton o2 = (NotificationButton) x1;
        if (o1.getOrder() > o2.getOrder()) {
            return -1;
        }
        return o1.getOrder() < o2.getOrder() ? 1 : 0;
    }
}
