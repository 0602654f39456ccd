/*
 * Shows workout entries mixed with native ads in a RecyclerView, using type 0 for ContentItem rows
 * and type 1 for NativeAd rows. Binding a workout row reparses its XML node into its own Document.
 * It then draws the cached or newly downloaded thumbnail centered on a frame bitmap, shows a
 * download icon when a slider image is missing, and shows a new badge for recent items. Taps go to
 * a WorkoutItemClickListener, which reads and writes the adapter's context, progressDialog and
 * videoName fields.
 */
package com.bratetia.bodybuilding;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WorkoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Elements must be ContentItem or NativeAd. The list reference is kept, so removeAds edits the
     * caller's list.
     */
    private List items;
    /**
     * Passed only to ad holders, so workout titles keep the font set by their layout.
     */
    public Typeface typeface;
    Context context;
    /**
     * WorkoutItemClickListener writes this on every tap, so it holds the video of the last tapped
     * workout rather than that of any particular row.
     */
    String videoName;
    /**
     * One loading dialog for the whole adapter. DownloadConfirmListener shows it before a download
     * and hands it to FileDownloader.
     */
    LoadingDialog progressDialog;
    SharedPreferences preferences;

    public class WorkoutViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public RelativeLayout layout;
        public ImageView thumbnail;
        public ImageView downloadIcon;
        public ImageView newBadge;

        public WorkoutViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            layout = view.findViewById(R.id.cta_linear_layout);
            thumbnail = view.findViewById(R.id.icon);
            downloadIcon = view.findViewById(R.id.download_icon);
            newBadge = view.findViewById(R.id.new_badge);
        }
    }

    public WorkoutAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
        progressDialog = new LoadingDialog(context);
        preferences = Prefs.getPrefs(context);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
    }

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
        // View type 1 is a native ad, everything else is a workout item.

        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.workout_list_item, parent, false);

            return new WorkoutViewHolder(view);
        } else {
            View adView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_workout_item_ad, parent, false);
            return new AdViewHolder(context, adView, typeface);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {

            case 0:
                final ContentItem item = (ContentItem) items.get(position);

                String slider = XmlParser.getChildValue("asset_location", (Element) item.node);

                final WorkoutViewHolder viewHolder = (WorkoutViewHolder) holder;
                viewHolder.title.setText(item.getName());

                // For example, thumb "a.png" is cached at imagePath +
                // "workout_thumb_image/a.png" and fetched from folderName +
                // "/workout_thumb_image/a.png".
                final String thumbPath = DeviceUtils.imagePath + "workout_thumb_image/" + item.getThumbImage();
                // The holder may be rebound before a download ends: the tag tells which thumbnail it shows now.
                viewHolder.thumbnail.setTag(thumbPath);

                if (!new File(thumbPath).exists()) {
                    TransferUtility transferUtility =
                            S3Manager.getInstance(context.getApplicationContext()).getTransferUtility();

                    final File thumbFile = new File(DeviceUtils.imagePath + "workout_thumb_image/" + item.getThumbImage());
                    transferUtility.download(
                            "sample-media-bucket",
                            DeviceUtils.folderName + "/workout_thumb_image/" + item.getThumbImage(),
                            thumbFile,
                            new TransferListener() {

                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            // Only the COMPLETED state of a holder that still carries this path is
                            // acted on. Intermediate states change nothing.
                            if (state == TransferState.COMPLETED && thumbPath.equals(viewHolder.thumbnail.getTag())) {
                                Bitmap thumb = BitmapFactory.decodeFile(thumbFile.getAbsolutePath());
                                // The frame resource is copied as a mutable ARGB_8888 bitmap
                                // because a Canvas can only draw into a mutable bitmap. The
                                // decoded resource itself is left as it is.
                                Bitmap frame = BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_frame).copy(Bitmap.Config.ARGB_8888, true);

                                Canvas canvas = new Canvas(frame);

                                // The offsets are integer-divided, which centers the thumbnail. A
                                // 200x150 frame with a 160x120 thumb gives left (200-160)/2 = 20
                                // and top (150-120)/2 = 15. A thumb larger than the frame gets
                                // negative offsets and is clipped on every side.
                                canvas.drawBitmap(thumb, (frame.getWidth() - thumb.getWidth()) / 2, (frame.getHeight() - thumb.getHeight()) / 2, null);
                                viewHolder.thumbnail.setImageBitmap(frame);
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
                    // The same framing runs here directly inside the bind, so every rebind of a
                    // cached row decodes both bitmaps again.
                    viewHolder.layout.setVisibility(View.VISIBLE);
                    Bitmap thumb = BitmapFactory.decodeFile(DeviceUtils.imagePath + "workout_thumb_image/" + item.getThumbImage());
                    Bitmap frame = BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_frame).copy(Bitmap.Config.ARGB_8888, true);

                    Canvas canvas = new Canvas(frame);

                    canvas.drawBitmap(thumb, (frame.getWidth() - thumb.getWidth()) / 2, (frame.getHeight() - thumb.getHeight()) / 2, null);
                    viewHolder.thumbnail.setImageBitmap(frame);
                }

                // A fresh intent is made on each bind and handed to the click listener, which adds
                // its extras only when the row is tapped.
                final Intent intent = new Intent(context, MainActivity.class);

                // Gives this item its own Document. The slider and date lookups below use it, and
                // so does the click listener later.
                Document document = XmlParser.parseDocument(XmlParser.nodeToString(item.node));
                final String purchageType = XmlParser.getChildValue("purchage_type", (Element) item.node);
                String itemName = ((Element) item.node).getAttribute("id");

                viewHolder.downloadIcon.setImageResource(R.drawable.ic_idle);
                // Only slider images are checked here. A row whose video alone is missing keeps
                // the icon hidden, yet the click listener still queues that video for download.
                if (needsSliderDownload(document)) {
                    viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.downloadIcon.setVisibility(View.GONE);
                }

                // The date is parsed as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
                // An item gets the new badge for three days after it: 3*24*60*60*1000 =
                // 259,200,000 ms, which fits in an int. A date that does not parse gets no badge.
                Node date = document.getElementsByTagName("date").item(0);
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date itemDate = null;
                try {
                    itemDate = dateFormat.parse(XmlParser.getNodeValue(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long startTime = itemDate != null ? itemDate.getTime() : 0;
                long currentTime = System.currentTimeMillis();
                long elapsedTime = currentTime - startTime;
                // A date in the future gives a negative elapsed time and so also shows the badge.
                // An item dated two days back has an elapsed time of 172,800,000 ms, which is
                // below 259,200,000, so it gets the badge.
                if (elapsedTime < 3 * 24 * 60 * 60 * 1000) {
                    viewHolder.newBadge.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.newBadge.setVisibility(View.GONE);
                }

                // A new listener is built on each bind so that it captures this row's item,
                // document and intent.
                viewHolder.layout.setOnClickListener(new WorkoutItemClickListener(this, item, document, intent));

                break;
            case 1:
                NativeAd nativeAd = (NativeAd) items.get(position);
                AdViewHolder adHolder = (AdViewHolder) holder;
                adHolder.bindNativeAd(nativeAd);
                break;
        }
    }

    /**
     * Checks each src value under the first Slider element against imagePath +
     * "workout_slider_image/". It returns true at the first file not on disk, and false when every
     * file exists or when there are no src values. The document must contain a Slider element.
     */
    private boolean needsSliderDownload(Document document) {
        Element slider = (Element) document.getElementsByTagName("Slider").item(0);
        NodeList images = slider.getElementsByTagName("src");

        for (int i = 0; i < images.getLength(); i++) {
            String imageName = XmlParser.getNodeValue(images.item(i));
            String imagePath = DeviceUtils.imagePath + "workout_slider_image/" + imageName;
            File imageFile = new File(imagePath);
            if (!imageFile.exists()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Uses the same two-pass removal as CategoryAdapter. No change notification is sent here.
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
