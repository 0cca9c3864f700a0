package co.ronash.pushe.notification;

import co.ronash.pushe.notification3.Payload;

public class SyncAppsActionFactory extends OutgoingMessageParser {
    @Override
    public OutgoingMessage parse(Payload payload) {
        return new SyncAppsAction();
    }
}
