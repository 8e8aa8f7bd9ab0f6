package util;

/**
 * Parses source as a decimal int and returns defaultInt when it is not a valid number.
 */
public class MathUtil {

    public static int getInt(String source,int defaultInt){
        try {
            defaultInt =Integer.parseInt(source);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultInt;
    }
}
