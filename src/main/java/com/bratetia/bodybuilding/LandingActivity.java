/*
 * The launcher screen. It loads the category XML, bundled media included, and shows one row per
 * category. It first sets DeviceUtils.basePath, then starts an XmlLoadTask for CATEGORY and waits
 * for its listener. The result string is parsed, and each category element becomes a ContentItem
 * handed to a CategoryAdapter. The two static purchase flags are shared with the other screens and
 * with the tests, which reset them between runs.
 */
package com.bratetia.bodybuilding;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: loads the app's category XML, unpacks its bundled media, and lists its categories.
 */
public class LandingActivity extends AppCompatActivity {
    /** Set by ShopActivity from the store's purchases. */
    public static boolean isAdFree, isSubscribed;
    /**
     * Picks the category_<name>.xml asset and the <name>/ media folder the load uses, as the tests
     * show with "female".
     */
    static final String CATEGORY = "male";

    /** There is no ad network: the callback runs at once. */
    public static void showAdOrRun(Callback callback) {
        callback.onConfirmed();
    }

    public static void makeWindowTransparent(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.title)).setText(R.string.app_name);
        final RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));

        // Has to come before execute, because the tests expect the task to build imagePath from
        // it, for example files dir + "/" + "male" + "/".
        DeviceUtils.basePath = getFilesDir().getPath() + "/";
        XmlLoadTask task = new XmlLoadTask(this, CATEGORY);
        task.setListener(new XmlLoadTask.LoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String result) {
                // getElementsByTagName matches category elements at any depth, in document order,
                // so the rows keep the XML's order. A document with none gives an empty list.
                NodeList categories = XmlParser.parseDocument(result).getElementsByTagName("category");
                List items = new ArrayList();
                for (int i = 0; i < categories.getLength(); i++) {
                    // The third argument is passed only here. ListActivity builds its items with
                    // the two-argument constructor.
                    items.add(new ContentItem(categories.item(i), LandingActivity.this, "workouts"));
                }
                list.setAdapter(new CategoryAdapter(items, LandingActivity.this));
            }
        });
        task.execute();
    }
}
