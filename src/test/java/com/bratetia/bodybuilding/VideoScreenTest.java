/*
 * Drives VideoActivity under Robolectric through playback, full screen across a rotation, the shop
 * entry points and the dialogs that back brings up. Each test opens a fresh player through
 * player(). The paid flags are static fields on LandingActivity that can carry over between tests,
 * so unpaid() clears both first. The shadows keep the latest dialog, toast and started intent, so
 * each check reads the result of the click just before it.
 */
package com.bratetia.bodybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void unpaid() {
        LandingActivity.isAdFree = false;
        LandingActivity.isSubscribed = false;
    }

    /**
     * Returns the controller, not the activity, so a test can also recreate the screen.
     */
    static ActivityController<VideoActivity> player() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("video_path", "/data/squat.mp4").putExtra("title", "Squat");
        return Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    @Test
    public void playsLoopingAndTapPausesAndResumes() throws Exception {
        // Opening the player is expected to delete the cached .mp4 and leave the other cache file.
        File old = new File(context.getCacheDir(), "old.mp4"), kept = new File(context.getCacheDir(), "notes.txt");
        assertTrue(old.createNewFile() && kept.createNewFile());
        VideoActivity video = player().get();
        assertFalse(old.exists());
        assertTrue(kept.exists());

        assertEquals("/data/squat.mp4", shadowOf(video.videoView).getVideoPath());
        MediaPlayer media = new MediaPlayer();
        // The test fires the prepared callback itself with its own MediaPlayer, so it can read the
        // looping flag set on that player.
        shadowOf(video.videoView).getOnPreparedListener().onPrepared(media);
        assertTrue(media.isLooping());
        assertTrue(video.videoView.isPlaying());
        long now = SystemClock.uptimeMillis();
        // Each bare ACTION_DOWN toggles playback: the first pauses, the second resumes.
        video.videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(video.videoView.isPlaying());
        video.videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(video.videoView.isPlaying());
    }

    @Test
    public void fullScreenSurvivesRotationAndLeaves() {
        ActivityController<VideoActivity> controller = player();
        controller.get().findViewById(R.id.full_screen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
        assertFalse(controller.get().getSupportActionBar().isShowing());

        // recreate() stands for the rotation: the new instance must restore isFullScreen, so that
        // state has to survive the configuration change.
        VideoActivity rotated = controller.recreate().get();
        assertTrue(rotated.isFullScreen);
        assertFalse(rotated.getSupportActionBar().isShowing());
        rotated.onBackPressed(); // leaves full screen, not the screen
        assertFalse(rotated.isFullScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, rotated.getRequestedOrientation());
        assertTrue(rotated.getSupportActionBar().isShowing());
        assertFalse(rotated.isFinishing());
    }

    @Test
    public void shopButtonAndAdFreeTextOpenTheShop() {
        VideoActivity video = player().get();
        video.shopButton.performClick();
        // The "mode" extra tells the shop what to show: "main" from the shop button, "ad" from the
        // ad-free text.
        assertEquals("main", shadowOf(video).getNextStartedActivity().getStringExtra("mode"));
        video.findViewById(R.id.text_buy_ad_free).performClick();
        assertEquals("ad", shadowOf(video).getNextStartedActivity().getStringExtra("mode"));

        // Once the product is owned, the same taps open nothing: a toast for ad-free, an alert for
        // a subscription.
        LandingActivity.isAdFree = true;
        video.findViewById(R.id.text_buy_ad_free).performClick();
        assertEquals("You already have this", ShadowToast.getTextOfLatestToast());
        LandingActivity.isSubscribed = true;
        video.shopButton.performClick();
        assertEquals("Subscribed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // getNextStartedActivity removes what it returns, so null means neither owned-product
        // click started anything.
        assertEquals(null, shadowOf(video).getNextStartedActivity());
    }

    @Test
    public void shopButtonWithoutNetworkAlerts() {
        // No active network leaves the device offline for this test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VideoActivity video = player().get();
        video.shopButton.performClick();
        assertEquals("No Connectivity!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(null, shadowOf(video).getNextStartedActivity());
    }

    @Test
    public void backAsksForLoveThenRatingThenJustLeaves() {
        VideoActivity video = player().get();
        // Both answers live in default shared preferences, read as "no" when missing; with neither
        // stored, back shows LoveDialog instead of leaving.
        video.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoveDialog);
        // Even no on the love dialog stores "yes" and moves on to RateDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertEquals("yes", PreferenceManager.getDefaultSharedPreferences(video).getString("BodyBuildingLove", "no"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        // Its no stores "yes" too, and the store page for this package is expected to open while
        // the screen stays.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertEquals("yes", PreferenceManager.getDefaultSharedPreferences(video).getString("BodyBuildingRate", "no"));
        assertEquals("market://details?id=com.bratetia.bodybuilding", shadowOf(video).getNextStartedActivity().getDataString());
        assertFalse(video.isFinishing());

        // With both answers stored, back finishes the screen.
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    @Test
    public void lovedButNotRatedAsksForRatingAndLaterLeaves() {
        VideoActivity video = player().get();
        // With only the love answer stored, back goes straight to RateDialog.
        PreferenceManager.getDefaultSharedPreferences(video).edit().putString("BodyBuildingLove", "yes").commit();
        video.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void confirmDialogOkayFinishes() {
        VideoActivity video = player().get();
        // Yes on a LoveDialog made with true is expected to bring up a ConfirmDialog.
        new LoveDialog(video, true).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cancel).performClick();
        assertFalse(confirm.isShowing() || video.isFinishing());
        // A fresh ConfirmDialog checks okay without the love dialog before it.
        new ConfirmDialog(video).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.okay).performClick();
        assertTrue(video.isFinishing());
    }
}
