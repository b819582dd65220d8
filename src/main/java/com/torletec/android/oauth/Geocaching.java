/*
 * Searches a remote cache service and turns each JSON result into a MyPoi map marker plus an HTML
 * detail text. doQuery builds an XML search request and sends it through doPost. On a zero status
 * it walks the returned caches through parsePOI and hands each marker to the caller's
 * OnReadyListener; a non-zero status goes to onWarning instead. parsePOI formats ratings with
 * stars, timestamps with JSONDateParser, and the attribute table from a static id-to-type map that
 * initAttribTypes fills on first use through a signed doGet. Requests run synchronously on the
 * calling thread and block until the network answers.
 */
package com.torletec.android.oauth;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mapsforge.android.maps.GeoPoint;

import obbenex.com.R;
import obbenex.overlay.MyPoi;
import obbenex.utils.Language;
import obbenex.utils.MySettings;
import obbenex.utils.Unit;

public class Geocaching
{
   	/**
   	 * Passed to Constants to choose URLs and credentials; held for the object's lifetime.
   	 */
   	private Context _context;
   	
  	public Geocaching(Context context)
    {
    	_context = context;
    }
    
	/**
	 * Static, so a table loaded by one instance is reused by every later instance; null means it
	 * is not loaded yet or the last load failed.
	 */
	private static HashMap<Integer , AttribType> m_attribTypes = null;
	private class AttribType
	{
		public int id;
		public String description;
		public String yesUrl;
		public String noUrl;
	}
	
	
	/**
	 * Loads the table once. On any failure it sets the map back to null, dropping entries already
	 * read, so the next call retries. Returns whether the map is usable.
	 */
	private boolean initAttribTypes()
	{
		if (null == m_attribTypes)
		{
			Log.d("Geocaching", "initializing attrib types");
			m_attribTypes = new HashMap<Integer , AttribType>();
			try
			{
				String query = Constants.getAPIUrl(_context) + "/GetAttributeTypesData?format=json&AccessToken="+MySettings.GetOAuthToken();
				String response = doGet(query);
	
				JSONObject attribsJObj = new JSONObject(response);
				JSONArray attribs = attribsJObj.getJSONArray("AttributeTypes");
				for (int i=0; i<attribs.length(); i++)
				{
					JSONObject attrib = attribs.optJSONObject(i); 
					AttribType at = new AttribType();
					at.id = attrib.getInt("ID");
					at.description = attrib.getString("Description");
					at.noUrl = attrib.getString("NoIconName");
					at.yesUrl = attrib.getString("YesIconName");
					m_attribTypes.put(at.id, at);
				}			
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				m_attribTypes = null;
			}
			Log.d("Geocaching", "initializing attrib types done");
			
		}
		return (null!=m_attribTypes);
	}
		
	/**
	 * An inner, non-static class, so implementations need an enclosing Geocaching instance, e.g.
	 * geocaching.new OnReadyListener(){...}. Both callbacks run on the thread that called doQuery.
	 */
	public abstract class OnReadyListener 
	{
		public abstract void onWarning(int reqCode, String message);
		public abstract void onPOI(int reqCode, MyPoi poi, String extraMessage);
	}
	
