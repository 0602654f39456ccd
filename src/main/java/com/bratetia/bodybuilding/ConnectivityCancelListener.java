/*
 * Handles the button of the no-connectivity alert from DownloadConfirmListener. It only cancels
 * the dialog, so no download or navigation follows.
 */
package com.bratetia.bodybuilding;

import android.content.DialogInterface;

class ConnectivityCancelListener implements DialogInterface.OnClickListener {
    private final DownloadConfirmListener confirmListener;

    ConnectivityCancelListener(DownloadConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
