/*
 * Shows a non-cancellable prompt with the same layout steps and fonts as LoveDialog, and its two
 * buttons decide what follows. The yes button dismisses it, then opens a ConfirmDialog when
 * showNext is set, or else finishes the host Activity unless skipFinish is set. The no button
 * records BodyBuildingRate as yes in the default shared preferences. It then opens the store page
 * for this package through a market URI. The two-argument constructor leaves skipFinish false.
 */
package com.bratetia.bodybuilding;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class RateDialog extends Dialog
{
	Context context;
	boolean showNext;
	/**
	 * Read only on the yes path when showNext is false; true keeps the host Activity open.
	 */
	boolean skipFinish;

	public RateDialog(Context context, boolean showNext)
	{
		super(context);

		this.context = context;
		this.showNext = showNext;
		skipFinish = false;
	}

	@Override
	public void show()
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_rate, null);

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
				if (showNext) new ConfirmDialog(context).show();
				else if (!skipFinish) ((Activity) context).finish();
			}
		});
		noButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("BodyBuildingRate", "yes");
				editor.commit();
				// The market scheme needs an installed app that handles it; without one,
				// startActivity throws ActivityNotFoundException, which is caught and only logged.
				Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
				Intent googleMarket = new Intent(Intent.ACTION_VIEW, uri);
				try
				{
					context.startActivity(googleMarket);
				} catch (ActivityNotFoundException e)
				{
					e.printStackTrace();
				}
			}
		});

		super.show();
	}

	public RateDialog(Context context, boolean showNext, boolean skipFinish) {
		super(context);

		this.context = context;
		this.showNext = showNext;
		this.skipFinish = skipFinish;
	}
}