	/**
	 * Returns true once any response text arrives, even if the service reported an error status or
	 * the JSON failed to parse. Returns false only when building or sending the request threw.
	 * reqCode is passed back unchanged to each listener call.
	 */
	public boolean doQuery(int reqCode, String query, GeoPoint center, GeoPoint span, boolean lite, int maxResults, OnReadyListener listener)
	{
		String response = null;
		try {
			String sReq = 	"<SearchForGeocachesRequest xmlns=\"http://www.geocaching.com/Geocaching.Live/data\">";
			sReq += "<AccessToken>"+MySettings.GetOAuthToken()+"</AccessToken>";
			sReq += "<IsLite>"+(lite?"true":"false")+"</IsLite>";
			sReq += "<MaxPerPage>"+maxResults+"</MaxPerPage>";
			boolean addViewPort = true;
			// Text longer than two characters that starts with GC, in any case, is treated as a
			// cache code: "gc12ab" searches by code and skips the viewport. Any other non-empty
			// text searches by name and still adds the viewport. Empty text searches the viewport
			// alone.
			if (2 < query.length() && query.toUpperCase().startsWith("GC"))
			{
				sReq += "<CacheCode>";
				sReq += "<CacheCodes xmlns=\"http://schemas.datacontract.org/2004/07/Tucson.Geocaching.WCF.API.Geocaching.Types\">";
				sReq += "<string xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\">"+TextUtils.htmlEncode(query)+"</string>";
		        sReq += "</CacheCodes>";
		        sReq += "</CacheCode>";
		        addViewPort = false;
			}
			else if (0 < query.length())
			{
				sReq += "<GeocacheName>";
		        sReq += "<GeocacheName xmlns=\"http://schemas.datacontract.org/2004/07/Tucson.Geocaching.WCF.API.Geocaching.Types\">"+TextUtils.htmlEncode(query)+"</GeocacheName>";
		        sReq += "</GeocacheName>";
			}
			
			// Box edges are centre ± half the span: a centre latitude of 48.0 with a span of 0.2
			// gives bottom 47.9 and top 48.1. Locale.US keeps a dot as the decimal separator
			// whatever the device locale.
			if (addViewPort && null!=center && null!=span)
			{
				sReq += "<Viewport>";
		        sReq += "<BottomRight xmlns=\"http://schemas.datacontract.org/2004/07/Tucson.Geocaching.WCF.API.Geocaching.Types\">";
		        sReq += String.format(Locale.US,"<Latitude xmlns=\"http://schemas.datacontract.org/2004/07/Tucson.Geocaching.WCF.API.Utilities\">%f</Latitude>", 
		        		center.getLatitude()-span.getLatitude()/2.0);
		        sReq += String.format(Locale.US,"<Longitude xmlns=\"http://schemas.datacontract.org/2004/07/Tucson.Geocaching.WCF.API.Utilities\">%f</Longitude>", 
		        		center.getLongitude()+span.getLongitude()/2.0);
		        sReq += "</BottomRight>";
		        sReq += "<TopLeft xmlns=\"http://schemas.datacontract.org/2004/07/Tucson.Geocaching.WCF.API.Geocaching.Types\">";
		        sReq += String.format(Locale.US,"<Latitude xmlns=\"http://schemas.datacontract.org/2004/07/Tucson.Geocaching.WCF.API.Utilities\">%f</Latitude>", 
		        		center.getLatitude()+span.getLatitude()/2.0);
		        sReq += String.format(Locale.US,"<Longitude xmlns=\"http://schemas.datacontract.org/2004/07/Tucson.Geocaching.WCF.API.Utilities\">%f</Longitude>", 
		        		center.getLongitude()-span.getLongitude()/2.0);
		        sReq += "</TopLeft>";
		        sReq += "</Viewport>";
			}
			sReq += "</SearchForGeocachesRequest>";
			// The body is XML, but the format parameter asks for a JSON reply, which is what the
			// parsing below expects.
			query = Constants.getAPIUrl(_context) + "/SearchForGeocaches?format=json";
			response = doPost(query,sReq);
				
		} catch (Exception ex) {
			Log.e("searchGeocaching", ex!=null && ex.getMessage() != null ? ex.getMessage()  : "null");
		}
		boolean ret = (null != response);
		
		if (ret)
		{

			try
			{
				JSONObject jobj = new JSONObject(response);
				JSONObject status = jobj.getJSONObject("Status");
				int rc = status.getInt("StatusCode");
				if (0 != rc)
				{
					String statusMessage = status.getString("StatusMessage");
					Log.e("searchGeocaching","StatusMessage ("+Integer.toString(rc)+"): "+statusMessage);
					
					// these status codes are only logged, the user gets no warning
					if (126!=rc 
							&& 87 != rc)
					{
						listener.onWarning(reqCode, "Geocaching: \n"+statusMessage);
					}
				}
				else
				{
			
					JSONArray geocaches = jobj.getJSONArray("Geocaches");
					
					// Caches that parsePOI rejects are skipped silently; the listener is called
					// once per accepted cache, in response order.
					for (int i=0; i<geocaches.length(); i++)
					{
						JSONObject cache = geocaches.optJSONObject(i);
						StringBuffer sb = new StringBuffer();
						MyPoi poi = parsePOI(cache,sb);
						if (null!=poi)
						{
							listener.onPOI(reqCode, poi, sb.toString());
						}
					}
				}
			}
			catch (JSONException jex)
			{
				jex.printStackTrace();
			}
			
		}
		return ret;
		
		
	}
	


