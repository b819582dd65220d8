/*
 * Keeps at most one target marker at a time. update with a point builds a new target and swaps it
 * for the old one in the items overlay. update with null removes the target and clears the
 * instance.
 */
package obbenex.overlay;

import org.mapsforge.android.maps.GeoPoint;

import obbenex.com.R;
import obbenex.utils.Language;

public class Target extends MyOverlayItem {
	
	private static Target m_instance;

	
	public static Target getInstance() {
		return m_instance;
	}
	
	public static Target update(GeoPoint p) { 
		if (p == null) {
			delete();
			m_instance = null;
		} else {
			Target prevTarget = m_instance;
			m_instance = new Target(p);
			ItemsOverlay.replace(prevTarget, m_instance);
		}
		return m_instance;
	}

	public static void delete() {
		if (m_instance != null) {
			ItemsOverlay.remove(m_instance);
			m_instance = null;
		}
	}
	
	private Target(GeoPoint p) {
		super(p, 0, Language.S_Target(), "", System.currentTimeMillis(), R.drawable.target);
	}
}
