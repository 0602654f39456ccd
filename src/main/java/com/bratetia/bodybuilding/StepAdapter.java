/*
 * Lists step texts in a RecyclerView, each shown as a bold "Step n:" label, then the text and a
 * period, all parsed as HTML. The row at selectedIndex, 0 at first, gets a light highlight
 * background and the others a transparent one. setSelectedIndex moves the highlight and rebinds
 * every row.
 */
package com.bratetia.bodybuilding;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class StepAdapter extends RecyclerView.Adapter<StepAdapter.StepViewHolder>
{
	Context context;
	String[] steps;
	LayoutInflater inflater;
	int highlightColor=0xFFE1F0F2;
	int normalColor=0x00000000;
	int selectedIndex = 0;
	public StepAdapter(Context context, String[] steps)
	{
		this.context = context;
		this.steps = steps;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public int getItemCount()
	{
		// The count is fixed at 3 whatever the array's length, so steps needs at least three
		// entries for bindStep to index.
		return 3;
	}

	@Override
	public void onBindViewHolder(StepViewHolder holder, int position)
	{
		bindStep(holder, position);
	}

	public void bindStep(StepViewHolder holder, int position)
	{
		holder.text.setText(Html.fromHtml("<b>Step " + (position + 1) + ":</b> " + steps[position] + "."));
		holder.layout.setBackgroundColor(position == selectedIndex ? highlightColor : normalColor);
	}

	@Override
	public StepViewHolder onCreateViewHolder(ViewGroup parent, int i)
	{
		View view = inflater.inflate(R.layout.item_step, parent, false);
		return new StepViewHolder(view);
	}

	public void setSelectedIndex(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
		// Rebinding every row also clears the highlight from the previously selected one.
		notifyDataSetChanged();
	}

	static class StepViewHolder extends RecyclerView.ViewHolder
	{

		LinearLayout layout;
		TextView text;

		public StepViewHolder(View itemView)
		{
			super(itemView);
			layout = itemView.findViewById(R.id.item_layout);
			text = itemView.findViewById(R.id.txt_step);
		}
	}
}
