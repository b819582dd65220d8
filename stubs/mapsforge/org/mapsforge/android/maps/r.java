// Stand-in for the mapsforge 0.2 map library (ProGuard names), written from the project's callers.
package org.mapsforge.android.maps;

/**
 * A map generator (MapGenerator). The map view interrupts a generator when it replaces it; work
 * a generator runs on its own threads ends when it sees isInterrupted().
 */
public abstract class r {
   private volatile boolean interrupted;

   public void interrupt() {
      interrupted = true;
   }

   public boolean isInterrupted() {
      return interrupted;
   }
}
