/*
 * Shows the workouts of one category. The "title" and "xml" extras come from the tapped category
 * row. The XML is parsed again here, and each workout element, at any depth, becomes a
 * ContentItem, so the list follows document order. A missing "xml" extra reaches parseDocument as
 * null and ends in IllegalArgumentException.
 */
package com.bratetia.bodybuilding;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

/** The workouts of one category, from the XML that CategoryAdapter hands on. */
public class ListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));

        // The XML travels as an intent extra rather than through shared state, so this screen
        // depends only on what its intent carries.
        NodeList workouts = XmlParser.parseDocument(getIntent().getStringExtra("xml")).getElementsByTagName("workout");
        List items = new ArrayList();
        for (int i = 0; i < workouts.getLength(); i++) {
            items.add(new ContentItem(workouts.item(i), this));
        }
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new WorkoutAdapter(items, this));
    }
}
