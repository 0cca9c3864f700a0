/*
 * Ignores the payload and returns a new sync-apps action without filling any message fields.
 */
package co.ronash.pushe.notification;

import co.ronash.pushe.notification3.Payload;

public class SyncAppsActionFactory extends DownstreamMessageParser {
    @Override
    public DownstreamMessage parse(Payload payload) {
        return new SyncAppsAction();
    }
}
