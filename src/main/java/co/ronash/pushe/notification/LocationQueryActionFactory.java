package co.ronash.pushe.notification;

import co.ronash.pushe.notification3.Payload;

/**
 * Ignores the payload and always returns a new LocationQueryAction.
 */
public class LocationQueryActionFactory extends DownstreamMessageParser {
    @Override
    public DownstreamMessage parse(Payload payload) {
        return new LocationQueryAction();
    }
}
