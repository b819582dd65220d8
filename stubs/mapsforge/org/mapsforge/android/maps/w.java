// Stand-in for the mapsforge 0.2 map library (ProGuard names), written from the project's callers.
package org.mapsforge.android.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The map view (MapView), a plain stand-in for the renderer: it holds the centre, the zoom level,
 * the map generator and the overlays. It draws a plain background, the tiles of a tile download
 * generator (an) as far as they are fetched, and the overlays. Dragging pans the map; a single tap
 * goes to the overlays.
 */
public class w extends View {
   private static final int TILE_SIZE = 256;
   private static final int BACKGROUND = Color.rgb(238, 238, 238);
   /** Tiles are fetched on two shared background threads. */
   private static final ExecutorService FETCHER = Executors.newFixedThreadPool(2, task -> {
      Thread thread = new Thread(task, "map-tile-fetch");
      thread.setDaemon(true);
      return thread;
   });

   private final ae projection = new y(this);
   private final List<k<?>> overlays = new CopyOnWriteArrayList<>();
   /** Fetched tile images by URL; failures are not kept, so they are fetched again later. */
   private final LruCache<String, Bitmap> tiles = new LruCache<>(64);
   private final Set<String> fetching = ConcurrentHashMap.newKeySet();
   private final Paint tilePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
   private final StringBuilder url = new StringBuilder();
   private final int touchSlop;
   private volatile h center = new h(0, 0);
   private volatile byte zoomLevel;
   private volatile r generator;
   private float lastX;
   private float lastY;
   private boolean dragging;
   private Runnable moveListener;

   public w(Context context) {
      this(context, null);
   }

   public w(Context context, AttributeSet attrs) {
      super(context, attrs);
      touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
   }

   public ae getProjection() {
      return projection;
   }

   public h getMapCenter() {
      return center;
   }

   public void setMapCenter(h mapCenter) {
      center = mapCenter;
      invalidate();
      moved();
   }

   public byte getZoomLevel() {
      return zoomLevel;
   }

   /** Sets the zoom level, kept between 0 and the generator's highest level. */
   public void setZoomLevel(int zoom) {
      zoomLevel = (byte) Math.max(0, Math.min(zoom, maxZoomLevel()));
      invalidate();
      moved();
   }

   /** Runs the listener after every change of the centre or the zoom level. */
   public void setOnMoveListener(Runnable listener) {
      moveListener = listener;
   }

   private void moved() {
      Runnable listener = moveListener;
      if (listener != null) {
         listener.run();
      }
   }

   public void zoomIn() {
      setZoomLevel(zoomLevel + 1);
   }

   public void zoomOut() {
      setZoomLevel(zoomLevel - 1);
   }

   /** Replaces the map generator; the old one is interrupted. */
   public void setMapGenerator(r mapGenerator) {
      r old = generator;
      if (old != null && old != mapGenerator) {
         old.interrupt();
      }
      generator = mapGenerator;
      setZoomLevel(zoomLevel);
   }

   /** The .map file for the offline renderer (a), which this stand-in does not read. */
   public void setMapFile(String path) {
      invalidate();
   }

   /** The overlays, drawn in list order on top of the map. */
   public List<k<?>> getOverlays() {
      return overlays;
   }

   private byte maxZoomLevel() {
      r mapGenerator = generator;
      return mapGenerator instanceof an ? ((an) mapGenerator).j() : 18;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      canvas.drawColor(BACKGROUND);
      byte zoom = zoomLevel;
      h mapCenter = center;
      double left = y.d(mapCenter.c(), zoom) - (getWidth() >> 1);
      double top = y.b(mapCenter.a(), zoom) - (getHeight() >> 1);
      r mapGenerator = generator;
      if (mapGenerator instanceof an) {
         drawTiles(canvas, (an) mapGenerator, zoom, left, top);
      }
      Point drawPosition = new Point((int) left, (int) top);
      for (k<?> overlay : overlays) {
         overlay.view = this;
         overlay.a(canvas, drawPosition, projection, zoom);
      }
   }

   private void drawTiles(Canvas canvas, an tileSource, byte zoom, double left, double top) {
      long lastTileX = y.g(left + getWidth(), zoom);
      long lastTileY = y.i(top + getHeight(), zoom);
      Rect target = new Rect();
      for (long tileY = y.i(top, zoom); tileY <= lastTileY; tileY++) {
         for (long tileX = y.g(left, zoom); tileX <= lastTileX; tileX++) {
            url.setLength(0);
            tileSource.a(new am(tileX, tileY, zoom), url);
            if (url.length() == 0) {
               continue;
            }
            Bitmap bitmap = tile(url.toString());
            if (bitmap != null) {
               int tileLeft = (int) Math.round(tileX * TILE_SIZE - left);
               int tileTop = (int) Math.round(tileY * TILE_SIZE - top);
               target.set(tileLeft, tileTop, tileLeft + TILE_SIZE, tileTop + TILE_SIZE);
               canvas.drawBitmap(bitmap, null, target, tilePaint);
            }
         }
      }
   }

   /** The cached image of the tile, or null while it is fetched in the background. */
   private Bitmap tile(String address) {
      Bitmap bitmap = tiles.get(address);
      if (bitmap == null && fetching.add(address)) {
         FETCHER.execute(() -> {
            try {
               Bitmap fetched = fetch(address);
               if (fetched != null) {
                  tiles.put(address, fetched);
                  postInvalidate();
               }
            } finally {
               fetching.remove(address);
            }
         });
      }
      return bitmap;
   }

   private static Bitmap fetch(String address) {
      try {
         URLConnection connection = new URL(address).openConnection();
         connection.setConnectTimeout(10000);
         connection.setReadTimeout(10000);
         connection.setRequestProperty("User-Agent", "obbenex map view");
         try (InputStream in = connection.getInputStream()) {
            return BitmapFactory.decodeStream(in);
         }
      } catch (Exception e) {
         Log.d("MapView", "no tile " + address + ": " + e);
         return null;
      }
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
         lastX = event.getX();
         lastY = event.getY();
         dragging = false;
         return true;
      case MotionEvent.ACTION_MOVE:
         float dx = event.getX() - lastX;
         float dy = event.getY() - lastY;
         if (dragging || Math.hypot(dx, dy) >= touchSlop) {
            dragging = true;
            moveBy(dx, dy);
            lastX = event.getX();
            lastY = event.getY();
         }
         return true;
      case MotionEvent.ACTION_UP:
         if (!dragging) {
            tap((int) event.getX(), (int) event.getY());
         }
         return true;
      default:
         return super.onTouchEvent(event);
      }
   }

   /** Moves the map by the given pixels, keeping the centre on the map. */
   private void moveBy(float dx, float dy) {
      byte zoom = zoomLevel;
      double worldSize = (double) (256L << zoom);
      double pixelX = Math.max(0, Math.min(worldSize, y.d(center.c(), zoom) - dx));
      double pixelY = Math.max(0, Math.min(worldSize, y.b(center.a(), zoom) - dy));
      setMapCenter(new h(y.h(pixelY, zoom), y.f(pixelX, zoom)));
   }

   /** Hands the tap to the overlays, top-most first, until one handles it. */
   private void tap(int pixelX, int pixelY) {
      h tapPoint = projection.a(pixelX, pixelY);
      if (tapPoint == null) {
         return;
      }
      for (int i = overlays.size() - 1; i >= 0; i--) {
         if (overlays.get(i).b(tapPoint, this)) {
            break;
         }
      }
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      r mapGenerator = generator;
      if (mapGenerator != null) {
         mapGenerator.interrupt();
      }
   }
}
