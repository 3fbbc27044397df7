/*
 * Turns a seconds timestamp given as text into a yyyy/MM/dd date. The value is multiplied by 1000
 * for Date, and text that is not a number throws NumberFormatException.
 */
package com.zenmerix.jiepai.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * 秒数转 "yyyy/MM/dd"
     */
    public static String timeslashData(String seconds) {
        long time = Long.parseLong(seconds) * 1000;
        return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(time));
    }
}
