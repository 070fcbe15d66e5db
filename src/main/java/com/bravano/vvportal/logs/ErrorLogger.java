/*
 * Logs a throwable with its stack trace at error level; a null message prints as "null".
 */
package com.bravano.vvportal.logs;

import android.util.Log;

public class ErrorLogger {
    public static final String TAG = "ErrorLogger";

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
