/*
 * Persists messages as Payload entries in KeyStore under an "M##"-prefixed key and rebuilds them
 * later. save and saveJson tag each payload with its direction and id. retrieve reads these tags
 * back, picks an ActionType or MessageType from the numeric "type" field, and hands the payload to
 * that type's factory. Any missing, malformed or unknown tag ends in MessageNotFoundException.
 */
package co.ronash.pushe.message;

import android.content.Context;

import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.notification.ActionType;
import co.ronash.pushe.message2.MessageType;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.storage.KeyStore;

public class MessageStore {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile MessageStore instance;

    private MessageStore() {
    }

    public static MessageStore getInstance() {
        if (instance == null) {
            synchronized (MessageStore.class) {
                if (instance == null) {
                    instance = new MessageStore();
                }
            }
        }
        return instance;
    }

    private String keyFor(MessageBase message) {
        return buildKey(message.getMessageId());
    }

    /**
     * Example: id "abc" gives key "M##abc"; a null id gives "M##null" by string concatenation.
     */
    private String buildKey(String messageId) {
        return "M##"+messageId;
    }

    /**
     * Rebuilds a message stored by save or saveJson, turning each lookup or parse failure into
     * MessageNotFoundException carrying the id.
     */
    public MessageBase retrieve(Context context, String messageId) throws MessageNotFoundException {
        if (messageId == null) {
            throw new MessageNotFoundException(null);
        }
        Payload json = KeyStore.getInstance(context).getValue(buildKey(messageId));
        if (json == null) {
            throw new MessageNotFoundException(messageId);
        }
        // The direction chooses which code table interprets "type" below; a name outside
        // MessageDirection makes valueOf throw IllegalArgumentException.
        String messageDirectionStr = json.getString("message_direction", null);
        MessageDirection messageDirection;
        if (messageDirectionStr == null) {
            Logger.warning("Invalid message json when retrieving from message store: no message direction");
            throw new MessageNotFoundException(messageId);
        }
        try {
            messageDirection = MessageDirection.valueOf(messageDirectionStr);
        } catch (IllegalArgumentException e) {
            Logger.warning("Invalid message direction when retrieving from message store", new LogData("Message Direction", messageDirectionStr));
            throw new MessageNotFoundException(messageId);
        }
        String messageTypeString = json.getString("type", null);
        if (messageTypeString == null) {
            Logger.warning("Invalid message json when retrieving from message store: no message type");
            throw new MessageNotFoundException(messageId);
        }

        MessageBase message;
        // Downstream payloads decode "type" as an ActionType code, and upstream payloads as a
        // MessageType code, each with its own factory.
        if (messageDirection.equals(MessageDirection.DOWNSTREAM)) {
            ActionType actionType;

            try {
                // NumberFormatException is an IllegalArgumentException, so non-numeric types land
                // in the same catch. A null from fromCode is rethrown to join that path.
                actionType = ActionType.fromCode(Integer.parseInt(messageTypeString));
                if (actionType == null) {
                    throw new IllegalArgumentException();
                }
            } catch (IllegalArgumentException e) {
                Logger.warning("Invalid message type when retrieving from message store",
                        new LogData("Message Type", messageTypeString, "Message Direction", messageDirectionStr));
                throw new MessageNotFoundException(messageId);
            }
            // actionType is non-null here, since a null result was rethrown into the catch above.
            message = actionType.getMessageFactory().parse(json);
        } else if (messageDirection.equals(MessageDirection.UPSTREAM)) {
            MessageType messageType;

            try {
                // Same checks as the downstream branch, but this warning logs only the type, not
                // the direction.
                messageType = MessageType.fromCode(Integer.parseInt(messageTypeString));
                if (messageType == null) {
                    throw new IllegalArgumentException();
                }

            } catch (IllegalArgumentException e) {
                Logger.warning("Invalid message type when retrieving from message store",
                        new LogData("Message Type", messageTypeString));
                throw new MessageNotFoundException(messageId);
            }
            message = messageType.getMessageFactory().fromJson(json);
        } else {
            // Reached only for a MessageDirection value other than the two handled above.
            throw new MessageNotFoundException(messageId);
        }
        return message;
    }

    /**
     * Stores under the message's own id; a null id only logs a warning and still writes the entry.
     */
    public void save(Context context, MessageBase message) {
        if (message.getMessageId() == null) {
            Logger.warning("Storing message without id");
        }
        Payload payload = message.buildPayload();
        // These two tags are what retrieve reads back; message_id is put after buildPayload, so
        // this getter's value is the one stored.
        payload.put("message_direction", message.getDirection().toString());
        payload.put("message_id", message.getMessageId());
        KeyStore.getInstance(context).putPayload(keyFor(message), payload);
    }

    public void saveJson(Context context, Payload json, String messageId) {
        if (messageId == null) {
            Logger.warning("Storing message without id");
        }
        // Always tagged UPSTREAM, so retrieve will decode this json's "type" as a MessageType
        // code.
        json.put("message_direction", MessageDirection.UPSTREAM.toString());
        json.put("message_id", messageId);
        KeyStore.getInstance(context).putPayload(buildKey(messageId), json);
    }

    /**
     * Removes the entry at the key derived from the message's id, the same key save writes to.
     */
    public void delete(Context context, MessageBase message) {
        if (message.getMessageId() == null) {
            Logger.warning("Deleting message without id");
        }
        KeyStore.getInstance(context).remove(keyFor(message));
    }
}
