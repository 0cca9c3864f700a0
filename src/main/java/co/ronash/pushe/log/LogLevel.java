/*
 * Log record severities, declared in rising order from DEBUG to FATAL.
 */
package co.ronash.pushe.log;

public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FATAL
}
