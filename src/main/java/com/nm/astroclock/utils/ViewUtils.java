/*
 * Shows a device-default themed alert dialog, whose buttons and dismissal rules depend on which
 * button names and listeners the caller passes.
 */
package com.nm.astroclock.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ViewUtils {

    public static void showAlertDialog(Activity context, String title, String message, String positiveButtonName, DialogInterface.OnClickListener onClickListener1, String negativeButtonName, DialogInterface.OnClickListener onClickListener2) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog).create();

        alertDialog.setTitle(title);

        alertDialog.setMessage(message);

        // A button is added only with a name; one without a name would not show, and the dialog
        // could then not be closed.
        if (positiveButtonName != null) {
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonName, onClickListener1);
            // A negative button is added when either its name or its listener is given.
            if ((negativeButtonName != null) || (onClickListener2 != null)) {
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonName, onClickListener2);
            }

            // With a positive button present, the dialog can only be closed through its buttons.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
        } else {
            // Without buttons, back or an outside touch is the only way to close it.
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
        }

        alertDialog.setIcon(null);

        alertDialog.show();
    }
}
