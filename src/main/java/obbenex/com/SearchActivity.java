/*
 * Runs one location search across eight online sources and lists the merged results, which the
 * user can open or take back to the map. When update() finds that every source has answered for
 * the current search id, and the edit text differs from the stored query or the search is marked
 * stale, startSearch() raises the id, clears the per-source lists and starts one thread per
 * source. Each loader fetches and parses its service's reply. It keeps its list only if the query
 * is still current, and records the id, or -1 on failure, under the lock on displayedResults.
 * refreshDisplay() then rebuilds and sorts the shown list on the UI thread, and
 * finishWithResults() copies it into the static cache and updates the map overlay before closing.
 */
package obbenex.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torletec.android.oauth.GeocachingClient;
import com.torletec.android.oauth.PrepareRequestTokenActivity;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import obbenex.core.GeocoderFallback;
import obbenex.core.HttpUtil;
import obbenex.core.Settings2;
import obbenex.core.StringTable;
import obbenex.overlay.ItemsOverlay;
import obbenex.overlay.OverlayItem;
import obbenex.overlay.Poi;
import obbenex.overlay.TrackOverlay;
import obbenex.view.SearchFilterDialog;

/**
 * update() is both the Observer callback and what onResume calls; it reads the per-source response
 * fields and decides when the next search starts.
 */
public class SearchActivity extends MyListActivity implements Observer {

	/**
	 * Static so the last query and stale flag outlive the activity; onCreate puts searchQuery back
	 * into the edit field, so a reopened screen does not search again unless searchStale is set.
	 */
	private static String searchQuery = "";
	/**
	 * True makes update() start a search even when the edit text equals searchQuery; clearCache,
	 * markStale, the reset button and logout set it, while startSearch and addToCache clear it.
	 */
	private static boolean searchStale = true;

	/**
	 * Passed to the sources that search around one point: Google local, Wikipedia and Yahoo local.
	 */
	private org.mapsforge.android.maps.h pointerPosition;
	/**
	 * Center and span go to Panoramio, GPSies and the geocaching client; the first two build a box
	 * of center plus or minus half the span on each axis.
	 */
	private org.mapsforge.android.maps.h centerPosition;
	private org.mapsforge.android.maps.h spanPosition;
	private EditText filterEdit;
	private ProgressBar progressBar;
	private PoiRowAdapter adapter;
	private View quickBar;
	private Button backButton, menuButton, sortButton;
	private TextView emptyView;
	/**
	 * Static results kept between visits: onCreate seeds displayedResults from it and
	 * finishWithResults replaces it, while other code reads it through getCachedResults and
	 * findCachedById and adds to it through addToCache.
	 */
	private static ArrayList<Poi> cachedResults = new ArrayList<Poi>();
	/**
	 * Static list shown by the adapter; its monitor is also the lock that guards the per-source
	 * lists, the query change in startSearch and the response fields.
	 */
	private static ArrayList<Poi> displayedResults = new ArrayList<Poi>();
	/**
	 * One list per source, each replaced whole by its loader and read by refreshDisplay;
	 * startSearch and the clear menu empty them all.
	 */
	private ArrayList<Poi> googleAddressResults = new ArrayList<Poi>();
	private ArrayList<Poi> googleLocalResults = new ArrayList<Poi>();
	private ArrayList<Poi> panoramioResults = new ArrayList<Poi>();
	private ArrayList<Poi> wikipediaResults = new ArrayList<Poi>();
	private ArrayList<Poi> yahooAddressResults = new ArrayList<Poi>();
	private ArrayList<Poi> yahooLocalResults = new ArrayList<Poi>();
	private ArrayList<TrackOverlay> gpsiesTracks = new ArrayList<TrackOverlay>();
	private ArrayList<Poi> geocachingResults = new ArrayList<Poi>();
	private Poi selectedItem;
	private long selectedId;
	/**
	 * Raised by each startSearch and compared by the loaders and the geocaching listener to tell
	 * their search from a newer one. It starts at 0, as do the response fields, so the first
	 * update() sees all eight sources complete and starts a search.
	 */
	private int searchId;
	/**
	 * Each holds the searchId its source last finished, or -1 when its fetch failed; update()
	 * counts a source as done when the value equals searchId or -1.
	 */
	private int responseGoogleAddresses, responseGoogleLocalSearch, responsePanoramio,
			responseWikipedia, responseYahooAddresses, responseYahooLocalSearch, responseGpsies, responseGeocaching;
	/**
	 * Menu ids and dialog ids are separate numbering spaces, so filterMenuId and filterDialogId
	 * can both be 1; openPoi also uses 1 as its request code.
	 */
	private final int filterMenuId = 1;
	private final int sortDialogId = 2;
	private final int filterDialogId = 1;
	private final int sortMenuId = 2;
	private final int clearMenuId = 3;
	private final int infoMenuId = 4;
	private final int infoDialogId = 1;
	/**
	 * Used both in the request URLs and, for Panoramio and Wikipedia, as the cap on parsed items.
	 */
	private final int maxResultsPerSource = 5;	// results requested per source
	/**
	 * Created together with the activity, so runnables posted from loader threads run on the UI
	 * thread.
	 */
	final Handler uiHandler = new Handler();
	/**
	 * Set to 10 by scrolling and counted down by update(); visible rows are rebound only when it
	 * reaches zero.
	 */
	private int scrollCountdown = 0;
	/**
	 * Volatile because onDestroy writes it on the UI thread while the hint thread reads it.
	 */
	private volatile boolean destroyed = false;

	/**
     * Formats the rating (a number in the range [0;5]) as stars.
     */
	private String formatRating(double rating) {
		String result = "";
		// -1 marks an unknown rating and gives a single question mark.
		if (-1d == rating) {
			result = "?";
		} else {
			// For each of five places, a full circle when the rating exceeds i + 0.75, an empty
			// one below i + 0.25, otherwise a half circle: 3.6 gives full, full, full, half,
			// empty.
			for (int i = 0; i < 5; ++i) {
				if (i + 0.75d < rating) {
					result += "\u25cf";
				} else {
					if (rating < i + 0.25d) {
						result += "\u25cb";
					} else {
						result += "\u25d0";
					}
				}
			}
		}
		return result;
	}

	/**
	 * An empty newString leaves baseString unchanged. With bReverse true a newline separates it
	 * from a non-empty base; with false it joins the same line, as done for the region: "A", then
	 * "B" (true), then " (C)" (false) gives "A\nB (C)".
	 */
	private String appendLine(String baseString, String newString, boolean bReverse) {
		String result = baseString;
		if (newString.length() > 0) {
			if (bReverse && baseString.length() > 0) {
				result += "\n";
			}
			result += newString;
		}
		return result;
	}

