/*
 * Shows a one-button dialog saying the subscription is active. The button has no listener, so
 * tapping it only dismisses the dialog, and the context must be able to show a window, such as an
 * Activity.
 */
package com.bratetia.bodybuilding;

import android.app.AlertDialog;
import android.content.Context;

public abstract class AdFreeHelper {
    public static void showSubscribedInfo(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Subscribed")
                .setMessage("Your subscription is active: every workout is unlocked.")
                .setPositiveButton("Okay", null)
                .show();
    }
}
