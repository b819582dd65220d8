/*
 * Geocodes through a public web service that returns JSON. The reverse lookup (coordinates) and
 * the forward lookup (place name) only build a URL and share fetchAddresses. It downloads the
 * body, reads its "Placemark" array, and turns each entry into an Android Address with address
 * lines and coordinates. On a network IOException the stack trace is printed and the body stays
 * empty, so JSON parsing fails and an empty list is returned.
 */
package obbenex.core;

import android.location.Address;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeocoderFallback {

  /*
   * Returns at most maxResultCount addresses, each with one line per comma-separated part.
   * Returns an empty list if there is no address found.
   */
  public static List<Address> getFromLocation(double lat, double lng, int maxResultCount) {
    // The double values are concatenated in Java's default format; they contain no characters that
    // need URL encoding.
    String url = "http://maps.google.com/maps/geo?q=" + lat + "," + lng + "&output=json&sensor=false";
    return fetchAddresses(url, maxResultCount);
  }

  public static List<Address> getFromLocationName(String addressName, int maxResultCount) {
    // Encoding keeps spaces, commas and other reserved characters from breaking the query string.
    addressName = Uri.encode(addressName);
    String url = "http://maps.google.com/maps/geo?q=" + addressName + "&output=json&sensor=false";
    return fetchAddresses(url, maxResultCount);
  }

  private static List<Address> fetchAddresses(String url, int maxResultCount) {
    List<Address> result = new ArrayList<Address>();
    String json = "";
    HttpClient client = new DefaultHttpClient();
		try {
			HttpGet getRequest = new HttpGet(url);
      HttpResponse getResponse = client.execute(getRequest);
      HttpEntity getResponseEntity = getResponse.getEntity();
      BufferedReader br = new BufferedReader(new InputStreamReader(getResponseEntity.getContent()));
      String line = null;
      while ((line = br.readLine()) != null) {
        // Lines are joined without separators, which JSON parsing tolerates.
        json += line;
      }
    } catch (IOException e2) {
      e2.printStackTrace();
    }
    JSONArray placemarks;
		try {
			// A body that is empty or not JSON, or that lacks "Placemark", throws JSONException,
			// which is caught; the list then holds only addresses already added.
			placemarks = new JSONObject(json).getJSONArray("Placemark");
    	Address address;
		  // A maxResultCount of zero or less gives an empty list.
		  for (int i = 0; i < placemarks.length() && i < maxResultCount; ++i) {
        address = new Address(Locale.getDefault());
        try {
          String ad = placemarks.getJSONObject(i).getString("address");
          // e.g. "1 Main St, Town, Country" becomes three trimmed lines at indices 0 to 2.
          String[] lines = ad.split(",");
          for (int l = 0; l < lines.length; ++l) {
            address.setAddressLine(l, lines[l].trim());
          }
          // Point.coordinates is [lng, lat, alt].
          JSONArray coordinates = placemarks.getJSONObject(i).getJSONObject("Point").getJSONArray("coordinates");
          address.setLongitude(coordinates.getDouble(0));
          address.setLatitude(coordinates.getDouble(1));
        } catch (JSONException e) {
        }
        // The address is added even when a field failed to parse, keeping whatever lines and
        // coordinates were set before the failure.
        result.add(address);
      }
		} catch (JSONException e) {
		}
		return result;
  }
}
