/*
 * Builds a long toast from the failing method's name and the exception's detail, using the ePOS2
 * error status for an Epos2Exception and the message text otherwise.
 */
package com.epson.epos2_printer;

import android.content.Context;
import android.widget.Toast;

import com.epson.epos2.Epos2Exception;

/** Tells the user which ePOS2 call failed and why. */
public final class ShowMsg {
    private ShowMsg() {
    }

    public static void showException(Exception e, String method, Context context) {
        String message = e instanceof Epos2Exception
                ? method + ": " + ((Epos2Exception) e).getErrorStatus()
                : method + ": " + e.getMessage();
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
