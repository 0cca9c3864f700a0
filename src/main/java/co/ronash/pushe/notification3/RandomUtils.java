/*
 * Static random helpers; integers come from one shared Random instance.
 */
package co.ronash.pushe.notification3;

import java.util.Random;
import java.util.UUID;

public class RandomUtils {
    private static Random random = new Random();

    public static int nextRandomInt() {
        return random.nextInt();
    }

    /**
     * A length above 36 throws, and any length beyond 8 includes a hyphen from the UUID text.
     */
    public static String randomString(int length) {
        return UUID.randomUUID().toString().substring(0, length);
    }
}
