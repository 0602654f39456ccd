/*
 * Shows one workout from its intent extras. A horizontal, page-snapping slider shows the images,
 * and a step list highlights the step whose index matches the fully visible image. A button
 * forwards the video path and title to VideoActivity. The slider and step list share no data: only
 * the scroll listener links them, through the step adapter's selectedIndex.
 */
package com.bratetia.bodybuilding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One workout: its slider images, its three steps with the step of the image in view
 * highlighted, and a button that plays its video.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final Intent intent = getIntent();
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));

        List uris = new ArrayList();
        // Counts up from 1 and stops at the first missing extra. Extras 1, 2 and 4 would show only
        // two images, so the numbering must have no gaps.
        for (int i = 1; intent.hasExtra("slider_image_" + i); i++) {
            uris.add(Uri.fromFile(new File(intent.getStringExtra("slider_image_" + i))));
        }
        RecyclerView slider = findViewById(R.id.slider);
        final LinearLayoutManager sliderLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        slider.setLayoutManager(sliderLayout);
        slider.setAdapter(new ImageAdapter(this, uris));
        // Makes each swipe settle on a single image, so that one image at a time is fully visible
        // for the listener below.
        new PagerSnapHelper().attachToRecyclerView(slider);

        final StepAdapter steps = new StepAdapter(this, intent.getStringArrayExtra("steps"));
        RecyclerView stepList = findViewById(R.id.steps);
        stepList.setLayoutManager(new LinearLayoutManager(this));
        stepList.setAdapter(steps);
        slider.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Gives NO_POSITION while a swipe leaves no image fully in view. Those frames are
                // skipped, so the highlight changes only when a page has settled.
                int shown = sliderLayout.findFirstCompletelyVisibleItemPosition();
                // Comparing with selectedIndex first avoids calling setSelectedIndex on every
                // scroll frame. Image 2 fully in view selects step index 2.
                if (shown != RecyclerView.NO_POSITION && shown != steps.selectedIndex) {
                    steps.setSelectedIndex(shown);
                }
            }
        });

        findViewById(R.id.play_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured launch intent is read at click time, so the video screen gets the
                // same path and title this screen was opened with.
                Intent video = new Intent(MainActivity.this, VideoActivity.class);
                video.putExtra("video_path", intent.getStringExtra("video_path"));
                video.putExtra("title", intent.getStringExtra("title"));
                startActivity(video);
            }
        });
    }
}
