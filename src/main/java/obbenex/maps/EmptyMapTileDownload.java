/*
 * Tile source that leaves every tile path empty, so no tile is ever fetched. It still reports zoom
 * up to 18 and has a blank attribution.
 */
package obbenex.maps;

import org.mapsforge.android.maps.Tile;
import org.mapsforge.android.maps.TileDownloadMapGenerator;

public class EmptyMapTileDownload extends TileDownloadMapGenerator
{
  private static final byte ZOOM_MAX = 18;

  public EmptyMapTileDownload()
  {
    super("");
  }

  @Override
  public byte getMaxZoomLevel()
  {
    return ZOOM_MAX;
  }

  @Override
  public void getTilePath(Tile tile, StringBuilder imagePath)
  {
  }
}
