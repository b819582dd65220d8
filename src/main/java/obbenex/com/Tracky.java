package obbenex.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Observable;

import org.mapsforge.android.maps.ae;
import org.mapsforge.android.maps.h;
import org.mapsforge.android.maps.w;

import obbenex.core.AlertSounds;
import obbenex.core.AppIntents;
import obbenex.core.OnlineServices;
import obbenex.core.PositionTracker;
import obbenex.core.Settings2;
import obbenex.core.Settings2.ClickInfoType;
import obbenex.core.Settings2.NavigationMode;
import obbenex.core.StringTable;
import obbenex.core.UnitFormat;
import obbenex.overlay.ItemsOverlay;
import obbenex.overlay.LocationOverlay;
import obbenex.overlay.OverlayItem;
import obbenex.overlay.Poi;
import obbenex.overlay.TargetOverlay;
import obbenex.overlay.TrackOverlay;
import obbenex.view.ClickInfoAddressView;
import obbenex.view.ClickInfoCoordinatesView;
import obbenex.view.ClickInfoView;
import obbenex.view.CompassView;
import obbenex.view.ScaleView;

/**
 * The map screen, which starts the app in the PRO and TRY editions: the map with the items
 * overlay, a scale, zoom buttons and a small compass, the info about a tapped point, and the menu
 * to the other screens.
 */
public class Tracky extends MyMapActivity {
	/**
	 * This is static, so it outlives a recreated screen in the same process. quitApp clears it so
	 * that the next start shows the alert again.
	 */
	private static boolean alertShown = false;

	private w mapView;
	private ItemsOverlay itemsOverlay;
	private ScaleView scaleView;
	private View zoomInButton;
	private View zoomOutButton;
	private CompassView compassView;
	private ClickInfoCoordinatesView clickInfoCoordinates;
	private ClickInfoAddressView clickInfoAddress;
	private h clickPoint;
	private h clickHighlight;
	private boolean clickTarget;
	private Poi clickedPoi;

	private Intent serviceIntent;
	private ServiceConnection serviceConnection;
	private TrackyRecordingService recordingService;

	/**
	 * These are the request codes for startActivityForResult. onActivityResult tells only
	 * requestMaps apart; every other result is handled by the action of the returned intent.
	 */
	private final int requestMaps = 1;
	private final int requestCompass = 2;
	private final int requestPoiList = 3;
	private final int requestSearch = 4;
	private final int requestSettings = 5;
	private final int requestAlert = 6;
	private final int requestTrackMe = 7;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// the start order of CompassActivity for its editions
		TrackDatabaseHelper.init(this);
		Settings2.initialize(this);
		IconRegistry.registerIcons();
		UnitFormat.loadSettings();
		PositionTracker.createInstance(this);
		AlertSounds.init(getApplicationContext());

		setContentView(ResourceIds.Layout.main);
		final ViewGroup mainLayout = (ViewGroup) findViewById(ResourceIds.ViewId.mainLayout);
		mapView = (w) findViewById(ResourceIds.ViewId.map);
		setMapSource();
		// This restores the centre and zoom saved in onPause.
		mapView.setMapCenter(new h(Settings2.getCenterLatitudeE6(), Settings2.getCenterLongitudeE6()));
		mapView.setZoomLevel(Settings2.getZoom());

		// The overlay must exist before any item is made, because every item is added to it.
		itemsOverlay = new ItemsOverlay(getResources().getDrawable(ResourceIds.Drawable2.world), this, this);
		mapView.getOverlays().add(itemsOverlay);
		OverlayItem.initialize(this);
		showLocation();

