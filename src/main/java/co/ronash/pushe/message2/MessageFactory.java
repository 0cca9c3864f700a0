/*
 * Base for factories that turn payloads into upstream messages, with two helpers for the message
 * id. addMessageId copies the id from a received payload, while addMessageType gives a newly built
 * message a ten-character id from RandomUtils.
 */
package co.ronash.pushe.message2;

import co.ronash.pushe.message.MessageBase;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.notification3.RandomUtils;

import com.android.tools.fd.runtime.IncrementalChange;

public abstract class MessageFactory {
    public static transient volatile IncrementalChange $change;

    public abstract AbstractUpstreamMessage fromJson(Payload payload);

    public void addMessageId(MessageBase message, Payload payload) {
        if ($change != null) {
            $change.access$dispatch("a.(Lco/ronash/pushe/g/a;Lco/ronash/pushe/k/k;)V", new Object[]{this, message, payload});
            return;
        }
        // Null is passed as the fallback, so a payload without message_id leaves the message id
        // null.
        message.setMessageId(payload.optString("message_id", null));
    }

    public void addMessageType(MessageBase message) {
        if ($change != null) {
            $change.access$dispatch("a.(Lco/ronash/pushe/g/a;)V", new Object[]{this, message});
            return;
        }
        message.setMessageId(RandomUtils.randomString(10));
    }
}
