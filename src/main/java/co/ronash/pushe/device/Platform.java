package co.ronash.pushe.device;

/**
 * The operating system, sent as "os_type" in the registration request.
 */
public enum Platform {
    ANDROID("android");

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Platform fromName(String name) {
        for (Platform platform : values()) {
            if (platform.name.equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