	/**
	 * Linear scan under the cachedResults lock that returns the first entry whose id matches, or
	 * null.
	 */
	public static Poi findCachedById(long id) {
		Poi result = null;
		synchronized (cachedResults) {
			for (Poi poi : cachedResults) {
				if (poi.getId() == id) {
					result = poi;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Resets the stored query and marks the search stale, so the next update() that finds every
	 * source complete starts a fresh search.
	 */
	public static void clearCache() {
		searchQuery = "";
		searchStale = true;
		cachedResults.clear();
	}

	private void loadGoogleAddresses(int searchId, String searchQuery) {
		boolean finishedSearch = false;
		ArrayList<Poi> pois = new ArrayList<Poi>();
		// Address lookup runs only for a non-empty query; when it is disabled or the query is
		// empty, the source counts as finished with an empty list.
		if (true == Settings2.isGoogleAddress() && searchQuery.length() > 0) {
			try {
				List<Address> addressList = null;
				try {
					final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
					// The platform geocoder is tried first, and GeocoderFallback is used only when
					// it throws IOException.
					addressList = geocoder.getFromLocationName(searchQuery, maxResultsPerSource);
				} catch (IOException ex) {
					Log.i("lookup", "Geocoder doesn't work...");
					// fall back to the alternative lookup
					try {
						addressList = GeocoderFallback.getFromLocationName(searchQuery, maxResultsPerSource);
					} catch (Exception e) {
						Log.i("lookup", e.toString());
					}
				}

				// If both lookups fail, addressList is still null, this loop throws, and the outer
				// catch leaves finishedSearch false, so the source is recorded as -1.
				for (Address address : addressList) {
					// Degrees are scaled by 1E6 and truncated toward zero, so 48.1234567 becomes
					// 48123456.
					org.mapsforge.android.maps.h pos = new org.mapsforge.android.maps.h(
							(int) (address.getLatitude() * 1E6),
							(int) (address.getLongitude() * 1E6));
					String title;
					// getMaxAddressLineIndex is -1 when the address has no lines, and the title is
					// then empty.
					if (address.getMaxAddressLineIndex() >= 0) {
						title = address.getAddressLine(0);
					} else {
						title = "";
					}
					String description = "";
					for (int j = 1; j <= address.getMaxAddressLineIndex(); ++j) {
						if (1 < j) {
							description += "\n";
						}
						description += address.getAddressLine(j);
					}
					description = description.replace(',', '\n');
					Poi p = Poi.createTemporary(
							pos, 0, title,
							description,
							System.currentTimeMillis(),
							ResourceIds.Drawable2.googletmp, "", "", "");
					pois.add(p);
				}
				finishedSearch = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			finishedSearch = true;
		}
		// this.searchQuery is the static current query and the parameter is the one this thread
		// searched for; results for an older query are dropped and only the response id is stored.
		synchronized (SearchActivity.displayedResults) {
			if (finishedSearch) {
				if (searchQuery.equals(this.searchQuery)) {
					googleAddressResults = pois;
					refreshDisplay(); // <-- uiAction
				}
				// The response id is set even when the query no longer matches, so a cleared
				// search is still seen as complete once its threads end.
				responseGoogleAddresses = searchId;
			} else {
				// -1 marks the source as failed; update() counts that as complete but shows the
				// no-internet text.
				responseGoogleAddresses = -1;
			}
		}
	}

	private void loadGoogleLocalSearch(int searchId, String searchQuery,
			org.mapsforge.android.maps.h pos) {
		ArrayList<Poi> pois = new ArrayList<Poi>();
		boolean finishedSearch = false;
		// Runs only for a non-empty query, around the pointer position.
		if (true == Settings2.isGoogleBusiness() && searchQuery.length() > 0) {

			String data = null;
			try {
				// @formatter:off
				final URL url = new URL(
						"http://ajax.googleapis.com/ajax/services/search/local?v=1.0&rsz=5" +
								"&q=" + URLEncoder.encode(searchQuery, "UTF-8") +
								String.format(Locale.US, "&sll=%f,%f", pos.a() ,pos.c()) +
						"&key=YOUR_GOOGLE_API_KEY");
				// @formatter:on
				data = HttpUtil.fetchString(url);
			} catch (Exception ex) {
				Log.e("searchGoogleLocalSearch", ex != null && ex.getMessage() != null ? ex.getMessage() : "null");
			}
			// A null reply leaves finishedSearch false, so the source ends as -1. A reply that
			// fails to parse still counts as finished and keeps the items parsed before the error.
			if (data != null) {
				finishedSearch = true;
				try {

					JSONObject jObject = new JSONObject(data);
					final JSONObject responseData = jObject.getJSONObject("responseData");
					final JSONArray jsonArray = responseData.getJSONArray("results");

					for (int i = 0; i < jsonArray.length(); i++) {
						final JSONObject next = jsonArray.optJSONObject(i);
						// Entries without both coordinates are skipped.
						if (next.has("lat") && next.has("lng")) {
							final org.mapsforge.android.maps.h p = new org.mapsforge.android.maps.h(
												(int) (next.getDouble("lat") * 1E6),
												(int) (next.getDouble("lng") * 1E6));
							String title = "";
							if (next.has("titleNoFormatting")) {
								title = next.getString("titleNoFormatting");
							}
							String description = "";
							if (next.has("streetAddress")) {
								description = appendLine(description, next.getString("streetAddress"), true);
							}
							if (next.has("city")) {
								description = appendLine(description, next.getString("city"), true);
							}
							if (next.has("region")) {
								String state = next.getString("region");
								if (state.length() > 0) {
									description = appendLine(description, " (" + state + ")", false);
								}
							}
							if (next.has("country")) {
								description = appendLine(description, next.getString("country"), true);
							}
							String sUrl = "";
							if (next.has("url")) {
								sUrl = next.getString("url");
							}
							String linkText = "";
							// Only the first phone number is kept, as the link text.
							if (next.has("phoneNumbers")) {
								JSONArray phoneNumbers = next.getJSONArray("phoneNumbers");
								if (phoneNumbers.length() > 0) {
									JSONObject phoneNumber = phoneNumbers.optJSONObject(0);
									if (phoneNumber.has("number")) {
										linkText = phoneNumber.getString("number");
									}
								}
							}
							if (next.has("listingType")) {
								next.getString("listingType");
							}
							String sImage = "";
							pois.add(Poi.createTemporary(
									p, 0, title,
									description,
									System.currentTimeMillis(),
									ResourceIds.Drawable2.googlebusinesstmp, sUrl, sImage, linkText));
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			finishedSearch = true;
		}

		synchronized (SearchActivity.displayedResults) {
			if (finishedSearch) {
				if (searchQuery.equals(this.searchQuery)) {
					googleLocalResults = pois;
					refreshDisplay(); // <-- uiAction
				}
				responseGoogleLocalSearch = searchId;
			} else {
				responseGoogleLocalSearch = -1;
			}
		}
	}

	private void loadPanoramio(int searchId, String searchQuery,
			org.mapsforge.android.maps.h center, org.mapsforge.android.maps.h span) {
		ArrayList<Poi> pois = new ArrayList<Poi>();
		boolean finishedSearch = false;
		// Unlike the address and business sources, Panoramio, Wikipedia and GPSies run only when
		// the query is empty, so an empty search lists items near the map view.
		if (true == Settings2.isPanoramio() && searchQuery.length() <= 0) {
			String data = null;
			try {
				// @formatter:off
				final URL url = new URL(
						"http://www.panoramio.com/map/get_panoramas.php?order=popularity&set=public&from=0&to="+ maxResultsPerSource +
						String.format(Locale.US, "&minx=%f", center.c() - (span.c() / 2d)) +
						String.format(Locale.US, "&miny=%f", center.a() - (span.a() / 2d)) +
						String.format(Locale.US, "&maxx=%f", center.c() + (span.c() / 2d)) +
						String.format(Locale.US, "&maxy=%f", center.a() + (span.a() / 2d)));
				// @formatter:on
				data = HttpUtil.fetchString(url);
			} catch (Exception ex) {
				Log.e("searchPanoramio", ex != null && ex.getMessage() != null ? ex.getMessage() : "null");
			}
			if (data != null) {
				finishedSearch = true;
				try {

					JSONObject jObject = new JSONObject(data);
					JSONArray jsonArray = jObject.getJSONArray("photos");

					// n counts only photos that have coordinates, so at most maxResultsPerSource
					// items are added even if the reply holds more.
					for (int i = 0, n = 0; i < jsonArray.length() && n < maxResultsPerSource; i++) {
						JSONObject item = jsonArray.optJSONObject(i);
						if (item.has("latitude") && item.has("longitude")) {
							org.mapsforge.android.maps.h p = new org.mapsforge.android.maps.h(
									(int) (item.getDouble("latitude") * 1E6),
									(int) (item.getDouble("longitude") * 1E6));
							String title = "";
							if (item.has("photo_title")) {
								title = item.getString("photo_title");
							}
							String owner = "";
							if (item.has("owner_name")) {
								owner = item.getString("owner_name");
							}
							String description = owner;
							String url = "";
							if (item.has("photo_url")) {
								url = item.getString("photo_url");
							}
							String image = "";
							if (item.has("photo_file_url")) {
								image = item.getString("photo_file_url");
							}
							long date = System.currentTimeMillis();
							if (item.has("upload_date")) {
								// Date.parse is applied to the raw upload_date string; a value it
								// cannot parse leaves the current time as the date.
								try {
									date = Date.parse(item.getString("upload_date"));
								} catch (IllegalArgumentException e) {
									Log.e("searchPanoramio", e.toString());
								}
							}
							pois.add(Poi.createTemporary(
									p, 0, title,
									description,
									date,
									ResourceIds.Drawable2.panoramiotmp, url, image, ""));

							++n;
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			finishedSearch = true;
		}

		synchronized (SearchActivity.displayedResults) {
			if (finishedSearch) {
				if (searchQuery.equals(this.searchQuery)) {
					panoramioResults = pois;
					refreshDisplay(); // <-- uiAction
				}
				responsePanoramio = searchId;
			} else {
				responsePanoramio = -1;
			}
		}
	}

	/**
	 * Posts to the UI thread because the hint carousel calls it from its own thread.
	 */
	private void setHintText(final String sHint) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				filterEdit.setHint(sHint);
			}
		});
	}

	/**
	 * Only items with a negative id are candidates, so an item with id zero or above is never
	 * shown. A candidate is kept when it has no source id or Poi.hasSource does not know that id.
	 */
	private void addToDisplayed(ArrayList<Poi> items, Poi p) {
		if (p.getId() < 0) {
			// skip results whose source id is already known
			String sourceId = p.getSourceId();
			if (null == sourceId || 0 == sourceId.length() || !Poi.hasSource(sourceId)) {
				items.add(p);
			}
		}
	}

	/**
	 * Adding an item counts as a fresh result set, so searchStale is cleared.
	 */
	public static void addToCache(Poi poi) {
		cachedResults.add(poi);
		searchStale = false;
	}

	/**
	 * The next update() that finds all sources complete will start a new search.
	 */
	public static void markStale() {
		searchStale = true;
	}

	private void loadYahooAddresses(int searchId, String searchQuery) {
		ArrayList<Poi> pois = new ArrayList<Poi>();
		boolean finishedSearch = false;
		// Like the Google address lookup, runs only for a non-empty query and otherwise finishes
		// at once with no items.
		if (true == Settings2.isYahooAddress() && searchQuery.length() > 0) {
			String data = null;
			try {
				final URL url = new URL("http://gws2.maps.yahoo.com/findlocation?pf=1&locale=en_US&flags=J&offset=15&gflags=&start=0&count=" + maxResultsPerSource + "&locale=" + StringTable.getCulture() + "&q=" + URLEncoder.encode(searchQuery, "UTF-8"));
				data = HttpUtil.fetchString(url);
			} catch (Exception ex) {
				Log.e("searchYahooAddresses", ex != null && ex.getMessage() != null ? ex.getMessage() : "null");
			}
			if (data != null) {
				finishedSearch = true;
				try {
					JSONObject jObject = new JSONObject(data);
					JSONObject response = jObject.getJSONObject("ResultSet");
					// Results are read only when Found is positive; otherwise the finished search
					// gives an empty list.
					if (response.getInt("Found") > 0) {
						JSONArray jsonArray = response.getJSONArray("Results");

						for (int i = 0; i < jsonArray.length(); ++i) {
							JSONObject item = jsonArray.optJSONObject(i);
							if (item.has("latitude") && item.has("longitude")) {
								org.mapsforge.android.maps.h p = new org.mapsforge.android.maps.h(
										(int) (item.getDouble("latitude") * 1E6),
										(int) (item.getDouble("longitude") * 1E6));
								String title = "";
								// The title is the first non-empty of line1 to line4, and the
								// description then repeats every present non-empty line, one per
								// line.
								if (item.has("line1") && item.getString("line1").length() > 0) {
									title = item.getString("line1");
								} else if (item.has("line2") && item.getString("line2").length() > 0) {
									title = item.getString("line2");
								} else if (item.has("line3") && item.getString("line3").length() > 0) {
									title = item.getString("line3");
								} else if (item.has("line4") && item.getString("line4").length() > 0) {
									title = item.getString("line4");
								}
								String description = "";
								if (item.has("line1")) {
									description = appendLine(description,
											item.getString("line1"), true);
								}
								if (item.has("line2")) {
									description = appendLine(description,
											item.getString("line2"), true);
								}
								if (item.has("line3")) {
									description = appendLine(description,
											item.getString("line3"), true);
								}
								if (item.has("line4")) {
									description = appendLine(description,
											item.getString("line4"), true);
								}
								pois.add(Poi.createTemporary(
										p, 0, title,
										description,
										System.currentTimeMillis(),
										ResourceIds.Drawable2.yahootmp, "", "", ""));
							}
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			finishedSearch = true;
		}

		synchronized (SearchActivity.displayedResults) {
			if (finishedSearch) {
				if (searchQuery.equals(this.searchQuery)) {
					yahooAddressResults = pois;
					refreshDisplay(); // <-- uiAction
				}
				responseYahooAddresses = searchId;
			} else {
				responseYahooAddresses = -1;
			}
		}
	}

	private void loadWikipedia(int searchId, String searchQuery,
			org.mapsforge.android.maps.h pos) {
		ArrayList<Poi> pois = new ArrayList<Poi>();
		boolean finishedSearch = false;
		// Needs an empty query; asks for articles within the radius parameter 20 of the pointer,
		// in the StringTable language.
		if (true == Settings2.isWikipedia() && searchQuery.length() <= 0) {
			String data = null;
			try {
				final URL url = new URL("http://api.geonames.org/findNearbyWikipediaJSON?username=YOUR_GEONAMES_USERNAME&maxRows=" + maxResultsPerSource +
						String.format(Locale.US, "&lat=%f", pos.a()) +
						String.format(Locale.US, "&lng=%f", pos.c()) +
						"&radius=20" +
						"&lang=" + StringTable.getLanguageCode());
				data = HttpUtil.fetchString(url);
			} catch (Exception ex) {
				Log.e("searchWikipedia", ex != null && ex.getMessage() != null ? ex.getMessage() : "null");
			}
			if (data != null) {
				finishedSearch = true;
				try {
					JSONObject jObject = new JSONObject(data);
					JSONArray jsonArray = jObject.getJSONArray("geonames");

					for (int i = 0, n = 0; i < jsonArray.length() && n < maxResultsPerSource; i++) {
						JSONObject item = jsonArray.optJSONObject(i);
						// Items need coordinates and a title, and n caps the added items at
						// maxResultsPerSource.
						if (item.has("lat") && item.has("lng") && item.has("title")) {
							String title = item.getString("title");
							org.mapsforge.android.maps.h p = new org.mapsforge.android.maps.h(
									(int) (item.getDouble("lat") * 1E6),
									(int) (item.getDouble("lng") * 1E6));
							String description = "";
							if (item.has("summary")) {
								description = item.getString("summary");
							}
							String url = "";
							if (item.has("wikipediaUrl")) {
								url = item.getString("wikipediaUrl");
							}
							pois.add(Poi.createTemporary(
									p, 0, title,
									description,
									System.currentTimeMillis(),
									ResourceIds.Drawable2.wikipediatmp, url, "", ""));
							++n;
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			finishedSearch = true;
		}

		synchronized (SearchActivity.displayedResults) {
			if (finishedSearch) {
				if (searchQuery.equals(this.searchQuery)) {
					wikipediaResults = pois;
					refreshDisplay(); // <-- uiAction
				}
				responseWikipedia = searchId;
			} else {
				responseWikipedia = -1;
			}
		}
	}

	private void loadGpsies(int searchId, String searchQuery,
			org.mapsforge.android.maps.h center, org.mapsforge.android.maps.h span) {
		final ArrayList<TrackOverlay> pois = new ArrayList<TrackOverlay>();
		boolean finishedSearch = false;
		// Empty query only; fetches an XML document of tracks inside the view's box rather than
		// JSON.
		if (true == Settings2.isGpsies() && searchQuery.length() <= 0) {
			Document doc = null;
			try {
				final URL url = new URL("http://www.gpsies.com/api.do?key=YOUR_GPSIES_API_KEY&filetype=gpxTrk&expandResult=true&limit=" + maxResultsPerSource + "&BBOX=" +
						String.format(Locale.US, "%f,%f,%f,%f",
								center.c() - (span.c() / 2d),
								center.a() - (span.a() / 2d),
								center.c() + (span.c() / 2d),
								center.a() + (span.a() / 2d)));
				doc = HttpUtil.fetchDocument(url);
			} catch (Exception ex) {
				Log.e("searchGPSies", ex != null && ex.getMessage() != null ? ex.getMessage() : "null");
			}
			if (doc != null) {
				finishedSearch = true;
				// Each track element's children are matched by tag name, ignoring case, and any
				// field whose tag is missing keeps its zero or empty default.
				NodeList tracks = doc.getElementsByTagName("track");
				for (int i = 0; i < tracks.getLength();
						++i) {

					NodeList payloads = tracks.item(i).getChildNodes();
					SimpleDateFormat inputFormat = new SimpleDateFormat(
							"y'-'M'-'d' 'H':'m':'s'.'S");
					long created = 0;
					String title = "";
					float lat = 0;
					float lon = 0;
					float lenM = 0;
					String description = "";
					String url = "";
					String image = "";
					String difficulty = "";
					float minElevation = 0;
					float maxElevation = 0;
					for (int j = 0; j < payloads.getLength();
							++j) {

						Node payload = payloads.item(j);
						String tagName = payload.getNodeName();
						String payloadText;
						// A node without a child gives empty text, which the number and date
						// parsers then reject for that tag.
						payload.normalize();
						if (payload.getFirstChild() == null) {
							payloadText = "";
						} else {
							payloadText = payload.getFirstChild().getNodeValue();
						}
						// Each tag is parsed in its own try, so one bad value is logged and leaves
						// that field at its default while the rest of the track is still read.
						try {
							if (tagName.compareToIgnoreCase("title") == 0) {
								title = payloadText;
							} else if (tagName.compareToIgnoreCase("createdDate") == 0) {
								created = inputFormat.parse(payloadText).getTime();
							} else if (tagName.compareToIgnoreCase("startPointLat") == 0) {
								lat = Float.parseFloat(payloadText);
							} else if (tagName.compareToIgnoreCase("startPointLon") == 0) {
								lon = Float.parseFloat(payloadText);
							} else if (tagName.compareToIgnoreCase("trackLengthM") == 0) {
								lenM = Float.parseFloat(payloadText);
							} else if (tagName.compareToIgnoreCase("description") == 0) {
								description = payloadText;
							} else if (tagName.compareToIgnoreCase("trackProperty") == 0) {
								// ignored
							} else if (tagName.compareToIgnoreCase("fileId") == 0) {
								url = "http://m.gpsies.com/map.do?fileId=" + payloadText;
							} else if (tagName.compareToIgnoreCase("downloadLink") == 0) {
								image = payloadText;
							} else if (tagName.compareToIgnoreCase("altitudeMinHeightM") == 0) {
								minElevation = Float.parseFloat(payloadText);
							} else if (tagName.compareToIgnoreCase("altitudeMaxHeightM") == 0) {
								maxElevation = Float.parseFloat(payloadText);
							} else if (tagName.compareToIgnoreCase("trackTypes") == 0) {
								// Child 1 of trackTypes is read as the type list; each non-empty
								// text child is capitalized and followed by ". ", so "hiking" puts
								// "Hiking. " in front of the description.
								NodeList trackTypes = payload.getChildNodes();
								if (trackTypes.getLength() > 0) {
									Node typeList = trackTypes.item(1);
									typeList.normalize();
									NodeList typeNodes = typeList.getChildNodes();
									for (int k = 0; k < typeNodes.getLength(); ++k) {
										String typeName = typeNodes.item(k).getNodeValue();
										if (typeName.length() > 0) {
											difficulty += typeName.substring(0, 1).toUpperCase()
													+ typeName.substring(1) + ". ";
										}
									}
								}
							}
						} catch (Exception ex) {
							Log.e("SearchActivity.GPSies", ex != null && ex.getMessage() != null ? ex.getMessage() : "null");
						}

					}
					// The start point becomes the position and the stored elevation is the mean of
					// min and max, so 100 and 300 give 200; the download link is set as the remote
					// URL.
					TrackOverlay t = TrackOverlay.createUnsaved(
							new org.mapsforge.android.maps.h((int) (lat * 1E6f), (int) (lon * 1E6f)),
							0.5f * (maxElevation + minElevation),
							title,
							difficulty + description,
							created,
							ResourceIds.Drawable2.gpsiestmp,
							Color.RED, Color.RED, Color.GRAY, Color.BLUE, url, "", "", lenM);
					t.setRemoteUrl(image);
					pois.add(t);
				}
			}
		} else {
			finishedSearch = true;
		}

		synchronized (SearchActivity.displayedResults) {
			if (finishedSearch) {
				if (searchQuery.equals(this.searchQuery)) {
					gpsiesTracks = pois;
					refreshDisplay(); // <-- uiAction
				}
				responseGpsies = searchId;
			} else {
				responseGpsies = -1;
			}
		}
	}

	/**
	 * Request code 1 is the one onActivityResult handles; the intent carries the item id and a
	 * search flag.
	 */
	private void openPoi(long poiId) {
		final Intent i = new Intent(this, POIActivity.class);
		i.putExtra("id", poiId);
		i.putExtra("search", true);
		startActivityForResult(i, filterDialogId);
	}

	private void startSearch(String sSearch) {
		try {
			// Everything runs under the shared lock, so loaders already running cannot store
			// results or response ids in the middle of the reset.
			synchronized (SearchActivity.displayedResults) {
				searchQuery = sSearch;
				searchStale = false;
				// The new id makes every source pending in update() until its loader writes this
				// id or -1, which keeps the progress bar visible and holds back the next search.
				++searchId;
				googleAddressResults.clear();
				googleLocalResults.clear();
				panoramioResults.clear();
				wikipediaResults.clear();
				yahooAddressResults.clear();
				yahooLocalResults.clear();
				gpsiesTracks.clear();
				geocachingResults.clear();
				// Refreshing after the clear empties the visible list right away.
				refreshDisplay();
				// One thread per source; each reads searchId and searchQuery when it runs and ends
				// by writing its response field.
				new Thread(new Runnable() {

					@Override
					public void run() {
						loadGoogleAddresses(searchId, searchQuery);
					}
				}).start();
				new Thread(new Runnable() {
					@Override
					public void run() {
						loadGoogleLocalSearch(searchId, searchQuery, pointerPosition);
					}
				}).start();
				new Thread(new Runnable() {
					@Override
					public void run() {
						loadPanoramio(searchId, searchQuery, centerPosition, spanPosition);
					}
				}).start();
				new Thread(new Runnable() {
					@Override
					public void run() {
						loadWikipedia(searchId, searchQuery, pointerPosition);
					}
				}).start();
				new Thread(new Runnable() {
					@Override
					public void run() {
						loadYahooAddresses(searchId, searchQuery);
					}
				}).start();
				new Thread(new Runnable() {
					@Override
					public void run() {
						loadYahooLocalSearch(searchId, searchQuery, pointerPosition);
					}
				}).start();
				new Thread(new Runnable() {
					@Override
					public void run() {
						loadGpsies(searchId, searchQuery, centerPosition, spanPosition);
					}
				}).start();
				new Thread(new Runnable() {
					@Override
					public void run() {
						loadGeocaching(searchId, searchQuery, centerPosition, spanPosition);
					}
				}).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Optionally tells the adapter the data changed, then selects the first row whose id equals
	 * selectedId; no row is selected when none matches.
	 */
	private void updateList(boolean bNotifyDataChanged) {
		Log.d("SearchActivity", "updateList");
		if (bNotifyDataChanged) {
			adapter.notifyDataSetChanged();
		}
		// (re)mark the selected item
		for (int i = 0; i < displayedResults.size(); ++i) {
			if (selectedId == displayedResults.get(i).getId()) {
				setSelection(i);
				break;
			}
		}
	}

	public static ArrayList<Poi> getCachedResults() {
		return cachedResults;
	}

	private void loadYahooLocalSearch(int searchId, String searchQuery,
			org.mapsforge.android.maps.h pos) {
		ArrayList<Poi> pois = new ArrayList<Poi>();
		boolean finishedSearch = false;
		// Runs only for a non-empty query, around the pointer position.
		if (true == Settings2.isYahooBusiness() && searchQuery.length() > 0) {
			String data = null;
			try {
				// @formatter:off
				final URL url = new URL(
						"http://local.yahooapis.com/LocalSearchService/V3/localSearch?output=json"+
						"&appid=YOUR_YAHOO_APP_ID" +
						"&results="+ maxResultsPerSource + "&query=" + URLEncoder.encode(searchQuery, "UTF-8") +
						String.format(Locale.US, "&latitude=%f", pos.a()) +
						String.format(Locale.US, "&longitude=%f", pos.c()));
				// @formatter:on
				data = HttpUtil.fetchString(url);
			} catch (Exception ex) {
				Log.e("searchYahooLocalSearch", ex != null && ex.getMessage() != null ? ex.getMessage() : "null");
			}
			if (data != null) {
				finishedSearch = true;
				try {
					JSONObject jObject = new JSONObject(data);
					JSONObject response = jObject.getJSONObject("ResultSet");
					// Results are read only when totalResultsReturned is positive.
					if (response.getInt("totalResultsReturned") > 0) {
						JSONArray jsonArray = response.getJSONArray("Result");

						for (int i = 0; i < jsonArray.length(); ++i) {
							JSONObject item = jsonArray.optJSONObject(i);
							if (item.has("Latitude") && item.has("Longitude")) {
								org.mapsforge.android.maps.h p = new org.mapsforge.android.maps.h(
										(int) (item.getDouble("Latitude") * 1E6),
										(int) (item.getDouble("Longitude") * 1E6));
								String title = "";
								if (item.has("Title")) {
									title = item.getString("Title");
								}
								String description = "";
								if (item.has("Address")) {
									description = appendLine(description,
											item.getString("Address"), true);
								}
								if (item.has("City")) {
									description = appendLine(description,
											item.getString("City"), true);
								}
								if (item.has("State")) {
									String sState = item.getString("State");
									if (sState.length() > 0) {
										description = appendLine(description, " (" + sState + ")", false);
									}
								}
								// A valid average rating is put before the address as a line of
								// five circles from formatRating.
								if (item.has("Rating")) {
									JSONObject rating = item.getJSONObject("Rating");
									if (rating.has("AverageRating")) {
										double dRating = rating.getDouble("AverageRating");
										if (!Double.isNaN(dRating)) {
											description = formatRating(dRating) + "\n" + description;
										}
									}
								}
								// BusinessUrl is used when non-empty, then Url, else the link
								// stays empty.
								String url;
								if (item.has("BusinessUrl")
										&& item.getString("BusinessUrl").length() > 0) {
									url = item.getString("BusinessUrl");
								} else if (item.has("Url") && item.getString("Url").length() > 0) {
									url = item.getString("Url");
								} else {
									url = "";
								}
								String linkText = "";
								if (item.has("Phone")) {
									linkText = item.getString("Phone");
								}
								pois.add(Poi.createTemporary(
										p, 0, title,
										description,
										System.currentTimeMillis(),
										ResourceIds.Drawable2.yahoobusinesstmp, url, "", linkText));
							}
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			finishedSearch = true;
		}

		synchronized (SearchActivity.displayedResults) {
			if (finishedSearch) {
				if (searchQuery.equals(this.searchQuery)) {
					yahooLocalResults = pois;
					refreshDisplay(); // <-- uiAction
				}
				responseYahooLocalSearch = searchId;
			} else {
				responseYahooLocalSearch = -1;
			}
		}
	}

	private void loadGeocaching(final int searchId, String searchQuery, org.mapsforge.android.maps.h centerE6, org.mapsforge.android.maps.h spanE6) {
		final ArrayList<Poi> pois = new ArrayList<Poi>();
		// Defaults to finished, so a disabled source or a missing login counts as done with no
		// results; otherwise the client's return value decides. The query may be empty or not.
		boolean finishedSearch = true;
		if (Settings2.isGeocaching() && isOAuthReady()) {
			final GeocachingClient c = new GeocachingClient(this);
			finishedSearch = c.searchGeocaches(searchId, searchQuery, centerE6, spanE6, true, maxResultsPerSource, c.new SearchListener() {
				@Override
				public void onError(int searchIdArg, final String sError) {
					// Callbacks for another search id are ignored; errors are shown as a toast on
					// the UI thread.
					if (searchId == searchIdArg) {
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(SearchActivity.this, sError, Toast.LENGTH_LONG).show();
							}
						});
					}
				}

				@Override
				public void onGeocache(int searchIdArg, Poi poi, String search) {
					if (searchId == searchIdArg) {
						// Goes into the same list that is later stored as geocachingResults.
						pois.add(poi);
					}
				}
			});
		}

		synchronized (SearchActivity.displayedResults) {
			if (finishedSearch) {
				if (searchQuery.equals(this.searchQuery)) {
					geocachingResults = pois;
					refreshDisplay(); // <-- uiAction
				}
				responseGeocaching = searchId;
			} else {
				responseGeocaching = -1;
			}
		}
	}

	public static ArrayList<Poi> getDisplayedResults() {
		return displayedResults;
	}

	/**
	 * The hint changes every 2 seconds through the enabled sources, and the loop stops once the
	 * activity is finishing, or at the start of the next round once it is destroyed. The checks
	 * run only after a sleep, so the thread can outlive the activity by up to one round.
	 */
	private void startHintCarousel() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						if (Settings2.traceEnabled) {
							Log.v("SearchActivity", "hintCaroussel");
						}
						// The general search hint comes first, then one hint for each enabled
						// source, each shown for 2 seconds.
						setHintText(StringTable.getSearch());

						Thread.sleep(2000);
						if (SearchActivity.this.isFinishing() || destroyed) {
							break;
						}

						if (true == Settings2.isPanoramio()) {
							setHintText("Panoramio.com (" + StringTable.image() + ")");
							Thread.sleep(2000);
							if (SearchActivity.this.isFinishing()) {
								break;
							}
						}
						if (true == Settings2.isGpsies()) {
							setHintText("GPSies.com (" + StringTable.getTracksText() + ")");
							Thread.sleep(2000);
							if (SearchActivity.this.isFinishing()) {
								break;
							}
						}
						if (true == Settings2.isWikipedia()) {
							setHintText("Wikipedia.org (" + StringTable.url() + ")");
							Thread.sleep(2000);
							if (SearchActivity.this.isFinishing()) {
								break;
							}
						}
						if (true == Settings2.isGoogleAddress() || true == Settings2.isYahooAddress()) {
							setHintText(StringTable.getAddressCaption());
							Thread.sleep(2000);
							if (SearchActivity.this.isFinishing()) {
								break;
							}
						}
						if (true == Settings2.isGoogleBusiness() || true == Settings2.isYahooBusiness()) {
							setHintText(StringTable.getBusinessCaption());
							Thread.sleep(2000);
							if (SearchActivity.this.isFinishing()) {
								break;
							}
						}
						if (true == Settings2.isGeocaching()) {
							setHintText("Geocaching.com (" + StringTable.getGeocachingCaption() + ")");
							Thread.sleep(2000);
							if (SearchActivity.this.isFinishing()) {
								break;
							}
							// Geocaching gets two hints in turn: the service itself and the code
							// format.
							setHintText("GCxxxx (" + StringTable.getGeocacheCodeHint() + ")");
							Thread.sleep(2000);
							if (SearchActivity.this.isFinishing()) {
								break;
							}
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Rebuilds displayedResults on the UI thread under the shared lock. All eight lists are passed
	 * through addToDisplayed in a fixed order, the result is sorted by the saved order, and the
	 * adapter is refreshed.
	 */
	private void refreshDisplay() {
		uiHandler.post(new Runnable() {

			@Override
			public void run() {
				synchronized (SearchActivity.displayedResults) {
					displayedResults.clear();
					for (Poi p : googleAddressResults) {
						addToDisplayed(displayedResults, p);
					}
					for (Poi p : googleLocalResults) {
						addToDisplayed(displayedResults, p);
					}
					for (Poi p : panoramioResults) {
						addToDisplayed(displayedResults, p);
					}
					for (Poi p : wikipediaResults) {
						addToDisplayed(displayedResults, p);
					}
					for (Poi p : yahooAddressResults) {
						addToDisplayed(displayedResults, p);
					}
					for (Poi p : yahooLocalResults) {
						addToDisplayed(displayedResults, p);
					}
					for (Poi p : gpsiesTracks) {
						addToDisplayed(displayedResults, p);
					}
					for (Poi p : geocachingResults) {
						addToDisplayed(displayedResults, p);
					}
					Poi.sortPois(displayedResults, Settings2.getSearchSortOrder());
					updateList(true);
				}
			}
		});
	}

	private void finishWithResults() {
		synchronized (SearchActivity.displayedResults) {
			// find the temporary items in cachedResults that are no longer in
			// displayedResults
			List<OverlayItem> itemsToRemove = new ArrayList<OverlayItem>();
			for (Poi overlayItem : cachedResults) {
				if (overlayItem.getId() < 0 && !displayedResults.contains(overlayItem)) {
					itemsToRemove.add(overlayItem);
				}
			}
			// Every displayed item is passed on as an addition, together with the stale temporary
			// items to remove.
			List<OverlayItem> itemsToAdd = new ArrayList<OverlayItem>();
			for (Poi overlayItem : displayedResults) {
				itemsToAdd.add(overlayItem);
			}
			ItemsOverlay.updateItems(itemsToAdd, itemsToRemove);
			// The cache becomes a copy of the displayed list, which the next onCreate shows before
			// any new search.
			cachedResults.clear();
			cachedResults.addAll(displayedResults);
		}

		// finish() runs only after the lock is released.
		finish();
	}

	/**
	 * Logged in means both the token and the secret are non-empty.
	 */
	private boolean isOAuthReady() {
		return Settings2.getOauthToken().length() > 0
				&& Settings2.getOauthTokenSecret().length() > 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				// Request code 1 comes from openPoi.
				case 1:
					// A Back or Navigate action, compared ignoring case, is handed on as this
					// activity's result and closes with the current results; any other outcome
					// only refreshes the list.
					if (data != null && data.getAction() != null
							&& (data.getAction().equalsIgnoreCase("Back") ||
							data.getAction().equalsIgnoreCase("Navigate"))) {
						setResult(RESULT_OK, data);
						finishWithResults();
					} else {
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								updateList(true);
							}
						});
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.searchlist);

		final Bundle extras = getIntent().getExtras();
		// Each pair of extras is read as E6 coordinates, and a missing pair becomes (0,0); without
		// extras the positions stay null.
		if (extras != null) {
			if (extras.containsKey("pointerLatitudeE6") && extras.containsKey("pointerLongitudeE6")) {
				pointerPosition = new org.mapsforge.android.maps.h(
						extras.getInt("pointerLatitudeE6"), extras.getInt("pointerLongitudeE6"));
			} else {
				pointerPosition = new org.mapsforge.android.maps.h(0, 0);
			}
			if (extras.containsKey("centerLatitudeE6") && extras.containsKey("centerLongitudeE6")) {
				centerPosition = new org.mapsforge.android.maps.h(
						extras.getInt("centerLatitudeE6"), extras.getInt("centerLongitudeE6"));
			} else {
				centerPosition = new org.mapsforge.android.maps.h(0, 0);
			}
			if (extras.containsKey("spanLatitudeE6") && extras.containsKey("spanLongitudeE6")) {
				spanPosition = new org.mapsforge.android.maps.h(
						extras.getInt("spanLatitudeE6"), extras.getInt("spanLongitudeE6"));
			} else {
				spanPosition = new org.mapsforge.android.maps.h(0, 0);
			}
		}
		filterEdit = (EditText) findViewById(ResourceIds.ViewId.filter);
		// while waiting for search results: show some suggestions to the user
		filterEdit.setHint(StringTable.getSearch());
		// With the static query restored, update() sees no difference and does not search again
		// unless searchStale is set.
		filterEdit.setText(searchQuery);

		filterEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Starts the background hint thread, which stops once the activity finishes.
		startHintCarousel();
		progressBar = (ProgressBar) findViewById(ResourceIds.ViewId.progressBar);
		Button reset = (Button) findViewById(ResourceIds.ViewId.reset);
		reset.setText(StringTable.getResetText());
		// Clearing the text and marking the search stale makes the next complete update() search
		// with an empty query, which switches to the nearby sources.
		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filterEdit.setText("");
				searchStale = true;
			}
		});
		emptyView = (TextView) findViewById(ResourceIds.ViewId.empty);
		emptyView.setText(StringTable.getEmptyListText());
		getListView().setEmptyView(emptyView);

		getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// postpone repainting the rows while scrolling
				scrollCountdown = 10;
			}
		});
		// The shared list is refilled from the cache before the adapter is built on it, so earlier
		// results show at once.
		displayedResults.clear();
		displayedResults.addAll(cachedResults);

		adapter = new PoiRowAdapter(this, ResourceIds.Layout.poirow, displayedResults);
		setListAdapter(adapter);

		// The map's current item, if it is a Poi, becomes the preselected row.
		OverlayItem current = OverlayItem.getCurrent();
		if (current != null && current instanceof Poi) {
			selectedId = ((Poi) current).getId();
		}
		quickBar = findViewById(ResourceIds.ViewId.quickbar);
		backButton = (Button) quickBar.findViewById(ResourceIds.ViewId.back);
		backButton.setText(StringTable.getBackText());
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResults();
			}
		});
		menuButton = (Button) quickBar.findViewById(ResourceIds.ViewId.menu);
		menuButton.setText(StringTable.getMenu());
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});
		sortButton = (Button) quickBar.findViewById(ResourceIds.ViewId.sort);
		sortButton.setText(StringTable.getOrderText());

		sortButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(sortDialogId);
			}
		});
		// false because the adapter was just created, so only the selection is applied.
		updateList(false);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case filterDialogId:
				dialog = new SearchFilterDialog(this);
				break;
			// Offers three orders and preselects the current order's ordinal; a choice saves the
			// order, re-sorts through refreshDisplay and closes the dialog.
			case sortDialogId:
				dialog = new AlertDialog.Builder(this)
						.setIcon(ResourceIds.Drawable2.sort)
						.setTitle(StringTable.getOrderText())
						.setSingleChoiceItems(new String[] { StringTable.getFirstSortOptionText(), StringTable.getDistanceTitle(), StringTable.date() },
								Settings2.getSearchSortOrder().ordinal(), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// positions are defined in SortOrder
										Settings2.setSearchSortOrder(Settings2.SortOrder.values()[which]);

										refreshDisplay();

										dialog.dismiss();
									}
								})
						.setNegativeButton(StringTable.getCancelText(), null)
						.create();
				break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
			// Back closes with results and consumes the key; other keys return false without
			// calling the superclass.
			case KeyEvent.KEYCODE_BACK:
				finishWithResults();
				break;
			default:
				result = false;
				break;
		}
		return result;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		synchronized (SearchActivity.displayedResults) {
			// Remembers the clicked row, then opens the detail screen with the item's own id.
			this.selectedId = id;
			this.selectedItem = (Poi) l.getItemAtPosition(position);
			openPoi(selectedItem.getId());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case filterMenuId:
				showDialog(filterDialogId);
				break;
			case sortMenuId:
				showDialog(sortDialogId);
				break;
			case clearMenuId:
				// Empties the query, the text and every source list but leaves searchStale false,
				// so update() finds text and query equal and starts no new search.
				searchQuery = "";
				filterEdit.setText("");
				searchStale = false;
				googleAddressResults.clear();
				googleLocalResults.clear();
				panoramioResults.clear();
				wikipediaResults.clear();
				yahooAddressResults.clear();
				yahooLocalResults.clear();
				gpsiesTracks.clear();
				geocachingResults.clear();
				refreshDisplay();
				break;
			case infoMenuId:
				// Login is always offered and starts the token activity; logout is added only
				// while a token and secret exist.
				AlertDialog.Builder builder = new AlertDialog.Builder(this)
						.setIcon(ResourceIds.Drawable2.geocaching48)
						.setTitle(StringTable.getGeocachingTitle())
						.setMessage(StringTable.getGeocachingMessage() + "\n\nPowered by Geocaching Live.")
						.setPositiveButton(StringTable.getLoginText(),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										startActivity(new Intent().setClass(SearchActivity.this, PrepareRequestTokenActivity.class));
									}
								})
						.setNegativeButton(StringTable.getCancelText(), null);
				if (isOAuthReady()) {
					builder.setNeutralButton(StringTable.getLogoutText(),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// Clearing both credentials and marking the search stale makes
									// the next complete update() search again with the geocaching
									// source skipped.
									Settings2.setOauthToken("");
									Settings2.setOauthTokenSecret("");
									Toast.makeText(SearchActivity.this, StringTable.getGeocachingMessage(), Toast.LENGTH_LONG).show();
									searchStale = true;
								}
							});
				}
				builder.show();
				break;
			default:
				result = false;
				break;
		}
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean result = super.onPrepareOptionsMenu(menu);
		// The menu is rebuilt on each opening, and the clear entry appears only while results are
		// shown.
		menu.clear();
		menu.add(Menu.NONE, filterMenuId, Menu.NONE, StringTable.getFilterText()).setIcon(ResourceIds.Drawable2.filter);
		if (displayedResults.size() > 0) {
			menu.add(Menu.NONE, clearMenuId, Menu.NONE, StringTable.getClearText()).setIcon(ResourceIds.Drawable2.deletelarge);
		}
		menu.add(Menu.NONE, infoMenuId, Menu.NONE, StringTable.getGeocachingTitle()).setIcon(ResourceIds.Drawable2.geocaching);
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs one update() pass right away, which may start a search.
		update(null, null);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public void openOptionsMenu() {
		// temporarily report a large screen layout while the menu opens
		Configuration config = getResources().getConfiguration();
		// Size bits above 3, the LARGE value, mean an extra-large screen; the whole screenLayout
		// is swapped for LARGE only while the superclass opens the menu, then restored.
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > 3) {
			int originalScreenLayout = config.screenLayout;
			config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			super.openOptionsMenu();
			config.screenLayout = originalScreenLayout;
		} else {
			super.openOptionsMenu();
		}
	}

	/**
	 * A source counts as complete when its response field is -1 or the current searchId. Right
	 * after startSearch raises searchId to 2, a source still holding 1 is pending until its loader
	 * writes 2 or -1.
	 */
	@Override
	public void update(Observable observable, Object data) {
		// Google address lookup
		boolean bCompleteGE = ((-1 == responseGoogleAddresses)
						|| searchId == responseGoogleAddresses);
		// Google local search
		boolean bCompleteGA = ((-1 == responseGoogleLocalSearch)
						|| searchId == responseGoogleLocalSearch);
		// Panoramio
		boolean bCompleteP = ((-1 == responsePanoramio)
				|| searchId == responsePanoramio);
		// Wikipedia
		boolean bCompleteW = ((-1 == responseWikipedia)
				|| searchId == responseWikipedia);
		// Yahoo addresses
		boolean bCompleteYA = ((-1 == responseYahooAddresses)
				|| searchId == responseYahooAddresses);
		// Yahoo businesses
		boolean bCompleteYL = ((-1 == responseYahooLocalSearch)
				|| searchId == responseYahooLocalSearch);
		// GPSies
		boolean bCompleteT = ((-1 == responseGpsies) || (searchId == responseGpsies));
		// Geocaching
		boolean bCompleteG = ((-1 == responseGeocaching)
				|| searchId == responseGeocaching);

		// While no scrolling happens, rows are rebound on every 11th call: the countdown runs from
		// 10 to 0, then one call rebinds and resets it.
		if (0 < scrollCountdown) {
			--scrollCountdown;
		} else {
			scrollCountdown = 10;

			// repaint the visible rows
			ListView l = getListView();
			View child;
			// Child lookups use position minus first, and positions with no child view are
			// skipped.
			final int first = l.getFirstVisiblePosition() - l.getHeaderViewsCount();
			for (int i = l.getFirstVisiblePosition(); i <= l.getLastVisiblePosition(); ++i) {
				child = l.getChildAt(i - first);
				if (null != child) {
					adapter.bindTrackRow(child);
				}
			}
		}

		Log.d("Search", "m_responseGoogleAddresses: "+ responseGoogleAddresses);
		Log.d("Search", "m_responseGoogleLocalSearch: "+ responseGoogleLocalSearch);
		Log.d("Search", "m_responsePanoramio: "+ responsePanoramio);
		Log.d("Search", "m_responseWikipedia: "+ responseWikipedia);
		Log.d("Search", "m_responseYahooAddresses: "+ responseYahooAddresses);
		Log.d("Search", "m_responseYahooLocalSearch: "+ responseYahooLocalSearch);
		Log.d("Search", "m_responseGPSies: "+ responseGpsies);
		Log.d("Search", "m_responseGeocaching: "+ responseGeocaching);

		// at least one source failed to answer
		final boolean bSearchFailed = (-1 == responseGoogleAddresses)
				|| (-1 == responseGoogleLocalSearch)
				|| (-1 == responsePanoramio)
				|| (-1 == responseWikipedia)
				|| (-1 == responseYahooAddresses)
				|| (-1 == responseYahooLocalSearch)
				|| (-1 == responseGpsies)
				|| (-1 == responseGeocaching);

		// A single -1 source switches the empty text to the no-internet message, even when the
		// others answered.
		emptyView.setText(bSearchFailed ? StringTable.getNoInternetText() : StringTable.getEmptyListText());

		final int nCompleteResponses = (bCompleteGE ? 1 : 0)
				+ (bCompleteGA ? 1 : 0)
				+ (bCompleteP ? 1 : 0)
				+ (bCompleteW ? 1 : 0)
				+ (bCompleteYA ? 1 : 0)
				+ (bCompleteYL ? 1 : 0)
				+ (bCompleteT ? 1 : 0)
				+ (bCompleteG ? 1 : 0);
		// The trimmed edit text is the next query; a search starts only when all eight sources are
		// complete, so typing during a search waits for it to end.
		final String query = filterEdit.getText().toString().trim();
		if (8 == nCompleteResponses) {
			if (searchStale || 0 != searchQuery.compareTo(query)) {
				startSearch(query);
			}
		}

		// The progress bar stays visible while any of the eight sources is pending.
		progressBar.setVisibility(8 == nCompleteResponses ? View.GONE : View.VISIBLE);
	}

}
