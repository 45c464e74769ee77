/*
 * Checked exception for widget errors that also passes its message to WidgetUtils.log when it is
 * built.
 */
package com.dranorex.hfcvsdk;

import com.dranorex.hfcvsdk.utils.WidgetUtils;

public class WidgetException extends Exception {

    public WidgetException(String message) {
        super(message);
        WidgetUtils.log(message);
    }
}
