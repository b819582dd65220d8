/*
 * Looks up addresses for a free-text query or a coordinate pair with one blocking HTTP request,
 * reads the whole JSON reply, and turns each entry of its "Placemark" array, up to maxResults,
 * into an Address. Each Address line is one comma-separated part of the entry's "address" string.
 */
package obbenex.utils;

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

public class ReverseGeocode {
	public static List<Address> getFromLocationName(String query, int maxResults) {
		return get("http://maps.google.com/maps/geo?q=" + Uri.encode(query) + "&output=json&sensor=false", maxResults);
	}

	public static List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		return get("http://maps.google.com/maps/geo?q=" + latitude + "," + longitude + "&output=json&sensor=false", maxResults);
	}

	/**
	 * A network failure leaves the response empty, so the JSON parse fails and an empty list is
	 * returned.
	 */
	private static List<Address> get(String url, int maxResults) {
		String response = "";
		List<Address> results = new ArrayList<Address>();
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = client.execute(new HttpGet(url));
			HttpEntity entity = httpResponse.getEntity();
			BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent()));
			String buff;
			while ((buff = br.readLine()) != null) {
				response += buff;
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		JSONObject jsonObject;
		JSONArray responseArray;
		try {
			jsonObject = new JSONObject(response);
			responseArray = jsonObject.getJSONArray("Placemark");
		}
		catch (JSONException e) {
			return results;
		}

		// Stops at the smaller of the reply's entry count and maxResults, so a zero or negative
		// maxResults gives an empty list.
		for (int i = 0; i < responseArray.length() && i < maxResults; i++) {
			Address addy = new Address(Locale.getDefault());
			try {
				JSONObject jsl = responseArray.getJSONObject(i);
				String addressLine = jsl.getString("address");
				// For example, "1 Main St, Springfield, USA" becomes three trimmed address lines
				// at indexes 0 to 2.
				String[] lines = addressLine.split(",");
				int size = lines.length;
				for (int j = 0; j < size; j++) {
					addy.setAddressLine(j, lines[j].trim());
				}
			}
			catch (JSONException e) {
			}

			// An entry with no readable address is still added, holding only the lines set before
			// the error.
			results.add(addy);
		}

		return results;
	}

}
