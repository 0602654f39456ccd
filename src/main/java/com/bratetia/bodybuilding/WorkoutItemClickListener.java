/*
 * Prepares and launches a workout when its row is tapped. It copies the instruction steps, slider
 * image paths, video path and title into the intent built by the adapter, and collects the slider
 * images and video that are not on disk. If nothing is missing, the activity starts through
 * LandingActivity.showAdOrRun. Otherwise a confirmation dialog appears whose Yes button downloads
 * the missing files through DownloadConfirmListener. The adapter and intent fields are
 * package-visible because those helper listeners read them.
 */
package com.bratetia.bodybuilding;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class WorkoutItemClickListener implements View.OnClickListener {
    private final ContentItem item;
    final WorkoutAdapter adapter;
    final Intent intent;
    private final Document document;

    WorkoutItemClickListener(WorkoutAdapter adapter, ContentItem item, Document document, Intent intent) {
        this.adapter = adapter;
        this.item = item;
        this.document = document;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        String purchageType = XmlParser.getChildValue("purchage_type", (Element) this.item.node);
        String itemName = ((Element) this.item.node).getAttribute("id");
        NodeList steps = ((Element) this.document.getElementsByTagName("Instruction").item(0)).getElementsByTagName("step");
        // Steps keep their document order. The document must contain an Instruction element, and
        // one without steps yields an empty array.
        String[] instructionsArray = new String[steps.getLength()];
        for (int i = 0; i < steps.getLength(); i++) {
            instructionsArray[i] = XmlParser.getNodeValue(steps.item(i));
        }

        this.intent.putExtra("steps", instructionsArray);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.adapter.context);
        NodeList images = ((Element) this.document.getElementsByTagName("Slider").item(0)).getElementsByTagName("src");
        List pendingFiles = new ArrayList();
        for (int i = 0; i < images.getLength(); i++) {
            String imageName = XmlParser.getNodeValue(images.item(i));
            String imagePath = DeviceUtils.imagePath + "workout_slider_image/" + imageName;
            // Extras are numbered from 1, so the first src becomes slider_image_1. Paths are set
            // even for images not yet on disk, since the download writes them to that same place.
            this.intent.putExtra("slider_image_" + (i + 1), imagePath);
            if (!new File(imagePath).exists()) {
                pendingFiles.add(imageName);
            }
        }

        // Stored on the shared adapter, so a later tap on another row overwrites it.
        this.adapter.videoName = XmlParser.getChildValue("video", (Element) this.document.getElementsByTagName("Exercise").item(0));
        String videoPath = DeviceUtils.imagePath + "workout_video/" + this.adapter.videoName;

        this.intent.putExtra("video_path", videoPath);
        this.intent.putExtra("video_name", adapter.videoName);
        this.intent.putExtra("title", item.getName());
        // The dialog is not cancelable, so it closes only through Yes or No.
        alertDialog.setMessage("Little amount of data is needed to be downloaded.").setCancelable(false).setPositiveButton("Yes", new DownloadConfirmListener(this, pendingFiles)).setNegativeButton("No", new DownloadCancelListener(this));
        AlertDialog alert = alertDialog.create();
        alert.setTitle("Attention!");
        // A missing video is queued last, after the slider images. With nothing missing the
        // activity starts through showAdOrRun.
        if (!new File(DeviceUtils.imagePath + "workout_video/" + this.adapter.videoName).exists()) {
            pendingFiles.add(this.adapter.videoName);
        }
        if (pendingFiles.isEmpty()) {
            LandingActivity.showAdOrRun(new StartIntentCallback(this));
            return;
        }
        alert.show();
    }
}
