/*
 * Helpers shared by the Robolectric tests. One waits on background work by driving the main
 * looper's clock. Others start the launcher and open the next screen the way Android would, find a
 * list row by its title, and dump a view tree as indented text. Each waitFor round idles the
 * looper and then sleeps in real time, so that tasks on other threads can make progress and post
 * their results.
 */
package com.bratetia.bodybuilding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: waiting on the main looper for background work, and reading a screen as text. */
final class Screens {
    /** Runs the main looper, its clock too, until the condition holds, or fails after the deadline. */
    static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is real time, while each round also moves the looper's own clock forward by
        // 20 ms.
        long deadline = System.currentTimeMillis() + millis;
        while (true) {
            // The looper is idled before the condition is checked, so even a zero timeout runs
            // posted work once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            // Real-time sleep gives background threads time, because idling the looper alone does
            // not advance them.
            Thread.sleep(20);
        }
    }

    /** Starts the launcher and waits until each category row shows, thumbnails included. */
    static LandingActivity launch() throws InterruptedException {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        RecyclerView list = landing.findViewById(R.id.list);
        // Exactly two rows are expected, the two categories in the bundled XML, and both must be
        // visible, meaning their thumbnails have loaded.
        waitFor(() -> list.getChildCount() == 2 && list.getChildAt(0).getVisibility() == View.VISIBLE
                && list.getChildAt(1).getVisibility() == View.VISIBLE, 20000);
        return landing;
    }

    /** The row of the list whose title is that text. */
    static View row(Activity screen, String title) {
        RecyclerView list = screen.findViewById(R.id.list);
        // Only attached children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares text with any CharSequence, such as a Spannable from getText.
            if (title.contentEquals(((TextView) row.findViewById(R.id.title)).getText())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /** Opens the activity that the screen started last, as Android would. */
    static <T extends Activity> T next(Activity screen, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // opened once. The tests use peekNextStartedActivity when they only need to look.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("started " + intent);
        // setup() runs the lifecycle through resume, with the intent that the screen sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ListActivity openCategory(String name) throws InterruptedException {
        LandingActivity landing = launch();
        row(landing, name).performClick();
        return next(landing, ListActivity.class);
    }

    /** The visible views under root, one a line: class, id, and the text or whether an image shows. */
    static String describe(View root) {
        StringBuilder out = new StringBuilder();
        describe(root, "", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Only ids whose top byte is 0x7f, the app's own resource package, get a name. Views
        // without one, such as generated ids, are written without a name.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String what = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof ImageView ? (((ImageView) view).getDrawable() != null ? " [image]" : " [no image]") : "";
        // Unnamed views with no text or image print nothing and add no indent, so only their
        // children show up, at the same depth.
        if (!id.isEmpty() || !what.isEmpty()) {
            out.append(indent).append(view.getClass().getSimpleName()).append(id).append(what).append('\n');
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A view that is not VISIBLE returned above, so its whole subtree is left out.
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), indent, out);
        }
    }
}
