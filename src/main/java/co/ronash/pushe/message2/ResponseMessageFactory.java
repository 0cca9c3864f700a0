/*
 * Builds ResponseMessage objects in two ways. It either makes a fresh reply from its three values
 * or rebuilds one from a stored Payload. The two paths call different parent helpers,
 * addMessageType and addMessageId.
 */
package co.ronash.pushe.message2;

import co.ronash.pushe.notification3.Payload;

public class ResponseMessageFactory extends MessageFactory {
    public ResponseMessage createResponse(String originalMessageId, String responseAction, Integer responseBtnId) {
        ResponseMessage responseMessage = new ResponseMessage();
        addMessageType(responseMessage);
        responseMessage.setOriginalMessageId(originalMessageId);
        responseMessage.setResponseAction(responseAction);
        responseMessage.setResponseBtnId(responseBtnId);
        return responseMessage;
    }

    @Override
    public AbstractUpstreamMessage fromJson(Payload data) {
        ResponseMessage responseMessage = new ResponseMessage();
        addMessageId(responseMessage, data);

        // Missing keys fall back to an empty string, so these two fields are not null after
        // parsing.
        responseMessage.setOriginalMessageId(data.getString("original_message_id", ""));
        responseMessage.setResponseAction(data.getString("response_action", ""));
        Integer responseBtnId = null;
        try {
            // A missing key gives "", which fails to parse and leaves the id null. For example,
            // "2" becomes 2, while "abc" or "" stays null, matching the case buildPayload skips.
            responseBtnId = Integer.parseInt(data.getString("response_btn_id", ""));
        } catch (NumberFormatException e) {
            //Do nothing
        }
        responseMessage.setResponseBtnId(responseBtnId);
        return responseMessage;
    }
}
