/*
 * Reuses MainActivityTest's server start, server stop and showHome helpers to render the home
 * screen as text. Each type row gives its title and view-all label, then a note when its inner
 * list is hidden, then one line per event with its name and address fields.
 */
package com.jalvonex;

import static com.jalvonex.ListAdaptersTest.text;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. Starts the events server stand-in with its data, starts
 * the app at MainActivity as Android would, and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenRun {

    /**
     * Runs once for the class, so the proxy properties are set before the activity opens any
     * connection.
     */
    @BeforeClass
    public static void startEventServer() throws Exception {
        MainActivityTest.startEventServer();
    }

    @AfterClass
    public static void stopEventServer() {
        MainActivityTest.stopEventServer();
    }

    @Test
    public void printHomeScreen() throws Exception {
        // showHome returns only after every type row is filled or hidden, so the loops below read
        // settled rows.
        RecyclerView types = MainActivityTest.showHome().findViewById(R.id.list);
        StringBuilder screen = new StringBuilder("\nHome screen\n");
        for (int i = 0; i < types.getChildCount(); i++) {
            View type = types.getChildAt(i);
            RecyclerView events = type.findViewById(R.id.content);
            screen.append(text(type, R.id.item)).append("  [").append(text(type, R.id.viewall)).append("]\n");
            if (events.getVisibility() == View.GONE) {
                screen.append("    (hidden: no events)\n");
            }
            for (int j = 0; j < events.getChildCount(); j++) {
                View event = events.getChildAt(j);
                screen.append("    ").append(text(event, R.id.eventName)).append(" | ").append(text(event, R.id.address)).append('\n');
            }
        }
        System.out.println(screen);
    }
}
