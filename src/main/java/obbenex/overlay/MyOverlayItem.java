/*
 * Base class for map markers that also holds static state shared by every marker: the Android
 * context, the current zoom level and at most one focused item. init must run before any item is
 * built, because the constructor and setDrawable load the marker drawable through the stored
 * context. setFocus and setZoomLevel drive the updateFeaturePoints and removeFeaturePoints hooks,
 * which do nothing here and can be overridden by subclasses.
 */
package obbenex.overlay;

import android.content.Context;
import android.location.Location;

import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.OverlayItem;

import obbenex.com.Icons;
import obbenex.com.Navigator;

public abstract class MyOverlayItem extends OverlayItem {
	
	private String m_title;
	private String m_snippet;
	private float m_altitude;
	private long m_time;
	private int m_resourceID;
	private Location m_location;
	private static int m_zoomLevel;
	private static MyOverlayItem m_focus;
	
	protected static Context m_context;
	
	public static void init(Context context) {
		m_context = context;
		m_focus = null;
		m_zoomLevel = 0;
		MyPoi.init();
	}
	
	public static void deinit() {
		Navigator.getInstance().clearTarget();
		ItemsOverlay.deinit();
		MyPoi.deinit();
		Buddy.deinit();
	}
	
	/**
	 * Re-applying the current focus makes the focused item refresh its feature points for the new
	 * zoom level. Its points are not removed first, because the item equals m_focus.
	 */
	public static void setZoomLevel(int zoomLevel) {
		m_zoomLevel = zoomLevel;
		setFocus(m_focus);
	}
	
	public static int getZoomLevel() {
		return m_zoomLevel;
	}
	
	public static void dropFocus(MyOverlayItem item) {
		if (m_focus == item) {
			setFocus(null);
		}		
	}
	
	/**
	 * The old item's points are removed only when focus moves to a different item. Refocusing the
	 * same item still calls its update hook.
	 */
	public static void setFocus(MyOverlayItem item) {
		if (m_focus != null && item != m_focus) {
			m_focus.removeFeaturePoints();
		}
		m_focus = item;
		if (item != null) {
			item.updateFeaturePoints();
		}
	}
	
	public static MyOverlayItem getFocus() {
		return m_focus;
	}
	

	public MyOverlayItem(GeoPoint point, float altitude, String title, String snippet, long time, int resourceID) {
		super(point, title, snippet);
		m_title = title;
		m_snippet = snippet;
		m_altitude = altitude;
		m_time = time;
		m_resourceID = resourceID;
		m_location = null;
		// A null m_context, when init was not called, fails here.
		setMarker(m_context.getResources().getDrawable(resourceID));
	}
	
	public float getAltitude() {
		return m_altitude;
	}
	
	public long getTime() {
		return m_time;
	}
	
	public void setTime(long time) {
		m_time = time;
	}
	
	public int getResourceID() {
		return m_resourceID;
	}
	
	public void setDrawable(int resourceID) {
		m_resourceID = resourceID;
		setMarker(m_context.getResources().getDrawable(resourceID));
	}
	
	public String getIcon() {
		return Icons.getName(m_resourceID);
	}
	
	public void setTitle(String title) {
		m_title = title;
	}
	
	public String getTitle() {
		return m_title;
	}
	
	public void setSnippet(String snippet) {
		m_snippet = snippet;
	}
	
	public String getSnippet() {
		return m_snippet;
	}
	
	/**
	 * Built on the first call and then cached. For example, latitudeE6 52500000 gives 52.5
	 * degrees.
	 */
	public Location getLocation() {
		if (m_location == null) {
			m_location = new Location((String)null);
			GeoPoint p = getPoint();
			// Without a point, the Location keeps its default coordinates and altitude.
			if (p != null) {
				m_location.setLatitude(getPoint().latitudeE6 / 1E6f);
				m_location.setLongitude(getPoint().longitudeE6 / 1E6f);
				m_location.setAltitude(m_altitude);
			}
		}
		return m_location;
	}
	
	protected void updateFeaturePoints() {}
	protected void removeFeaturePoints() {}
}
