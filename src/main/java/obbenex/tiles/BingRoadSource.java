/*
 * Road source that passes its metadata URL, StringTable's culture and an empty suffix to
 * BingMetadataTileSource.
 */
package obbenex.tiles;

import obbenex.core.StringTable;

public class BingRoadSource extends BingMetadataTileSource {
	public BingRoadSource() {
		super(
				"http://dev.virtualearth.net/REST/V1/Imagery/Metadata/Road",
				StringTable.getCulture(), // culture
				""); // no suffix
	}
}
