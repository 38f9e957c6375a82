/*
 * Drives six list adapters inside a bare Robolectric activity. Each test builds rows as string
 * maps, shows them through a RecyclerView laid out on the main looper, then reads TextViews by id.
 * For the three booked-event adapters and the review adapter, a tap on the row's card must start
 * SingleEventDetails with the row's event_id as the 'eid' extra.
 */
package com.jalvonex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvonex.adapter.EventBookListPostViewAdapter;
import com.jalvonex.adapter.EventBookListViewAdapter;
import com.jalvonex.adapter.ListViewAdapter;
import com.jalvonex.adapter.OrgUserLikeListAdapter;
import com.jalvonex.adapter.PastEventBookListViewAdapter;
import com.jalvonex.adapter.ReviewListViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    /**
     * Resolved against the working directory, so the tests must run from the folder that holds
     * stubs/.
     */
    private static final String COVER = Paths.get("stubs/cover_music.png").toUri().toString();

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity to resumed, so setContentView works and any activity it
        // starts can be read back from its shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void bookedEventRowsShowNameAndDateAndOpenTheirEvent() {
        ArrayList<HashMap<String, String>> events = rows(
                row("event_name", "Jazz Night", "event_date", "2026-12-20", "coverpic", COVER, "event_id", "101"),
                row("event_name", "Food Fest", "event_date", "2027-01-09", "coverpic", COVER, "event_id", "102"));

        // The same two rows go through all three adapters, and each check uses position 1, so it
        // is the second row that has to show its own data.
        for (RecyclerView.Adapter<?> adapter : Arrays.<RecyclerView.Adapter<?>>asList(
                new EventBookListViewAdapter(activity, events),
                new EventBookListPostViewAdapter(activity, events),
                new PastEventBookListViewAdapter(activity, events))) {
            assertRowOpensEvent(show(adapter).getChildAt(1), "Food Fest", "2027-01-09", "102");
        }
    }

    @Test
    public void reviewRowShowsFeedbackReviewerRatingAndOpensTheEvent() {
        RecyclerView list = show(new ReviewListViewAdapter(activity, rows(
                row("feedback", "Loud", "user_name", "Ravi", "ratings", "2", "date", "2026-11-02", "coverpic", COVER, "event_id", "101"),
                row("feedback", "Great", "user_name", "Asha", "ratings", "4", "date", "2026-11-03", "coverpic", COVER, "event_id", "102"))));

        // The review row's item text is the feedback, a newline, then the reviewer name with the
        // rating in parentheses followed by '*'.
        assertRowOpensEvent(list.getChildAt(1), "Great\nAsha(4*)", "2026-11-03", "102");
    }

    @Test
    public void userRowsShowNameAndEmailWithOrWithoutAPicture() {
        // The second row's image value is empty, so this also checks that a row without a picture
        // still binds its text.
        RecyclerView list = show(new OrgUserLikeListAdapter(activity, rows(
                row("name", "Asha", "email", "asha@mail.example", "image", COVER, "date", "2026-10-01"),
                row("name", "Ravi", "email", "ravi@mail.example", "image", "", "date", "2026-10-02"))));

        assertEquals("Asha\nasha@mail.example", text(list.getChildAt(0), R.id.item));
        assertEquals("Ravi\nravi@mail.example", text(list.getChildAt(1), R.id.item));
        assertEquals("2026-10-02", text(list.getChildAt(1), R.id.item1));
    }

    @Test
    public void urlRowShowsUrlAndDateOnTwoLines() {
        RecyclerView list = show(new ListViewAdapter(activity, rows(
                row("KEY_URL", "http://a.example/page", "KEY_DATE", "1 May"))));

        // ListViewAdapter reads the upper-case KEY_URL and KEY_DATE keys, not the lower-case keys
        // the other adapters use.
        assertEquals("http://a.example/page\n1 May", text(list.getChildAt(0), R.id.item));
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Runs the main looper's pending work so the list measures and lays out its rows; without
        // it getChildAt returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private void assertRowOpensEvent(View row, String item, String date, String eventId) {
        assertEquals(item, text(row, R.id.item));
        assertEquals(date, text(row, R.id.item1));
        // The tap goes to R.id.card, and the started intent is read back from the same activity
        // that was handed to the adapter.
        row.findViewById(R.id.card).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleEventDetails.class.getName(), started.getComponent().getClassName());
        assertEquals(eventId, started.getStringExtra("eid"));
    }

    /**
     * Shared with the other test classes; it throws ClassCastException when the id is not a
     * TextView and NullPointerException when the view holds no such id.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads its arguments as key, value pairs: ("a", "1", "b", "2") gives {a=1, b=2}. A repeated
     * key keeps its last value, and an odd count throws ArrayIndexOutOfBoundsException at the last
     * key.
     */
    private static HashMap<String, String> row(String... keysAndValues) {
        HashMap<String, String> row = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    @SafeVarargs
    private static ArrayList<HashMap<String, String>> rows(HashMap<String, String>... rows) {
        // Copies into a new ArrayList because the view that Arrays.asList returns has a fixed
        // size.
        return new ArrayList<>(Arrays.asList(rows));
    }
}
