/*
 * Stateless regex checks; String.matches needs the whole string to match, and null gives false.
 */
package com.mh.miass.tool;

/**
 * 描述：输入校验工具，返回 true 表示格式正确
 */
public class MyUtil {

    public static boolean isNumeric(String str) {
        // ASCII digits only, and at least one.
        return str != null && str.matches("[0-9]+");
    }

    public static boolean isEmail(String str) {
        return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 用户名等：只含字母、数字、下划线、汉字，没有特殊字符
     */
    public static boolean isSpecialCharacter(String str) {
        return str != null && str.matches("[A-Za-z0-9_\\u4e00-\\u9fa5]+");
    }

    /**
     * 姓名：汉字或字母，可用 · 或空格分隔
     */
    public static boolean isSpecialCharacter1(String str) {
        return str != null && str.matches("[A-Za-z\\u4e00-\\u9fa5]+([· ][A-Za-z\\u4e00-\\u9fa5]+)*");
    }

    /**
     * 手机号：11 位，1 开头
     */
    public static boolean isMobileNO(String str) {
        // The second digit must be 3 to 9, so a number starting "12" fails.
        return str != null && str.matches("1[3-9][0-9]{9}");
    }
}
