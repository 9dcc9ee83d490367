package com.quanovio.app.lg4e.ui;

import java.util.regex.Pattern;

/**
 * Checks of the login and register forms.
 */
public class LoginUtil {

    private static final Pattern PHONE = Pattern.compile("^1[0-9]{10}$");

    /**
     * A mobile number: 11 digits starting with 1. Null is not one.
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
