/*
 * Shows a non-cancelable confirmation dialog whose layout, fonts and button actions are all built
 * inside show(), not the constructor. Cancel only dismisses. Okay dismisses and then finishes the
 * activity the dialog was created with, which makes it an exit prompt.
 */
package com.bratetia.bodybuilding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class ConfirmDialog extends Dialog {

	/**
	 * Used for inflation and by the okay button, which casts it to Activity, so a non-Activity
	 * context makes that click throw ClassCastException.
	 */
	Context context;

	public ConfirmDialog(Context context) {
		super(context);

		this.context=context;
	}
	@Override
	public void show() {
		// Window features must be requested before content is set, so this call comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v= LayoutInflater.from(context).inflate(R.layout.dialog_confirm,null);

		setCanceledOnTouchOutside(false);
		setCancelable(false);
		super.setContentView(v);

		TextView confirmTitleText=findViewById(R.id.confirm_text);
		Typeface titleFont=Typeface.createFromAsset(getContext().getAssets(),"fonts/OpenSans-Regular.ttf");
		confirmTitleText.setTypeface(titleFont);

		Button cancelButton=v.findViewById(R.id.cancel);
		Button okayButton=v.findViewById(R.id.okay);

		cancelButton.setTypeface(titleFont);
		okayButton.setTypeface(titleFont);

		TextView messageText=findViewById(R.id.message);
		Typeface messageFont=Typeface.createFromAsset(getContext().getAssets(),"fonts/OpenSans-Light.ttf");
		messageText.setTypeface(messageFont);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConfirmDialog.super.dismiss();
			}
		});
		okayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConfirmDialog.super.dismiss();
				((Activity)context).finish();
			}
		});
		super.show();
	}

}
