// Stand-in for the mapsforge 0.2 map library (ProGuard names), written from the project's callers.
package org.mapsforge.android.maps;

import android.app.Activity;

/**
 * Base class of activities that show a map view.
 */
public abstract class MapActivity extends Activity {
}
