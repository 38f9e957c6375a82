package com.jalvonex;

import android.app.Activity;

/**
 * All events of one type in one city, started with the type id in "eid" and the city in "city".
 */
public class EventListing extends Activity {
}
