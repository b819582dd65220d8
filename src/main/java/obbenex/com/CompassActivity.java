/*
 * Runs the compass screen: it builds the layout with slide-in animations, wires the quick-bar
 * buttons and a pop-up menu, and fills the speed, altitude, course, distance and target readouts
 * each time update is called. In the compass and find editions, onCreate also initialises the
 * shared settings, position tracking, sounds and overlays, starts and binds the recording service,
 * and onActivityResult handles quit and navigate results. In the other editions the activity works
 * as a sub-screen that passes a chosen position back to its caller through setResult and finish.
 * View intents carrying coordinates or a geo query are turned into temporary POIs. The static
 * alertShown and menuDialog fields are shared by all instances and survive activity recreation.
 */
package obbenex.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.mapsforge.android.maps.h;

import obbenex.com.Navigator.NavState;
import obbenex.core.AlertSounds;
import obbenex.core.AppIntents;
import obbenex.core.GeoMath2;
import obbenex.core.GeocoderFallback;
import obbenex.core.OnlineServices;
import obbenex.core.PositionTracker;
import obbenex.core.PositionTracker.GpsState;
import obbenex.core.PositionTracker.OrientationState;
import obbenex.core.Settings2;
import obbenex.core.Settings2.Edition;
import obbenex.core.StringTable;
import obbenex.core.UnitFormat;
import obbenex.overlay.ItemsOverlay;
import obbenex.overlay.OverlayItem;
import obbenex.overlay.Poi;
import obbenex.overlay.TargetOverlay;
import obbenex.view.CompassView;

/**
 * CompassActivity is the activity of the compass mode. it contains a compass view, some important
 * text display values and a quickbar to quick access POI list, search, menu, (confirm quit) to get
 * back to the map and to create a new POI at the current position.
 *
 * implements Observer for change-updates
 *
 */
public class CompassActivity extends MyActivity implements Observer
{
	/**
	 * Set just before the startup alert is launched and cleared only in quitApp, so the alert is
	 * shown once until the app is quit through quitApp, even if the activity is recreated in
	 * between.
	 */
	private static boolean			alertShown		= false;
	/**
	 * Non-null while the menu dialog is open; each menu button and the cancel listener reset it to
	 * null. The menu button checks it to avoid opening a second menu, and onConfigurationChanged
	 * uses it to rebuild an open menu.
	 */
	private static Dialog			menuDialog		= null;

	// textviews
	private TextView				gpsStatus;
	private CompassView				compassView;
	private TextView				speedLabel;
	private TextView				speed;
	private TextView				gforceLabel;
	private TextView				gforce;
	private TextView				altitudeLabel;
	private TextView				altitude;
	private ImageView				userAttribs;
	private TextView				courseUserLabel;
	private TextView				courseUser;
	private TextView				distanceUserLabel;
	private TextView				distanceUser;
	private ImageView				targetAttribs;
	private TextView				courseTargetLabel;
	private TextView				courseTarget;
	private TextView				distanceTargetLabel;
	private TextView				distanceTarget;
	private TextView				etaLabel;
	private TextView				eta;
	private TextView				accuracyLabel;
	private TextView				accuracy;
	private TextView				slopeLabel;
	private TextView				slope;
	private TextView				paceLabel;
	private TextView				pace;

	/**
	 * The quick-bar buttons are looked up inside this layout rather than in the whole content
	 * view.
	 */
	private LinearLayout			quickBar;
	private Button					backButton;
	private Button					poiCreateButton;
	private Button					calibrateButton;
	private Button					menuButton;
	private Button					poisListButton;
	private Button					searchButton;

	/**
	 * Assigned only in onCreate for the compass and find editions; in other editions it stays
	 * null.
	 */
	private ItemsOverlay			itemsOverlay;
	/**
	 * serviceConnection is non-null exactly while this activity is bound; quitApp and onDestroy
	 * both null it after unbinding so the connection is never unbound twice.
	 */
	private Intent					serviceIntent;
	private ServiceConnection		serviceConnection;
	/**
	 * Null until onServiceConnected runs and again after onServiceDisconnected, so every use
	 * checks for null first.
	 */
	private TrackyRecordingService	recordingService;

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; they must
	 * stay distinct from each other.
	 */
	private final int				requestPoi		= 1;
	private final int				requestPoiList	= 2;
	private final int				requestSearch	= 3;
	private final int				requestSettings	= 5;
	private final int				requestAlert	= 6;
	private final int				requestTrackMe	= 7;
	/**
	 * Dialog ids for showDialog and onCreateDialog; they are a separate set of numbers from the
	 * request codes, so equal values do not clash.
	 */
	private final int				dialogCalibrate	= 1;
	private final int				dialogConfirm	= 2;
	private final int				dialogRate		= 3;
	private final int				dialogMenu		= 4;

	// shared buffer for all text formats
	private StringBuffer			textBuffer		= new StringBuffer(128);

	/**
	 * create a temporary poi and display its poi activity
	 */
	private void createPoi(final double latitude, final double longitude, final String type)
	{
		Log.d("Tracky", "creating POI at: " + Double.toString(latitude) + ", " + Double.toString(longitude));

		// The point is built from the given coordinates, marked with the temporary blue pin, and
		// the whole lower-cased URI is passed as the type argument, so the POI keeps the link it
		// came from.
		final Poi poi = Poi.createTemporary(new h(latitude, longitude), 0, StringTable.getPoiLabel(), "", System.currentTimeMillis(),
				ResourceIds.Drawable2.xpinbluetmp, type, "", "");
		// Added to both the search cache and the items overlay before POIActivity starts, because
		// POIActivity receives only the id.
		SearchActivity.addToCache(poi);
		ItemsOverlay.addItem(poi);

		final Intent intent = new Intent(this, POIActivity.class);
		intent.putExtra("id", poi.getId());

		// The literal 1 equals requestPoi, so the result comes back through the requestPoi branch
		// of onActivityResult.
		startActivityForResult(intent, 1);
	}

