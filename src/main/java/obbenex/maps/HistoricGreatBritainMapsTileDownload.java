/*
 * Tile source for historic Great Britain maps that reports zoom up to 14. Each URL is built from
 * the fixed host, then the zoom, x and y as path segments, then a JPEG suffix.
 */
package obbenex.maps;

import org.mapsforge.android.maps.Tile;
import org.mapsforge.android.maps.TileDownloadMapGenerator;

public class HistoricGreatBritainMapsTileDownload extends TileDownloadMapGenerator
{
	private static final String SERVER_HOST_NAME = "t2.uk.tileserver.com/_os1/r0";
	private static final String URL_FIRST_PART = "http://" + SERVER_HOST_NAME + "/";

	private static final byte ZOOM_MAX = 14;

	public HistoricGreatBritainMapsTileDownload()
	{
		super("Maps from www.nls.uk\nNational Library of Scotland");
	}

	@Override
	public byte getMaxZoomLevel()
	{
		return ZOOM_MAX;
	}

	@Override
	public void getTilePath(Tile tile, StringBuilder imagePath)
	{
		// For example, zoom 10, x 500 and y 330 give the host prefix followed by "10/500/330.jpg".
		imagePath.append(URL_FIRST_PART);
		imagePath.append(tile.zoomLevel);
		imagePath.append("/");
		imagePath.append(tile.x);
		imagePath.append("/");
		imagePath.append(tile.y);
		imagePath.append(".jpg");
	}
}
