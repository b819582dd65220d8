/*
 * Queries the geocaching web API and turns its JSON answers into Poi objects with HTML
 * descriptions. searchGeocaches builds an XML search request, sends it through httpPost signed
 * with the stored access token, checks the returned status and hands each parsed cache to a
 * SearchListener. parseGeocache builds the marker text and an HTML description of attributes and
 * logs. Attribute names come from a static table that loadAttributeTypes fetches once through
 * httpGet and shares across all instances. Every call blocks on network I/O.
 */
package com.torletec.android.oauth;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;

import oauth.signpost.basic.DefaultOAuthConsumer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mapsforge.android.maps.h;

import obbenex.core.Settings2;
import obbenex.core.StringTable;
import obbenex.com.ResourceIds;
import obbenex.overlay.Poi;

public class GeocachingClient {

	/**
	 * searchGeocaches calls these synchronously, once per parsed cache or once for a reported
	 * error. As a non-static inner class, each subclass instance needs an enclosing
	 * GeocachingClient.
	 */
	public abstract class SearchListener {
		public abstract void onGeocache(int requestId, Poi poi, String description);
		public abstract void onError(int requestId, String error);
	}
	
	/**
	 * One entry of the attribute type table, stored in attributeTypes under its typeId.
	 */
	private class AttributeType {
		public int typeId;
		public String description;
		public String noIconName;
		public String yesIconName;
	}
	
	private Context context;
	/**
	 * Static, so the table is downloaded once per process; null means it is not loaded yet or the
	 * last load failed.
	 */
	private static HashMap<Integer, AttributeType> attributeTypes = null; 
	
	public GeocachingClient(Context context) {
		this.context = context;
	}
	
	/**
	 * Renders a rating as five symbols, with -1 meaning unknown and shown as "?". Position idx is
	 * full when the rating exceeds idx+0.75, empty when it is below idx+0.25 and half otherwise.
	 * For example, 2.5 gives ●●◐○○ and 1.0 gives ●○○○○.
	 */
	private String formatRating(double rating)
	{
		String formattedRating = "";
		if(-1 == rating) {
			formattedRating = "?";
		}
		else {
			for(int idx = 0 ; idx < 5 ; ++idx) {
				if(.75 + idx < rating) {
					formattedRating += "●";
				}
				else if(rating < idx + .25) {
					formattedRating += "○";
				}
				else {
					formattedRating += "◐";
				}
			}
		}
		return formattedRating;
	}

