/*
 * Captures one instant when the object is constructed and formats that same instant in several
 * ways, so all the getters of one object agree with each other and never move forward. Each call
 * builds a new SimpleDateFormat with the English locale and the default time zone. For example, a
 * time of 9:05:07 gives "090507", and getCurrentMonth returns the full English month name.
 */
package es.velvirex.android.framework.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CurrentDateUtils {
    private Date date;

    public CurrentDateUtils() {
        date = new Date();
    }

    public String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
        return formatter.format(date);
    }

    public String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        return formatter.format(date);
    }

    public String getCurrentMonth() {
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM", Locale.ENGLISH);
        return formatter.format(date);
    }
    
    public String getCurrentYear() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        return formatter.format(date);
    }
    
    public String getCurrentDay() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd", Locale.ENGLISH);
        return formatter.format(date);
    }

    /**
     * Milliseconds since the epoch for the instant captured by the constructor.
     */
    public long getCurrentDateTime() { return date.getTime(); }
}
