/*
 * Runs the category load under Robolectric, both through the launcher and directly through
 * XmlLoadTask with a listener that records its calls in order. The tests check where a category
 * unpacks, the folder names it sets, that the media bundle is unpacked only once, that a broken
 * bundle leaves no folder, and that a missing XML reports "failed". The context field can be
 * swapped for one with made-up assets, so femaleAssets must run before load. JUnit builds a new
 * instance per test, so the swap never leaks, but DeviceUtils' statics do carry over between
 * tests.
 */
package com.bratetia.bodybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CategoryLoadTest {
    private Context context = RuntimeEnvironment.getApplication();

    /** Runs the task as the launcher does and returns what its listener was told, in order. */
    private List<String> load(String category) throws Exception {
        // Set first, as the launcher does, since the task derives imagePath from it.
        DeviceUtils.basePath = context.getFilesDir().getPath() + "/";
        List<String> told = new ArrayList<>();
        XmlLoadTask task = new XmlLoadTask(context, category);
        task.setListener(new XmlLoadTask.LoadListener() {
            public void onStart() {
                told.add("start");
            }

            public void onResult(String result) {
                told.add(result);
            }
        });
        task.execute();
        // Exactly two entries are expected: "start" and the result. The wait drives the main
        // looper while the task runs, for up to 10 seconds.
        Screens.waitFor(() -> told.size() == 2, 10000);
        return told;
    }

    @Test
    public void launcherLoadsItsCategoryAndListsIt() throws Exception {
        LandingActivity landing = Screens.launch();
        String unpacked = context.getFilesDir().getPath() + "/male/";
        // Launching must have pointed imagePath at files dir + "/male/" and set the bucket folder
        // to "fitness".
        assertEquals(unpacked, DeviceUtils.imagePath);
        assertEquals("fitness", DeviceUtils.folderName);
        assertTrue(new File(unpacked + "workout_slider_image/bench_press_1.png").exists());
        // The loaded XML is expected to be saved under the "xml" preference as well as handed to
        // the listener.
        assertTrue(Prefs.getPrefs(context).getString("xml", "").contains("<name>Chest</name>"));
        assertEquals("Legs", ((TextView) Screens.row(landing, "Legs").findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void unpacksTheBundleOnlyOnce() throws Exception {
        List<String> first = load("male");
        assertEquals("start", first.get(0));
        // The result is the XML text itself, with its declaration, not a path or a status.
        assertTrue(first.get(1).startsWith("<?xml"));
        File slider = new File(DeviceUtils.imagePath + "workout_slider_image/squat_1.png");
        assertTrue(slider.delete());
        // Removes both the file and the flag, so the second load would visibly restore either one
        // if it unpacked again.
        Prefs.getPrefs(context).edit().remove("default_res").apply();

        load("male");
        // The male folder still exists, so the second load is expected not to unpack, and not to
        // write "default_res" back even though it is gone.
        assertFalse(slider.exists());
        assertFalse(Prefs.getPrefs(context).contains("default_res"));
    }

    /** Hands the task an apk whose assets are category_female.xml and, where given, its image bundle. */
    private void femaleAssets(byte[] images) throws Exception {
        File apk = File.createTempFile("female", ".apk");
        // The entry names follow category_<name>.xml and images_local_<name>.zip under assets/,
        // which is where the task is expected to look for the female category.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/category_female.xml"));
            zip.write("<categories/>".getBytes());
            if (images != null) {
                zip.putNextEntry(new ZipEntry("assets/images_local_female.zip"));
                zip.write(images);
            }
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // Replaces the field, so every later load() and Prefs call in the test uses these assets.
        context = new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void femaleCategoryUsesItsOwnFolders() throws Exception {
        femaleAssets(null);
        // The asset holds "<categories/>" with no newline, yet the result ends in one, so the
        // task's text ends each line with "\n". No image bundle is given, and the load still
        // succeeds.
        assertEquals("<categories/>\n", load("female").get(1));
        assertEquals("fitness_female", DeviceUtils.folderName);
        assertEquals(context.getFilesDir().getPath() + "/female/", DeviceUtils.imagePath);
    }

    @Test
    public void bundleThatBreaksOffIsNotTakenAsUnpacked() throws Exception {
        ByteArrayOutputStream bundle = new ByteArrayOutputStream();
        // A directory entry and then a file, so that unpacking has created the folder before the
        // stream breaks.
        try (ZipOutputStream zip = new ZipOutputStream(bundle)) {
            zip.putNextEntry(new ZipEntry("workout_video/"));
            zip.putNextEntry(new ZipEntry("workout_video/squat.mp4"));
            byte[] video = new byte[4096];
            // Random bytes barely compress, so the entry stays near 4096 bytes and a 2048-byte cut
            // lands inside its data. The fixed seed makes every run identical.
            new Random(1).nextBytes(video);
            zip.write(video);
        }
        // Keeps only the first 2048 bytes, losing the rest of the entry and the zip's central
        // directory.
        femaleAssets(Arrays.copyOf(bundle.toByteArray(), 2048));
        load("female");
        assertFalse(new File(DeviceUtils.imagePath).exists()); // so the next load unpacks it again
        // A failed unpack must also leave the once-only flag unset.
        assertFalse(Prefs.getPrefs(context).contains("default_res"));
    }

    @Test
    public void categoryWithoutXmlFails() throws Exception {
        // A marker value, since folderName is static and may still hold a value from an earlier
        // test.
        DeviceUtils.folderName = "unchanged";
        // The plain application context has no category_female.xml.
        List<String> told = load("female");
        assertEquals("failed", told.get(1));
        // A failed load is expected to store an empty string under "xml", not to leave the key
        // absent.
        assertEquals("", Prefs.getPrefs(context).getString("xml", null));
        assertEquals("unchanged", DeviceUtils.folderName);
    }
}
