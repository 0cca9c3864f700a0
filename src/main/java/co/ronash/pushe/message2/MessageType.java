package co.ronash.pushe.message2;

import co.ronash.pushe.factory.SyncAppsFactory;
import co.ronash.pushe.factory.RegistrationWorkerFactory;
import co.ronash.pushe.handler.WorkerFactory;

/**
 * Upstream message types. A response names the type of the message it answers by this code.
 */
public enum MessageType {
    REGISTER(10, new RegistrationRequestFactory(), new RegistrationWorkerFactory()),
    DELIVERY(11, new DeliveryReportFactory(), null),
    QUERY_LOCATION(4, new LocationQueryFactory(), null),
    SYNC_APPS(3, new AppListMessageFactory(), new SyncAppsFactory()),
    SYNC_TOPICS(2, new SyncTopicsMessageFactory(), null),
    NOTIFICATION(1, new ResponseMessageFactory(), null);

    private final int code;
    private final MessageFactory messageFactory;
    private final WorkerFactory workerFactory;

    MessageType(int code, MessageFactory messageFactory, WorkerFactory workerFactory) {
        this.code = code;
        this.messageFactory = messageFactory;
        this.workerFactory = workerFactory;
    }

    public int getCode() {
        return code;
    }

    public MessageFactory getMessageFactory() {
        return messageFactory;
    }

    /**
     * Null for types whose responses need no work.
     */
    public WorkerFactory getWorkerFactory() {
        return workerFactory;
    }

    /**
     * Returns null for a code no type has.
     */
    public static MessageType fromCode(int code) {
        for (MessageType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
