/*
 * Base for every upstream message: it fixes the direction to UPSTREAM and adds the subclass's type
 * code to the payload that MessageBase builds. Subclasses supply only getType, and their own
 * buildPayload should start from this one so the type entry is kept.
 */
package co.ronash.pushe.message2;

import co.ronash.pushe.message.MessageDirection;
import co.ronash.pushe.message.MessageBase;
import co.ronash.pushe.notification3.Payload;

import com.android.tools.fd.runtime.IncrementalChange;

public abstract class AbstractUpstreamMessage extends MessageBase {
    public static transient volatile IncrementalChange $change;

    public abstract MessageType getType();

    @Override
    public MessageDirection getDirection() {
        // When $change is non-null, the call goes to its access$dispatch and the body is skipped;
        // each method in these files follows this pattern.
        if ($change != null) {
            return (MessageDirection) $change.access$dispatch("a.()Lco/ronash/pushe/g/b;", new Object[]{this});
        }
        // Every subclass reports the UPSTREAM direction.
        return MessageDirection.UPSTREAM;
    }

    @Override
    public Payload buildPayload() {
        if ($change != null) {
            return (Payload) $change.access$dispatch("b.()Lco/ronash/pushe/k/k;", new Object[]{this});
        }
        Payload payload = super.buildPayload();
        // The code is written as a decimal string, so a code of 12 is sent as "12".
        payload.putString("type", String.valueOf(getType().getCode()));
        return payload;
    }
}
