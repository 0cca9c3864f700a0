package co.ronash.pushe.factory;

import android.content.Context;

import co.ronash.pushe.handler.DownstreamHandler;
import co.ronash.pushe.handler.HandlerFactory;
import co.ronash.pushe.notification4.SubscriptionUpdateHandler;

/**
 * Builds a fresh SubscriptionUpdateHandler for the given context on every call; nothing is reused.
 */
public class SubscriptionUpdateHandlerFactory implements HandlerFactory {

   @Override
    public DownstreamHandler createHandler(Context context) {
        return new SubscriptionUpdateHandler(context);
    }
}
