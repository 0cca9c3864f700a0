/*
 * Orders notification buttons by descending order value, so a button with order 5 sorts before one
 * with order 2; equal orders compare as 0, leaving their relative placement to the sort.
 */
package co.ronash.pushe.notification;

import java.util.Comparator;

public class ButtonOrderComparator implements Comparator {
    public NotificationFactory factory;

    public ButtonOrderComparator(NotificationFactory notificationFactory) {
        this.factory = notificationFactory;
    }

    // Higher order values come first
    @Override
    public int compare(Object first, Object second) {
        NotificationButton o1 = (NotificationButton) first;
        NotificationButton o2 = (NotificationButton) second;
        if (o1.getOrder() > o2.getOrder()) {
            return -1;
        }
        return o1.getOrder() < o2.getOrder() ? 1 : 0;
    }
}
