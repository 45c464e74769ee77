/*
 * Static helpers used across the SDK: a log call, empty-text and email checks, a network check,
 * and a modal error dialog.
 */
package com.dranorex.hfcvsdk.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.appcompat.app.AlertDialog;

import widget.WidgetStringRes;

public class WidgetUtils {

    public static void log(String message) {
    }

    public static boolean isEmpty(CharSequence str) {
        return  TextUtils.isEmpty(str);
    }

    public static boolean isNetworkAvailable(Context cxt) {
        ConnectivityManager connectivityManager=(ConnectivityManager) cxt.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network gives false; a connection still being set up
        // counts as available.
        NetworkInfo networkInfo=connectivityManager !=null ? connectivityManager.getActiveNetworkInfo():null;
        return networkInfo !=null && networkInfo.isConnectedOrConnecting();
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input is rejected before the Android email pattern is matched against the
        // whole text.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static void showErrorDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("HFC SDK");
        // The message text comes from the string resource WidgetStringRes.value.
        builder.setMessage(context.getString(WidgetStringRes.value));
        // Not cancelable, so back and outside taps do nothing and only OK closes it.
        builder.setCancelable(false);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
}
