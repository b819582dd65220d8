/*
 * Shows the loaded image, or the deletelarge drawable when the bitmap is null. Either way, the
 * image view ends up visible.
 */
package obbenex.com;

import android.graphics.Bitmap;
import android.view.View;

class PoiImageUpdate implements Runnable {
	
	final PoiImageBitmapCallback outer;
	final Bitmap bitmap;
	
	PoiImageUpdate(PoiImageBitmapCallback outer, Bitmap bitmap) {
		this.outer = outer;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		if (null == this.bitmap)
			this.outer.activity.imageView.setImageResource(ResourceIds.Drawable2.deletelarge);
		else
			this.outer.activity.imageView.setImageBitmap(this.bitmap);
		this.outer.activity.imageView.setVisibility(View.VISIBLE);
	}
}