	/**
	 * process a view-request
	 */
	private void handleIntent(final Intent intent)
	{
		// Null is allowed: onStart passes getIntent(), which this method sets to null once an
		// intent has been handled.
		if (intent != null)
		{
			Log.d("Tracky", "> Got intent : " + intent);
			// handles e.g. "http://maps.google.com/maps?f=q&q=loc:48.12345,16.12345+(blbla)&z=12",
			// "http://maps.google.com/maps?saddr=&daddr=48.12345,16.12345&hl=de" and "geo:" uris
			if (Intent.ACTION_VIEW.equals(intent.getAction()))
			{
				final Uri uri = intent.getData();
				if (uri != null)
				{
					Log.d("Tracky", "> View data   : " + uri);
					// Lower-casing makes the marker checks case-insensitive. The markers are tried
					// in order q=loc:, daddr=, geo:, so a URI containing more than one is read by
					// the first match.
					final String uriString = uri.toString().toLowerCase();
					// The pair 0,0 also serves as the no-result value in the geo branch below.
					double latitude = 0;
					double longitude = 0;
					if (uriString.contains("q=loc:"))
					{
						try
						{
							// For "...q=loc:48.12345,16.12345+(blbla)&z=12" this gives "48.12345"
							// and "16.12345+(blbla)&z=12"; NumberFormat.parse reads only the
							// leading number, so the trailing label and parameters are ignored and
							// the longitude is 16.12345.
							final String[] locStrings = uriString.split("q=loc:")[1].split(",");
							// Locale.US fixes '.' as the decimal separator whatever the device
							// locale is.
							final NumberFormat nf = NumberFormat.getInstance(Locale.US);
							latitude = nf.parse(locStrings[0]).doubleValue();
							longitude = nf.parse(locStrings[1]).doubleValue();
							createPoi(latitude, longitude, uriString);
						}
						catch (final Exception e)
						{
							// A missing comma, a missing number or any other parse failure is only
							// logged, and no POI is created.
							Log.e("Tracky", "error parsing location from: " + uriString);
						}
					}
					else if (uriString.contains("daddr="))
					{
						try
						{
							// For "saddr=&daddr=48.12345,16.12345&hl=de" this yields
							// "48.12345,16.12345&hl=de", which the next step cuts at '&' to
							// "48.12345,16.12345".
							String strLatLon = uriString.split("daddr=")[1];
							if (-1 < strLatLon.indexOf("&"))
							{
								strLatLon = strLatLon.split("&")[0];
							}
							if (-1 < strLatLon.indexOf("@"))
							{
								strLatLon = strLatLon.split("@")[1];
							}
							String[] locStrings = strLatLon.split(",");
							if ((4 == locStrings.length))
							{
								// decimal commas: lat1,lat2,lon1,lon2 becomes lat1.lat2,lon1.lon2
								strLatLon = locStrings[0] + "." + locStrings[1] + "," + locStrings[2] + "." + locStrings[3];
								locStrings = strLatLon.split(",");
							}
							final NumberFormat nf = NumberFormat.getInstance(Locale.US);
							latitude = nf.parse(locStrings[0]).doubleValue();
							longitude = nf.parse(locStrings[1]).doubleValue();
							createPoi(latitude, longitude, uriString);
						}
						catch (final Exception e)
						{
							Log.e("Tracky", "error parsing location from: " + uriString + "->" + e.getStackTrace().toString());
						}
					}
					else if (uriString.contains("geo:"))
					{
						try
						{
							// For "geo:48.1,16.1?q=main+street" the remainder
							// "48.1,16.1?q=main+street" is parsed as a URI first, so the q
							// parameter is read before the query part is stripped off below.
							String strQuery = uriString.split("geo:")[1];
							final Uri geoUri = Uri.parse(strQuery);
							final String query = geoUri.getQueryParameter("q");
							// split takes a regular expression, so the '?' has to be escaped.
							if (-1 < strQuery.indexOf("?"))
							{
								strQuery = strQuery.split("\\?")[0];
							}
							final String[] locStrings = strQuery.split(",");
							final NumberFormat nf = NumberFormat.getInstance(Locale.US);
							latitude = nf.parse(locStrings[0]).doubleValue();
							longitude = nf.parse(locStrings[1]).doubleValue();
							// A "geo:0,0?q=..." URI carries an address instead of coordinates, and
							// only that form triggers a geocoder lookup.
							if ((latitude == 0) && (longitude == 0) && (query != null))
							{
								Log.i("lookup", "search for address: " + query);
								List<Address> addresses = null;
								try
								{
									// The platform Geocoder is tried first; if it throws an
									// IOException, GeocoderFallback is asked for the same query
									// with the same limit of one result.
									final Geocoder geo = new Geocoder(this, Locale.getDefault());
									addresses = geo.getFromLocationName(query, 1);
								}
								catch (final IOException e)
								{
									Log.i("lookup", "Geocoder doesn't work...");
									try
									{
										addresses = GeocoderFallback.getFromLocationName(query, 1);
									}
									catch (final Exception e1)
									{
										Log.i("lookup", e1.toString());
									}
								}
								if (addresses.size() > 0)
								{
									final Address adr = addresses.get(0);
									latitude = adr.getLatitude();
									longitude = adr.getLongitude();
									Log.i("lookup", "address found!");
								}
								else
								{
									Log.i("lookup", "no address found");
								}
							}
							// A position still at exactly 0,0 counts as no result, so no POI is
							// created for it.
							if ((latitude != 0) || (longitude != 0))
							{
								createPoi(latitude, longitude, uriString);
							}
						}
						catch (final Exception e)
						{
							Log.e("Tracky", "error parsing location from: " + uriString + "->" + e.getStackTrace().toString());
						}
					}
				}
			}
			// Clearing the activity intent stops onStart from handling the same view request again
			// when the activity restarts.
			setIntent(null);
		}
	}

