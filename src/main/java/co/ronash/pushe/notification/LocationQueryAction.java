/*
 * A downstream message that only reports the QUERY_LOCATION action type.
 */
package co.ronash.pushe.notification;

public class LocationQueryAction extends DownstreamMessage {

    @Override
    public ActionType getType() {
        return ActionType.QUERY_LOCATION;
    }
}
