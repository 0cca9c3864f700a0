package co.ronash.pushe.notification;

/**
 * Holds no data; the SYNC_APPS type alone identifies it.
 */
public class SyncAppsAction extends Action {
    @Override
    public ActionType getActionType() {
        return ActionType.SYNC_APPS;
    }
}
