/*
 * The URL builder appends nothing, so no tile address is ever produced; the source has empty
 * attribution text and j() returns 18.
 */
package obbenex.tiles;

import org.mapsforge.android.maps.am;
import org.mapsforge.android.maps.an;

public class BlankTileSource extends an {
	public BlankTileSource() {
		super(
				""
		);
	}

	@Override
	public void a(am theTile, StringBuilder theStringBuilder) {
	}

	@Override
	public byte j() {
		return 18;// MAX_LEVEL
	}
}
