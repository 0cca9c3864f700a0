package co.ronash.pushe.message;

import co.ronash.pushe.message2.MessageType;

/**
 * Received in response to every upstream message
 * it includes the status of the request (successful or not)
 * as well as the requested message id2 and other related information
 */
public class ResponseMessage extends MessageBase {
    public ResponseMessage() {
        super();
    }

    @Override
    public MessageDirection getActionType() {
        return MessageDirection.DOWNSTREAM;
    }

    /**
     * Stays at -1 when the response had no status and -2 when the status was not an integer;
     * ResponseParser sets both.
     */
    private int status;
    private String messageId2;
    private MessageType type;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public void setMessageId2(String messageId) {
        this.messageId2 = messageId;
    }

    public int getStatus() {
        return status;
    }

    public MessageType getType() {
        return type;
    }
}
