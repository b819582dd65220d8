/*
 * Aerial-with-labels source that passes its metadata URL, StringTable's culture and an empty
 * suffix to BingMetadataTileSource.
 */
package obbenex.tiles;

import obbenex.core.StringTable;

public class BingAerialLabelsSource extends BingMetadataTileSource {
	public BingAerialLabelsSource() {
		super(
				"http://dev.virtualearth.net/REST/V1/Imagery/Metadata/AerialWithLabels",
				StringTable.getCulture(), // culture
				"");
	}
}
