package co.ronash.pushe.factory;

import android.content.Context;

import co.ronash.pushe.handler.DownstreamHandler;
import co.ronash.pushe.handler.HandlerFactory;
import co.ronash.pushe.notification4.QuaternaryHandler;

/**
 * Builds a fresh QuaternaryHandler for the given context on every call; nothing is reused.
 */
public class QuaternaryFactory implements HandlerFactory {

   @Override
    public DownstreamHandler createHandler(Context context) {
        return new QuaternaryHandler(context);
    }
}
