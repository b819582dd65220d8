/*
 * Shows the thumbnail, or the deletelarge drawable when the bitmap is null. In both cases it makes
 * the map image and both zoom buttons visible, so the zoom buttons stay hidden until the first
 * result arrives.
 */
package obbenex.com;

import android.graphics.Bitmap;
import android.view.View;

class PoiThumbUpdate implements Runnable {
	
	final PoiThumbBitmapCallback outer;
	final Bitmap bitmap;
	
	PoiThumbUpdate(PoiThumbBitmapCallback outer, Bitmap bitmap) {
		this.outer = outer;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		if (null == this.bitmap)
			this.outer.activity.mapImage.setImageResource(ResourceIds.Drawable2.deletelarge);
		else
			this.outer.activity.mapImage.setImageBitmap(this.bitmap);
		this.outer.activity.mapImage.setVisibility(View.VISIBLE);
		this.outer.activity.zoomInButton.setVisibility(View.VISIBLE);
		this.outer.activity.zoomOutButton.setVisibility(View.VISIBLE);
	}
}
