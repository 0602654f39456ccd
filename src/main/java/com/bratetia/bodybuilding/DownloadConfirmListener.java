/*
 * Handles the Yes button of the workout download prompt. If a network is available, it shows the
 * adapter's loading dialog and passes the pending file names, starting at index 0, to
 * FileDownloader together with the intent to launch. Otherwise it shows a no-connectivity alert
 * instead.
 */
package com.bratetia.bodybuilding;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private final WorkoutItemClickListener clickListener;
    private final List pendingFiles;

    DownloadConfirmListener(WorkoutItemClickListener clickListener, List pendingFiles) {
        this.clickListener = clickListener;
        this.pendingFiles = pendingFiles;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Connectivity is checked at the moment Yes is pressed, not when the prompt was built.
        if (DeviceUtils.isNetworkAvailable(this.clickListener.adapter.context)) {
            this.clickListener.adapter.progressDialog.show();
            FileDownloader.downloadFiles(this.clickListener.adapter.context, S3Manager.getInstance(this.clickListener.adapter.context.getApplicationContext()).getTransferUtility(), this.pendingFiles, 0, this.clickListener.adapter.progressDialog, this.clickListener.intent);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.clickListener.adapter.context);
            alertDialog.setTitle("No Connectivity!").setMessage("Internet Connection Required.").setPositiveButton("Okay", new ConnectivityCancelListener(this));
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
    }
}
