/*
 * Builds the home screen's list of event types from two string-array resources and hands it to
 * EventListAdapter, which fills each type's row for the city string resource.
 */
package com.jalvonex;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalvonex.adapter.EventListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen: one row per event type, each with that type's events in the city.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String[] typeIds = getResources().getStringArray(R.array.event_type_ids);
        String[] types = getResources().getStringArray(R.array.event_types);
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        // The arrays are paired by index, so event_types needs at least as many entries as
        // event_type_ids or this throws ArrayIndexOutOfBoundsException; each map carries 'eid' and
        // 'event_type'.
        for (int i = 0; i < typeIds.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("eid", typeIds[i]);
            map.put("event_type", types[i]);
            list.add(map);
        }

        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new EventListAdapter(this, list, getString(R.string.city)));
    }
}
