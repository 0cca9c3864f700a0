package co.ronash.pushe.message;

import co.ronash.pushe.message2.MessageType;

/**
 * Received in response to every upstream message
 * it includes the status of the request (successful or not)
 * as well as the requested message id and other related information
 */
public class ResponseMessage extends MessageBase {
    public ResponseMessage() {
        super();
    }

    @Override
    public MessageDirection getDirection() {
        return MessageDirection.DOWNSTREAM;
    }

    /**
     * Stays at -1 when the response had no status and -2 when the status was not an integer;
     * ResponseParser sets both.
     */
    private int status;
    private String requestedMessageId;
    private MessageType type;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public void setRequestedMessageId(String messageId) {
        this.requestedMessageId = messageId;
    }

    public int getStatus() {
        return status;
    }

    public MessageType getType() {
        return type;
    }
}
