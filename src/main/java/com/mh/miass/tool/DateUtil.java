/*
 * Formats and converts date text with one shared SimpleDateFormat, and maps weekday numbers to
 * Chinese weekday names. Each call may change that formatter's pattern, so both formatting methods
 * set the pattern they need before using it.
 */
package com.mh.miass.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述： 时间工具类
 */
public class DateUtil {

    public static final String DEFAULT_PATTERN = "yyyy-M-d";
    /**
     * Shared by every call. formatter leaves its pattern changed, which is why getCurrentDate
     * applies the default again.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_PATTERN);

    /**
     * 获取当前时间
     *
     * @return String
     */
    public static String getCurrentDate() {
        sdf.applyPattern(DEFAULT_PATTERN);
        return sdf.format(new Date());
    }

    /**
     * 获取星期几
     *
     * @return String
     */
    public static String getDayOfWeek(int dayOfWeek) {
        String week = "";
        // 0 is Sunday through 6 for Saturday. Any other value yields an empty string.
        switch (dayOfWeek) {
            case 0:
                week = "星期日";
                break;
            case 1:
                week = "星期一";
                break;
            case 2:
                week = "星期二";
                break;
            case 3:
                week = "星期三";
                break;
            case 4:
                week = "星期四";
                break;
            case 5:
                week = "星期五";
                break;
            case 6:
                week = "星期六";
                break;
            default:
                break;
        }
        return week;
    }

    /**
     * 格式化时间
     *
     * @return String
     */
    public static String formatter(String time, String pattern) {
        Date date = null;
        try {
            sdf.applyPattern(pattern);
            // Parses and re-formats with the same pattern, which normalizes the text. For example,
            // with pattern "H:m", "09:05" becomes "9:5". Input that cannot be parsed is returned
            // unchanged.
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
        String result = sdf.format(date);

        return result;

    }

}