    /**
     * Signs the GET with the consumer key and secret only, without an access token. Lines are
     * joined without separators, so line breaks in the body are dropped. Logging the first four
     * characters throws if the key is shorter than that, and the exception reaches the caller.
     */
    private String doGet( String query) throws Exception
    {
      DefaultHttpClient httpclient = new DefaultHttpClient(); 
      HttpGet request = new HttpGet(query);
 
      Log.d("Geocaching", "key: "+Constants.getConsumerKey(_context).substring(0, 4)+"...");
      
      OAuthConsumer consumer = new CommonsHttpOAuthConsumer(
    		  Constants.getConsumerKey(_context),
    		  Constants.getConsumerSecret(_context));

	  // this will sign the request with the default shared secret
      consumer.sign(request);

      HttpResponse response = httpclient.execute(request);
      InputStream data = response.getEntity().getContent();
      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(data));
      StringBuilder responseBuilder = new StringBuilder();
      String responeLine;
      while ( !(( responeLine = bufferedReader.readLine()) == null )) {
          responseBuilder.append(responeLine);  
      }
    
      String responseStr = responseBuilder.toString();

      return responseStr;
      
    }
    
    /**
     * Posts content as an XML body encoded with Constants.ENCODING and returns the whole response
     * body as a string; network and HTTP errors propagate to the caller.
     */
    private String doPost( String query, String content) throws Exception
    {
    	  StringEntity se = new StringEntity(content,Constants.ENCODING);
    	  se.setContentType("application/xml");
    	  
    	  HttpPost request = new HttpPost(query);
    	  request.setEntity(se);
    	 
    	  
          Log.d("Geocaching", "key: "+Constants.getConsumerKey(_context).substring(0, 4)+"...");
  
          OAuthConsumer consumer = new CommonsHttpOAuthConsumer(
        		  Constants.getConsumerKey(_context),
        		  Constants.getConsumerSecret(_context));
          consumer.setTokenWithSecret(MySettings.GetOAuthToken(), MySettings.GetOAuthTokenSecret());
    	  
          DefaultHttpClient httpclient = new DefaultHttpClient(); 	  
    	  HttpResponse httpResponse = httpclient.execute(request);
    	  String responseStr = EntityUtils.toString(httpResponse.getEntity());
    	  
          
    	  return responseStr;

    }
        
	/**
	 * Returns null when the cache lacks Latitude or Longitude, or when a field read before the
	 * marker is built (such as CacheType or ContainerType) is missing. Once MyPoi exists, a JSON
	 * error only stops filling detailedDescription, so the marker is still returned with partial
	 * text.
	 */
	private MyPoi parsePOI(JSONObject cache, StringBuffer detailedDescription)
    {

		MyPoi poi = null;
		try
		{
			if (cache.has("Latitude") && cache.has("Longitude"))
			{
				JSONObject cacheType = cache.getJSONObject("CacheType");
				int GeocacheTypeId = cacheType.getInt("GeocacheTypeId");
				// Type ids outside 2 to 9 keep this icon as the fallback.
				int resourceID = R.drawable.cachetype2tmp;  
		    	switch (GeocacheTypeId) {
					case 2:
						resourceID = R.drawable.cachetype2tmp; 
						break;
					case 3:
						resourceID = R.drawable.cachetype3tmp; 
						break;
					case 4:
						resourceID = R.drawable.cachetype4tmp; 
						break;
					case 5:
						resourceID = R.drawable.cachetype5tmp; 
						break;
					case 6:
						resourceID = R.drawable.cachetype6tmp; 
						break;
					case 7:
						resourceID = R.drawable.cachetype7tmp; 
						break;
					case 8:
						resourceID = R.drawable.cachetype8tmp; 
						break;
					case 9:
						resourceID = R.drawable.cachetype9tmp; 
						break;
			
					default:
						break;
				}    
		    	
				int latitude = 0, longitude = 0;
				try
				{
					// Degrees are scaled to integer microdegrees for GeoPoint: 47.123456 becomes
					// 47123456. A coordinate that fails to parse stays 0.
					latitude = (int) (1E6 * cache.getDouble("Latitude"));
					longitude = (int) (1E6 * cache.getDouble("Longitude"));
					
				}
				catch (Exception ex)
				{
					Log.e("Geocaching","Could not parse position from ["+cache.getString("Latitude")+", "+cache.getString("Longitude")+"]" );
				}
				GeoPoint point = new GeoPoint(latitude, longitude);
				String title = cache.optString("Name","");
				title += " ("+cache.optString("Code","?")+")";
				boolean archived = cache.optBoolean("Archived", false);
				// The title carries HTML: archived caches are italic and unavailable ones are
				// struck through. A missing Available flag counts as unavailable.
				if (archived)
					title = "<i>"+title+"</i>";
				boolean available = cache.optBoolean("Available", false);
				if (!available)
					title = "<strike>"+title+"</strike>";
				
				String favorites = "?";
				if (cache.has("FavoritePoints"))
				{
					favorites = Integer.toString(cache.getInt("FavoritePoints"));
				}
				
				JSONObject containerType = cache.getJSONObject("ContainerType");
				String size = containerType.getString("ContainerTypeName");
				// -1 marks a missing rating, which stars renders as "?".
				double difficulty = cache.optDouble("Difficulty", -1);
				double terrain = cache.optDouble("Terrain", -1);
				boolean hasbeenFavoritedbyUser = cache.optBoolean("HasbeenFavoritedbyUser", false);
				boolean hasbeenFoundbyUser = cache.optBoolean("HasbeenFoundbyUser", false);
				
				String description="";
				
				description += Language.S_Difficulty() + ": "+stars(difficulty);
				description += "\n"+ Language.S_Terrain() + ": "+stars(terrain);
				description += "\n"+ Language.S_Size() +": " + size;   			
				description += "\n"+ Language.S_Favorites() +": " + favorites + (hasbeenFavoritedbyUser?"\u2665":"");

				if (hasbeenFoundbyUser)
				{
					description += "\n"+Language.S_Found();
				}
				
				if (cache.has("DateLastUpdate"))
				{
					String jsonDate = cache.getString("DateLastUpdate");
					String dateLastUpdate = Unit.GetDateTimeText(JSONDateParser(jsonDate));

					description += "\n"+Language.S_LastUpdated()+": "+ dateLastUpdate ;
				}					

				// Falls back to the current time when the place date is absent.
				long timePlaced = System.currentTimeMillis();
				if (cache.has("UTCPlaceDate"))
				{
					String jsonDate = cache.getString("UTCPlaceDate");
					timePlaced = JSONDateParser(jsonDate);
				}
				
				String baseURL = cache.optString("Url","");

				poi = MyPoi.createFromQuery(point, 0/*altitude*/, title, description, timePlaced, resourceID, baseURL, "", "");

				// Cleared only after the marker exists, so a rejected cache leaves the caller's
				// buffer untouched.
				detailedDescription.setLength(0);
				
				if (cache.has("LongDescription"))
				{
					// For a JSON null, getString returns the text "null", so that text is filtered
					// out here.
					if (!cache.getString("LongDescription").equalsIgnoreCase("null"))
					{
						String longDescription = cache.getString("LongDescription");
						detailedDescription.append(longDescription);
					}
				}
				
				if (cache.has("UpgradeMessage"))
				{
					if (!cache.getString("UpgradeMessage").equalsIgnoreCase("null"))
					{
						String upgradeMessage = cache.getString("UpgradeMessage");
						detailedDescription.append(upgradeMessage);
					}
				}

				JSONArray attribs = cache.getJSONArray("Attributes");
				
				// Skipped when the cache has no attributes or the type map cannot be loaded; the
				// map is fetched only when it is actually needed.
				if (attribs.length() > 0 && initAttribTypes())
				{
					detailedDescription.append("<br><br>");
					detailedDescription.append("<table border='0'>");

					for (int i=0; i<attribs.length(); i++)
					{
						detailedDescription.append("<tr>");
						// Per-row catch: an id missing from the map leaves at null, so the
						// exception is logged and the row stays empty, while the remaining rows
						// are still written.
						try
						{
							JSONObject attrib = attribs.optJSONObject(i); 
							int id = attrib.getInt("AttributeTypeID");
							boolean isOn = attrib.getBoolean("IsOn");
							
							AttribType at = m_attribTypes.get(id);
							String s = isOn?at.yesUrl:at.noUrl;
							
							detailedDescription.append("<td>");

							detailedDescription.append("<img src='"+s+"'>");
							
							detailedDescription.append("</td>");
							detailedDescription.append("<td>");
							
							detailedDescription.append(at.description);
							
							detailedDescription.append("</td>");
							
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
						detailedDescription.append("</tr>");
						
					}
					detailedDescription.append("</table>");

				}
				

				// Each log adds a rule, a finder block and a log-type line. A log with a missing
				// field is cut short at that point without affecting the other logs.
				JSONArray logs = cache.getJSONArray("GeocacheLogs");
				
				for (int i=0; i<logs.length(); i++)
				{
					try
					{
						JSONObject log = logs.optJSONObject(i);
						detailedDescription.append("<hr>");
						
						JSONObject finder = log.getJSONObject("Finder");
						String userName = finder.getString("UserName");
						String avatarUrl = finder.getString("AvatarUrl");
						int findCount = finder.getInt("FindCount");
						
						String findUrl = "http://geocaching.com/images/icons/icon_smile.png"; //TODO: where to find this???
						detailedDescription.append("<table border='0'>");

						detailedDescription.append("<tr>");

						detailedDescription.append("<td>");
						detailedDescription.append("<img src='"+TextUtils.htmlEncode(avatarUrl)+"'>");
						detailedDescription.append("</td>");
						detailedDescription.append("<td>");
						detailedDescription.append("<b>"+TextUtils.htmlEncode(userName)+"</b>");
						detailedDescription.append("<br>");
						detailedDescription.append("<img src='"+findUrl+"'>&nbsp;"+Integer.toString(findCount));
						
						detailedDescription.append("</td>");

						detailedDescription.append("</tr>");

						detailedDescription.append("</table>");
						
						
						JSONObject logType = log.getJSONObject("LogType");
						String wptLogTypeName = logType.getString("WptLogTypeName");
						String imageURL = logType.getString("ImageURL");
						
						detailedDescription.append("<table border='0'>");

						detailedDescription.append("<tr>");
						detailedDescription.append("<td>");
						
						detailedDescription.append("<img src='"+imageURL+"'>");
						detailedDescription.append("&nbsp;<b>"+wptLogTypeName+"</b>");

						if (log.has("VisitDate"))
						{
							if (!log.getString("VisitDate").equalsIgnoreCase("null"))
							{
								String jsonDate = log.getString("VisitDate");
								String VisitDate = Unit.GetDateText(JSONDateParser(jsonDate));
								detailedDescription.append(", <i>"+VisitDate+"</i>");
							}
						}
						
						detailedDescription.append("<br>");

						detailedDescription.append("</td>");
						detailedDescription.append("</tr>");
						detailedDescription.append("</table>");
						
						
						// The text is HTML-encoded before CRLF pairs become <br>, so only the
						// inserted breaks act as markup.
						String logText = TextUtils.htmlEncode(log.getString("LogText"));
						logText = logText.replaceAll("\r\n", "<br>");
						detailedDescription.append(logText);
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
				
				
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return poi;
    }
 
    
	/**
	 * Renders a 0 to 5 rating as five symbols: position i is full above i+0.75, empty below
	 * i+0.25, and half otherwise. For example, 2.5 gives full, full, half, empty, empty.
	 */
	private String stars(double ranking)
	{
		String txt = "";
		if (-1==ranking)
		{
			txt += "?";
		}
		else
		{
			for (int i=0; i<5; i++)
			{
				if (0.75+i < ranking)
				{
					txt += "\u25cf";
				}
				else if (ranking < 0.25+i)
				{
					txt += "\u25cb";
				}
				else
				{
					txt += "\u25d0";			
				}
				
			}
		}
	
		return txt;
	}
	
	/**
	 * Reads the milliseconds between index 6, just after the six-character "/Date(" prefix, and
	 * the last '-'; the time-zone offset is ignored. "/Date(1329061200000-0500)/" yields
	 * 1329061200000. Without a '-' past index 6 the current time is returned, and non-digit text
	 * in that range throws NumberFormatException.
	 */
	private long JSONDateParser(String jsonDate)
	{
		//sample date: "\/Date(1329061200000-0500)\/"
		
		long millis = System.currentTimeMillis();
		
		int start = 6;
		int end = jsonDate.lastIndexOf('-');
		if (-1!=start && -1!= end && start < end)
		{
			String sub = jsonDate.substring(start, end);
			millis = Long.parseLong(sub);
		}
		
		return millis;
	}
	
	
}
