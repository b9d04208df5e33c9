/*
 * Derives a password string from instance-id text: it cuts off a trailing " (" or "." suffix,
 * removes hyphens, uppercases, reverses, then Base64-encodes without line breaks. getPassword2
 * also cuts at a bare "(" and encodes UTF-8 bytes explicitly.
 */
package com.ixderio.common.common.util;

import android.text.TextUtils;
import android.util.Base64;

public class TaskPassword {

    /**
     * Base64对字符串进行加密
     * @param instanceIds
     * @return
     */
    public static String getPassword(String instanceIds) {
        if (TextUtils.isEmpty(instanceIds)) {
            return "";
        }

        //只取第一个实例id
        int index = instanceIds.lastIndexOf(" (");
        // lastIndexOf means only the final " (" or "." counts, and with neither the whole string
        // is used. Example: "ab-c.txt" becomes "ab-c", then "ABC", then "CBA", then "Q0JB".
        if (index == -1) {
            index = instanceIds.lastIndexOf(".");
        }
        String temp = instanceIds.substring(0, index < 0 ? instanceIds.length() : index);

        //去掉-
        temp = temp.replace("-", "");

        //大写字母
        temp = temp.toUpperCase();

        //反转
        StringBuilder input = new StringBuilder(temp);
        input = input.reverse();

        // getBytes() uses the platform default charset, which on Android is UTF-8.
        String output = Base64.encodeToString(input.toString().getBytes(), Base64.NO_WRAP);

        return output;
    }

    /**
     * 获取密码
     * @param instanceIds
     * @return
     */
    public static String getPassword2(String instanceIds) {
        if (TextUtils.isEmpty(instanceIds)) {
            return "";
        }

        //只取第一个实例id
        int index = instanceIds.lastIndexOf(" (");
        if (index == -1) {
            // The bare "(" check cuts "x(1)" to "x", where getPassword would keep the whole
            // string.
            index = instanceIds.lastIndexOf("(");
        }
        if (index == -1) {
            index = instanceIds.lastIndexOf(".");
        }
        String temp = instanceIds.substring(0, index < 0 ? instanceIds.length() : index);

        //去掉-
        temp = temp.replace("-", "");

        //大写字母
        temp = temp.toUpperCase();

        //反转
        StringBuilder input = new StringBuilder(temp);
        input = input.reverse();
        String output = null;
        try {
            // If encoding throws, output stays null and null is returned.
            output = Base64.encodeToString(input.toString().getBytes("UTF-8"), Base64.NO_WRAP).replaceAll("\r|\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also prints the derived password to standard output.
        System.out.println(output);
        return output;
    }
}
