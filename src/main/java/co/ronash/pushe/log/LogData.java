package co.ronash.pushe.log;

import java.util.LinkedHashMap;

/**
 * Key/value extras of a log record; the constructor takes alternating keys and values.
 */
public class LogData extends LinkedHashMap<String, Object> {
    public LogData(Object... keysAndValues) {
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
    }
}
