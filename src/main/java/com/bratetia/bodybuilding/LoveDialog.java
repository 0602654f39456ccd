/*
 * Shows a non-cancellable yes/no dialog that uses Open Sans fonts from the assets, then chains to
 * the next step depending on the answer. The yes button dismisses it and either opens a
 * ConfirmDialog or finishes the host Activity, as showNext decides. The no button stores
 * BodyBuildingLove as yes in the default shared preferences. It then opens a RateDialog with the
 * same showNext flag and dismisses itself.
 */
package com.bratetia.bodybuilding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class LoveDialog extends Dialog
{
	Context context;
	boolean showNext;

	public LoveDialog(Context context, boolean showNext)
	{
		super(context);

		this.context = context;
		this.showNext = showNext;
	}

	@Override
	public void show()
	{
		// requestWindowFeature must run before content is set, so all layout work happens here in
		// show rather than in the constructor.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_love, null);

		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);

		super.setContentView(v);

		TextView title = findViewById(R.id.txt_title);
		Typeface titlefont = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Regular.ttf");
		title.setTypeface(titlefont);

		Button yesButton = v.findViewById(R.id.btn_yes);
		Button noButton = v.findViewById(R.id.btn_no);
		yesButton.setTypeface(titlefont);
		noButton.setTypeface(titlefont);

		TextView message = findViewById(R.id.txt_message);
		Typeface messagefont = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Light.ttf");
		message.setTypeface(messagefont);
		yesButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				// The context is cast to Activity to finish it, so this dialog needs an Activity
				// context when showNext is false.
				if (showNext) new ConfirmDialog(context).show();
				else ((Activity) context).finish();
			}
		});
		noButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("BodyBuildingLove", "yes");
				editor.commit();
				new RateDialog(context, showNext).show();
				dismiss();
			}
		});

		super.show();
	}
}
