/*
 * Exercises downloading missing media from the S3 buckets while rows bind and when a workout row
 * is tapped. Thumbnails arrive while rows bind. Tapping a row asks a question: Yes fetches each
 * missing file behind a progress dialog and then starts MainActivity, No does nothing, and no
 * network or a file the bucket lacks ends in an alert or a toast. Each test starts from the
 * launcher, so the male category is already unpacked. Waits are long because the transfers are
 * real.
 */
package com.bratetia.bodybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** Runs against the S3 and Cognito stand-in (stubs/s3), which the README's test command starts. */
@RunWith(RobolectricTestRunner.class)
public class MediaDownloadTest {
    /** Taps the row and answers the download question with that button. */
    static AlertDialog answer(View row, int button) throws InterruptedException {
        row.performClick();
        // getLatestAlertDialog returns the newest dialog ever shown, so callers that ask twice
        // reset it in between.
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Little amount of data is needed to be downloaded.", shadowOf(question).getMessage().toString());
        question.getButton(button).performClick();
        // A condition that holds at once with no deadline idles the main looper once, so work
        // posted by the click runs before returning.
        Screens.waitFor(() -> true, 0);
        return question;
    }

    static WorkoutAdapter adapter(ListActivity list) {
        return (WorkoutAdapter) ((RecyclerView) list.findViewById(R.id.list)).getAdapter();
    }

    @Test
    public void missingThumbnailsAreFetchedThenShown() throws Exception {
        ListActivity list = Screens.openCategory("Chest");
        assertTrue(new File(DeviceUtils.imagePath + "category_thumb_image/legs.png").exists());
        View pushUp = Screens.row(list, "Push Up");
        // The row is expected to stay hidden until its thumbnail is present.
        Screens.waitFor(() -> pushUp.getVisibility() == View.VISIBLE, 20000);
        assertTrue(new File(DeviceUtils.imagePath + "workout_thumb_image/push_up.png").exists());
        // 120 is the width the fetched thumbnail is expected to decode to.
        assertEquals(120, ((BitmapDrawable) ((ImageView) pushUp.findViewById(R.id.icon)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void yesFetchesEachMissingFileThenOpensTheWorkout() throws Exception {
        ListActivity list = Screens.openCategory("Chest");
        answer(Screens.row(list, "Push Up"), AlertDialog.BUTTON_POSITIVE);
        // The progress dialog must already be showing right after Yes, before any transfer ends.
        assertTrue(adapter(list).progressDialog.isShowing());
        Screens.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null, 20000);
        assertFalse(adapter(list).progressDialog.isShowing());

        Intent workout = Screens.next(list, MainActivity.class).getIntent();
        for (String extra : Arrays.asList("slider_image_1", "slider_image_2", "slider_image_3", "video_path")) {
            // Uses the extra name as the assertion message, so a failure shows which file is
            // missing.
            assertTrue(extra, new File(workout.getStringExtra(extra)).exists());
        }
        assertEquals(DeviceUtils.imagePath + "workout_video/push_up.mp4", workout.getStringExtra("video_path"));

        // the slider images are there now, the video alone is not: it is asked for and fetched
        assertTrue(new File(workout.getStringExtra("video_path")).delete());
        // Without this, answer would read the first, already answered question.
        ShadowAlertDialog.reset();
        answer(Screens.row(list, "Push Up"), AlertDialog.BUTTON_POSITIVE);
        Screens.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null, 20000);
        assertTrue(new File(workout.getStringExtra("video_path")).exists());
    }

    @Test
    public void noFetchesAndOpensNothing() throws Exception {
        ListActivity list = Screens.openCategory("Chest");
        // No must dismiss the question.
        assertFalse(answer(Screens.row(list, "Push Up"), AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
        // No must not fetch anything: the first slider image stays absent.
        assertFalse(new File(DeviceUtils.imagePath + "workout_slider_image/push_up_1.png").exists());
    }

    @Test
    public void yesWithoutNetworkAlerts() throws Exception {
        ListActivity list = Screens.openCategory("Chest");
        Context context = list.getApplicationContext();
        // With no active network, DeviceUtils.isNetworkAvailable returns false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AlertDialog question = answer(Screens.row(list, "Push Up"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("No Connectivity!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The newest dialog must be the connectivity alert and not the question, and no progress
        // dialog may be showing.
        assertFalse(question == ShadowAlertDialog.getLatestAlertDialog() || adapter(list).progressDialog.isShowing());
    }

    @Test
    public void fileTheStoreLacksEndsInTryLater() throws Exception {
        ListActivity list = Screens.openCategory("Chest");
        // A single item naming a file the bucket does not hold, placed in a fresh adapter bound
        // straight into a holder.
        WorkoutAdapter adapter = new WorkoutAdapter(Arrays.asList(WorkoutFlowTest.workout("2026-01-01 00:00:00", "nowhere.png")), list);
        answer(WorkoutFlowTest.bind(list, adapter, 0), AlertDialog.BUTTON_POSITIVE);
        // The toast is the only sign of the failed download, so the wait polls its text.
        Screens.waitFor(() -> "Please Try Later!".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(adapter.progressDialog.isShowing());
    }

    /** A row rebound to another item before its thumbnail arrives keeps showing the other item. */
    @Test
    public void reboundRowsKeepTheirNewItem() throws Exception {
        LandingActivity landing = Screens.launch();
        Screens.row(landing, "Chest").performClick();
        ListActivity list = Screens.next(landing, ListActivity.class);
        // Waiting until Push Up shows means the list's thumbnails are in place before one is
        // deleted.
        Screens.waitFor(() -> Screens.row(list, "Push Up").getVisibility() == View.VISIBLE, 20000);
        keepsTheLaterItem(landing, "category_thumb_image/legs.png");
        keepsTheLaterItem(list, "workout_thumb_image/push_up.png");
    }

    /** Binds one holder to item 1, whose thumbnail the store sends, then to item 0, and lets the download end. */
    static void keepsTheLaterItem(Activity screen, String thumb) throws InterruptedException {
        RecyclerView.Adapter adapter = ((RecyclerView) screen.findViewById(R.id.list)).getAdapter();
        // A fresh holder with a throwaway parent, so the rows already on screen are not touched.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        File file = new File(DeviceUtils.imagePath + thumb);
        // The expected byte count comes from the bucket's copy under the working directory, so the
        // wait below can tell a complete file from a partial one.
        long size = new File("stubs/s3/buckets/sample-media-bucket/fitness/" + thumb).length();
        assertTrue(file.delete());
        // With its thumbnail deleted, binding item 1 starts a download. Binding item 0 right after
        // reuses the same holder before that download ends.
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 0);
        ImageView icon = holder.itemView.findViewById(R.id.icon);
        // Item 0's drawable. The test requires it to be the very same object once item 1's
        // thumbnail lands.
        Drawable shown = icon.getDrawable();
        Screens.waitFor(() -> file.length() == size, 20000);
        Thread.sleep(300); // the transfer's end is told on the main looper just after the file is written
        Screens.waitFor(() -> true, 0);
        assertSame(thumb, shown, icon.getDrawable());
    }
}
