/*
 * Outgoing reply to an earlier message, sent as a notification-type message, with the earlier
 * message's id, the chosen action and, when present, a button id written into the payload that the
 * parent class builds.
 */
package co.ronash.pushe.message2;

import co.ronash.pushe.notification3.Payload;

public class ResponseMessage extends AbstractUpstreamMessage {
    private String originalMessageId;
    private String responseAction;
    private Integer responseBtnId;

    public void setOriginalMessageId(String originalMessageId) {
        this.originalMessageId = originalMessageId;
    }

    public void setResponseAction(String responseAction) {
        this.responseAction = responseAction;
    }

    public void setResponseBtnId(Integer responseBtnId) {
        this.responseBtnId = responseBtnId;
    }

    @Override
    public MessageType getType() {
        // Reports NOTIFICATION rather than a type of its own, so replies are typed the same as
        // notifications.
        return MessageType.NOTIFICATION;
    }

    @Override
    public Payload buildPayload() {
        Payload payload = super.buildPayload();
        payload.put("original_message_id", originalMessageId);
        payload.put("response_action", responseAction);
        // A null button id leaves the key out entirely instead of writing a value for it.
        if(responseBtnId != null)
            payload.put("response_btn_id", String.valueOf(responseBtnId));
        return payload;
    }
}
