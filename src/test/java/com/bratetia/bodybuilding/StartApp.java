/*
 * Launches the app's first screen under Robolectric and prints its class name, then the text
 * Screens.describe builds for its window.
 */
package com.bratetia.bodybuilding;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see the README): opens the launcher in its host, Robolectric, waits for the
 * category load and the thumbnails that come from the S3 stand-in, and prints what the first
 * screen shows. Not one of the tests: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity landing = Screens.launch();
        System.out.println("== " + landing.getClass().getSimpleName());
        // The decor view is the window's root, so nothing on the screen lies outside the tree
        // handed to describe.
        System.out.print(Screens.describe(landing.getWindow().getDecorView()));
    }
}
