/*
 * Non-cancelable progress dialog whose view is inflated in the constructor, so callers can reach
 * progressBar and messageView before show(), as ShopActivity does to set indeterminate mode and
 * text.
 */
package com.bratetia.bodybuilding;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
	Context context;
	ProgressBar progressBar;
	TextView messageView;

	public LoadingDialog(Context context) {
		super(context);

		this.context=context;

		// Requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v= LayoutInflater.from(this.context).inflate(R.layout.custom_progres_dialog,null);

		setCanceledOnTouchOutside(false);
		setCancelable(false);
		super.setContentView(v);

		progressBar=v.findViewById(R.id.main_progress_bar);
		messageView=v.findViewById(R.id.progress_msg);
	}
	@Override
	public void show() {
		super.show();
	}
}
