/*
 * Accepts only strings of exactly 11 digits that start with 1.
 */
package com.tencent.gamehelper.ui.login.tel;

public class TelNumberValidator {
    public static boolean isValid(String phoneNum) {
        return phoneNum.matches("^1[0-9]{10}");
    }
}
