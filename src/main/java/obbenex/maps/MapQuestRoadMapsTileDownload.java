/*
 * Builds PNG tile URLs that cycle across four mirror hosts, appending three fields of the tile as
 * path segments; j returns 18.
 */
package obbenex.maps;

import org.mapsforge.android.maps.am;
import org.mapsforge.android.maps.an;

public class MapQuestRoadMapsTileDownload extends an
{
	private static final String[] SERVER_HOST_NAMES = 
	{ 
		"otile1.mqcdn.com/tiles/1.0.0/osm/",
		"otile2.mqcdn.com/tiles/1.0.0/osm/",
		"otile3.mqcdn.com/tiles/1.0.0/osm/", 
		"otile4.mqcdn.com/tiles/1.0.0/osm/",
	};

	private static final byte ZOOM_MAX = 18;
	// rotates through the hosts for each tile request
	private int _hostId = 0;

	public MapQuestRoadMapsTileDownload()
	{
		super("\u00a9 OpenStreetMap contributors, CC-BY-SA\nTiles Courtesy of MapQuest");
	}

	@Override
	public byte j()
	{
		return ZOOM_MAX;
	}

	@Override
	public void a(am tile, StringBuilder imagePath)
	{
		// The index advances before use, so the first request goes to the second host, then to the
		// third, the fourth and back to the first.
		_hostId = (_hostId + 1) % SERVER_HOST_NAMES.length;
		imagePath.append("http://");
		imagePath.append(SERVER_HOST_NAMES[_hostId]);
		imagePath.append(tile.e);
		imagePath.append("/");
		imagePath.append(tile.c);
		imagePath.append("/");
		imagePath.append(tile.d);
		imagePath.append(".png");
	}
}
