/*
 * Formats and parses dates through one shared SimpleDateFormat. Each method reapplies its pattern
 * first, because an earlier call may have left a different one set.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static final String DEFAULT_PATTERN="yyyy-MM-dd HH:mm:ss";

    static SimpleDateFormat sdf;

    static{
        sdf =new SimpleDateFormat(DEFAULT_PATTERN);
    }

    public static String getCurrentDate(){
        sdf.applyPattern(DEFAULT_PATTERN);
        return sdf.format(new Date());
    }

    public static String formatter(long time){
        sdf.applyPattern(DEFAULT_PATTERN);
        return sdf.format(time);
    }

    public static String formatter(long time,String pattern){
        sdf.applyPattern(pattern);
        return sdf.format(time);
    }

    /**
     * Parses time with pattern and formats the result back with the same pattern. If parsing
     * fails, the input string is returned unchanged.
     */
    public static String formatter(String time,String pattern){
        Date date=null;
        try {
            sdf.applyPattern(pattern);
            date=sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
        String str=sdf.format(date);
        return str;
    }
}
