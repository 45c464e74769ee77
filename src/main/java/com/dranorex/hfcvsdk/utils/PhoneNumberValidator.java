/*
 * Lazy singleton around libphonenumber that reports whether a string is a valid phone number.
 * initialize must run first, because getInstance returns null until it has.
 */
package com.dranorex.hfcvsdk.utils;

import android.content.Context;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

public class PhoneNumberValidator {

    private PhoneNumberUtil phoneNumberUtil;

    private static PhoneNumberValidator instance;

    private PhoneNumberValidator(Context context) {
        phoneNumberUtil = PhoneNumberUtil.createInstance(context);
    }

    public static PhoneNumberValidator getInstance() {
        return instance;
    }

    /**
     * Later calls keep the first instance and ignore the new context.
     */
    public static PhoneNumberValidator initialize(Context context) {
        if(instance == null) {
            instance = new PhoneNumberValidator(context);
        }
        return instance;
    }

    public boolean isValidPhoneNumber(String phoneNumber) {

        // Null or empty input gives false without parsing.
        if (instance != null && phoneNumber != null && phoneNumber.length() != 0) {
            try {
                // With a null default region, only numbers in international form with a leading
                // plus parse; anything else throws, is logged and gives false.
                Phonenumber.PhoneNumber phone = phoneNumberUtil.parse(phoneNumber, null);
                return phoneNumberUtil.isValidNumber(phone);
            } catch (NumberParseException e) {
                WidgetUtils.log("NumberParseException was thrown: " + e.toString());
            }
        } else {
            WidgetUtils.log("Phone number is null or empty");
        }
        return false;
    }
}
