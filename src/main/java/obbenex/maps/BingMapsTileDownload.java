/*
 * Abstract map tile source for an imagery service. The constructor starts a background thread that
 * fetches the service's XML metadata. It splits the image URL template around its quadkey
 * placeholder and reads the zoom range, retrying every four seconds until this succeeds or the
 * loop is interrupted. Until then getTilePath appends nothing and the maximum zoom stays at the
 * default 18.
 */
package obbenex.maps;

import android.util.Log;

import java.net.URL;

import org.mapsforge.android.maps.Tile;
import org.mapsforge.android.maps.TileDownloadMapGenerator;

import obbenex.utils.MySettings;
import obbenex.utils.XmlUtils;

public abstract class BingMapsTileDownload extends TileDownloadMapGenerator
{
	/**
	 * Set to true only after both URL parts and both zoom limits have been filled in.
	 */
	private boolean _initialized;
	private String _urlFirstPart;
	private String _urlLastPart;
	private String _culture;
	private String _urlAddition;
	private String _capabilitiesUrl;
	private byte _zoomMin = 1;
	private byte _zoomMax = 18;

	public BingMapsTileDownload(String capabilitiesUrl, String culture, String urlAddition)
	{
		super("\u00a9 2012 Microsoft Corporation");
		_initialized = false;
		_capabilitiesUrl = capabilitiesUrl;
		_culture = culture;
		_urlAddition = urlAddition;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				initialize();
			}
		}).start();
	}

	private void initialize()
	{
		while (!_initialized && !isInterrupted())
		{
			if (MySettings.LogBackgroundProcesses) Log.v("BingMapsTileDownload", "initialize");
			try
			{
				URL url = new URL(_capabilitiesUrl + "?output=xml&key=" + "YOUR_BING_MAPS_KEY");
				String response = XmlUtils.fetchString(url);
				// The subdomain is fixed and the culture is inserted; for a template "A{quadkey}B"
				// the first part becomes "A" and the last part "B" plus the URL addition.
				String ImageUrl = XmlUtils.grep(response, "ImageUrl").replace("{subdomain}", "t0");
				ImageUrl = ImageUrl.replace("{culture}", _culture);
				// If the placeholder is missing, pos is -1 and substring throws, which is caught
				// below and retried.
				int pos = ImageUrl.indexOf("{quadkey}");
				_urlFirstPart = ImageUrl.substring(0, pos);
				_urlLastPart = ImageUrl.substring(pos + "{quadkey}".length(), ImageUrl.length()) + _urlAddition;
				_zoomMin = Byte.parseByte(XmlUtils.grep(response, "ZoomMin"));
				_zoomMax = Byte.parseByte(XmlUtils.grep(response, "ZoomMax"));
				_initialized = true;
				Log.d("BingMapsTileDownload", "initialized");
			}
			catch (Exception e)
			{
				Log.d("BingMapsTileDownload", "Could not initialize: " + e.getMessage());
				try
				{
					// Any failure, including a bad zoom number, waits four seconds and then tries
					// the whole fetch again.
					Thread.sleep(4000);
				}
				catch (InterruptedException e1)
				{
					Log.e("BingMapsTileDownload", "Cannot sleep");
				}
			}
		}
	}

	@Override
	public byte getMaxZoomLevel()
	{
		return _zoomMax;
	}

	@Override
	public void getTilePath(Tile tile, StringBuilder imagePath)
	{
		// Before initialization the path is left empty.
		if(_initialized)
		{
			imagePath.append(_urlFirstPart);
			imagePath.append(TileXYToQuadKey(tile));
			imagePath.append(_urlLastPart);
			Log.d("BingMapsTileDownload", imagePath.toString());
		}
	}

	/**
	 * Converts tile XY coordinates into a QuadKey at the tile's level of detail.
	 * @param tile The tile.
	 * @returns A string containing the QuadKey.
	 */
	private String TileXYToQuadKey(Tile tile)
	{
		StringBuilder quadKey = new StringBuilder();
		// Emits one digit per zoom level, highest bit first, where digit = x bit + 2 × y bit. For
		// zoom 3, x=3 (011) and y=5 (101), the key is "213"; zoom 0 gives an empty key.
		for (int i = tile.zoomLevel; i > 0; i--)
		{
			char digit = '0';
			int mask = 1 << (i - 1);
			if ((tile.x & mask) != 0)
			{
				digit++;
			}
			if ((tile.y & mask) != 0)
			{
				digit++;
				digit++;
			}
			quadKey.append(digit);
		}
		return quadKey.toString();
	}
}
