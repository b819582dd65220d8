/*
 * Builds tile URLs by appending the tile's e, c and d fields to a fixed host path as e/c/d.jpg.
 * For example, e=5, c=10, d=12 gives .../nls/5/10/12.jpg, and j() returns 14.
 */
package obbenex.tiles;

import org.mapsforge.android.maps.am;
import org.mapsforge.android.maps.an;

/**
 * NLS Tile source.
 */
public class NlsTileSource extends an {
	public NlsTileSource() {
		super("Maps from www.nls.uk\nNational Library of Scotland");
	}

	@Override
	public void a(am theTile, StringBuilder theStringBuilder) {
		theStringBuilder.append("http://t2.cz.tileserver.com/nls/");
		theStringBuilder.append(theTile.e);
		theStringBuilder.append("/");
		theStringBuilder.append(theTile.c);
		theStringBuilder.append("/");
		theStringBuilder.append(theTile.d);
		theStringBuilder.append(".jpg");
	}

	@Override
	public byte j() {
		return 14;// MAX_LEVEL
	}
}