	/**
	 * translate a view to move in a slide-in animation
	 */
	private void slideIn(final View view, final long delay, final int xCompensate, final int yDirection)
	{
		// The start offset is half the screen size times the factor, in integer pixels: on a
		// 1080-pixel-wide screen xCompensate -2 gives 1080 * -2 / 2 = -1080, a full width to the
		// left. yDirection -1 starts half a screen height above, 1 half a height below.
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		final Animation animation = new TranslateAnimation(metrics.widthPixels * xCompensate / 2, 0, metrics.heightPixels * yDirection / 2,
				0);
		// Each view moves to its layout position in 500 ms, beginning after the given delay; the
		// overshoot interpolator carries it slightly past the target before it settles.
		animation.setDuration(500);
		animation.setStartOffset(delay);
		animation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.overshoot_interpolator));
		view.startAnimation(animation);
	}

	/**
	 * do an initial setup of all views
	 */
	private void setupViews()
	{
		// Called from onCreate and again from onConfigurationChanged, so every view field is
		// looked up afresh here; any new view field must be assigned here too, and refreshLabels
		// must run afterwards to restore texts and listeners.
		setContentView(ResourceIds.Layout.compass);

		// The ad banner is added only in the compass, try and find editions.
		if ((Edition.COMPASS == Settings2.getEdition(this)) || (Edition.TRY == Settings2.getEdition(this))
				|| (Edition.FIND == Settings2.getEdition(this)))
		{
			final String strAdMobUnitID = getResources().getString(ResourceIds.StringRes.AdMobUnitID);
			Log.d("CompassActivity", "adMobUnitID: " + strAdMobUnitID);

			// add google ads
			final AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(strAdMobUnitID);
			adView.setId(ResourceIds.ViewId.oneonetwo);

			// add ad request
			final AdRequest.Builder adBuilder = new AdRequest.Builder();
			adBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
			adView.loadAd(adBuilder.build());

			findViewById(android.R.id.content);
			// The banner is added as the last child of the layout with id mainLayout, so it
			// appears after the existing content.
			final LinearLayout hintBar = (LinearLayout) findViewById(ResourceIds.ViewId.mainLayout);
			hintBar.addView(adView);
		}

		gpsStatus = (TextView) findViewById(ResourceIds.ViewId.gpsstatus);
		compassView = (CompassView) findViewById(ResourceIds.ViewId.mycompassview);
		speedLabel = (TextView) findViewById(ResourceIds.ViewId.speed_label);
		speed = (TextView) findViewById(ResourceIds.ViewId.speed);
		gforceLabel = (TextView) findViewById(ResourceIds.ViewId.gforce_label);
		gforce = (TextView) findViewById(ResourceIds.ViewId.gforce);
		altitudeLabel = (TextView) findViewById(ResourceIds.ViewId.altitude_label);
		altitude = (TextView) findViewById(ResourceIds.ViewId.altitude);
		userAttribs = (ImageView) findViewById(ResourceIds.ViewId.userattribs);
		courseUserLabel = (TextView) findViewById(ResourceIds.ViewId.courseuser_label);
		courseUser = (TextView) findViewById(ResourceIds.ViewId.courseuser);
		distanceUserLabel = (TextView) findViewById(ResourceIds.ViewId.distanceuser_label);
		distanceUser = (TextView) findViewById(ResourceIds.ViewId.distanceuser);
		targetAttribs = (ImageView) findViewById(ResourceIds.ViewId.targetattribs);
		courseTargetLabel = (TextView) findViewById(ResourceIds.ViewId.coursetarget_label);
		courseTarget = (TextView) findViewById(ResourceIds.ViewId.coursetarget);
		distanceTargetLabel = (TextView) findViewById(ResourceIds.ViewId.distancetarget_label);
		distanceTarget = (TextView) findViewById(ResourceIds.ViewId.distancetarget);
		etaLabel = (TextView) findViewById(ResourceIds.ViewId.eta_label);
		eta = (TextView) findViewById(ResourceIds.ViewId.eta);
		accuracyLabel = (TextView) findViewById(ResourceIds.ViewId.accuracy_label);
		accuracy = (TextView) findViewById(ResourceIds.ViewId.accuracy);
		slopeLabel = (TextView) findViewById(ResourceIds.ViewId.slope_label);
		slope = (TextView) findViewById(ResourceIds.ViewId.slope);
		paceLabel = (TextView) findViewById(ResourceIds.ViewId.pace_label);
		pace = (TextView) findViewById(ResourceIds.ViewId.pace);

		quickBar = (LinearLayout) findViewById(ResourceIds.ViewId.quickbar);
		backButton = (Button) quickBar.findViewById(ResourceIds.ViewId.back);
		poiCreateButton = (Button) quickBar.findViewById(ResourceIds.ViewId.poicreate);
		calibrateButton = (Button) quickBar.findViewById(ResourceIds.ViewId.calibrate);
		menuButton = (Button) quickBar.findViewById(ResourceIds.ViewId.menu);
		poisListButton = (Button) quickBar.findViewById(ResourceIds.ViewId.poislist);
		searchButton = (Button) quickBar.findViewById(ResourceIds.ViewId.search);

		// disable my gps-info display

		gpsStatus.setVisibility(View.GONE);

		// The compass slides in from the left, the speed, g-force, altitude, accuracy, slope and
		// pace rows drop from above, and the course, distance and ETA rows rise from below; each
		// value starts about 100 ms after its label, so the readouts arrive in a staggered wave.
		slideIn(compassView, 0, -2, 0);

		slideIn(speedLabel, 0, 0, -1);
		slideIn(speed, 100, 0, -1);
		slideIn(gforceLabel, 100, 0, -1);
		slideIn(gforce, 200, 0, -1);
		slideIn(altitudeLabel, 200, 0, -1);
		slideIn(altitude, 300, 0, -1);

		slideIn(userAttribs, 0, 0, 1);
		slideIn(courseUserLabel, 0, 0, 1);
		slideIn(courseUser, 100, 0, 1);
		slideIn(distanceUserLabel, 0, 0, 1);
		slideIn(distanceUser, 100, 0, 1);

		slideIn(targetAttribs, 200, 0, 1);
		slideIn(courseTargetLabel, 200, 0, 1);
		slideIn(courseTarget, 300, 0, 1);
		slideIn(distanceTargetLabel, 200, 0, 1);
		slideIn(distanceTarget, 300, 0, 1);

		slideIn(etaLabel, 100, 0, 1);
		slideIn(eta, 100, 0, 1);

		slideIn(accuracyLabel, 100, 0, -1);
		slideIn(accuracy, 200, 0, -1);

		slideIn(slopeLabel, 200, 0, -1);
		slideIn(slope, 300, 0, -1);

		slideIn(paceLabel, 0, 0, -1);
		slideIn(pace, 100, 0, -1);
	}

	/**
	 * create a poi at the current location, asking the user for confirmation first if there is no
	 * valid gps fix
	 */
	private void confirmAndCreatePoi()
	{
		// Despite its name, this variable holds the GPS state; without a valid fix the user must
		// confirm before the POI is created.
		final PositionTracker.GpsState texts = PositionTracker.getInstance().getGpsState();
		if (!texts.hasValidFix())
		{
			// textBuffer is shared with update, so it is cleared first; the message is the no-fix
			// text, a blank line, then the create-anyway text.
			textBuffer.setLength(0);
			textBuffer.append(StringTable.getNoGpsFix());
			textBuffer.append("\n\n");
			textBuffer.append(StringTable.getCreatePoiAnyway());
			new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(StringTable.getConfirmTitle())
					.setMessage(textBuffer).setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener()
					{
						public void onClick(final DialogInterface dialog, final int which)
						{
							createPoiAtCurrentLocation();
						}
					}).setNegativeButton(StringTable.getCancelText(), null).show();
		}
		else
		{
			createPoiAtCurrentLocation();
		}
	}

	/**
	 * create poi at current location
	 */
	private void createPoiAtCurrentLocation()
	{
		// With no location at all, nothing is created and no message is shown, even after the user
		// has confirmed.
		final Location location = PositionTracker.getInstance().getGpsState().getLocation();
		if (location != null)
		{
			// Latitude and longitude are scaled by 1e6 and truncated to int, so 48.123456789
			// becomes 48123456 and -16.1234567 becomes -16123456. The altitude is read again from
			// the tracker, and the POI uses the regular blue pin, unlike the temporary pin used in
			// createPoi.
			final Poi poi = Poi.createLocal(
					new h((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6)),
					(float) PositionTracker.getInstance().getGpsState().getLocation().getAltitude(), UnitFormat.currentTimestamp(), "",
					ResourceIds.Drawable2.xpinblue);
			// The POI is registered before POIActivity is started, because the activity is given
			// only its id.
			poi.registerPoi();

			final Intent intent = new Intent(this, POIActivity.class);
			intent.putExtra("id", poi.getId());
			startActivityForResult(intent, requestPoi);
		}
	}

	/**
	 * open poi list
	 */
	private void openPoiList()
	{
		final Intent intent = new Intent(this, POIListActivity.class);
		startActivityForResult(intent, requestPoiList);
	}

	/**
	 * open search around the current location
	 */
	private void openSearch()
	{
		// Both the pointer and the centre of the search are the current position, scaled by 1e6
		// and truncated like the POI coordinates, with a span of 20000 on each axis.
		final Location location = PositionTracker.getInstance().getGpsState().getLocation();
		final h liveLocation = new h((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));

		// center the search on the current location
		final Intent intent = new Intent(this, SearchActivity.class);
		intent.putExtra("pointerLatitudeE6", liveLocation.a);
		intent.putExtra("pointerLongitudeE6", liveLocation.b);
		intent.putExtra("centerLatitudeE6", liveLocation.a);
		intent.putExtra("centerLongitudeE6", liveLocation.b);
		intent.putExtra("spanLatitudeE6", 20000);
		intent.putExtra("spanLongitudeE6", 20000);

		startActivityForResult(intent, requestSearch);
	}

	/**
	 * refresh all texts and apply button texts, click handlers and button visibilities
	 */
	private void refreshLabels()
	{
		// Runs after creation, after a configuration change and after most activity results; it
		// reads the edition and StringTable again each time, so changes made in a child activity
		// appear on return.
		Log.d("CompassActivity", "refreshActivity");

		// update all labels

		gpsStatus.setText(StringTable.getNoGpsFix().toUpperCase());
		gpsStatus.setTypeface(null, Typeface.BOLD);

		gforceLabel.setText(StringTable.getGForceLabel());
		speedLabel.setText(StringTable.getSpeedLabel());
		altitudeLabel.setText(StringTable.getAltitudeLabel());
		courseUserLabel.setText(StringTable.getCourseLabel());
		distanceUserLabel.setText(StringTable.getDistanceTitle());
		courseTargetLabel.setText(StringTable.getCourseLabel());
		distanceTargetLabel.setText(StringTable.getDistanceTitle());
		etaLabel.setText(StringTable.getEtaLabel());
		accuracyLabel.setText(StringTable.getAccuracyLabel());
		slopeLabel.setText(StringTable.getSlopeCaption());

		// set button labels

		backButton.setText(StringTable.getBackText());
		// Across the quick bar, back, create-POI and calibrate appear only outside the compass and
		// find editions, menu and the POI/track list only inside them, and search likewise only
		// inside them.
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View clicked)
			{
				finish();
			}
		});
		backButton.setVisibility((Edition.COMPASS != Settings2.getEdition(this)) && (Edition.FIND != Settings2.getEdition(this)) ? View.VISIBLE
				: View.GONE);

		poiCreateButton.setText(StringTable.getCreatePoi());
		poiCreateButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(final View clicked)
			{
				confirmAndCreatePoi();
			}
		});
		poiCreateButton.setVisibility((Edition.COMPASS != Settings2.getEdition(this)) && (Edition.FIND != Settings2.getEdition(this)) ? View.VISIBLE
				: View.GONE);

		calibrateButton.setText(StringTable.getCalibrate());
		calibrateButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(final View clicked)
			{
				showDialog(dialogCalibrate);
			}
		});
		calibrateButton.setVisibility((Edition.COMPASS != Settings2.getEdition(this)) && (Edition.FIND != Settings2.getEdition(this)) ? View.VISIBLE
				: View.GONE);

		menuButton.setText(StringTable.getMenu());		
		menuButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(final View clicked)
			{
				// Opens the menu only if none is open yet, so repeated taps do not stack dialogs.
				if (menuDialog == null)
				{
					showDialog(dialogMenu);
				}
			}
		});
		menuButton.setVisibility((Edition.COMPASS != Settings2.getEdition(this)) && (Edition.FIND != Settings2.getEdition(this)) ? View.GONE
				: View.VISIBLE);	

		final StringBuffer bufSearch = new StringBuffer(128);
		bufSearch.append(StringTable.getPoisText());
		bufSearch.append(", ");
		bufSearch.append(StringTable.getTracksText());
		poisListButton.setText(bufSearch);
		poisListButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(final View clicked)
			{
				openPoiList();
			}
		});
		poisListButton.setVisibility((Edition.COMPASS != Settings2.getEdition(this)) && (Edition.FIND != Settings2.getEdition(this)) ? View.GONE
				: View.VISIBLE);

		searchButton.setText(StringTable.getSearch());
		searchButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(final View clicked)
			{
				openSearch();
			}
		});
		searchButton.setVisibility((Edition.COMPASS == Settings2.getEdition(this)) || (Edition.FIND == Settings2.getEdition(this)) ? View.VISIBLE
				: View.GONE);

		// Fills the value fields right away instead of waiting for the next notification; both
		// arguments are ignored by update.
		update(null, null);
	}

	/**
	 * show the startup alert once, unless started by a view-request
	 */
	private void showStartupAlert()
	{
		// Skipped when the activity was started by a view request, so an opened link goes straight
		// to its POI. The flag is set before the alert starts, so the alert is not repeated when
		// its result arrives or the activity is recreated.
		if (!CompassActivity.alertShown && !isFinishing()
				&& !Intent.ACTION_VIEW.equals(getIntent().getAction()))
		{
			CompassActivity.alertShown = true;
			// The result returns with requestAlert; onActivityResult quits the app only when the
			// returned intent's action is "Quit".
			AlertActivity.start(this, true, requestAlert);
		}
	}

	/**
	 * ask for rating if it is time
	 */
	private void showRatingPromptIfDue()
	{
		// The usage count is raised and stored on every call, whether or not the prompt is shown.
		// The prompt needs logging enabled, a count that is a multiple of 10 (10, 20, ...) and the
		// show-rate flag; showing it clears that flag, so it is not shown again while the flag
		// stays false.
		final int usageCount = Settings2.getUsageCount() + 1;
		Settings2.setUsageCount(usageCount);
		if (Settings2.logEnabled &&
				((usageCount % 10) == 0) && // every 10 times
				Settings2.isShowRate() && !isFinishing())
		{
			Settings2.setShowRate(false);
			showDialog(dialogRate);
		}
	}

	/**
	 * quit app; in the compass and find editions the alert activity is shown first
	 */
	private void quitOrConfirm()
	{
		// In these editions quitting is indirect: the alert activity is shown, and the app quits
		// only if it returns the "Quit" action. In the other editions finish simply returns to the
		// caller.
		if ((Edition.COMPASS == Settings2.getEdition(this)) || (Edition.FIND == Settings2.getEdition(this)))
		{
			AlertActivity.start(this, false, requestAlert);
		}
		else
		{
			finish();
		}
	}

	/**
	 * quit app unless a recording is active
	 */
	private void quitApp()
	{
		// exit the program
		Log.d("CompassActivity", "QuitForced");

		// A non-null track layer counts as an active recording; in that case the method does
		// nothing at all, and the activity is not finished.
		final boolean isRecording = ((recordingService != null) && (recordingService.getTrackLayer() != null));
		if (!isRecording)
		{
			// Stopping observation first means that update is no longer called on this activity
			// while it is being torn down.
			PositionTracker.getInstance().deleteObserver(this);

			if (serviceConnection != null)
			{
				// Unbinding alone would leave the service running, because onCreate also started
				// it with startService, so it is stopped as well. Nulling the connection keeps
				// onDestroy from unbinding it a second time, which the platform would reject.
				unbindService(serviceConnection);
				serviceConnection = null;
				stopService(serviceIntent);
				recordingService = null;
			}

			// cleanup
			AlertSounds.shutdown();
			OverlayItem.clearCaches();
			SearchActivity.clearCache();
			OnlineServices.release();
			CompassActivity.alertShown = false;
			finish();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
	{
		Log.d("CompassActivity", "onActivityResult");
		// In the compass and find editions every result is handled here: a "Quit" action from the
		// alert quits, and a "Navigate" action with centre extras starts navigation. refreshLabels
		// runs afterwards in every case, including after quitApp.
		if ((Edition.COMPASS == Settings2.getEdition(this)) || (Edition.FIND == Settings2.getEdition(this)))
		{
			if (intent != null)
			{
				final Bundle extras = intent.getExtras();

				if ((requestAlert == requestCode) && (intent != null) && (intent.getAction() != null)
						&& (intent.getAction().equalsIgnoreCase("Quit")))
				{
					// Recording is stopped first, because quitApp does nothing while a track layer
					// is still active; the service may not be bound yet.
					if (recordingService != null)
					{
						recordingService.stopRecording(true);
					}
					quitApp();
				}
				else if ((extras != null) && (extras.containsKey("centerLatitudeE6")) && (extras.containsKey("centerLongitudeE6")))
				{
					// The centre coordinates are read as ints from the extras and passed to the
					// navigation calls.
					final h geoPoint = new h(extras.getInt("centerLatitudeE6"), extras.getInt("centerLongitudeE6"));
					if ((intent.getAction() != null) && intent.getAction().equalsIgnoreCase("Navigate"))
					{
						// CAR and WALKING open navigation directly, with true for car and false
						// for walking. ASK shows a two-item list whose first entry (car) maps to
						// true. In each case the app quits afterwards if the quit-on-navigate
						// setting is on.
						switch (Settings2.getNavigationMode())
						{
						case CAR:
							AppIntents.openNavigation(this, geoPoint, true);
							if (Settings2.isQuitOnNavigate2())
							{
								quitApp();
							}
							break;
						case WALKING:
							AppIntents.openNavigation(this, geoPoint, false);
							if (Settings2.isQuitOnNavigate2())
							{
								quitApp();
							}
							break;
						case ASK:
							new AlertDialog.Builder(this).setIcon(ResourceIds.Drawable2.navigate)
									.setTitle("Google " + StringTable.getNavigationTitle())
									.setItems(
											new String[] { StringTable.getCarText(), StringTable.getWalkingText() },
											new DialogInterface.OnClickListener()
											{
												public void onClick(final DialogInterface dialog, final int which)
												{
													AppIntents.openNavigation(CompassActivity.this, geoPoint, which == 0);
													if (Settings2.isQuitOnNavigate2())
													{
														quitApp();
													}
												}
											}).setNegativeButton(StringTable.getCancelText(), null).create().show();
							break;
						}
					}
				}
			}
			refreshLabels();
		}
		else if ((requestPoi == requestCode) || (requestPoiList == requestCode) || (requestSearch == requestCode))
		{
			if (RESULT_OK == resultCode)
			{
				final Bundle extras = intent.getExtras();
				if ((extras != null) && (extras.containsKey("centerLatitudeE6")) && (extras.containsKey("centerLongitudeE6")))
				{
					// jump to position on map
					Log.d("CompassActivity", "back");
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			else
			{
				// A cancelled or otherwise non-OK result only refreshes the screen.
				refreshLabels();
			}
		}
		else
		{
			// Settings, alert, track-me and any other request codes end up here in the non-compass
			// editions.
			refreshLabels();
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		// The activity instance is kept, so the layout is rebuilt for the new configuration;
		// setupViews replaces every view reference and replays the slide-in animations, and
		// refreshLabels restores texts and click listeners.
		super.onConfigurationChanged(newConfig);
		Log.d("CompassActivity", "onConfigurationChanged");
		setupViews();
		refreshLabels();

		// dismiss and relaunch the menu-dialog if it is displayed
		if (null != menuDialog)
		{
			// dismiss does not trigger the cancel listener, so menuDialog stays set until
			// showDialog builds a new menu through onCreateDialog and reassigns it.
			menuDialog.dismiss();
			showDialog(dialogMenu);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		Log.d("CompassActivity", "onCreate");
		// The superclass setup runs before any resources or views are used.
		super.onCreate(savedInstanceState);

		// init google ads
		{
			final String strAdMobAppID = getResources().getString(ResourceIds.StringRes.AdMobAppID);
			Log.d("CompassActivity", "adMobAppID: " + strAdMobAppID);
			// The ads library is initialised in every edition, although the banner itself is added
			// only in some of them.
			MobileAds.initialize(getApplicationContext(), strAdMobAppID);
		}

		// While this screen is in front, the hardware volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The views must exist before the edition block and the final refreshLabels, which write
		// to them.
		setupViews();

		// Only the compass and find editions run this setup. Settings2 is initialised before the
		// rating prompt reads it, and the PositionTracker instance is created before the GPS check
		// below uses it.
		if ((Edition.COMPASS == Settings2.getEdition(this)) || (Edition.FIND == Settings2.getEdition(this)))
		{
			TrackDatabaseHelper.init(this);

			Log.d("StaticClasses", "init settings");
			Settings2.initialize(this);
			Log.d("StaticClasses", "init icons");
			IconRegistry.registerIcons();
			Log.d("StaticClasses", "init units");
			UnitFormat.loadSettings();
			Log.d("StaticClasses", "init position");
			PositionTracker.createInstance(this);
			Log.d("StaticClasses", "init speech");
			AlertSounds.init(getApplicationContext());

			Log.d("CompassActivity", "create ItemsOverlay");
			final Drawable markerPoi = getResources().getDrawable(ResourceIds.Drawable2.world);

			// The overlay is created with the world drawable as its marker.
			itemsOverlay = new ItemsOverlay(markerPoi, this, null);

			Log.d("CompassActivity", "init overlay items");
			OverlayItem.initialize(this);

			// check and display 'rate me' message
			showRatingPromptIfDue();

			// check and display alert message
			showStartupAlert();

			// POIs and tracks are loaded from the database, then Poi.updateShown runs over the
			// loaded set.
			TrackDatabaseHelper.loadPoisAndTracks();
			Poi.updateShown();

			// The service is started, not only bound, so it keeps running when this activity
			// unbinds in onDestroy; it is started only if it is not already running.
			serviceIntent = new Intent(this, TrackyRecordingService.class);
			if (!TrackyRecordingService.isRunning())
			{
				startService(serviceIntent);
			}
			serviceConnection = new ServiceConnection()
			{
				@Override
				public void onServiceConnected(final ComponentName className, final IBinder service)
				{
					// The binder is cast to LocalBinder, so this works only for the in-process
					// binder of TrackyRecordingService. The online services are started only once
					// the recording service is available.
					recordingService = (TrackyRecordingService) ((LocalBinder) service).get();
					OnlineServices.start2(CompassActivity.this);
					OnlineServices.showTrackingPrompt(CompassActivity.this, false);
				}

				@Override
				public void onServiceDisconnected(final ComponentName className)
				{
					recordingService = null;
				}
			};
			Log.d("CompassActivity", "binding to service");
			bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
			Log.d("CompassActivity.onCreate", "binding done");

			// check for GPS enabled
			if (!PositionTracker.getInstance().isGpsEnabled())
			{
				Log.w("CompassActivity", "GPS disabled");
				new AlertDialog.Builder(this).setMessage(StringTable.getGpsDisabled())
						.setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener()
						{
							public void onClick(final DialogInterface dialog, final int which)
							{
								try
								{
									final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									startActivity(intent);
								}
								catch (final Exception efailed)
								{
								}
							}
						}).setNegativeButton(StringTable.getCancelText(), null).create().show();
			}
		}

		// This runs in every edition, so the labels and values are filled even when the
		// edition-specific setup was skipped.
		refreshLabels();
		Log.d("CompassActivity", "Created");
	}

	@Override
	protected Dialog onCreateDialog(final int id)
	{
		// Unknown ids fall through the switch, and null is returned.
		Dialog dialog = null;

		switch (id)
		{
		case dialogCalibrate:
		{
			final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			final View layout = inflater.inflate(ResourceIds.Layout.calibrate, (ViewGroup) findViewById(ResourceIds.ViewId.layout_root));
			final TextView howTo = (TextView) layout.findViewById(ResourceIds.ViewId.howto);
			howTo.setText(StringTable.getCalibrateHowTo());
			final Button ok = (Button) layout.findViewById(ResourceIds.ViewId.ok);
			ok.setText(StringTable.getOkText());

			// The dialog is created before the OK listener is attached, because that listener
			// dismisses this very instance.
			final AlertDialog calibrateDialog = new AlertDialog.Builder(this).setView(layout).create();
			ok.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(final View clicked)
				{
					calibrateDialog.dismiss();
				}
			});
			dialog = calibrateDialog;
			break;
		}

		case dialogConfirm:
		{
			// The message depends on the edition: compass gets its own upgrade text, and the
			// upgrade button opens the trial store listing.
			dialog = new AlertDialog.Builder(this).setIcon(ResourceIds.Drawable2.icon).setTitle(StringTable.getConfirmTitle())
					.setMessage(Edition.COMPASS == Settings2.getEdition(this) ? StringTable.getUpgradeMessageCompass() : StringTable.getString184())
					.setPositiveButton(StringTable.getUpgrade(), new DialogInterface.OnClickListener()
					{
						public void onClick(final DialogInterface dialog, final int which)
						{
							AppIntents.openTrialStore(CompassActivity.this);
						}
					}).setNegativeButton(StringTable.getCancelText(), null).create();
			break;
		}

		case dialogRate:
		{
			// Rate opens the store listing, Feedback starts the feedback e-mail, and Cancel only
			// closes the dialog.
			dialog = new AlertDialog.Builder(this).setIcon(ResourceIds.Drawable2.icon).setTitle(StringTable.getConfirmTitle())
					.setMessage(StringTable.getRateMessage())
					.setPositiveButton(StringTable.getRate(), new DialogInterface.OnClickListener()
					{
						public void onClick(final DialogInterface dialog, final int which)
						{
							AppIntents.openOwnStore(CompassActivity.this);
							dialog.dismiss();
						}
					}).setNeutralButton(StringTable.getFeedback(), new DialogInterface.OnClickListener()
					{
						public void onClick(final DialogInterface dialog, final int which)
						{
							AppIntents.sendFeedbackEmail(CompassActivity.this);
							dialog.dismiss();
						}
					}).setNegativeButton(StringTable.getCancelText(), null).create();
			break;
		}

		case dialogMenu:
		{
			final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View layout = inflater.inflate(ResourceIds.Layout.menu_compass, null);

			// The menu is a plain Dialog with its own layout. Its cancel listener covers closing
			// by back key or outside tap; because dismiss does not call that listener, every
			// button below clears the static field itself.
			CompassActivity.menuDialog = new Dialog(this, ResourceIds.Style.Theme_DialogLight);
			CompassActivity.menuDialog.setContentView(layout);

			// remove singleton on cancel
			CompassActivity.menuDialog.setOnCancelListener(new OnCancelListener()
			{
				public void onCancel(final DialogInterface dialog)
				{
					CompassActivity.menuDialog = null;
				}
			});

			// The local copy ties each listener to this dialog instance, even after the static
			// field has been set to null or to a newer menu.
			final Dialog menu = CompassActivity.menuDialog;

			final Button buttonPoiCreate = (Button) layout.findViewById(ResourceIds.ViewId.poicreate);
			buttonPoiCreate.setText(StringTable.getCreatePoi());
			buttonPoiCreate.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(final View clicked)
				{
					menu.dismiss();
					CompassActivity.menuDialog = null;
					confirmAndCreatePoi();
				}
			});

			final Button buttonPois = (Button) layout.findViewById(ResourceIds.ViewId.pois);
			buttonPois.setText(new StringBuffer(128).append(StringTable.getPoisText()).append(", ").append(StringTable.getTracksText())
					.toString());
			buttonPois.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(final View clicked)
				{
					menu.dismiss();
					CompassActivity.menuDialog = null;
					openPoiList();
				}
			});

			final Button buttonSearch = (Button) layout.findViewById(ResourceIds.ViewId.search);
			buttonSearch.setText(StringTable.getSearch());
			buttonSearch.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(final View clicked)
				{
					menu.dismiss();
					CompassActivity.menuDialog = null;
					openSearch();
				}
			});

			final Button buttonDelTarget = (Button) layout.findViewById(ResourceIds.ViewId.deltarget);
			buttonDelTarget.setText(StringTable.clearTarget());
			// Enabled only while a target exists; because onPrepareDialog removes the dialog, this
			// check runs again each time the menu opens.
			buttonDelTarget.setEnabled(TargetOverlay.getInstance() != null);
			buttonDelTarget.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(final View clicked)
				{
					menu.dismiss();
					CompassActivity.menuDialog = null;
					Navigator.getInstance().clearTarget();
				}
			});

			final Button buttonCalibrate = (Button) layout.findViewById(ResourceIds.ViewId.calibrate);
			buttonCalibrate.setText(StringTable.getCalibrate());
			buttonCalibrate.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(final View clicked)
				{
					menu.dismiss();
					CompassActivity.menuDialog = null;
					showDialog(dialogCalibrate);
				}
			});

			final Button buttonProcessTrackMe = (Button) layout.findViewById(ResourceIds.ViewId.trackme);
			buttonProcessTrackMe.setText(StringTable.getTrackMe());
			buttonProcessTrackMe.setOnClickListener(
				new OnClickListener()
				{
					@Override
					public void onClick(final View clicked)
					{
						menu.dismiss();
						CompassActivity.menuDialog = null;

						// The track-me result carries requestTrackMe, which onActivityResult
						// handles only by refreshing the labels.
						startActivityForResult(
							new Intent(CompassActivity.this, TrackMeActivity.class),
								requestTrackMe);
					}
				});

			final Button buttonSettings = (Button) layout.findViewById(ResourceIds.ViewId.settings);
			buttonSettings.setText(StringTable.settings());
			buttonSettings.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(final View clicked)
				{
					menu.dismiss();
					CompassActivity.menuDialog = null;
					final Intent intent = new Intent(CompassActivity.this, SettingsActivity.class);
					startActivityForResult(intent, requestSettings);
				}
			});

			final Button buttonExit = (Button) layout.findViewById(ResourceIds.ViewId.quit);
			buttonExit.setText(StringTable.getQuit());
			buttonExit.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(final View clicked)
				{
					menu.dismiss();
					CompassActivity.menuDialog = null;
					// The menu's quit goes through quitOrConfirm, so in the compass and find
					// editions it first shows the alert activity.
					quitOrConfirm();
				}
			});

			final Button buttonBack = (Button) layout.findViewById(ResourceIds.ViewId.back);
			buttonBack.setText(StringTable.getBackText());
			buttonBack.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(final View clicked)
				{
					menu.dismiss();
					CompassActivity.menuDialog = null;
				}
			});

			dialog = CompassActivity.menuDialog;
			break;
		}
		}
		return dialog;
	}

	@Override
	protected void onDestroy()
	{
		Log.d("CompassActivity", "onDestroy");
		// Unbinds only if still bound, since quitApp may already have unbound. The service is not
		// stopped here, so a recording continues after the activity is destroyed without quitApp.
		if (((Edition.COMPASS == Settings2.getEdition(this)) || (Edition.FIND == Settings2.getEdition(this))) && (serviceConnection != null))
		{
			unbindService(serviceConnection);
			serviceConnection = null;
			Log.d("CompassActivity.onDestroy", "unbindService()");
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// The menu key is consumed in every edition, even where no menu is shown; back in the
		// compass and find editions goes through quitOrConfirm instead of plain finishing.
		boolean result = true;

		switch (keyCode)
		{
		case KeyEvent.KEYCODE_MENU:
			if ((Edition.COMPASS == Settings2.getEdition(this)) || (Edition.FIND == Settings2.getEdition(this)))
			{
				showDialog(dialogMenu);
			}
			break;

		case KeyEvent.KEYCODE_BACK:
			if ((Edition.COMPASS == Settings2.getEdition(this)) || (Edition.FIND == Settings2.getEdition(this)))
			{
				quitOrConfirm();
			}
			else
			{
				result = super.onKeyDown(keyCode, event);
			}
			break;

		default:
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onNewIntent(final Intent intent)
	{
		super.onNewIntent(intent);
		Log.d("CompassActivity", "onNewIntent");
		// The new intent is passed in directly, because getIntent still returns the intent that
		// started the activity.
		handleIntent(intent);
	}

	@Override
	public void onPrepareDialog(final int id, final Dialog dialog)
	{
		Log.d("CompassActivity", "onPrepareDialog");
		// Removing the managed dialog means it is never cached: each showDialog with the same id
		// calls onCreateDialog again, so texts, listeners and enabled states are rebuilt every
		// time.
		removeDialog(id);
	}

	@Override
	public void onStart()
	{
		// Runs on every start; the launching view intent is handled once, then cleared by
		// handleIntent, so later restarts receive null.
		super.onStart();
		Log.d("CompassActivity", "onStart");

		// handle any pending intent
		handleIntent(getIntent());
	}

	/**
	 * update all labels on the screen
	 *
	 * @param observable
	 *            unused and ignored
	 * @param data
	 *            unused and ignored
	 */
	@Override
	public void update(final Observable observable, final Object data)
	{
		// Without a recording service instance no live values are read: the no-fix banner is shown
		// and every value reads "?", while the pace label still gets its unit header.
		if(null == TrackyRecordingService.getInstance())
		{
			this.compassView.postInvalidate();

			// update text values

			this.gpsStatus.setVisibility(View.VISIBLE);

			{
				this.gforce.setText("?");
				this.speed.setText("?");
				// The UnitFormat write calls fill the shared textBuffer, which is then handed to
				// setText.
				UnitFormat.writeHeader(this.textBuffer);
				this.paceLabel.setText(this.textBuffer);
				this.pace.setText("?");
				this.altitude.setText("?");
				this.slope.setText("?");
				this.courseUser.setText("?");
				this.distanceUser.setText("?");
				this.accuracy.setText("?");
				this.courseTarget.setText("?");
				this.distanceTarget.setText("?");
				this.eta.setText("?");
			}
		}
		else
		{
			// From here on, values that need a fix show "?" without one, while g-force, course,
			// total distance and accuracy are always written.
			final GpsState posState = PositionTracker.getInstance().getGpsState();
			final OrientationState orientationState = PositionTracker.getInstance().getOrientationState();

			final boolean hasValidFix = posState.hasValidFix();
			final TargetOverlay target = TargetOverlay.getInstance();

			this.compassView.postInvalidate();

			// update text values

			this.gpsStatus.setVisibility(hasValidFix ? View.GONE : View.VISIBLE);

			{
				// G-force comes from the accelerometer, so it is shown with or without a fix.
				UnitFormat.writeGForce(PositionTracker.getInstance().getAccelerometerState().getMagnitude(), this.textBuffer);
				this.gforce.setText(this.textBuffer);

				// The speed is read once and used for both the speed and the pace fields.
				final float speed = posState.getLocation().getSpeed();
				if(hasValidFix)
				{
					UnitFormat.writeSpeed(speed, this.textBuffer);
				}
				else
				{
					this.textBuffer.setLength(0);
					this.textBuffer.append("?");
				}
				this.speed.setText(this.textBuffer);

				UnitFormat.writeHeader(this.textBuffer);
				this.paceLabel.setText(this.textBuffer);
				if(hasValidFix)
				{
					UnitFormat.writeTimeToCover(speed, this.textBuffer);
				}
				else
				{
					this.textBuffer.setLength(0);
					this.textBuffer.append("?");
				}
				this.pace.setText(this.textBuffer);

				if(hasValidFix)
				{
					UnitFormat.writeAltitude((float) posState.getLocation().getAltitude(), this.textBuffer);
				}
				else
				{
					this.textBuffer.setLength(0);
					this.textBuffer.append("?");
				}
				this.altitude.setText(this.textBuffer);

				if(hasValidFix)
				{
					// The slope is the grade from the full recorder, not from the current
					// location.
					UnitFormat.writePercent(TrackyRecordingService.getRecorderFull().getGrade(), this.textBuffer);
				}
				else
				{
					this.textBuffer.setLength(0);
					this.textBuffer.append("?");
				}
				this.slope.setText(this.textBuffer);

				// use compass when not moving
				final float bearingOrTrack = 0.0f < posState.getLocation().getSpeed() ? posState.getBearing() : orientationState.getPitch();
				// With speed above 0 the GPS bearing is used; at standstill it falls back to the
				// orientation pitch, so a user who is standing still still sees a course.
				UnitFormat.writeDegrees(GeoMath2.normalizeDegrees(bearingOrTrack), this.textBuffer);
				this.courseUser.setText(this.textBuffer);

				// The user distance is the full recorder's total recorded distance.
				UnitFormat.writeDistance(TrackyRecordingService.getRecorderFull().getTotalDistance(), this.textBuffer);
				this.distanceUser.setText(this.textBuffer);

				UnitFormat.writeDistanceOrUnknown(posState.getLocation().getAccuracy(), this.textBuffer);
				this.accuracy.setText(this.textBuffer);

				// "-" means there is no target, while "?" means there is no fix or no estimate.
				if(target == null)
				{
					this.textBuffer.setLength(0);
					this.textBuffer.append("-");
				}
				else
				{
					// course to the target relative to the own heading
					UnitFormat.writeDegrees(GeoMath2.normalizeDegrees(180 - bearingOrTrack + target.getLocation().bearingTo(posState.getLocation())),
							this.textBuffer);
				}
				// The target course reverses the target-to-user bearing by adding 180: with
				// heading 90 and the target roughly due north, bearingTo gives about 180, so 180 -
				// 90 + 180 = 270, meaning the target lies 90 degrees to the left.
				this.courseTarget.setText(this.textBuffer);

				if(target == null)
				{
					this.textBuffer.setLength(0);
					this.textBuffer.append("-");
				}
				else
				{
					final Navigator nav = Navigator.getInstance();
					final float dist = nav.getDistanceToTarget();
					final float remain = nav.getRemainingDistance();
					// Off track, the display shows the distance to the track, "+", and the
					// remaining distance, so dist 120 and remain 2300 appear as two values;
					// otherwise their single sum of 2420 is shown.
					if(NavState.NavigatingOffTrack == nav.getState())
					{
						UnitFormat.writeDistance(dist, this.textBuffer);
						this.textBuffer.append("+");
						UnitFormat.appendDistance(remain, this.textBuffer);
					}
					else
					{
						UnitFormat.writeDistance(dist + remain, this.textBuffer);
					}
				}
				this.distanceTarget.setText(this.textBuffer);

				if(target == null)
				{
					this.textBuffer.setLength(0);
					this.textBuffer.append("-");
				}
				else
				{
					final long timeToCover = Navigator.getInstance().getEstimatedTime();
					// Long.MAX_VALUE marks a missing estimate, and any other value is formatted as
					// a duration.
					if(Long.MAX_VALUE == timeToCover)
					{
						// no estimate available
						this.textBuffer.setLength(0);
						this.textBuffer.append("?");
					}
					else
					{
						UnitFormat.writeDurationReset(timeToCover, this.textBuffer);
					}
				}
				this.eta.setText(this.textBuffer);
			}
		}
	}
}
