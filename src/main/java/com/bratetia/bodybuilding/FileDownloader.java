/*
 * Downloads a list of files from S3 one at a time, with each completion callback starting the next
 * position. Once the index reaches the list size, it dismisses the loading dialog and starts the
 * given intent through LandingActivity.showAdOrRun. Any transfer error stops the chain and shows a
 * toast, and there is no retry.
 */
package com.bratetia.bodybuilding;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

import java.io.File;
import java.util.List;

public abstract class FileDownloader {
	public static void downloadFiles(final Context context, final TransferUtility utility, final List<String> fileNames, final int position, final LoadingDialog loadingDialog, final Intent launchIntent){
		int selector;
		// With three names, positions 0 and 1 go to workout_slider_image/, position 2 (the last)
		// goes to workout_video/, and position 3 finishes. An empty list finishes at once.
		if(position==fileNames.size()){
			loadingDialog.dismiss();
			LandingActivity.showAdOrRun(new Callback() {
				@Override
				public void onConfirmed() {
					context.startActivity(launchIntent);
				}
			});
			return;
		} else if(position==fileNames.size()-1)
			selector=0;
		else
			selector=1;
		String folderPath;
		switch (selector){
			case 0:
				folderPath="workout_video/";
				break;
			default:
				folderPath="workout_slider_image/";
		}
		utility.download(
				// Bucket name
				"example-app-bucket",
				DeviceUtils.folderName+"/"+folderPath+fileNames.get(position),
				new File(DeviceUtils.imagePath+folderPath+fileNames.get(position)),
				new TransferListener() {
			@Override
			public void onStateChanged(int id, TransferState state) {
				// Only COMPLETED advances; other states leave the chain waiting.
				if(state.equals(TransferState.COMPLETED)) {
					downloadFiles(context, utility, fileNames, position + 1, loadingDialog, launchIntent);
				}
			}
			@Override
			public void onProgressChanged(int i, long current, long total) {
			}
			@Override
			public void onError(int id, Exception ex) {
				loadingDialog.dismiss();
				Toast.makeText(context.getApplicationContext(),"Please Try Later!",Toast.LENGTH_SHORT).show();
			}
		});
	}
}