	/**
	 * Signs with the consumer key and secret only, with no access token. The reply is read in the
	 * platform default charset, and its lines are joined with no separators.
	 */
	private String httpGet(String path) throws Exception {
		// HttpURLConnection: the framework's own org.apache.http.conn.ssl classes stand before the
		// Apache library's and break its https
		HttpURLConnection httpGet = (HttpURLConnection) new URL(path).openConnection();
	    
	    Log.d("Geocaching", "key: " + OAuthConfig.getConsumerKey(context).substring(0, 4) + "...");
	    
	    DefaultOAuthConsumer consumer = new DefaultOAuthConsumer(OAuthConfig.getConsumerKey(context), OAuthConfig.getConsumerSecret(context));
	    // Signing adds the OAuth header to the connection, so it must happen before getInputStream
	    // sends the request.
	    consumer.sign(httpGet);

	    InputStream is = httpGet.getInputStream();

	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));

	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    while ((line = reader.readLine()) != null) {
	      sb.append(line);
	    }
	    return sb.toString();
	}
	
	/**
	 * Signs with the consumer pair plus the token and secret stored in Settings2, which
	 * AccessTokenTask writes. The body is sent and the reply read as UTF-8, and the reply lines
	 * are joined with no separators.
	 */
	private String httpPost(String path, String request) throws MalformedURLException, IOException {
	    HttpURLConnection httpPost = (HttpURLConnection) new URL(path).openConnection();
	    httpPost.setRequestMethod("POST");
	    httpPost.setRequestProperty("Content-Type", "application/xml");
	    httpPost.setDoOutput(true);
	    
	    Log.d("Geocaching", "key: " + OAuthConfig.getConsumerKey(context).substring(0, 4) + "...");
	    
	    DefaultOAuthConsumer consumer = new DefaultOAuthConsumer(OAuthConfig.getConsumerKey(context), OAuthConfig.getConsumerSecret(context));
	    consumer.setTokenWithSecret(Settings2.getOauthToken(), Settings2.getOauthTokenSecret());
	    try {
	        consumer.sign(httpPost);
	    }
	    catch(Exception exc) {
	        // Signing failures are rewrapped so that callers only handle I/O exceptions.
	        throw new IOException(exc.toString());
	    }
	    
	    // The body must be written before getInputStream, which sends the request and waits for
	    // the reply.
	    OutputStream out = httpPost.getOutputStream();
	    out.write(request.getBytes("UTF-8"));
	    out.close();
	    BufferedReader reader = new BufferedReader(new InputStreamReader(httpPost.getInputStream(), "UTF-8"));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    while ((line = reader.readLine()) != null) {
	      sb.append(line);
	    }
	    return sb.toString();
	}
	
	/**
	 * Returns null when Latitude or Longitude is missing, or when a JSONException occurs before
	 * the Poi is created. The description buffer is cleared and refilled. The Poi is created
	 * before attributes and logs are read, so a JSONException there still returns it with the
	 * description built so far.
	 */
	private Poi parseGeocache(JSONObject geocache, StringBuffer description)
	{
		Poi overlayItem = null;
		try {
			if(geocache.has("Latitude") && geocache.has("Longitude")) {
				
				int cacheTypeId = geocache.getJSONObject("CacheType").getInt("GeocacheTypeId");
				
				int cacheTypeResId;
				// Type ids 2 to 9 each have an icon; any other id reuses the icon for type 2.
				switch(cacheTypeId)
				{
				case 2: cacheTypeResId = ResourceIds.Drawable2.cachetype2tmp; break;
				case 3: cacheTypeResId = ResourceIds.Drawable2.cachetype3tmp; break;
				case 4: cacheTypeResId = ResourceIds.Drawable2.cachetype4tmp; break;
				case 5: cacheTypeResId = ResourceIds.Drawable2.cachetype5tmp; break;
				case 6: cacheTypeResId = ResourceIds.Drawable2.cachetype6tmp; break;
				case 7: cacheTypeResId = ResourceIds.Drawable2.cachetype7tmp; break;
				case 8: cacheTypeResId = ResourceIds.Drawable2.cachetype8tmp; break;
				case 9: cacheTypeResId = ResourceIds.Drawable2.cachetype9tmp; break;
				default: cacheTypeResId = ResourceIds.Drawable2.cachetype2tmp; break;
				}
				
				int latitude = 0;
				int longitude = 0;
				try {
					// Coordinates become integer millionths, truncated, so 48.1234567 gives
					// 48123456. If parsing fails, both values stay 0.
					latitude = (int) (geocache.getDouble("Latitude") * 1e6);
					longitude = (int) (geocache.getDouble("Longitude") * 1e6);
				}
				catch(Exception exc) {
					Log.e("Geocaching", "Could not parse position from [" + geocache.getString("Latitude") + ", " + geocache.getString("Longitude") + "]" );
				}
				h geopoint = new h(latitude, longitude);
				String title = geocache.optString("Name", "") + " (" + geocache.optString("Code", "?") + ")";
				// Archived caches are set in italics. A cache whose Available flag is false or
				// missing is also struck through, with the strike outside the italics.
				if(geocache.optBoolean("Archived", false)) {
					title = "<i>" + title + "</i>";
				}
				if(!geocache.optBoolean("Available", false)) {
					title = "<strike>" + title + "</strike>";
				}
				String points = geocache.has("FavoritePoints") ? Integer.toString(geocache.getInt("FavoritePoints")) : "?";
				String containerType = geocache.getJSONObject("ContainerType").getString("ContainerTypeName");
				// A missing difficulty or terrain becomes -1, which formatRating shows as "?".
				double difficulty = geocache.optDouble("Difficulty", -1);
				double terrain = geocache.optDouble("Terrain", -1);
				boolean isFavorite = geocache.optBoolean("HasbeenFavoritedbyUser", false);
				boolean isFound = geocache.optBoolean("HasbeenFoundbyUser", false);
				String snippet = StringTable.getDifficulty() + ": " + formatRating(difficulty);
				snippet += "\n" + StringTable.getTerrain() + ": " + formatRating(terrain);
				snippet += "\n" + StringTable.getType() + ": " + containerType;
				snippet += "\n" + StringTable.getPoints() + ": " + points + (isFavorite ? "♥" : "");
				if(isFound) {
					snippet += "\n" + StringTable.getFoundByYou();
				}
				if(geocache.has("DateLastUpdate")) {
					String lastDateFormatted = obbenex.core.UnitFormat.formatTimestamp(parseJsonDate(geocache.getString("DateLastUpdate")));
					snippet += "\n" + StringTable.getLastUpdated() + ": " + lastDateFormatted;
				}
				
				// Falls back to the current time when the cache has no place date.
				long date = System.currentTimeMillis();
				if(geocache.has("UTCPlaceDate")) {
					date = parseJsonDate(geocache.getString("UTCPlaceDate"));
				}
				overlayItem = Poi.createTemporary(geopoint, 0, title, snippet, date, cacheTypeResId, geocache.optString("Url", ""), "", "");
				
				// parse description
				description.setLength(0);
				// Both a missing key and the literal text "null" (in any case) are skipped.
				if(geocache.has("LongDescription") && !geocache.getString("LongDescription").equalsIgnoreCase("null")) {
					description.append(geocache.getString("LongDescription"));
				}
				if(geocache.has("UpgradeMessage") && !geocache.getString("UpgradeMessage").equalsIgnoreCase("null")) {
					description.append(geocache.getString("UpgradeMessage"));
				}
				
				// -----------------------------------------------------------
				// add attributes
				JSONArray attributes = geocache.getJSONArray("Attributes");
				// If the type table cannot be loaded, the whole attribute table is left out.
				if(attributes.length() > 0 && loadAttributeTypes()) { // load information from attribute types, but only if at least one attribute
					description.append("<br><br>");
					description.append("<table border='0'>");
					for(int a = 0 ; a < attributes.length() ; ++a) {
						// The row tags sit outside the try, so an attribute with an unknown type
						// id (null lookup) or bad fields still leaves an empty row.
						description.append("<tr>");
						try {
							JSONObject attribute = attributes.optJSONObject(a);
							int and = attribute.getInt("AttributeTypeID");
							boolean isOn = attribute.getBoolean("IsOn");
							
							AttributeType attributeType = attributeTypes.get(and);
							String icon = isOn ? attributeType.yesIconName : attributeType.noIconName;
							
							description.append("<td>");
							description.append("<img src='" + TextUtils.htmlEncode(icon) + "'>");
							description.append("</td>");
							
							description.append("<td>");
							description.append(TextUtils.htmlEncode(attributeType.description));
							description.append("</td>");
						}
						catch(Exception exc) {
							exc.printStackTrace();
						}
						description.append("</tr>");
					}
					description.append("</table>");
				}
		        
		        // -----------------------------------------------------------
		        // add logs
		        JSONArray logs = geocache.getJSONArray("GeocacheLogs");
		        // Each log adds a table with the finder's avatar, name and find count, then a line
		        // with the log type icon, type name and visit date, then the HTML-escaped text
		        // with CRLF turned into <br>. A failing log keeps whatever HTML it had already
		        // appended.
		        for(int l = 0 ; l < logs.length() ; ++l) {
		        	try {
		        		JSONObject log = logs.optJSONObject(l);
		        		
		        		description.append("<hr>");
		        		
		        		// Finder Info
		        		JSONObject finder = log.getJSONObject("Finder");
		        		String finderName = finder.getString("UserName");
		        		String finderAvatarUrl = finder.getString("AvatarUrl");
		        		int findCount = finder.getInt("FindCount");
		        		description.append("<table border='0'>");
		        		description.append("<tr>");
		        		description.append("<td>");
		        		description.append("<img src='" + TextUtils.htmlEncode(finderAvatarUrl) + "'>");
		        		description.append("</td>");
		        		description.append("<td>");
		        		description.append("<b>" + TextUtils.htmlEncode(finderName) + "</b>");
		        		description.append("<br>");
		        		description.append("<img src='http://geocaching.com/images/icons/icon_smile.png'>&nbsp;" + Integer.toString(findCount));
		        		description.append("</td>");
		        		description.append("</tr>");
		        		description.append("</table>");
			        	
			        	// Log type and visit date
		        		JSONObject logType = log.getJSONObject("LogType");
			        	String logTypeLabel = logType.getString("WptLogTypeName");
			        	String imageUrl = logType.getString("ImageURL");
			        	description.append("<table border='0'>");
		        		description.append("<tr>");
		        		description.append("<td>");
			        	description.append("<img src='" + TextUtils.htmlEncode(imageUrl) + "'>");
			        	description.append("&nbsp;<b>" + TextUtils.htmlEncode(logTypeLabel) + "</b>");
			        	// Same rule as above: a missing or "null" visit date is left out.
			        	if(log.has("VisitDate") && !log.getString("VisitDate").equalsIgnoreCase("null")) {
			        		String date2 = obbenex.core.UnitFormat.formatDate(parseJsonDate(log.getString("VisitDate")));
			        		description.append(", <i>" + date2 + "</i>");
			        	}
			        	description.append("<br>");
		        		description.append("</td>");
		        		description.append("</tr>");
		        		description.append("</table>");
			        	
			        	// Log text
			        	description.append(TextUtils.htmlEncode(log.getString("LogText")).replaceAll("\r\n", "<br>"));
		        	}
		        	catch(Exception exc) {
		        		exc.printStackTrace();
		        	}
		        }
		        
			}
		} catch (JSONException e) {
			// Only JSONException is caught here; overlayItem keeps whatever value it had reached.
			e.printStackTrace();
		}
		return overlayItem;
	}

	/**
	 * @return true if attributeTypes map is valid
	 */
	private boolean loadAttributeTypes() {
		// The map is created before the request and reset to null on any failure, so a later call
		// retries the download.
		if(null == attributeTypes) {
			Log.d("Geocaching", "initializing attrib types");
			attributeTypes = new HashMap<Integer, GeocachingClient.AttributeType>();
			try {
				// The access token travels in the query string, while httpGet signs the request
				// with the consumer pair only.
				String attribTypesUrl = OAuthConfig.getApiUrl(context) + "/GetAttributeTypesData?format=json&AccessToken=" + Settings2.getOauthToken();
				String attributeTypesXml = httpGet(attribTypesUrl);
				JSONObject json = new JSONObject(attributeTypesXml);
				JSONArray attributeTypesJson = json.getJSONArray("AttributeTypes");
				for(int a = 0 ; a < attributeTypesJson.length() ; ++a) {
					JSONObject attributeTypeJson = attributeTypesJson.optJSONObject(a);
					AttributeType attributeType = new AttributeType();
					attributeType.typeId = attributeTypeJson.getInt("ID");
					attributeType.description = attributeTypeJson.getString("Description");
			        attributeType.noIconName = attributeTypeJson.getString("NoIconName");
			        attributeType.yesIconName = attributeTypeJson.getString("YesIconName");
			        attributeTypes.put(attributeType.typeId, attributeType);
				}
			}
			catch(Exception exc) {
				exc.printStackTrace();
				attributeTypes = null;
			}
			Log.d("Geocaching", "initializing attrib types done");
		}
		// A table that parsed but is empty still counts as loaded.
		return null != attributeTypes;
	}

	/**
	 * parses date in format "/Date(<ticks>-<offset>)/" and returns timestamp in java style
	 * @param dateStr
	 * @return Unix-Time
	 */
	private long parseJsonDate(String dateStr) {
		// The ticks start after the six-character prefix "/Date(" and end at the last '-',
		// dropping the offset, so "/Date(1000-0800)/" gives 1000. With no '-' past that prefix,
		// for example a '+' offset, the current time is returned. Non-numeric ticks make
		// Long.parseLong throw NumberFormatException.
		long time = System.currentTimeMillis();
		int index = dateStr.lastIndexOf('-');		
		if(-1 != index && 6 < index) {
			time = Long.parseLong(dateStr.substring(6, index));
		}
		return time;
	}
	
	/**
	 * Returns true whenever the service answered, even if it reported an error status or the JSON
	 * could not be parsed. It returns false only when building or posting the request failed. All
	 * listener calls happen before it returns.
	 */
	public boolean searchGeocaches(int requestId, String searchTerm, h center, h span, boolean isLite, final int maxResults, SearchListener listener) {
		String result = null;
		try {
			String searchBody = "<SearchForGeocachesRequest xmlns=\"http://www.geocaching.com/Geocaching.Live/data\">";
			searchBody += "<AccessToken>" + Settings2.getOauthToken() + "</AccessToken>";
			searchBody += "<IsLite>" + (isLite ? "true" : "false") + "</IsLite>";
			searchBody += "<MaxPerPage>" + maxResults + "</MaxPerPage>";
			
			boolean clearViewport = true;
			// A term longer than two characters that starts with GC in any case, such as "gc12ab",
			// is sent as a cache code with no viewport. Any other non-empty term becomes a name
			// search limited to the viewport, and an empty term searches the viewport alone.
			if(2 < searchTerm.length() && searchTerm.toUpperCase().startsWith("GC")) {
				searchBody += "<CacheCode>";
				searchBody += "<CacheCodes xmlns=\"http://schemas.datacontract.org/2004/07/Tucson.Geocaching.WCF.API.Geocaching.Types\">";
				searchBody += "<string xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\">" + TextUtils.htmlEncode(searchTerm) + "</string>";
				searchBody += "</CacheCodes>";
				searchBody += "</CacheCode>";
				clearViewport = false;
			}
			else if(searchTerm.length() > 0) {
				searchBody += "<GeocacheName>";
				searchBody += "<GeocacheName xmlns=\"http://schemas.datacontract.org/2004/07/Tucson.Geocaching.WCF.API.Geocaching.Types\">" + TextUtils.htmlEncode(searchTerm) + "</GeocacheName>";
				searchBody += "</GeocacheName>";
			}
			else {
				clearViewport = true;
			}
			// The viewport needs both center and span. Each corner is center ± span/2, using a()
			// for the Latitude tags and c() for the Longitude tags. For example, center a() 48.0
			// with span a() 0.2 gives 47.9 for BottomRight and 48.1 for TopLeft. Locale.US keeps a
			// dot as the decimal separator.
			if(clearViewport && null != center && null != span) {
				searchBody += "<Viewport>";
				searchBody += "<BottomRight xmlns=\"http://schemas.datacontract.org/2004/07/Tucson.Geocaching.WCF.API.Geocaching.Types\">";
				searchBody += String.format(Locale.US, "<Latitude xmlns=\"http://schemas.datacontract.org/2004/07/Tucson.Geocaching.WCF.API.Utilities\">%f</Latitude>", center.a() - span.a() / 2.0);
				searchBody += String.format(Locale.US, "<Longitude xmlns=\"http://schemas.datacontract.org/2004/07/Tucson.Geocaching.WCF.API.Utilities\">%f</Longitude>", center.c() + span.c() / 2.0);
				searchBody += "</BottomRight>";
				searchBody += "<TopLeft xmlns=\"http://schemas.datacontract.org/2004/07/Tucson.Geocaching.WCF.API.Geocaching.Types\">";
				searchBody += String.format(Locale.US, "<Latitude xmlns=\"http://schemas.datacontract.org/2004/07/Tucson.Geocaching.WCF.API.Utilities\">%f</Latitude>", center.a() + span.a() / 2.0);
				searchBody += String.format(Locale.US, "<Longitude xmlns=\"http://schemas.datacontract.org/2004/07/Tucson.Geocaching.WCF.API.Utilities\">%f</Longitude>", center.c() - span.c() / 2.0);
				searchBody += "</TopLeft>";
				searchBody += "</Viewport>";
			}
			searchBody += "</SearchForGeocachesRequest>";
			
			result = httpPost(OAuthConfig.getApiUrl(context) + "/SearchForGeocaches?format=json", searchBody);
		}
		catch (Exception exc) {
			// Failures are only logged; result stays null, so the method returns false.
			Log.e("searchGeocaching", (null == exc || null == exc.getMessage()) ? "null" : exc.getMessage());
		}
		boolean success = null != result;
		if(success) {
			try {
				JSONObject json = new JSONObject(result);
				JSONObject searchResultJson = json.getJSONObject("Status");
				int statusCode = searchResultJson.getInt("StatusCode");
				if(0 != statusCode) {
					String errorMessage = searchResultJson.getString("StatusMessage");
					Log.e("searchGeocaching", "StatusMessage (" + Integer.toString(statusCode) + "): " + errorMessage);
					// Codes 126 and 87 are only logged; every other nonzero code is also passed to
					// the listener.
					if(126 != statusCode && 87 != statusCode) {
						listener.onError(requestId, "Geocaching: \n" + errorMessage);
					}
				}
				else {
					JSONArray geocachesJson = json.getJSONArray("Geocaches");
			        for(int s = 0 ; s < geocachesJson.length() ; ++s) {
			        	JSONObject geocache = geocachesJson.optJSONObject(s);
			            StringBuffer description = new StringBuffer();
			            Poi overlayItem = parseGeocache(geocache, description);
			            // Caches without coordinates come back null from parseGeocache and are
			            // skipped without any callback.
			            if(overlayItem != null) {
			            	listener.onGeocache(requestId, overlayItem, description.toString());
			            }
			        }
				}
		    } catch (JSONException exc) {
		    	exc.printStackTrace();
		    }
		}
		return success;
	}
}
