/*
 * Downstream action with no data of its own beyond its sync-apps type.
 */
package co.ronash.pushe.notification;

public class SyncAppsAction extends DownstreamMessage {
    @Override
    public ActionType getType() {
        return ActionType.SYNC_APPS;
    }
}
