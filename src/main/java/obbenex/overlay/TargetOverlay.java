/*
 * Holds the single navigation-target marker. create with a non-null position swaps a fresh marker
 * into ItemsOverlay in place of the previous one. create with null removes the marker. getInstance
 * returns the current marker, or null.
 */
package obbenex.overlay;

import org.mapsforge.android.maps.h;

import obbenex.com.ResourceIds;
import obbenex.core.StringTable;

public class TargetOverlay extends OverlayItem {

	private static TargetOverlay instance = null;

	private TargetOverlay(h gp) {
		super(gp, 0f, StringTable.getTargetTitle(), "", System.currentTimeMillis(), ResourceIds.Drawable2.target);
	}

	public static TargetOverlay create(h gp) {
		if (null == gp) {
			removeInstance();
			instance = null;
		}
		else {
			TargetOverlay removed = instance;
			instance = new TargetOverlay(gp);
			ItemsOverlay.replaceItem(removed, instance);
		}
		return instance;
	}
	
	public static TargetOverlay getInstance() {
		return instance;
	}

	public static void removeInstance() {
		if (null != instance) {
			ItemsOverlay.removeItem(instance);
			instance = null;
		}
	}

}
