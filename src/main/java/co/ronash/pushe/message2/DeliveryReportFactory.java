/*
 * Builds DeliveryReport objects, either to acknowledge a downstream message by its id or to
 * rebuild a report from a payload; fromJson sends the generic factory path to the payload form.
 */
package co.ronash.pushe.message2;

import co.ronash.pushe.notification.DownstreamMessage;
import co.ronash.pushe.notification3.Payload;

public class DeliveryReportFactory extends MessageFactory {
    /**
     * Acknowledges message by its own id, the same as calling createFromId with it.
     */
    public DeliveryReport createFromMessage(DownstreamMessage message) {
        return createFromId(message.getMessageId());
    }

    public DeliveryReport createFromPayload(Payload payload) {
        DeliveryReport report = new DeliveryReport();
        // A report rebuilt from a payload takes its own message id from that payload, while
        // createFromId only stamps the message type on a new report.
        addMessageId(report, payload);
        report.setOriginalMessageId(payload.getString("original_message_id"));
        return report;
    }

    public DeliveryReport createFromId(String messageId) {
        DeliveryReport report = new DeliveryReport();
        addMessageType(report);
        report.setOriginalMessageId(messageId);
        return report;
    }

    @Override
    public AbstractUpstreamMessage fromJson(Payload payload) {
        return createFromPayload(payload);
    }
}