		scaleView = (ScaleView) mainLayout.findViewWithTag("scale");
		compassView = (CompassView) findViewById(ResourceIds.ViewId.compass);
		zoomInButton = findViewById(ResourceIds.ViewId.btnzoomin);
		zoomInButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View clicked) {
				mapView.zoomIn();
			}
		});
		zoomOutButton = findViewById(ResourceIds.ViewId.btnzoomout);
		zoomOutButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View clicked) {
				mapView.zoomOut();
			}
		});
		// The scale shows the distance its own width covers, so it is set once it is laid out and
		// again on every move or zoom of the map.
		final Runnable scaleUpdate = new Runnable() {
			@Override
			public void run() {
				scaleView.setLength(scaleView.getWidth() / mapView.getProjection().a(1f, mapView.getZoomLevel()));
			}
		};
		mapView.setOnMoveListener(scaleUpdate);
		scaleView.post(scaleUpdate);

		// both tap info views lie hidden on top of the map; a click on one switches to the other
		clickInfoCoordinates = (ClickInfoCoordinatesView) getLayoutInflater().inflate(ResourceIds.Layout.clickinfocoordinates, mainLayout, false);
		clickInfoAddress = (ClickInfoAddressView) getLayoutInflater().inflate(ResourceIds.Layout.clickinfoaddress, mainLayout, false);
		for (final ClickInfoView clickInfo : new ClickInfoView[] { clickInfoCoordinates, clickInfoAddress }) {
			clickInfo.setVisibility(View.GONE);
			clickInfo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View clicked) {
					Settings2.setClickInfoType(clicked == clickInfoCoordinates ? ClickInfoType.Address : ClickInfoType.Coordinates);
					// Passing null as the poi keeps the clicked poi and the current item; the same
					// tap is shown in the other view.
					showClickInfo(clickPoint, clickHighlight, null, clickTarget);
				}
			});
			mainLayout.addView(clickInfo);
		}

		final Button menuButton = (Button) findViewById(ResourceIds.ViewId.menu);
		menuButton.setText(StringTable.getMenu());
		menuButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View clicked) {
				openMenu();
			}
		});

		// The startup alert appears once per app run, and not when the screen was opened to view
		// something.
		if (!alertShown && !isFinishing() && !Intent.ACTION_VIEW.equals(getIntent().getAction())) {
			// Set before the alert starts, so a second onCreate in this run skips it.
			alertShown = true;
			AlertActivity.start(this, true, requestAlert);
		}

		TrackDatabaseHelper.loadPoisAndTracks();
		Poi.updateShown();

		serviceIntent = new Intent(this, TrackyRecordingService.class);
		// started as well as bound, so that recording goes on while no screen is bound
		if (!TrackyRecordingService.isRunning()) {
			// The service is started only when it is not running yet, so a new screen instance
			// does not start it again; binding happens either way.
			startService(serviceIntent);
		}
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(final ComponentName className, final IBinder service) {
				// The binder cast works only with the service in this process. recordingService is
				// null until this call and after a disconnect, so every use checks it.
				recordingService = (TrackyRecordingService) ((LocalBinder) service).get();
				// Online services start only once the service is bound. The prompt gets false
				// here, whereas the TrackMe screen's switch passes true.
				OnlineServices.start2(Tracky.this);
				OnlineServices.showTrackingPrompt(Tracky.this, false);
			}

			@Override
			public void onServiceDisconnected(final ComponentName className) {
				recordingService = null;
			}
		};
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		// a link that started the app is handed on once, not again when the screen is recreated
		if (savedInstanceState == null) {
			openLink(getIntent());
		}
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// a link while the app runs reaches this screen again (single task), with no second start-up
		openLink(intent);
	}

	/**
	 * Hands a link from another app (geo: or a Google Maps link) to the compass screen, which
	 * makes a POI of it and opens it on the POI screen; its View comes back here as the compass
	 * screen's result.
	 */
	private void openLink(final Intent intent) {
		if (Intent.ACTION_VIEW.equals(intent.getAction()) && (intent.getData() != null)) {
			// The explicit class sends the link with its data to CompassActivity only; the answer
			// comes back under requestCompass.
			startActivityForResult(new Intent(Intent.ACTION_VIEW, intent.getData(), this, CompassActivity.class), requestCompass);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the scale, the zoom buttons and the small compass follow the settings
		scaleView.setVisibility(Settings2.isScale() ? View.VISIBLE : View.GONE);
		zoomInButton.setVisibility(Settings2.isZoom() ? View.VISIBLE : View.GONE);
		zoomOutButton.setVisibility(Settings2.isZoom() ? View.VISIBLE : View.GONE);
		compassView.setVisibility(Settings2.isCompassView() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onPause() {
		// the map opens at the same place next time
		Settings2.setCenterLatitudeE6(mapView.getMapCenter().a);
		Settings2.setCenterLongitudeE6(mapView.getMapCenter().b);
		Settings2.setZoom(mapView.getZoomLevel());
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// quitApp may have unbound already
		if (serviceConnection != null) {
			// Unbinding a connection that is no longer bound throws, so the field is cleared after
			// each unbind.
			unbindService(serviceConnection);
			serviceConnection = null;
		}
		super.onDestroy();
	}

	@Override
	public void update(final Observable observable, final Object data) {
		// each new fix moves the location marker
		if (data instanceof PositionTracker.GpsState) {
			showLocation();
		}
		// postInvalidate may be called from any thread. The compass is redrawn on every
		// notification, not only on fixes.
		compassView.postInvalidate();
	}

	public h getClickPoint() {
		return clickPoint;
	}

	public Poi getClickedPoi() {
		return clickedPoi;
	}

	/**
	 * Shows the info about a tapped point, with the distance from highlightPoint; a poi selected
	 * by the tap stays the clicked poi until the info is closed.
	 */
	public void showClickInfo(final h tapPoint, final h highlightPoint, final Poi selectedPoi, final boolean selectedTarget) {
		// The tap is kept so that a switch of the info view or a loaded track can show it again. A
		// null selectedPoi leaves the clicked poi as it was.
		clickPoint = tapPoint;
		clickHighlight = highlightPoint;
		clickTarget = selectedTarget;
		if (selectedPoi != null) {
			clickedPoi = selectedPoi;
			OverlayItem.setCurrent(selectedPoi);
		}
		final boolean coordinates = ClickInfoType.Coordinates == Settings2.getClickInfoType();
		final ClickInfoView clickInfo = coordinates ? clickInfoCoordinates : clickInfoAddress;
		clickInfo.setData(tapPoint, highlightPoint, clickedPoi, selectedTarget, mapView.getZoomLevel());
		clickInfoCoordinates.setVisibility(coordinates ? View.VISIBLE : View.GONE);
		clickInfoAddress.setVisibility(coordinates ? View.GONE : View.VISIBLE);
		mapView.invalidate();
		// a track's length and time are known once its points are read: the info is filled again
		if ((clickedPoi instanceof TrackOverlay) && (null == ((TrackOverlay) clickedPoi).getPoints())) {
			final TrackOverlay track = (TrackOverlay) clickedPoi;
			track.ensureLoaded(track.new TrackLoadCallback() {
				@Override
				public void onTrackLoaded(final TrackOverlay loaded) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Only the same track and the same tap, compared by reference, are
							// shown again; a later tap or another poi drops this result.
							if ((clickedPoi == loaded) && (clickPoint == tapPoint)) {
								// The poi is already current, so null keeps setCurrent from being
								// called again.
								showClickInfo(tapPoint, highlightPoint, null, selectedTarget);
							}
						}
					});
				}
			});
		}
	}

	private void hideClickInfo() {
		// A null clickPoint marks the info as closed; onKeyDown relies on it.
		clickPoint = null;
		clickedPoi = null;
		itemsOverlay.clearHighlight();
		clickInfoAddress.reset();
		clickInfoCoordinates.setVisibility(View.GONE);
		clickInfoAddress.setVisibility(View.GONE);
		mapView.invalidate();
	}

	/**
	 * The map source chosen in the settings; the offline renderer (ids from 8 up) also needs its
	 * map file.
	 */
	private void setMapSource() {
		mapView.setMapGenerator(Settings2.createMapRenderer());
		if (8 <= Settings2.getEffectiveMapId()) {
			mapView.setMapFile(Settings2.getOfflineMapName());
		}
	}

	private void showLocation() {
		final Location location = PositionTracker.getInstance().getGpsState().getLocation();
		// This is called again on every fix, each time with the latest location and altitude.
		LocationOverlay.create(this, new h(location.getLatitude(), location.getLongitude()), (float) location.getAltitude());
	}

	/**
	 * Zooms in as far as the span (in microdegrees) around the map centre still fits on the
	 * screen; an empty span keeps the zoom.
	 */
	private void zoomToSpan(final int spanLatitudeE6, final int spanLongitudeE6) {
		// With both spans zero or negative there is nothing to fit.
		if ((0 < spanLatitudeE6) || (0 < spanLongitudeE6)) {
			final ae projection = mapView.getProjection();
			final h center = mapView.getMapCenter();
			// The corners lie half a span off the centre, using integer division: spans of 2001
			// and 4000 give offsets of 1000 and 2000.
			final h topLeft = new h(center.a + spanLatitudeE6 / 2, center.b - spanLongitudeE6 / 2);
			final h bottomRight = new h(center.a - spanLatitudeE6 / 2, center.b + spanLongitudeE6 / 2);
			// Counting down from 18, the first zoom whose corner-to-corner pixels fit the view's
			// width and height wins. If none fits, the loop ends at 0 and zoom 0 is set.
			int zoom = 18;
			for (; 0 < zoom; zoom--) {
				final Point p1 = projection.a(topLeft, null, (byte) zoom);
				final Point p2 = projection.a(bottomRight, null, (byte) zoom);
				if ((p2.x - p1.x <= mapView.getWidth()) && (p2.y - p1.y <= mapView.getHeight())) {
					break;
				}
			}
			mapView.setZoomLevel(zoom);
		}
	}

	private void openSearch() {
		final Location location = PositionTracker.getInstance().getGpsState().getLocation();
		final h topLeft = mapView.getProjection().a(0, 0);
		final h bottomRight = mapView.getProjection().a(mapView.getWidth(), mapView.getHeight());
		// the search points from the current position and covers the map on the screen
		final Intent intent = new Intent(this, SearchActivity.class);
		// Degrees become microdegrees, cut toward zero: 52.5200089 becomes 52520008.
		intent.putExtra("pointerLatitudeE6", (int) (location.getLatitude() * 1e6));
		intent.putExtra("pointerLongitudeE6", (int) (location.getLongitude() * 1e6));
		intent.putExtra("centerLatitudeE6", mapView.getMapCenter().a);
		intent.putExtra("centerLongitudeE6", mapView.getMapCenter().b);
		// The spans are the differences between the screen corners, so the search covers exactly
		// the visible map.
		intent.putExtra("spanLatitudeE6", topLeft.a - bottomRight.a);
		intent.putExtra("spanLongitudeE6", bottomRight.b - topLeft.b);
		startActivityForResult(intent, requestSearch);
	}

	private void openMenu() {
		final View layout = getLayoutInflater().inflate(ResourceIds.Layout.menu_tracky, null);
		final Dialog menu = new Dialog(this, ResourceIds.Style.Theme_DialogLight);
		menu.setContentView(layout);
		final OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(final View clicked) {
				// The menu closes before any screen opens or the quit alert shows. The back button
				// has no case and only closes the menu.
				menu.dismiss();
				switch (clicked.getId()) {
				case ResourceIds.ViewId.maps:
					startActivityForResult(new Intent(Tracky.this, MapsActivity.class), requestMaps);
					break;
				case ResourceIds.ViewId.compass:
					startActivityForResult(new Intent(Tracky.this, CompassActivity.class), requestCompass);
					break;
				case ResourceIds.ViewId.pois:
					startActivityForResult(new Intent(Tracky.this, POIListActivity.class), requestPoiList);
					break;
				case ResourceIds.ViewId.search:
					openSearch();
					break;
				case ResourceIds.ViewId.deltarget:
					Navigator.getInstance().clearTarget();
					break;
				case ResourceIds.ViewId.trackme:
					startActivityForResult(new Intent(Tracky.this, TrackMeActivity.class), requestTrackMe);
					break;
				case ResourceIds.ViewId.settings:
					startActivityForResult(new Intent(Tracky.this, SettingsActivity.class), requestSettings);
					break;
				case ResourceIds.ViewId.quit:
					// the alert asks, and its "Quit" ends the app in onActivityResult
					AlertActivity.start(Tracky.this, false, requestAlert);
					break;
				}
			}
		};
		// ids and texts run in parallel, with the same length and order: one text per button.
		final int[] ids = { ResourceIds.ViewId.maps, ResourceIds.ViewId.compass, ResourceIds.ViewId.pois, ResourceIds.ViewId.search,
				ResourceIds.ViewId.deltarget, ResourceIds.ViewId.trackme, ResourceIds.ViewId.settings, ResourceIds.ViewId.quit,
				ResourceIds.ViewId.back };
		final String[] texts = { StringTable.getMapTitle(), StringTable.getCompassText(),
				StringTable.getPoisText() + ", " + StringTable.getTracksText(), StringTable.getSearch(), StringTable.clearTarget(),
				StringTable.getTrackMe(), StringTable.settings(), StringTable.getQuit(), StringTable.getBackText() };
		for (int i = 0; i < ids.length; i++) {
			final Button button = (Button) layout.findViewById(ids[i]);
			button.setText(texts[i]);
			button.setOnClickListener(listener);
		}
		// deleting the target is only offered while there is one
		layout.findViewById(ResourceIds.ViewId.deltarget).setEnabled(TargetOverlay.getInstance() != null);
		menu.show();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// The result code is never checked. The maps screen always resets the source, and the
		// others act only on the action of the returned intent, even after a cancel.
		if (requestMaps == requestCode) {
			// the source chosen there is shown now
			setMapSource();
		} else if ((intent != null) && (intent.getAction() != null)) {
			final Bundle extras = intent.getExtras();
			// Action names are compared ignoring case.
			if (intent.getAction().equalsIgnoreCase("Quit")) {
				quitApp();
			} else if ((extras != null) && extras.containsKey("centerLatitudeE6") && extras.containsKey("centerLongitudeE6")) {
				final h point = new h(extras.getInt("centerLatitudeE6"), extras.getInt("centerLongitudeE6"));
				if (intent.getAction().equalsIgnoreCase("Navigate")) {
					navigate(point);
				} else if (intent.getAction().equalsIgnoreCase("Back")) {
					// the position is shown on the map with its span, and its poi is selected
					mapView.setMapCenter(point);
					// Missing span keys read as 0, and zoomToSpan then keeps the zoom.
					zoomToSpan(extras.getInt("spanLatitudeE6"), extras.getInt("spanLongitudeE6"));
					// a search result (negative id) is among the cached results
					final long poiId = extras.getLong("poiId");
					final Poi poi = poiId < 0 ? SearchActivity.findCachedById(poiId) : Poi.findById(poiId);
					if (poi != null) {
						showClickInfo(point, null, poi, false);
					}
				}
			}
		}
		// pois, tracks and the target may have changed
		mapView.invalidate();
	}

	/**
	 * Navigation by the mode of the settings; ASK lets the user choose, where item 0 is by car.
	 */
	private void navigate(final h point) {
		if (NavigationMode.ASK == Settings2.getNavigationMode()) {
			new AlertDialog.Builder(this).setIcon(ResourceIds.Drawable2.navigate).setTitle("Google " + StringTable.getNavigationTitle())
					.setItems(new String[] { StringTable.getCarText(), StringTable.getWalkingText() }, new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int which) {
							// Item 0 is by car and item 1 is walking.
							startNavigation(point, which == 0);
						}
					}).setNegativeButton(StringTable.getCancelText(), null).create().show();
		} else {
			// Any mode other than ASK and CAR means walking.
			startNavigation(point, NavigationMode.CAR == Settings2.getNavigationMode());
		}
	}

	private void startNavigation(final h point, final boolean car) {
		AppIntents.openNavigation(this, point, car);
		// Navigation is started first, so it opens even when the app then quits.
		if (Settings2.isQuitOnNavigate2()) {
			quitApp();
		}
	}

	/**
	 * Ends the app: the recording and its service stop, and the online services are released.
	 */
	private void quitApp() {
		if (recordingService != null) {
			// Recording stops while the service is still bound, before the unbind and stop below.
			recordingService.stopRecording(true);
		}
		// After this, no more position updates reach this screen once it finishes.
		PositionTracker.getInstance().deleteObserver(this);
		if (serviceConnection != null) {
			// A started service that is still bound keeps running after stopService, so it is
			// unbound first. Clearing the field keeps onDestroy from unbinding again.
			unbindService(serviceConnection);
			serviceConnection = null;
		}
		stopService(serviceIntent);
		recordingService = null;
		OnlineServices.release();

		// cleanup
		AlertSounds.shutdown();
		OverlayItem.clearCaches();
		SearchActivity.clearCache();
		alertShown = false;
		finish();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Returning true consumes the key, so back never finishes the screen by itself.
		boolean result = true;
		if (KeyEvent.KEYCODE_MENU == keyCode) {
			openMenu();
		} else if (KeyEvent.KEYCODE_BACK == keyCode) {
			// back closes the tap info first, and then asks whether to quit
			if (clickPoint != null) {
				hideClickInfo();
			} else {
				AlertActivity.start(this, false, requestAlert);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
