/*
 * News item made of public string fields. Its date is formatted lazily on the first
 * getFormattedDate call and then cached. compareTo sorts items newest first by comparing the
 * concatenated date and time text in reverse.
 */
package es.velvirex.android.framework.model;

import es.velvirex.android.framework.helper.Formatter;

import java.io.Serializable;

/**
 * Representa el modelo de la entidad NEWS
 */
public class News implements Serializable, Comparable<News> {

    private static final long serialVersionUID = 8000582020574272575L;

    private final String TIME_FORMAT = "HH:mm";

    // Elements
    public String code;
    public String date;
    public String time;
    public String priority;
    public String source;
    public String header;
    public String imageUrl;
    public String format;
    public String title;
    public String subtitle;
    public String detail;
    public String copyright;

    private String formattedDate;
    private String formattedTime;
    boolean isFormattedDate = false;

    /**
     * isFormattedDate is set only when both the format and the date are non-null. Otherwise
     * getFormattedDate retries on every call and returns null.
     */
    private void applyFormattedDate() {
        String formatDate = Formatter.getFormatDate_Type1();
        if ((formatDate != null) && (this.date != null)) {
            formattedDate = Formatter.formatDate(this.date, formatDate);
            isFormattedDate = true;
        }
    }

    public String getFormattedDate() {
        if (!isFormattedDate) {
            this.applyFormattedDate();
        }
        return formattedDate;
    }

    public String getTime() {
        return this.time;
    }

    @Override
    public int compareTo(News another) {
        int result = 0;
        if (another != null) {

            // Concatenation turns a null field into the text "null" and never yields null, so the
            // check below always passes. The string comparison matches chronological order only
            // when both values use fixed-width, most-significant-first formats.
            String mDateTime = date + "" + time;
            String anotherDateTime = another.date + "" + another.time;
            if ((mDateTime != null) && (anotherDateTime != null)) {
                result = anotherDateTime.compareTo(mDateTime);
            }
        }
        return result;
    }
}
