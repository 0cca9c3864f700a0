package co.ronash.pushe.notification;

/**
 * Holds no data; the SYNC_APPS type alone identifies it.
 */
public class SyncAppsAction extends OutgoingMessage {
    @Override
    public ActionType getType() {
        return ActionType.SYNC_APPS;
    }
}
