package obbenex.tiles;

import android.util.Log;

import java.net.URL;

import org.mapsforge.android.maps.am;
import org.mapsforge.android.maps.an;

import obbenex.core.HttpUtil;
import obbenex.core.Settings2;

/**
 * Reads the tile URL template and zoom range from the Bing metadata service on a background
 * thread. Until that succeeds, no URLs are produced.
 */
public abstract class BingMetadataTileSource extends an {
	/**
	 * Written by the loader thread and read by the tile thread without synchronisation.
	 */
	private boolean initialized = false;
	private String metadataUrl;
	private String culture;
	private String urlHead;
	private String urlTail;
	private String suffix;
	private byte minZoom = 1;
	private byte maxZoom = 18;

	/**
	 * Create new BindMetadata tile source
	 * @param theMetadataUrl - base service url for the metadata
	 * @param theCulture - culture inserted into the image url
	 * @param theSuffix - additional url suffic (can be empty)
	 */
	public BingMetadataTileSource(String theMetadataUrl, String theCulture, String theSuffix) {
		super(
				"\u00A9 2012 Microsoft Corporation"
		);
		initialized = false;
		metadataUrl = theMetadataUrl;
		culture = theCulture;
		suffix = theSuffix;

		// load bing tile metadata in a thread
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				loadMetadata();
			}
		});
		thread.start();
	}

	/**
	 * Builds a Bing quadkey with one digit per zoom level, most significant bit first. Each digit
	 * is x bit plus 2 times y bit. For example, x=3, y=5 at zoom 3 gives "213".
	 */
	private String toQuadKey(am theTile) {
		StringBuilder builder = new StringBuilder();
		for (int i = theTile.e; i > 0; i--) {
			char digit = '0';
			int mask = 1 << (i - 1);
			if ((theTile.c & mask) != 0) {
				digit++;
			}
			if ((theTile.d & mask) != 0) {
				digit++;
				digit++;
			}
			builder.append(digit);
		}
		return (builder.toString());
	}

	/**
	 * Load metadata from webservice
	 */
	private void loadMetadata()
	{
		// Retries every 4 seconds until the load succeeds.
		while(!(initialized || isInterrupted())) {
			if(Settings2.traceEnabled) {
				Log.v("BingMapsTileDownload", "initialize");
			}
			try {
				// read the metadata
				String metadata = HttpUtil.fetchString(new URL(
						metadataUrl +
								"?output=xml" +
								"&key=YOUR_BING_MAPS_KEY"));
				String imageUrl = HttpUtil.getTagValue(metadata, "ImageUrl");
				// Every request uses the fixed subdomain t0.
				imageUrl = imageUrl.replace("{subdomain}", "t0");
				imageUrl = imageUrl.replace("{culture}", culture);
				// split image url to head and tail - in order to be able to insert quadkey
				int index = imageUrl.indexOf("{quadkey}");
				// If "{quadkey}" is missing, index is -1 and substring throws. The catch then
				// leads to another retry.
				urlHead = imageUrl.substring(0, index);
				urlTail = imageUrl.substring(index + "{quadkey}".length(), imageUrl.length()) + suffix;
				minZoom = Byte.parseByte(HttpUtil.getTagValue(metadata, "ZoomMin"));
				maxZoom = Byte.parseByte(HttpUtil.getTagValue(metadata, "ZoomMax"));
				initialized = true;

				Log.d("BingMapsTileDownload", "initialized");
			} catch(Exception ex) {
				// unable to initialize
				Log.d("BingMapsTileDownload", "Could not initialize: " + ex.getMessage());

				// wait before the next attempt
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					Log.e("BingMapsTileDownload", "Cannot sleep");
				}
			}
		}
	}


	@Override
	public void a(am theTile, StringBuilder theStringBuilder) {
		// Before initialization the builder is left empty.
		if(initialized) {
			theStringBuilder.append(urlHead);
			theStringBuilder.append(toQuadKey(theTile));
			theStringBuilder.append(urlTail);
			Log.d("BingMapsTileDownload", theStringBuilder.toString());
		}
	}

	@Override
	public byte j() {
		// Stays 18 until the metadata has loaded.
		return maxZoom;
	}
}
