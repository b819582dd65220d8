/*
 * Road tile source in the configured culture, appending a product-set parameter to each tile URL.
 */
package obbenex.maps;

import obbenex.utils.Language;

public class BingRoadMapsTileDownload extends BingMapsTileDownload
{
	public BingRoadMapsTileDownload()
	{
		super(
		"http://dev.virtualearth.net/REST/V1/Imagery/Metadata/Road", Language.S_CultureBingMaps(), "&productSet=mmOS");
	}
}
