/*
 * Creates the DownstreamHandler for incoming messages, tied to a given context.
 */
package co.ronash.pushe.handler;

import android.content.Context;

public interface HandlerFactory {
    DownstreamHandler createHandler(Context context);
}
