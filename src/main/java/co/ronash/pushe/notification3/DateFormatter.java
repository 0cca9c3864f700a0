package co.ronash.pushe.notification3;

import android.text.format.DateFormat;

import co.ronash.pushe.log.Logger;

import java.util.Date;

/**
 * A helper class for Date format functionality.
 */
public class DateFormatter {
    /**
     * Returns the date formatted with the format string
     *
     * @param date   The date thats should be formatted
     * @param format The format string
     * @return formatted string
     */
    public static String formatDate(Date date, String format) {
        // Uses Android pattern letters: "HH:mm" turns 9:05 AM into "09:05". The CharSequence
        // result becomes a String for logging and returning.
        CharSequence dateString = DateFormat.format(format, date);
        Logger.debug("DateFormat with format %s returns %s", format, dateString.toString());
        return dateString.toString();
    }
}
