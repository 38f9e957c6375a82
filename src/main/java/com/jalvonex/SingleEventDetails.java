package com.jalvonex;

import android.app.Activity;

/**
 * One event's details, started with the event id in the extra "eid".
 */
public class SingleEventDetails extends Activity {
}
