package obbenex.utils;

import org.mapsforge.android.maps.GeoPoint;

public class WalkingRoute {
	
	/**
	 * Starts at -3 so that the placemarks counted by addTurn that are not turns cancel out.
	 */
	private int		turns 		= -3;
	private double	distance;
	private GeoPoint source;
	private GeoPoint destination;
	
	public WalkingRoute(GeoPoint source, GeoPoint destination)
	{
		this.source = source;
		this.destination = destination;
	}
	
	public void addTurn() { turns++; }
	
	public void setTurns(int nTurns) { this.turns = nTurns; }
	public int  getTurns() { return turns; }
	
	public void setDistance(double distance) { this.distance = distance; }
	public double getDistance() { return distance; }
	
	public GeoPoint getSource() { return source; }
	public GeoPoint getDestination() { return destination; }
}
