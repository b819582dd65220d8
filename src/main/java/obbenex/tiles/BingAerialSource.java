/*
 * Aerial source that passes its metadata URL, StringTable's culture and an empty suffix to
 * BingMetadataTileSource.
 */
package obbenex.tiles;

import obbenex.core.StringTable;

public class BingAerialSource extends BingMetadataTileSource {
	public BingAerialSource() {
		super(
				"http://dev.virtualearth.net/REST/V1/Imagery/Metadata/Aerial",
				StringTable.getCulture(), // culture
				""); // no suffix
	}
}
