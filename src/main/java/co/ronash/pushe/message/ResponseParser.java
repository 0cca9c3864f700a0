/*
 * Builds a ResponseMessage from a downstream Payload by reading its message id, status and type. A
 * bad status is only logged and replaced by a negative code, but a bad type drops the whole
 * response, so callers must handle a null result.
 */
package co.ronash.pushe.message;

import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.message2.MessageType;
import co.ronash.pushe.notification3.Payload;

public class ResponseParser {
    public ResponseMessage parseResponse(Payload payload) {
        ResponseMessage responseMessage = new ResponseMessage();
        responseMessage.setMessageId(payload.optString("message_id", null));
        String statusStr = payload.optString("status", null);
        // A missing status is stored as -1 and parsing goes on.
        if (statusStr == null) {
            statusStr = String.valueOf(-1);
            Logger.warning(null, "Missing status in response", new LogData("Message ID", responseMessage.getMessageId()));
        }

        try {
            responseMessage.setStatus(Integer.parseInt(statusStr));
        } catch (NumberFormatException e) {
            Logger.warning(null, "Invalid status in response",
                    new LogData("Status", statusStr,
                    "Message ID", responseMessage.getMessageId()));
            // -2 sets a non-numeric status apart from the -1 used for a missing one.
            responseMessage.setStatus(-2);
        }

        responseMessage.setRequestedMessageId(payload.getString("error"));

        int type;
        try {
            type = Integer.parseInt(payload.getString("type"));
        } catch (NumberFormatException e) {
            Logger.error(null, "Invalid Message Type for Response message: %s", payload.getString("type"));
            // Unlike a bad status, a non-numeric type ends parsing with null.
            return null;
        }
        MessageType messageType = MessageType.fromCode(type);
        // fromCode gives null when the number matches no known MessageType, and such a response is
        // dropped too.
        if (messageType == null) {
            Logger.error(null, "Response received for invalid message type", new LogData("Message Type", payload.getString("type")));
            return null;
        }
        responseMessage.setType(messageType);

        return responseMessage;
    }
}
