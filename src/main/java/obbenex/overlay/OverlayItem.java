/*
 * Base for every map marker. It holds the title, description, altitude, timestamp and icon, and
 * tracks one globally selected item. initialize must run first, because each constructor loads its
 * icon through the static context. setCurrent calls onDeselected on the previous item and
 * onSelected on the new one; these are empty hooks here for subclasses to override. clearCaches
 * resets the navigation target, the item overlay, the POIs and the buddies.
 */
package obbenex.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;

import org.mapsforge.android.maps.ac;
import org.mapsforge.android.maps.h;
import org.mapsforge.android.maps.k;

import obbenex.com.IconRegistry;
import obbenex.com.Navigator;

public abstract class OverlayItem extends ac {

	protected static Context context;

	/**
	 * Holds the selected item, or null; it is shared across all subclasses.
	 */
	private static OverlayItem current = null;

	private static int iconId = 0;
	
	private String title;
	private String description;
	private float altitude;
	private long timestamp;
	private int iconResId;
	private Location location;	
	
	public static void initialize(Context context) {
		OverlayItem.context = context;
		OverlayItem.current = null;
		OverlayItem.iconId = 0;
		// Poi.resetAll also rebuilds the dash effects that Poi.getDashPaint and advanceDashPhase
		// divide by, so without initialize those calls work on an empty list.
		Poi.resetAll();
	}
	
	public static void clearIfCurrent(OverlayItem item) {
		if (OverlayItem.current == item) {
			setCurrent(null);
		}
	}
	
	public static void setCurrent(OverlayItem item) {
		// Selecting the same item again skips onDeselected but still calls onSelected. setIconId
		// relies on this to refresh the current item.
		if (OverlayItem.current != null && item != OverlayItem.current) {
			OverlayItem.current.onDeselected();
		}
		OverlayItem.current = item;
		if (OverlayItem.current != null) {
			OverlayItem.current.onSelected();
		}
	}

	public OverlayItem(h gp, float altitude, String title, String snippet, long timestamp, int iconResId) {
		super(gp, title, snippet);
		
		this.title = title;
		this.description = snippet;
		this.altitude = altitude;
		this.timestamp = timestamp;
		this.iconResId = iconResId;
		this.location = null;
		
		// mutate gives this marker its own drawable state, so changes to it do not spread to other
		// items loaded from the same resource.
		Drawable marker = context.getResources().getDrawable(iconResId).mutate();
		k.a(marker);
		a(marker);
	}

	public static void clearCaches() {
		Navigator.getInstance().clearTarget();
		ItemsOverlay.clearItems();
		Poi.clearPois();		
		Buddy.clearAll();
	}
	
	public static int getIconId() {
		return iconId;
	}

	public static void setIconId(int iconId) {
		OverlayItem.iconId = iconId;
		// Passing the current item back in re-runs its onSelected after the icon id has changed.
		setCurrent(getCurrent());
	}

	public static OverlayItem getCurrent() {
		return current;
	}

	public float getAltitude() {
		return altitude;
	}

	public long getTimestamp() {
		return timestamp;
	}
	
	public int getIconResId() {
		return iconResId;
	}
	
	@Override
	public void a(String str) {
		description = str;
	}
	
	public String getIconName() {
		return IconRegistry.getIconName(iconResId);
	}
	
	public void setIconResId(int resId) {
		iconResId = resId;
		Drawable marker = context.getResources().getDrawable(iconResId).mutate();
		k.a(marker);
		a(marker);
	}

	@Override
	public void b(String str) { 
		title = str;
	}
	
	@Override
	public String c() {
		return description;
	}
	
	public String getDescription() {
		return c();
	}
	
	@Override
	public String d() {
		return title;
	}
	
	public Location getLocation() {
		// The Location is built once and cached; later calls return the same object even if the
		// altitude changes.
		if (null == location) {
			location = new Location((String)null);
			// If b() is null, the Location keeps its default coordinates and gets no altitude.
			if (null != b()) {
				// b().a and b().b hold degrees times one million; for example, 52520000 / 1E6
				// gives 52.52.
				location.setLatitude(b().a / 1E6f);
				location.setLongitude(b().b / 1E6f);
				location.setAltitude(altitude);
			}
		}
		return location;
	}
	                                                        
	protected void onSelected() {
	}

	protected void onDeselected() {
	}
}
