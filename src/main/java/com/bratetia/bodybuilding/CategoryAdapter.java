/*
 * Shows a mixed list of category entries and native ads in a RecyclerView. getItemViewType maps
 * each element to 0 for a ContentItem or 1 for a NativeAd. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the element back using that same type. A category
 * row shows a cached thumbnail, or downloads it first, and a tap opens ListActivity with the
 * category's XML. The list reference is kept rather than copied, so removeAds changes the caller's
 * list too.
 */
package com.bratetia.bodybuilding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Elements must be ContentItem or NativeAd. Anything that is not a NativeAd gets type 0 and is
     * cast to ContentItem when it is bound.
     */
    private List items;
    private Context context;
    /**
     * Loaded once in the constructor and handed to every holder, ad holders included, so rows
     * share one instance instead of reading the font asset per row.
     */
    public Typeface typeface;

    /**
     * Declared as an inner class so its constructor can read the adapter's typeface. The adapter
     * constructor sets that field before any holder can be created.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public LinearLayout layout;
        public ImageView thumbnail;

        public CategoryViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            title.setTypeface(typeface);
            layout = view.findViewById(R.id.cta_linear_layout);
            thumbnail = view.findViewById(R.id.icon);
        }
    }

    public CategoryAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
    }

    /**
     * onCreateViewHolder and onBindViewHolder both depend on these two values, 1 for ads and 0 for
     * everything else.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof NativeAd) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 1 is a native ad, everything else is a category item.

        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_list_item, parent, false);

            return new CategoryViewHolder(view);
        } else {
            View adView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_category_item_ad, parent, false);
            return new AdViewHolder(context, adView, typeface);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {

            case 0:
                final ContentItem item = (ContentItem) items.get(position);

                final CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
                viewHolder.title.setText(item.getName());

                Context appContext = context.getApplicationContext();

                // The local cache path mirrors the remote key. For example, thumb "abs.png" is
                // stored at imagePath + "category_thumb_image/abs.png" and fetched from
                // folderName + "/category_thumb_image/abs.png".
                final String thumbPath = DeviceUtils.imagePath + "category_thumb_image/" + item.getThumbImage();
                File thumbFile = new File(thumbPath);
                // The holder may be rebound before a download ends: the tag tells which thumbnail it shows now.
                viewHolder.thumbnail.setTag(thumbPath);

                // A missing thumbnail is downloaded. The row is made visible when the transfer
                // reports COMPLETED, or without its thumbnail when it fails. Progress is ignored.
                if (!thumbFile.exists()) {
                    TransferUtility transferUtility =
                            S3Manager.getInstance(appContext).getTransferUtility();

                    transferUtility.download(
                            "sample-media-bucket",
                            DeviceUtils.folderName + "/category_thumb_image/" + item.getThumbImage(),
                            new File(DeviceUtils.imagePath + "category_thumb_image/" + item.getThumbImage()),
                            new TransferListener() {

                        @Override
                        public void onStateChanged(int id, TransferState state) {

                            // Both callbacks compare the tag with this bind's path. If the holder
                            // was rebound to another category in the meantime, the late result is
                            // dropped instead of overwriting the new row.
                            if (state == TransferState.COMPLETED && thumbPath.equals(viewHolder.thumbnail.getTag())) {
                                viewHolder.thumbnail.setImageURI(Uri.fromFile(new File(thumbPath)));
                                viewHolder.layout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        }

                        @Override
                        public void onError(int i, Exception e) {
                            if (thumbPath.equals(viewHolder.thumbnail.getTag())) viewHolder.layout.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // A cached file is shown at once, with no network call.
                    viewHolder.layout.setVisibility(View.VISIBLE);
                    viewHolder.thumbnail.setImageURI(Uri.fromFile(new File(thumbPath)));
                }


                // The listener captures this bind's item, and each rebind replaces it, so a tap
                // opens the category currently bound to the holder.
                viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The category's DOM node is sent as serialized text under the extra
                        // "xml", because a Node cannot be placed in an Intent directly.
                        Intent intent = new Intent(context, ListActivity.class);
                        intent.putExtra("xml", XmlParser.nodeToString(item.node));
                        intent.putExtra("title", item.getName());

                        context.startActivity(intent);
                    }
                });
                break;
            case 1:
                NativeAd nativeAd = (NativeAd) items.get(position);
                AdViewHolder adHolder = (AdViewHolder) holder;
                adHolder.bindNativeAd(nativeAd);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Ads are counted too, since they live in the same list as the categories.
        return this.items.size();
    }

    /**
     * The ads are collected first and removed after the loop, because removing from a standard
     * list during for-each iteration throws ConcurrentModificationException. No change is
     * signalled to the RecyclerView here.
     */
    public void removeAds() {
        List adsToBeRemoved = new ArrayList<>();
        for (Object obj : this.items) {
            if (obj instanceof NativeAd) {
                adsToBeRemoved.add(obj);
            }
        }
        this.items.removeAll(adsToBeRemoved);
    }
}
