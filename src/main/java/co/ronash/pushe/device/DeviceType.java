package co.ronash.pushe.device;

/**
 * The device's form, sent as "media" in the registration request.
 */
public enum DeviceType {
    PHONE("phone"),
    TABLET("tablet");

    private final String name;

    DeviceType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static DeviceType fromName(String name) {
        for (DeviceType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return null;
    }
}
