/*
 * Runs the home screen end to end. A class-wide child JVM serves events and images over HTTP, and
 * the system proxy properties send the app's requests to it. showHome builds MainActivity and
 * pumps the main looper until every type row has settled, then the tests read rows, tap views and
 * check the intents that are started. One test rebinds a row holder by hand to check that a late
 * answer for the type the row showed before is dropped.
 */
package com.jalvonex;

import static com.jalvonex.ListAdaptersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvonex.adapter.EventListAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * The home screen as Android starts it, against the events server stand-in from stubs/ with its
 * data file; the JVM's proxy points the app's fixed server name at it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Static because JUnit's class hooks are static; stopEventServer needs the same process to end
     * it.
     */
    private static Process eventServer;

    @BeforeClass
    public static void startEventServer() throws Exception {
        // Runs the server source with this JVM's own java launcher in single-file mode. Port '0'
        // makes it take a free port, and both paths are relative to the working directory.
        eventServer = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "stubs/EventServer.java", "0", "stubs/events.json").redirectErrorStream(true).start();
        // Blocks until the first output line. Its last space-separated word is the port, so
        // "EventServer on port 54321" gives a proxy port of "54321".
        String started = new BufferedReader(new InputStreamReader(eventServer.getInputStream())).readLine();
        // These properties steer plain HTTP connections only, and they have to be in place before
        // the app's first request.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", started.substring(started.lastIndexOf(' ') + 1));
    }

    @AfterClass
    public static void stopEventServer() {
        // Clearing the properties keeps later classes in the same JVM from sending requests to a
        // closed port.
        eventServer.destroy();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Starts MainActivity and waits until every type row has its answer: a filled or a hidden inner list. */
    static MainActivity showHome() throws InterruptedException {
        // setup() runs the activity through onResume, so the type adapter is set while the event
        // answers may still be on their way.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView types = home.findViewById(R.id.list);
        waitFor(() -> answered(types));
        // Checked again after the wait because waitFor gives up without failing once its time
        // limit passes.
        assertTrue("the events server answered every type", answered(types));
        return home;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 30 seconds. Each pass sleeps 50 ms of real time, then moves the paused
        // main looper on by the same 50 ms, running whatever was posted in that span.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // The app's clock moves with the real one, so that Picasso's delayed batches come too.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits until a row's inner list has its answer: it is hidden or has its events. */
    private static void waitForAnswer(RecyclerView events) throws InterruptedException {
        // A set adapter counts as an answer even before its rows are laid out; a hidden list
        // counts even though its adapter stays null.
        waitFor(() -> events.getVisibility() == View.GONE || events.getAdapter() != null);
    }

    private static boolean answered(RecyclerView types) {
        // Rows not yet laid out as children can't be checked, so the screen is not settled until
        // every item has one.
        if (types.getChildCount() < types.getAdapter().getItemCount()) {
            return false;
        }
        for (int i = 0; i < types.getChildCount(); i++) {
            RecyclerView events = types.getChildAt(i).findViewById(R.id.content);
            // A visible list with no rows is still waiting, since only a hidden list stands for an
            // empty answer.
            if (events.getVisibility() != View.GONE && events.getChildCount() == 0) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void typeWithEventsInTheCityFillsItsRowAndOpensTheTappedEvent() throws Exception {
        MainActivity home = showHome();
        View music = ((RecyclerView) home.findViewById(R.id.list)).getChildAt(0);
        RecyclerView events = music.findViewById(R.id.content);

        assertEquals("Music", text(music, R.id.item));
        // Expects two events for the first type; the second row, with id 102, is the one checked.
        assertEquals(2, events.getAdapter().getItemCount());
        View second = events.getChildAt(1);
        assertEquals("Date : 2027-01-09", text(second, R.id.eventName));
        assertEquals("Place : Pune", text(second, R.id.address));
        // getNextStartedActivity removes the intent it returns, so each pass sees only its own
        // click's intent.
        for (int id : new int[] {R.id.eventName, R.id.address, R.id.coverpic}) {
            second.findViewById(id).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(SingleEventDetails.class.getName(), started.getComponent().getClassName());
            assertEquals("102", started.getStringExtra("eid"));
        }
    }

    @Test
    public void eachRowHoldsOnlyItsTypesEventsAndATypeWithNoneIsHidden() throws Exception {
        RecyclerView types = showHome().findViewById(R.id.list);
        RecyclerView sports = types.getChildAt(1).findViewById(R.id.content);
        RecyclerView workshops = types.getChildAt(2).findViewById(R.id.content);

        // The second type has no events in the city, so its list is hidden and never gets an
        // adapter.
        assertEquals(View.GONE, sports.getVisibility());
        assertNull(sports.getAdapter());
        assertEquals(1, workshops.getAdapter().getItemCount());
        assertEquals("Date : 2027-01-23", text(workshops.getChildAt(0), R.id.eventName));
    }

    @Test
    public void aReusedRowShowsOnlyTheEventsOfItsNewType() throws Exception {
        RecyclerView types = showHome().findViewById(R.id.list);
        RecyclerView.Adapter adapter = types.getAdapter();
        // A holder built outside the list's own recycling lets the test decide each bind, like a
        // row scrolled off and reused for another type.
        RecyclerView.ViewHolder row = adapter.createViewHolder(types, 0);
        RecyclerView events = row.itemView.findViewById(R.id.content);

        adapter.bindViewHolder(row, 1);
        // Binding the second type first checks that an empty answer hides the list.
        waitForAnswer(events);
        assertEquals("Sports has none in Pune", View.GONE, events.getVisibility());

        // Music's answer comes while the row is already bound again, to Workshops.
        adapter.bindViewHolder(row, 0);
        // Waits in real time, without running anything, until the main looper has queued work,
        // which is taken to be the first type's answer.
        for (long end = System.currentTimeMillis() + 30000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        // Rebinds to the third type while that earlier answer is still queued.
        adapter.bindViewHolder(row, 2);
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        // Runs only that queued task; the adapter must still be null afterwards, so the late
        // answer did not fill the row that now shows the third type.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNull("Music's late answer is left out", events.getAdapter());
        waitForAnswer(events);
        assertEquals(View.VISIBLE, events.getVisibility());
        assertEquals(1, events.getAdapter().getItemCount());

        // Rebinding must clear the old adapter at once, before any answer comes, and leave a
        // single item decoration however many times the row was bound.
        adapter.bindViewHolder(row, 0);
        assertNull("Workshops' events are gone at once", events.getAdapter());
        assertEquals(1, events.getItemDecorationCount());
    }

    @Test
    public void aCityWithASpaceGetsItsEvents() throws Exception {
        // The home screen only supplies a context and a parent here; the adapter under test is
        // built by hand with a one-type list.
        RecyclerView types = showHome().findViewById(R.id.list);
        HashMap<String, String> music = new HashMap<>();
        music.put("eid", "1");
        music.put("event_type", "Music");
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        list.add(music);
        // The row fills only if the city, space included, reaches the server's query decoding
        // intact and equals the city_name of a matching event.
        RecyclerView.Adapter adapter = new EventListAdapter(types.getContext(), list, "New Delhi");
        RecyclerView.ViewHolder row = adapter.createViewHolder(types, 0);
        RecyclerView events = row.itemView.findViewById(R.id.content);

        adapter.bindViewHolder(row, 0);
        waitForAnswer(events);
        assertEquals(View.VISIBLE, events.getVisibility());
        assertEquals(1, events.getAdapter().getItemCount());
    }

    @Test
    public void viewAllOpensTheListingOfThatTypeInTheCity() throws Exception {
        MainActivity home = showHome();
        ((RecyclerView) home.findViewById(R.id.list)).getChildAt(2).findViewById(R.id.viewall).performClick();

        // The third row's view-all starts EventListing with that row's type id and the city string
        // as extras.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(EventListing.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("eid"));
        assertEquals("Pune", started.getStringExtra("city"));
    }
}
