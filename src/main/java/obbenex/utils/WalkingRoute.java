/*
 * Holds one lookup's result: its endpoints are fixed at construction, the distance is set after
 * parsing, and the turn count starts at -3 and rises by one on each addTurn call.
 */
package obbenex.utils;

import org.mapsforge.android.maps.h;

public class WalkingRoute {
	
	private int		turns 		= -3;
	private double	distance;
	private h source;
	private h destination;
	
	public WalkingRoute(h source, h destination)
	{
		this.source = source;
		this.destination = destination;
	}
	
	public void addTurn() { turns++; }
	
	public void setTurns(int nTurns) { this.turns = nTurns; }
	public int  getTurns() { return turns; }
	
	public void setDistance(double distance) { this.distance = distance; }
	public double getDistance() { return distance; }
	
	public h getSource() { return source; }
	public h getDestination() { return destination; }
}
