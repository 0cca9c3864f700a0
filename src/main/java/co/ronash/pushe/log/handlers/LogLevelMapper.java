/*
 * Maps each LogLevel ordinal to a case number from DEBUG 1 up to FATAL 5, with the same values as
 * LogLevelMap. The table is filled once when the class loads.
 */
package co.ronash.pushe.log.handlers;

import co.ronash.pushe.log.LogLevel;

import com.android.tools.fd.runtime.IncrementalChange;

public class LogLevelMapper
{
    public static transient volatile IncrementalChange $change;
    // Case index of each log level, used by switch statements over LogLevel.
    public static final int[] $SwitchMap$co$ronash$pushe$log$LogLevel = new int[LogLevel.values().length];

    static {
        // Catching NoSuchFieldError per level keeps one absent level from stopping the others;
        // with FATAL absent, the other four still get 1 to 4.
        try {
            $SwitchMap$co$ronash$pushe$log$LogLevel[LogLevel.DEBUG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$co$ronash$pushe$log$LogLevel[LogLevel.INFO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$co$ronash$pushe$log$LogLevel[LogLevel.WARNING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$co$ronash$pushe$log$LogLevel[LogLevel.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$co$ronash$pushe$log$LogLevel[LogLevel.FATAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }

    /**
     * The class is not meant to be instantiated, since it only carries the static table.
     */
    private LogLevelMapper() {
    }
}
