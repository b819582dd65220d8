// Stand-in for the mapsforge 0.2 map library (ProGuard names), written from the project's callers.
package org.mapsforge.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

/**
 * An overlay of items with markers (ItemizedOverlay), drawn and tapped by the map view w.
 */
public abstract class k<T extends ac> {
   private final Drawable defaultMarker;
   /** The map view that last drew this overlay; c() asks it for a redraw. */
   volatile w view;

   public k(Drawable defaultMarker) {
      this.defaultMarker = defaultMarker;
   }

   /** Sets the marker's bounds so that its bottom centre is on the point, and returns it. */
   public static Drawable a(Drawable marker) {
      int width = Math.max(marker.getIntrinsicWidth(), 0);
      int height = Math.max(marker.getIntrinsicHeight(), 0);
      marker.setBounds(-width / 2, -height, width - width / 2, 0);
      return marker;
   }

   /** Number of items. */
   public abstract int a();

   /** The item at the index. */
   protected abstract T a(int index);

   /**
    * Draws the marker of every item. drawPosition is the world pixel of the canvas's top-left
    * corner at zoomLevel.
    */
   protected void a(Canvas canvas, Point drawPosition, ae projection, byte zoomLevel) {
      Point point = new Point();
      int size = a();
      for (int i = 0; i < size; i++) {
         T item = a(i);
         if (item == null || item.b() == null) {
            continue;
         }
         Drawable marker = item.a() != null ? item.a() : defaultMarker;
         if (marker == null) {
            continue;
         }
         projection.a(item.b(), point, zoomLevel);
         canvas.save();
         canvas.translate(point.x - drawPosition.x, point.y - drawPosition.y);
         marker.draw(canvas);
         canvas.restore();
      }
   }

   /** The items changed: asks for a redraw. May be called from any thread. */
   protected final void c() {
      w mapView = view;
      if (mapView != null) {
         mapView.postInvalidate();
      }
   }

   /** A tap on the map; returns true when the tap is handled and no other overlay gets it. */
   public boolean b(h tapPoint, w mapView) {
      return false;
   }
}
