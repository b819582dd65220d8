/*
 * Road tile source with an empty culture and the same product-set parameter.
 */
package obbenex.maps;

public class BingRoadMapsWithOrdnanceSurveyTileDownload extends BingMapsTileDownload
{
	public BingRoadMapsWithOrdnanceSurveyTileDownload()
	{
		super("http://dev.virtualearth.net/REST/V1/Imagery/Metadata/Road", "", "&productSet=mmOS");
	}
}
