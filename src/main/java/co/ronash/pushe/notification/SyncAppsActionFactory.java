package co.ronash.pushe.notification;

import co.ronash.pushe.notification3.Payload;

public class SyncAppsActionFactory extends ActionFactory {
    @Override
    public Action createAction(Payload payload) {
        return new SyncAppsAction();
    }
}
