// Stand-in for the mapsforge 0.2 map library (ProGuard names), written from the project's callers.
package org.mapsforge.android.maps;

import android.graphics.drawable.Drawable;

/**
 * An item of an item overlay (OverlayItem): a point with a title, a snippet and a marker.
 */
public class ac {
   private final h point;
   private String title;
   private String snippet;
   private Drawable marker;

   public ac(h point, String title, String snippet) {
      this.point = point;
      this.title = title;
      this.snippet = snippet;
   }

   /** The marker, or null to use the overlay's default marker. */
   public Drawable a() {
      return marker;
   }

   public void a(Drawable marker) {
      this.marker = marker;
   }

   /** The point. */
   public h b() {
      return point;
   }

   /** Sets the snippet. */
   public void a(String snippet) {
      this.snippet = snippet;
   }

   /** Sets the title. */
   public void b(String title) {
      this.title = title;
   }

   /** The snippet. */
   public String c() {
      return snippet;
   }

   /** The title. */
   public String d() {
      return title;
   }
}
