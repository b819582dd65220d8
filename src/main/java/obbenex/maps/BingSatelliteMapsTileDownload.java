/*
 * Tile source for aerial imagery without labels, in the configured culture with no URL addition.
 */
package obbenex.maps;

import obbenex.utils.Language;

public class BingSatelliteMapsTileDownload extends BingMapsTileDownload
{
	public BingSatelliteMapsTileDownload()
	{
		super(
		"http://dev.virtualearth.net/REST/V1/Imagery/Metadata/Aerial", Language.S_CultureBingMaps(), "");
	}
}
