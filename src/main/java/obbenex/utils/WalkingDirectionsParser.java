/*
 * Builds a walking-directions query from two h points and connects in the constructor, so parse()
 * reads the reply that connection already holds. parse() links element-path listeners for
 * kml/Document/Placemark/description, streams the KML reply through them once, and returns a
 * WalkingRoute. Each Placemark start adds a turn, each description overwrites the shared
 * description field, and at the end of Document the last stored description is scanned for its
 * distance. Distances in km are multiplied by 1000, and any other unit is kept as written.
 */
package obbenex.utils;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import java.io.IOException;

import org.mapsforge.android.maps.h;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The element-path listener should be set according to the element nesting in the DOM.
 * 
 */
public class WalkingDirectionsParser extends URLConnector {
	/**
	 * output=kml asks for a KML reply, which parse() reads under KML_NAMESPACE; the two addresses
	 * are appended in the constructor.
	 */
	private static final String MAPS_URL = 	"http://maps.google.com/maps?" + 
											"f=d&" + 
											"hl=en&" + 
											"dirflg=w&" +
											"ie=UTF8&" +
											"om=0&" +
											"output=kml";
	/**
	 * Each element in parse() is matched by this namespace and local name, so a reply in another
	 * namespace fires no listener.
	 */
	private static final String KML_NAMESPACE = "http://earth.google.com/kml/2.0";
	private String description;
	private h source;
	private h destination;
	
	
	public WalkingDirectionsParser(h source, h destination) {
		this.source = source;
		this.destination = destination;
		double sLong = source.c();
		double sLat  = source.a();
		double dLong = destination.c();
		double dLat  = destination.a();
		
		// Each address is the point's a() then c() joined by a comma, e.g. a()=52.1 and c()=4.3
		// give saddr=52.1,4.3.
		connect(MAPS_URL + 
				"&saddr=" + sLat + "," + sLong + 
				"&daddr=" + dLat + "," + dLong);
	}
	
	public WalkingRoute parse() {
		final WalkingRoute route = new WalkingRoute(source, destination);
		RootElement root = new RootElement(KML_NAMESPACE, "kml");
		Element documentEl = root.getChild(KML_NAMESPACE, "Document");
		Element placemarkEl = documentEl.getChild(KML_NAMESPACE, "Placemark");
		Element descriptionEl = placemarkEl.getChild(KML_NAMESPACE, "description");
		
		// WalkingRoute starts its count at -3, so a reply with five Placemarks yields 2 turns.
		placemarkEl.setStartElementListener(new StartElementListener() {
			@Override
			public void start(Attributes attributes) {
				route.addTurn();
			}
		});
		
		// Every description overwrites the field, so the one read at Document end is the last in
		// the reply.
		descriptionEl.setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				description = body;
			}
		});
		
		documentEl.setEndElementListener(new EndElementListener() {
			@Override
			public void end() {
				/*
				 * Distance: distance&#160;unit (duration)
				 */
				String distLabel = "Distance: ";
				// For "Distance: 1.2&#160;km (15 mins)", start points at "1.2" and end at the
				// entity, giving 1.2, then "km", then 1200.
				int start = description.indexOf(distLabel) + distLabel.length();
				// Both searches cover the whole description, so this relies on the first &#160;
				// coming right after the distance number.
				int end = description.indexOf("&#160;");
				
				double distance = Double.parseDouble(description.substring(start, end));
				// The 6 skips the "&#160;" entity text to reach the unit.
				String unit = description.substring(end + 6, description.indexOf(" ("));
				// Only "km" is scaled, so a distance given in metres or in any other unit is
				// stored unchanged.
				if (unit.equalsIgnoreCase("km")) {
					distance *= 1000;
				}
				route.setDistance(distance);
			}
		});
		
		// A read or parse error is only printed, and the route is still returned with whatever
		// turns and distance were gathered before it.
		try {
			Xml.parse(getInputStream(), Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		
		return route;
	}
}
