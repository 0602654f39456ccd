/*
 * Feeds a RecyclerView with images, one item per element of a list of Uri values.
 * onCreateViewHolder inflates the item_image layout into a holder that caches its ImageView.
 * onBindViewHolder hands off to bindImage, which sets that view's image from the Uri at the bound
 * position.
 */
package com.bratetia.bodybuilding;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder>
{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Elements must be Uri values, because bindImage casts each one when it is bound.
	 */
	private List uris;

	public ImageAdapter(Context context, List uris)
	{
		this.context = context;
		this.uris = uris;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public int getItemCount()
	{
		return uris.size();
	}

	@Override
	public void onBindViewHolder(ImageViewHolder holder, int position)
	{
		bindImage(holder, position);
	}

	public void bindImage(ImageViewHolder holder, int position)
	{
		holder.image.setImageURI((Uri) uris.get(position));
	}

	@Override
	public ImageViewHolder onCreateViewHolder(ViewGroup parent, int i)
	{
		// attachToRoot is false because the RecyclerView adds the item view itself; the parent
		// only supplies layout parameters.
		View view = inflater.inflate(R.layout.item_image, parent, false);
		return new ImageViewHolder(view);
	}

	public class ImageViewHolder extends RecyclerView.ViewHolder
	{

		ImageView image;

		public ImageViewHolder(View itemView)
		{
			super(itemView);
			image = itemView.findViewById(R.id.item_image);
		}
	}
}
