/*
 * Tile source for aerial imagery with labels, in the configured culture with no URL addition.
 */
package obbenex.maps;

import obbenex.utils.Language;

public class BingHybridMapsTileDownload extends BingMapsTileDownload
{
	public BingHybridMapsTileDownload()
	{
		super(
		"http://dev.virtualearth.net/REST/V1/Imagery/Metadata/AerialWithLabels", Language.S_CultureBingMaps(), "");
	}
}
