/*
 * Handles the No button of the workout download prompt by cancelling the dialog, so nothing is
 * downloaded and no activity starts.
 */
package com.bratetia.bodybuilding;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {
    private final WorkoutItemClickListener clickListener;

    DownloadCancelListener(WorkoutItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
