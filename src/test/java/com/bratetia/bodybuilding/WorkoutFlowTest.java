/*
 * Follows a workout from its category list to its page and on to the video player under
 * Robolectric. Screens opens the category and the screens it leads to, while the badge test builds
 * its own ContentItems from XML to choose dates and slider images. WorkoutAdapter is also driven
 * without a RecyclerView, through bind() and direct onBindViewHolder calls, so a row's views can
 * be read right after binding.
 */
package com.bratetia.bodybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WorkoutFlowTest {
    @Test
    public void categoryListsItsWorkouts() throws Exception {
        ListActivity list = Screens.openCategory("Chest");
        assertEquals("Chest", ((TextView) list.findViewById(R.id.title)).getText().toString());
        View bench = Screens.row(list, "Bench Press");
        assertEquals(View.VISIBLE, bench.getVisibility());
        // framed: the thumbnail is drawn on the frame, and takes its size
        assertEquals(120, ((BitmapDrawable) ((ImageView) bench.findViewById(R.id.icon)).getDrawable()).getBitmap().getWidth());
        // Push Up shows the download icon that marks missing slider images, as the next test
        // shows; Bench Press has them.
        assertEquals(View.GONE, bench.findViewById(R.id.download_icon).getVisibility());
        assertEquals(View.VISIBLE, Screens.row(list, "Push Up").findViewById(R.id.download_icon).getVisibility());
    }

    /**
     * A workout dated within three days gets the badge, one dated earlier or not at all none; one
     * with a slider image missing gets the icon. A holder rebound to another workout follows it.
     */
    @Test
    public void badgeAndDownloadIconFollowTheirRules() throws Exception {
        ListActivity list = Screens.openCategory("Chest");
        // Two days back is inside the three-day window and four days back is outside it; an empty
        // date gets no badge.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long day = 24 * 60 * 60 * 1000L;
        WorkoutAdapter adapter = new WorkoutAdapter(Arrays.asList(
                workout(format.format(new Date(System.currentTimeMillis() - 2 * day)), "bench_press_1.png"),
                workout(format.format(new Date(System.currentTimeMillis() - 4 * day)), "not_here.png"),
                workout("", "bench_press_1.png")), list);
        // One holder serves positions 0 and 1, so the second bind must switch off the badge and
        // switch on the icon that the first left the other way.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(list), 0);
        View row = holder.itemView;
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.new_badge).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.download_icon).getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, row.findViewById(R.id.new_badge).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.download_icon).getVisibility());
        // bind() gives position 2 a fresh holder, so its hidden badge comes from the empty date
        // alone.
        assertEquals(View.GONE, bind(list, adapter, 2).findViewById(R.id.new_badge).getVisibility());
    }

    /**
     * Only the date and the single slider src vary; the rest is a fixed workout with three steps
     * and one video, with a null second argument.
     */
    static ContentItem workout(String date, String slider) {
        return new ContentItem(XmlParser.parseDocument("<workout id='w'><name>W</name><thumb_image>bench_press.png</thumb_image>"
                + "<asset_location>local</asset_location><purchage_type>free</purchage_type><date>" + date + "</date>"
                + "<Instruction><step>a</step><step>b</step><step>c</step></Instruction><Slider><src>" + slider
                + "</src></Slider><Exercise><video>bench_press.mp4</video></Exercise></workout>").getDocumentElement(), null);
    }

    /**
     * Creates a holder for the item's own view type and binds it, as RecyclerView would; the
     * FrameLayout only fills the parent argument.
     */
    static View bind(android.content.Context context, RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void workoutOnTheDeviceOpensWithStepsSliderAndVideo() throws Exception {
        ListActivity list = Screens.openCategory("Chest");
        Screens.row(list, "Bench Press").performClick();
        MainActivity workout = Screens.next(list, MainActivity.class);
        RecyclerView slider = workout.findViewById(R.id.slider), steps = workout.findViewById(R.id.steps);
        assertEquals(3, slider.getAdapter().getItemCount());
        assertTrue(((TextView) steps.getChildAt(0).findViewById(R.id.txt_step)).getText().toString()
                .startsWith("Step 1: Lie flat on the bench"));

        slider.scrollBy(2 * slider.getWidth(), 0); // a swipe over two images
        Screens.waitFor(() -> true, 0);
        // Two widths along, the slider shows its third image, so the third step carries the
        // highlight 0xFFE1F0F2 and the first is back to 0.
        assertEquals(0xFFE1F0F2, ((ColorDrawable) steps.getChildAt(2).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) steps.getChildAt(0).getBackground()).getColor());

        workout.findViewById(R.id.play_button).performClick();
        // peek leaves the intent queued, unlike getNextStartedActivity, so it is still there when
        // Screens.next runs.
        Intent video = shadowOf(workout).peekNextStartedActivity();
        VideoActivity player = Screens.next(workout, VideoActivity.class);
        // The path is DeviceUtils.imagePath plus workout_video/ and the Exercise's file name.
        assertEquals(DeviceUtils.imagePath + "workout_video/bench_press.mp4", video.getStringExtra("video_path"));
        assertEquals(video.getStringExtra("video_path"), shadowOf(player.videoView).getVideoPath());
        assertEquals("Bench Press", player.titleView.getText().toString());
    }
}
