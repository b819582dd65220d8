/*
 * Shows one point of interest, track or buddy on a detail screen, where the user can edit, target,
 * store, share, export, upload or delete it. onCreate loads the entries from Poi.getPoisForQuery
 * and picks the one whose id matches the "id" extra. showPoi then fills every section and runs
 * again for prev/next, after storing, after a download and on a configuration change. Slow work
 * (address, static map, street view, geocache page, image, track load, online track info) runs off
 * the main thread and reports back through handler posts or callback objects. Numbered dialogs (1
 * download, 2 export or upload, 3 online settings) and request codes (0 icon, 2 gallery, 3 camera,
 * 4 export target, 5 chat) link the menu, the buttons and onActivityResult.
 */
package obbenex.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import obbenex.core.AddressLookup;
import obbenex.core.AppIntents;
import obbenex.core.GpxExporter;
import obbenex.core.GpxImporter;
import obbenex.core.OnlineServices;
import obbenex.core.Settings2;
import obbenex.core.StreetViewLookup;
import obbenex.core.StringTable;
import obbenex.core.UnitFormat;
import obbenex.overlay.Buddy;
import obbenex.overlay.Poi;
import obbenex.overlay.TrackOverlay;
import obbenex.overlay.TrackPoint;
import obbenex.view.AwayView;
import obbenex.view.Trackalyzer;
import obbenex.view.TripInfoView;

/**
 * View a POI, track info or buddy.
 */
public class POIActivity extends MyActivity implements Observer {
	// layout
	Poi poi;
	/**
	 * The same object as poi when poi is a TrackOverlay, otherwise null; showPoi sets it, and it
	 * decides which track-only sections, buttons and menu items appear.
	 */
	TrackOverlay track;
	/**
	 * The entries loaded in onCreate; showPoi searches them for the neighbours before and after
	 * the current entry to drive the prev and next buttons.
	 */
	private List<Poi> pois;
	/**
	 * True only when the current entry has a non-negative id and is not a Buddy; it gates every
	 * edit button and the share, export and delete menu items.
	 */
	private boolean editable;
	/**
	 * Zoom passed to the static map thumbnail; the zoom buttons keep it in 0..19, and
	 * refreshMapImage(true) resets it to 13 for each newly shown entry.
	 */
	private int zoomLevel;

	// Export
	String transferPath;

	/**
	 * transferMode and transferPath are set just before showDialog(2) and read when that dialog is
	 * built; together they decide the dialog's title and icon, the destination passed to
	 * GpxExporter and whether the export is an upload.
	 */
	GpxExporter.ExportTarget transferMode;

	// resources
	TripInfoView tripInfoView;
	Trackalyzer trackView;
	private ImageView headerIcon;
	private TextView headerTitle;
	private TextView latLabel;
	private TextView lonLabel;
	private TextView latValue;
	private TextView lonValue;
	private TextView altitudeLabel;
	private TextView altitudeValue;
	private TextView dateLabel;
	private TextView dateValue;
	private TextView addressLabel;
	TextView addressValue;
	private AwayView awayView;
	ImageView mapImage;
	Button zoomInButton;
	Button zoomOutButton;

	private Button prevButton;
	private Button nextButton;
	// TTP
	private View ttpContainer;
	private ImageView headerTtpIcon;
	private TextView headerTtpTitle;
	private TextView ttpLabel;
	private View ttpUploadContainer;
	private Button ttpUploadButton;
	private TextView ttpUploadLabel;

	private View ttpShowContainer;
	private Button ttpShowButton;
	private TextView ttpShowLabel;
	// config

	private ImageView headerConfigIcon;
	private TextView headerConfigTitle;
	private TextView iconLabel;

	private ImageView poiIcon;
	private Button editIconButton;
	private Button chatButton;
	private TextView titleLabel;
	private Button editTitleButton;
	private TextView titleValue;
	private Button editDescriptionButton;
	private TextView descriptionLabel;
	private TextView descriptionValue;
	private Button editUrlButton;
	private TextView urlLabel;
	private TextView urlValue;
	private Button editPhoneButton;
	private TextView phoneLabel;
	private TextView phoneValue;
	private Button selectImageButton;
	private TextView imageLabel;
	ImageView imageView;
	private TextView imageUrlValue;
	private TextView fileLabel;
	private Button editFileButton;
	private TextView fileValue;

	private View quickBar;
	private Button backButton;
	private Button menuButton;
	private Button viewButton;
	private Button targetButton;
	private Button storeButton;

	// geocaching
	private View geocachingContainer;
	private ImageView headerGeocachingIcon;
	private TextView headerGeocachingTitle;
	private ImageView geocachingWaitIcon;
	private WebView webView;
	/**
	 * Read by onPrepareOptionsMenu to decide whether the Street View item appears; showPoi clears
	 * it before starting each street-view prefetch.
	 */
	boolean pegmanAvailable;
	/**
	 * Scratch buffers reused for label and coordinate text; each label is rebuilt from
	 * setLength(0), so their content from one field never leaks into the next.
	 */
	private StringBuffer textBuffer;
	private StringBuffer coordBuffer;

	/**
	 * File handed to the camera as its output in captureImage; when it is non-null, request 3
	 * takes the photo straight from it instead of searching MediaStore.
	 */
	private File cameraFile;
	/**
	 * Filled by OnlineServices.describeResult on the settings worker thread and then shown as the
	 * message of the result alert posted to the main thread.
	 */
	private StringBuffer errorText = new StringBuffer(128);
	/**
	 * Package-visible counters that dialog 2 resets to zero each time it is built.
	 */
	int poiCount;
	int trackCount;
	int skippedCount;
	int replacedCount;
	/**
	 * Incremented on every showPoi; geocache search results carry the value from the call that
	 * started them and are dropped if it has changed since.
	 */
	private int updateId;
		
	/**
	 * Set when an upload was requested before the online service was configured, so a successful
	 * save in the settings dialog resumes startUpload; opening settings from the menu clears it.
	 */
	private boolean pendingUpload;	
	/**
	 * Created with the activity on the main thread, so every runnable posted here may touch views;
	 * worker threads in this class route their view changes through it.
	 */
	final Handler handler = new Handler();
	/**
	 * Static, so it is shared by all instances and outlives a recreated activity in the same
	 * process; it holds the time of the last camera request, and request 3 accepts only MediaStore
	 * images taken after it.
	 */
	public static long lastCaptureTime = 0;
	/**
	 * Static companion of lastCaptureTime: a file prepared in captureImage whose content request 3
	 * copies into the gallery image and then deletes.
	 */
	public static File tempCaptureFile = null;
	/**
	 * Options-menu item ids. Several names share a value, and a switch cannot repeat a case value,
	 * so the menu code uses only menuIdOne to menuIdThree and menuIdFour to menuIdFourteen.
	 */
	private final int menuIdOne = 1;
	private final int menuIdTwo = 2;
	private final int menuIdThree = 3;
	private final int menuIdZero = 0;
	private final int menuIdOneAlt = 1;
	private final int menuIdTwoAlt = 2;
	private final int menuIdThreeAlt = 3;
	private final int menuIdFour = 4;
	private final int menuIdFive = 5;
	private final int menuIdOneExtra = 1;
	private final int menuIdTwoExtra = 2;
	private final int menuIdThreeExtra = 3;
	private final int menuIdFourExtra = 4;
	private final int menuIdFiveExtra = 5;
	private final int menuIdSix = 6;
	private final int menuIdSeven = 7;
	private final int menuIdEight = 8;
	private final int menuIdNine = 9;
	private final int menuIdTen = 10;
	private final int menuIdEleven = 11;
	private final int menuIdTwelve = 12;
	private final int menuIdThirteen = 13;
	private final int menuIdFourteen = 14;
	 
	/**
	 * Defaults before the layout exists: no Street View, map zoom 13 and two 128-character scratch
	 * buffers.
	 */
	public POIActivity() {
		super();
		this.pegmanAvailable = false;
		this.zoomLevel = 13;
		this.textBuffer = new StringBuffer(128);
		this.coordBuffer = new StringBuffer(128);
	}

	/**
	 * Several header blocks reuse the same icon and title ids, so the search starts from the given
	 * header root to reach that header's own copy.
	 */
	private View findNestedView(int viewRoot, int viewId) {
		return findViewById(viewRoot).findViewById(viewId);
	}

	/**
	 * Inflates the layout and binds every view. It runs from onCreate and again on a configuration
	 * change, so the fields then point at fresh views. Listeners that do not depend on the entry
	 * are set here; those that capture the current entry are set in showPoi.
	 */
	private void initViews() {
		setContentView(R.layout.poi);

		tripInfoView = (TripInfoView) findViewById(R.id.tripinfoview);
		headerIcon = (ImageView) findNestedView(R.id.headerAttributes,R.id.icon);
		headerTitle = (TextView) findNestedView(R.id.headerAttributes,R.id.title);
		trackView = (Trackalyzer) findViewById(R.id.trackalyzer);
		latLabel =  (TextView) findViewById(R.id.lat_label);
		latValue =  (TextView) findViewById(R.id.lat);
		lonLabel = (TextView) findViewById(R.id.lon_label);
		lonValue =  (TextView) findViewById(R.id.lon);
		altitudeLabel =  (TextView) findViewById(R.id.altitude_label);
		altitudeValue = (TextView) findViewById(R.id.altitude);
		dateLabel = (TextView) findViewById(R.id.date_label);
		dateValue =  (TextView) findViewById(R.id.date);
		addressLabel =  (TextView) findViewById(R.id.address_label);
		addressValue =  (TextView) findViewById(R.id.address);
		awayView =  (AwayView) findViewById(R.id.away);

		mapImage =  (ImageView) findViewById(R.id.map);

		zoomInButton =  (Button) findViewById(R.id.btnzoomin);
		zoomInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clamped at 19, so a tap at the limit reloads the same zoom;
				// refreshMapImage(false) keeps the new level instead of resetting it.
				zoomLevel = Math.min(19, zoomLevel + 1);
				refreshMapImage(false);
			}
		});

		zoomOutButton =  (Button) findViewById(R.id.btnzoomout);
		zoomOutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				zoomLevel = Math.max(0, zoomLevel - 1);
				refreshMapImage(false);
			}
		});

		prevButton =  (Button) findViewById(R.id.prev);
		nextButton =  (Button) findViewById(R.id.next);

		quickBar =  findViewById(R.id.quickbar);

		backButton =  (Button) quickBar.findViewById(R.id.back);
		backButton.setText(StringTable.getBackText());
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns the current id to the caller, the same result the hardware back key
				// gives in onKeyDown.
				Intent intent = new Intent();
				intent.putExtra("poiId", poi.getId());
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		menuButton =  (Button) quickBar.findViewById(R.id.menu);
		menuButton.setText(StringTable.getMenu());
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});

		viewButton =  (Button) quickBar.findViewById(R.id.view);
		viewButton.setText(StringTable.view());
		viewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnWithView();
			}
		});
		// Hidden in the COMPASS and FIND editions, which also lose the View menu item and the
		// file, share and export controls.
		viewButton.setVisibility(Settings2.Edition.COMPASS == Settings2.getEdition(this) ||	Settings2.Edition.FIND == Settings2.getEdition(this) ? View.GONE: View.VISIBLE);

		targetButton =  (Button) quickBar.findViewById(R.id.target);
		storeButton =  (Button) quickBar.findViewById(R.id.store);

		ttpContainer =  findViewById(R.id.ttp_container);
		headerTtpIcon =  (ImageView) findNestedView(R.id.headerTTP,R.id.icon);
		headerTtpTitle =  (TextView) findNestedView(R.id.headerTTP,R.id.title);
		ttpLabel =  (TextView) findViewById(R.id.ttp_label);

		ttpUploadContainer =  findViewById(R.id.ttp_upload_container);
		ttpUploadButton =  (Button) findViewById(R.id.ttp_upload);
		ttpUploadLabel =  (TextView) findViewById(R.id.ttp_upload_label);

		ttpShowContainer =  findViewById(R.id.ttp_show_container);
		ttpShowButton =  (Button) findViewById(R.id.ttp_show);
		ttpShowLabel =  (TextView) findViewById(R.id.ttp_show_label);

		headerConfigIcon =  (ImageView) findNestedView(R.id.headerConfig,R.id.icon);

		headerConfigTitle =  (TextView) findNestedView(R.id.headerConfig,R.id.title);
		iconLabel =  (TextView) findViewById(R.id.poi_icon_label);

		poiIcon =  (ImageView) findViewById(R.id.poi_icon);
		editIconButton =  (Button) findViewById(R.id.editIcon);

		chatButton =  (Button) findViewById(R.id.chat);

		titleLabel =  (TextView) findViewById(R.id.poi_title_label);
		titleValue =  (TextView) findViewById(R.id.poi_title);
		editTitleButton =  (Button) findViewById(R.id.editTitle);
		descriptionLabel =  (TextView) findViewById(R.id.poi_description_label);
		descriptionValue =  (TextView) findViewById(R.id.poi_description);
		editDescriptionButton =  (Button) findViewById(R.id.editDescription);
		urlLabel =  (TextView) findViewById(R.id.poi_url_label);
		urlValue =  (TextView) findViewById(R.id.poi_url);
		editUrlButton =  (Button) findViewById(R.id.editUrl);
		phoneLabel =  (TextView) findViewById(R.id.poi_phone_label);
		phoneValue =  (TextView) findViewById(R.id.poi_phone);
		editPhoneButton =  (Button) findViewById(R.id.editPhone);
		imageLabel =  (TextView) findViewById(R.id.poi_image_label);
		imageView =  (ImageView) findViewById(R.id.poi_image);
		imageUrlValue =  (TextView) findViewById(R.id.poi_imageurl);
		selectImageButton =  (Button) findViewById(R.id.selectImage);
		fileLabel =  (TextView) findViewById(R.id.poi_file_label);
		fileValue =  (TextView) findViewById(R.id.poi_file);
		editFileButton =  (Button) findViewById(R.id.editFile);

		geocachingContainer =  findViewById(R.id.geocaching);
		headerGeocachingIcon =  (ImageView) findNestedView(R.id.headerGeocaching,R.id.icon);
		headerGeocachingTitle =  (TextView) findNestedView(R.id.headerGeocaching,R.id.title);
		geocachingWaitIcon =  (ImageView) findViewById(R.id.geocachingWait);
		webView =  (WebView) findViewById(R.id.webview);
		// JavaScript is enabled for the geocache HTML that showPoi loads into this view.
		webView.getSettings().setJavaScriptEnabled(true);
	}

	void sharePoi(String defaultName) {
		try {
			// Build and send an Intent
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/gpx");
			intent.putExtra(Intent.EXTRA_SUBJECT, poi.d());
			intent.putExtra(Intent.EXTRA_TEXT, "Sent by Tracky, off-road navigation for Android");
			String fullPath = defaultName + "/" + poi.getFileName();
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+ fullPath));
			startActivity(Intent.createChooser(intent, StringTable.share() + "..."));
		}
		catch(Exception ex) {
			Log.e("POIActivity", "sharePOI: " + (null == ex ? "null" : ex.getMessage()));
		}
	}

	/**
	 * Central refresh. It stores newPoi, then rebuilds every section and rebinds every listener
	 * that captures the entry. A null entry finishes the activity. Because it runs again for other
	 * entries, each asynchronous result started here must check that it still belongs to the
	 * latest call.
	 */
	private void showPoi(final Poi newPoi) {
		this.poi = newPoi;	
		
		if (poi == null) {
			finish();
		} else {
			// init
			Log.v("POIActivity", String.format("update with id %d", poi.getId()));
			// Gives this call a new request id, so geocache answers still pending for an earlier
			// entry are ignored.
			updateId++;
			track = poi instanceof TrackOverlay ? (TrackOverlay) poi : null;
			// Negative ids and buddies are read-only here; the non-buddy read-only case gets the
			// store button and the Store menu item instead of edit controls.
			editable = 0L <= poi.getId() && !(poi instanceof Buddy);
			// Visibility is posted rather than applied at once, so it takes effect after this
			// pass; the status fetch below may post again when new online info arrives.
			updateTtpVisibility();

			// ttp summary
			Log.d("POIActivity",  "fetchTrackInfoTTP because of update");
			fetchTrackInfoTtp();

			// track info header
			View headerInfo = findViewById(R.id.headerInfo);

			// Statistics and profile appear only for tracks without a remote URL. Analyzer and
			// track are cleared here either way, and the track is loaded at the end of showPoi
			// through PoiTrackLoadCallback.
			if(track != null && track.getRemoteUrl() == null)
			{		
				ImageView iconInfo = (ImageView) findNestedView(R.id.headerInfo,R.id.icon);
				TextView titleInfo = (TextView) findNestedView(R.id.headerInfo,R.id.title);
				
				iconInfo.setImageResource(R.drawable.infolarge);
				titleInfo.setText(StringTable.info());
				headerInfo.setVisibility(View.VISIBLE);
				
				tripInfoView.setVisibility(View.VISIBLE);
				tripInfoView.setAnalyzer(null);
				trackView.setVisibility(View.VISIBLE);
				trackView.setTrack(null);
			} else {
				headerInfo.setVisibility(View.GONE);
				tripInfoView.setVisibility(View.GONE);
				tripInfoView.setAnalyzer(null);
				trackView.setVisibility(View.GONE);
				trackView.setTrack(null);
			}


			// position
			headerIcon.setImageResource(R.drawable.bulb);
			headerTitle.setText(StringTable.getCoordFormatTitle());
			// Each caption is rebuilt as the localized label plus ':' in textBuffer before it is
			// set.
			textBuffer.setLength(0);
			textBuffer.append(StringTable.getLongitudeLabel());
			textBuffer.append(':');
			lonLabel.setText(textBuffer);
			
			// An empty coordBuffer after formatting means the chosen format fits in one field. The
			// single value then goes under the format title, and the longitude row is hidden;
			// otherwise both rows show with latitude and longitude captions.
			UnitFormat.formatCoordinates(poi.getLocation().getLatitude(), poi.getLocation().getLongitude(), textBuffer, coordBuffer);		
			latValue.setText(textBuffer);
			lonValue.setText(coordBuffer);

			if (coordBuffer.length() == 0) {
				textBuffer.setLength(0);
				textBuffer.append(StringTable.getCoordFormatTitle());
				textBuffer.append(':');
				latLabel.setText(textBuffer);				
				lonLabel.setVisibility(View.GONE);
				lonValue.setVisibility(View.GONE);
			} else {
				textBuffer.setLength(0);
				textBuffer.append(StringTable.getLatitudeLabel());
				textBuffer.append(':');
				latLabel.setText(textBuffer);				
				lonLabel.setVisibility(View.VISIBLE);
				lonValue.setVisibility(View.VISIBLE);
			}

			textBuffer.setLength(0);
			textBuffer.append(StringTable.getAltitudeLabel());
			textBuffer.append(':');
			altitudeLabel.setText(textBuffer);			
			UnitFormat.writeAltitude(poi.getAltitude(), textBuffer);
			altitudeValue.setText(textBuffer);

			
			textBuffer.setLength(0);
			textBuffer.append(StringTable.date());
			textBuffer.append(':');
			dateLabel.setText(textBuffer);
			
			UnitFormat.writeDateTime(poi.getTimestamp(), textBuffer);
			dateValue.setText(textBuffer);
			
			textBuffer.setLength(0);
			textBuffer.append(StringTable.getAddressCaption());
			textBuffer.append(':');
			addressLabel.setText(textBuffer);
			
			// Placeholder shown until the asynchronous address lookup answers through
			// PoiAddressCallback, which receives the lookup object itself.
			addressValue.setText(StringTable.loading() + "\n");
			
			AddressLookup addressLookup = new AddressLookup();
			addressLookup.lookupAddress(this, poi.b(), 19, new PoiAddressCallback(this, addressLookup));

			// map
			refreshMapImage(true);
			
			// geocaching
			headerGeocachingIcon.setImageResource(R.drawable.geocaching);
			headerGeocachingTitle.setText(StringTable.getGeocachingTitle());
			geocachingWaitIcon.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			webView.clearView();
			webView.stopLoading();
			// A code in brackets at the end of d() marks a geocache. Example: "Old Mill (GC1ABC)"
			// gives index0 9 and index1 16; the gap of 7 exceeds 3, characters 10 to 11 read "GC",
			// and the code becomes "GC1ABC".
			final int index0 = poi.d().lastIndexOf("(");
			final int index1 = poi.d().lastIndexOf(")");
			// Both brackets must exist, the closing one must follow the opening one by more than
			// 3, and the text must start with GC in any case; otherwise the geocaching section is
			// hidden and no search starts.
			boolean loadGeocache = (-1 != index0) &&
					(-1 != index1) &&
					3 < (index1 - index0) &&
					poi.d().substring(index0 + 1, index0 + 3).equalsIgnoreCase("GC");
			geocachingContainer.setVisibility(loadGeocache ? View.VISIBLE: View.GONE);

			if(loadGeocache) {
				final String geocacheCode = poi.d().substring(index0 + 1, index1);
				// The search runs on its own thread, and each outcome is posted to the main
				// thread. It is shown only if the activity is not finishing and updateId still
				// equals the request id sent, so a slow reply for a previous entry cannot replace
				// the current page.
				new Thread() {
					@Override
					public void run() {
						com.torletec.android.oauth.GeocachingClient client = new com.torletec.android.oauth.GeocachingClient(POIActivity.this);
						client.searchGeocaches(updateId, geocacheCode, null, null, false,  1, client.new SearchListener () {
							@Override
							public void onError(final int requestId, final String html) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										if(!isFinishing() && requestId == updateId) {
											// Errors are wrapped in the same UTF-8 page as
											// successful results, so error text appears in the
											// geocaching section in place of the cache details.
											String htmlText = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"></head><body>" + html + "</body></html>";
											webView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
											webView.setVisibility(View.VISIBLE);
											webView.requestLayout();
											geocachingWaitIcon.setVisibility(View.GONE);
										}
									}
								});
							}

							@Override
							public void onGeocache(final int requestId, final Poi geocache, final String html) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										if(!isFinishing() && requestId == updateId) {
											String htmlText = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"></head><body>" + html + "</body></html>";
											webView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
											webView.setVisibility(View.VISIBLE);
											webView.requestLayout();
											geocachingWaitIcon.setVisibility(View.GONE);
										}
									}
								});
							}
						});
					}
				}.start();
			}

			// neighbours
			final Poi[] neighbours = new Poi[2];
			// Fills neighbours with the entries before and after poi in pois; a side with no
			// neighbour stays null and disables its button.
			Poi.findNeighbours(pois, poi, neighbours);
			final Poi previousPoi = neighbours[0];
			final Poi nextPoi = neighbours[1];
			prevButton.setEnabled(previousPoi != null);
			prevButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (previousPoi != null) {
						// Both listeners are detached before moving on; showPoi then installs new
						// ones bound to the new entry's neighbours.
						prevButton.setOnClickListener(null);
						nextButton.setOnClickListener(null);
						if (track != null) {
						}
						showPoi(previousPoi);
					}
				}
			});
			nextButton.setEnabled(nextPoi != null);
			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (nextPoi != null) {
						prevButton.setOnClickListener(null);
						nextButton.setOnClickListener(null);
						if (track != null) {
						}
						showPoi(nextPoi);
					}
				}
			});

			// quickbar
			int density = (int)(20 * getResources().getDisplayMetrics().density + 0.5f);

			// Three cases: a track with a remote URL offers a download (dialog 1); editable
			// entries and buddies hide the button; the remaining read-only entries offer Store,
			// which runs changeCacheIcon.
			if (track != null && track.getRemoteUrl() != null) {
				storeButton.setText(StringTable.download());
				storeButton.setVisibility(View.VISIBLE);
				storeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						showTtpDialog();
					}
				});
			} else if (editable || poi instanceof Buddy) {
				storeButton.setVisibility(View.GONE);
			} else {
				storeButton.setText(StringTable.store());
				storeButton.setVisibility(View.VISIBLE);
				storeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						changeCacheIcon();
					}
				});
			}

			// Compares references, so only this very object counts as the navigator's current
			// target; the button then clears the target instead of setting it.
			boolean targetIsSet = poi == Navigator.getInstance().getTarget();
			TrackyRecordingService recordingService = TrackyRecordingService.getInstance();
			// Targeting needs a running recording service and is refused for the track that
			// service records; with no service, the target button is hidden.
			boolean targetEnabled = null != recordingService && poi != recordingService.getTrackLayer();

			if (targetIsSet) {
				targetButton.setText(StringTable.clearTarget());
				targetButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						returnWithoutTarget();
					}
				});
			} else {
				targetButton.setText(StringTable.setTarget());
				targetButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						returnWithTarget();
					}
				});
			}

			// Example: in the full edition, an editable entry has the store button hidden, so
			// target shows; a read-only entry shows Store and hides target. COMPASS and FIND show
			// target whenever targetEnabled holds.
			targetButton.setVisibility(targetEnabled &&
				(Settings2.Edition.COMPASS == Settings2.getEdition(this) ||	Settings2.Edition.FIND == Settings2.getEdition(this) || View.GONE == storeButton.getVisibility()) ? View.VISIBLE : View.GONE);

			// ttp
			headerTtpIcon.setImageResource(R.drawable.ttp_small);
			headerTtpTitle.setText(StringTable.ttpTitle());
			
			// Tapping the status text opens the online service's site in a browser as a new task.
			ttpLabel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent launchIntent = new Intent(Intent.ACTION_VIEW);
					launchIntent.setData(Uri.parse("http://www.routeshare.example"));
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(launchIntent);
				}
			});
			
			// Upload starts only after the user confirms the warning dialog.
			ttpUploadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(POIActivity.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(StringTable.warning())
					.setMessage(StringTable.uploadQuestion())
					.setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							startUpload();
						}
					})
					.setNegativeButton(StringTable.getCancelText(), null)
					.show();
				}
			});

			ttpUploadLabel.setText(StringTable.getUploadText());

			ttpShowButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checks the uploaded track on a worker thread. If the check is ok, it opens
					// the track page. If the secret is rejected, it clears the upload state. Any
					// other result is described in a toast.
					new Thread() {
						@Override
						public void run() {
							final OnlineServices.Result result = OnlineServices.checkUpload(track.getStatusCode());
							Log.d("OnlineServices", "CheckUploadTracky: " + result);
			
							if (OnlineServices.Result.ok == result) {
								Intent launchIntent = new Intent(Intent.ACTION_VIEW);
								launchIntent.setData(Uri.parse("http://www.routeshare.example/track/" + track.getStatusCode()));
								launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(launchIntent);
							} 
							else if (OnlineServices.Result.secret_incorrect == result) {
								// A status code of 0 means not uploaded. Clearing it in memory and
								// in the database makes updateTtpVisibility show the upload button
								// again instead of the view button.
								track.setStatusCode(0);
								track.setStatusMessage("");
								
								TrackDatabaseHelper.updateTtpTrackId(track.getId(), 0);
								TrackDatabaseHelper.updateTtpTrackInfo(track.getId(), "");
								
								handler.post(new Runnable() {
									@Override
									public void run() {
										updateTtpVisibility();
										Toast.makeText(POIActivity.this, StringTable.secretIncorrect(), Toast.LENGTH_LONG).show();
									}
								});
							} else {
								handler.post(new Runnable() {
									@Override
									public void run() {
										// A local buffer, so this toast does not share the
										// errorText field used by the settings dialog thread.
										StringBuffer errorText = new StringBuffer(128);
										OnlineServices.describeResult(result, errorText);
										Toast.makeText(POIActivity.this, errorText, Toast.LENGTH_LONG).show();
									}
								});
							}
						}
					}.start();
				}
			});
			ttpShowLabel.setText(StringTable.view());
			
			// attributes
			headerConfigIcon.setImageResource(R.drawable.attributes);
			headerConfigTitle.setText(StringTable.info());

			iconLabel.setText(StringTable.icon());
			poiIcon.setImageResource(poi.getIconResId());

			editIconButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(POIActivity.this, IconGridActivity.class), 0);
				}
			});
			editIconButton.setVisibility(editable ? View.VISIBLE : View.GONE);

			chatButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(POIActivity.this, ChatActivity.class);
					intent.putExtra("id", poi.getId());
					intent.putExtra("search", false);
					startActivityForResult(intent, 5);
				}
			});
			chatButton.setVisibility(poi instanceof Buddy ? View.VISIBLE : View.GONE);

			if (poi instanceof Buddy) {
				chatButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						((Buddy) poi).hasUnread() ? R.drawable.emailnew: R.drawable.email);
			}

			titleLabel.setText(StringTable.title());

			// d() is rendered as HTML. A <strike> tag also sets the strike-through paint flag on
			// the whole view, and the flag is cleared otherwise because the same view is reused
			// for the next entry.
			titleValue.setText(Html.fromHtml(poi.d()));

			if (poi.d().contains("<strike>")) {
				titleValue.setPaintFlags(titleValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				titleValue.setPaintFlags(titleValue.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			}

			editTitleButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editTitle();
				}
			});
			editTitleButton.setVisibility(editable ? View.VISIBLE : View.GONE);

			// Buddies show their messages in this field instead of a description.
			descriptionLabel.setText(poi instanceof Buddy ? StringTable.messages() : StringTable.description());
			descriptionValue.setText(poi.c());
			editDescriptionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editDescription();
				}
			});

			// The description row appears when it can be edited, is non-empty or belongs to a
			// buddy; empty read-only entries hide it.
			int infoVisibility = editable || poi.c().length() > 0 || poi instanceof  Buddy ? View.VISIBLE : View.GONE;
			descriptionLabel.setVisibility(infoVisibility);
			descriptionValue.setVisibility(infoVisibility);
			editDescriptionButton.setVisibility(editable ? View.VISIBLE : View.GONE);

			urlLabel.setText(StringTable.url());
			updateUrlText();
			editUrlButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editUrl();
				}
			});

			urlValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String urlString = poi.getSourceId();

					if (!urlString.contains("://")) {
						urlString = "http://" + urlString;
					}

					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
						startActivity(intent);
					} catch (Exception ex) {
						Toast.makeText(POIActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			});

			// The URL row appears when editable or when getSourceId() is non-empty; editing
			// refreshes only the text through updateUrlText, not this visibility.
			infoVisibility = editable || poi.getSourceId().length() > 0 ? View.VISIBLE : View.GONE;
			urlLabel.setVisibility(infoVisibility);
			urlValue.setVisibility(infoVisibility);
			editUrlButton.setVisibility(editable ? View.VISIBLE : View.GONE);

			phoneLabel.setText(StringTable.phone());
			updatePhoneText();
			editPhoneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editPhone();
				}
			});

			phoneValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the dialer prefilled with getLinkUrl() rather than calling directly,
					// so no call starts without the user.
					Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + poi.getLinkUrl()));
					startActivity(dial);
				}
			});
			editPhoneButton.setVisibility(editable ? View.VISIBLE : View.GONE);

			imageLabel.setText(StringTable.image());
			selectImageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectImage();
				}
			});
			selectImageButton.setVisibility(editable ? View.VISIBLE : View.GONE);
			updateImage();

			fileLabel.setText(StringTable.file());
			// The file controls appear only for editable entries outside the COMPASS and FIND
			// editions; the same condition is repeated for label, value and button.
			fileLabel.setVisibility(editable && Settings2.Edition.COMPASS != Settings2.getEdition(this) && Settings2.Edition.FIND != Settings2.getEdition(this)
					? View.VISIBLE : View.GONE);
			fileValue.setText(poi.getFileName());
			fileValue.setVisibility(editable && Settings2.Edition.COMPASS != Settings2.getEdition(this) && Settings2.Edition.FIND != Settings2.getEdition(this)
					? View.VISIBLE : View.GONE);
			editFileButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editFile();
				}
			});
			editFileButton.setVisibility(editable && Settings2.Edition.COMPASS != Settings2.getEdition(this) && Settings2.Edition.FIND != Settings2.getEdition(this)
					? View.VISIBLE : View.GONE);

			// Reset before the street-view prefetch below, so the menu never offers Street View
			// for a previous entry.
			pegmanAvailable = false;

			// prefetch Streetview
			if (track == null) {
				// Only plain entries get a street-view prefetch; for tracks, onPrepareOptionsMenu
				// instead checks whether trackView has loaded an image.
				StreetViewLookup pegManLookup = new StreetViewLookup();
				pegManLookup.fetchPhoto(poi.b(), 40, 10, new PoiPhotoCallback(this, pegManLookup));
			}

			// away
			awayView.setLocation(poi.getLocation());

			// track info
			trackView.clearSelection();
			// Local tracks load asynchronously; PoiTrackLoadCallback receives the track loaded
			// here.
			if (track != null && track.getRemoteUrl() == null) {
				Log.v("POIActivity", "loading track");
				track.ensureLoaded(new PoiTrackLoadCallback(this, track));
			}
		}
	}

	/**
	 * A downloaded track replaces the current entry, and every section is rebuilt for it through
	 * showPoi.
	 */
	final void showTrackOnMap(TrackOverlay downloadedTrack) {
		showPoi(downloadedTrack);
	}

	/**
	 * Requests a static map thumbnail at zoomLevel through PoiThumbBitmapCallback. With animated
	 * true, it shows the hourglass and resets to zoom 13; the zoom buttons pass false and keep the
	 * old picture until the new one arrives.
	 */
	private void refreshMapImage(boolean animated) {

		if (animated) {
			mapImage.setImageResource(R.drawable.hourglass);
			zoomLevel = 13;
		}
		mapImage.setVisibility(View.VISIBLE);
		// Both zoom buttons are hidden whenever a new thumbnail is requested; this method never
		// shows them again itself.
		zoomInButton.setVisibility(View.GONE);
		zoomOutButton.setVisibility(View.GONE);
		poi.loadStaticMap(new PoiThumbBitmapCallback(this, poi), zoomLevel);
	}

	/**
	 * When the online service is configured, it prepares a share folder and opens export dialog 2
	 * in upload mode. Otherwise it marks the upload as pending and opens settings dialog 3, whose
	 * successful save calls back here.
	 */
	private void startUpload() {
		if(Settings2.isTtpConfigured()) {
           try {
        	   transferMode = GpxExporter.ExportTarget.UploadToTTP;
			   // Up to API level 7 the folder sits under the external storage root; later versions
			   // use the app's external files folder. Any exception while preparing it is reported
			   // as missing external storage.
			   transferPath = Build.VERSION.SDK_INT <= 7 ? Environment.getExternalStorageDirectory() + "/share" :
					                          getExternalFilesDir(null).getAbsolutePath() + "/share";
			   new File(transferPath).mkdirs();
			   showDialog(2);
			}
			catch (Exception e) {
			    Log.e("POIActivity", "could not upload file: "  + (e == null?"null":e.toString()));
				Toast.makeText(this, StringTable.error() + ": \nNo external storage?", Toast.LENGTH_LONG).show();
			}
		} else {
			pendingUpload = true;
			showDialog(3);
		}
	}

	/**
	 * Posts to the main thread, so worker threads may call it. The online section shows only
	 * outside the COMPASS edition and only for local tracks; it shows the view button once
	 * uploaded and the upload button otherwise.
	 */
	final void updateTtpVisibility() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				boolean ttpAvailable = Settings2.isNotCompassEdition(POIActivity.this) && null != track && null == track.getRemoteUrl();
				ttpContainer.setVisibility(ttpAvailable ? View.VISIBLE : View.GONE);
				Log.d("POIActivity", "TTP track id: " + (track == null ? "not a track" : Integer.valueOf(track.getStatusCode())));
				// A status code above 0 counts as uploaded; 0, which the secret_incorrect branch
				// writes, counts as not uploaded.
				boolean ttpShow = ttpAvailable && track.getStatusCode() > 0;
				ttpShowContainer.setVisibility(ttpShow ? View.VISIBLE : View.GONE);
				ttpUploadContainer.setVisibility(ttpShow ? View.GONE : View.VISIBLE);

				if (ttpAvailable) {
					Log.d("POIActivity", "ttp summary");
					ttpLabel.setText(track.getStatusMessage());
				}
				Log.d("POIActivity", "updateTTPVisibility " + ttpAvailable + " / " + ttpShow + " (" + Settings2.isTtpConfigured() + ")");
			}
		});
	}

	/**
	 * Fetches the online info for a local track on a worker thread, stores it on the track and in
	 * the database, then refreshes the section. It does nothing when the activity is finishing,
	 * when the entry is not a track, or when the info is already up to date.
	 */
	final void fetchTrackInfoTtp() {
		if (!isFinishing() && null != track && !track.isTrackInfoUpToDate()) {
			Log.d("POIActivity", "fetchTrackInfoTTP");
			new Thread() {
				@Override
				public void run() {
					String trackInfo = OnlineServices.getTrackInfo(track.getStatusCode());
					Log.d("POIActivity", "fetchTrackInfoTTP: " + trackInfo);
					track.setStatusMessage(trackInfo);
					TrackDatabaseHelper.updateTtpTrackInfo(track.getId(), trackInfo);
					updateTtpVisibility();
		
					// Polls again after 10 seconds until the info is up to date. Each round starts
					// a new thread through this method, and the isFinishing check at its top ends
					// the chain once the activity closes.
					if (null != track && !track.isTrackInfoUpToDate()) {
						try {
							Thread.sleep(10000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Log.d("POIActivity", "fetchTrackInfoTTP because not yet uptodate");
						fetchTrackInfoTtp();
					}
				}
			}.start();
		}
	}

	/**
	 * Single-line editor prefilled with d(). On OK, the text goes to b(String), and both the
	 * rendered title and the displayed file name are refreshed.
	 */
	private void editTitle() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(StringTable.title());
		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		input.setText(poi.d());
		input.setSingleLine();
		alert.setView(input);
		alert.setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String value = input.getText().toString();
				poi.b(value);
				titleValue.setText(Html.fromHtml(value));
				fileValue.setText(poi.getFileName());
			}
		});
		alert.setNegativeButton(StringTable.getCancelText(), null);
		alert.show();
	}

	/**
	 * Multi-line editor prefilled with c(); on OK, the text goes to a(String) and the description
	 * view is updated. Cancel leaves the entry unchanged.
	 */
	private void editDescription() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(StringTable.description());
		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		input.setText(poi.c());
		alert.setView(input);
		alert.setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String value = input.getText().toString();
				poi.a(value);
				descriptionValue.setText(value);
			}
		});
		alert.setNegativeButton(StringTable.getCancelText(), null);
		alert.show();
	}

	/**
	 * URI-keyboard editor for getSourceId(); on OK, it stores the text and re-underlines the shown
	 * value.
	 */
	private void editUrl() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(StringTable.url());
		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		input.setText(poi.getSourceId());
		input.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
		alert.setView(input);
		alert.setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String value = input.getText().toString();
				poi.setSourceId(value);
				updateUrlText();
			}
		});
		alert.setNegativeButton(StringTable.getCancelText(), null);
		alert.show();
	}

	/**
	 * A null source id shows as empty; any other value is shown underlined across its full length
	 * to signal that tapping opens it.
	 */
	private void updateUrlText() {
		if (poi.getSourceId() == null) {
			urlValue.setText("");
		} else {
			SpannableString content = new SpannableString(poi.getSourceId());
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			urlValue.setText(content);
		}
	}

	/**
	 * Phone-keyboard editor for getLinkUrl(); on OK, it stores the number and refreshes text and
	 * visibility through updatePhoneText.
	 */
	private void editPhone() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(StringTable.phone());
		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		input.setText(poi.getLinkUrl());
		input.setInputType(InputType.TYPE_CLASS_PHONE);
		alert.setView(input);
		alert.setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String value = input.getText().toString();
				poi.setLinkUrl(value);
				updatePhoneText();
			}
		});
		alert.setNegativeButton(StringTable.getCancelText(), null);
		alert.show();
	}

	/**
	 * Underlines a non-null number, then shows the row only when editable or when the resulting
	 * text is non-empty, so clearing the number on a read-only entry hides it.
	 */
	private void updatePhoneText() {
		if (poi.getLinkUrl() == null) {
			phoneValue.setText("");
		} else {
			SpannableString content = new SpannableString(poi.getLinkUrl());
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			phoneValue.setText(content);
		}
		int infoVisibility = editable || phoneValue.getText().length() > 0 ? View.VISIBLE : View.GONE;
		phoneLabel.setVisibility(infoVisibility);
		phoneValue.setVisibility(infoVisibility);
	}

	/**
	 * Item order matters: index 0 opens the gallery, 1 the camera, and any other choice (Delete)
	 * sets an empty image URL, which updateImage treats as no image.
	 */
	private void selectImage() {
		final CharSequence[] items = { StringTable.gallery(), StringTable.camera(), StringTable.getDeleteText() };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.gallery)
				.setTitle(StringTable.image())
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							pickImageFromGallery();
						} else if (1 == which) {
							captureImage();
						} else {
							poi.setImageUrl("");
							updateImage();
						}
					}
				})
				.setNegativeButton(StringTable.getCancelText(), null)
				.create()
				.show();
	}

	/**
	 * Lets any app supply an image; the result arrives as request 2 in onActivityResult.
	 */
	private void pickImageFromGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, StringTable.image()), 2);
	}
	
	/**
	 * Starts a camera capture whose result arrives as request 3. It records the request time,
	 * prepares a temp file in an app-labelled folder, registers a MediaStore entry and, when
	 * createMediaFile succeeds, points the camera at that file instead.
	 */
	private void captureImage() {
		Uri imageUri = null;
		
		try
		{
			// Request 3 accepts only gallery images taken after this moment.
			lastCaptureTime = System.currentTimeMillis();
			File file = new File(Environment.getExternalStorageDirectory(), getString(getApplicationInfo().labelRes));
			
			if (false == file.exists())
				file.mkdir();
							
			String FileName = new File(file,String.valueOf(lastCaptureTime) + ".jpg").getPath();
			
			tempCaptureFile = null;
			
			if(false == FileName.equalsIgnoreCase(""))
			{
				tempCaptureFile = new File(FileName);
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, FileName);
				// The MediaStore insert supplies the fallback output URI used when no direct
				// camera file can be made.
				imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		
			Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			// A non-null cameraFile replaces the MediaStore URI as the output, and request 3 then
			// reads the photo straight from it.
			cameraFile = createMediaFile(MEDIA_TYPE_IMAGE);
			
			if(cameraFile != null)
			{
			    Log.d("POIActivity", "requesting direct capture");			
			    imageUri = Uri.fromFile(cameraFile);
			}
			
			Log.d("POIActivity", "requesting capture to: " +  imageUri.toString());
			
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 3);
		}
		catch(Exception e)
		{
			Log.e("POIActivity", "CaptureImageDialog: " + (e == null ? "null" : e.getMessage()));
		}
	}
	
	/**
	 * A null or empty URL hides the picture, and its label stays visible only when editable.
	 * Otherwise it shows an hourglass and the URL, and loads the image scaled to the screen width
	 * through PoiImageBitmapCallback.
	 */
	private void updateImage() {
		if (poi.getImageUrl() == null || poi.getImageUrl().length() <= 0) {
			imageLabel.setVisibility(editable ? View.VISIBLE : View.GONE);
			imageView.setVisibility(View.GONE);
			imageUrlValue.setVisibility(View.GONE);
		} else {
			imageLabel.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.hourglass);
			imageView.setVisibility(View.VISIBLE);
			imageUrlValue.setText(poi.getImageUrl());
			imageUrlValue.setVisibility(View.VISIBLE);
			poi.loadImage(getResources().getDisplayMetrics().widthPixels, new PoiImageBitmapCallback(this, poi));
		}
	}

	/**
	 * Single-line editor for the file name; after storing, the shown name is read back from the
	 * entry rather than from the raw input.
	 */
	private void editFile() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(StringTable.file());
		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		input.setText(poi.getFileName());
		input.setSingleLine();
		alert.setView(input);
		alert.setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String value = input.getText().toString();
				poi.setFileName(value);
				fileValue.setText(poi.getFileName());
			}
		});
		alert.setNegativeButton(StringTable.getCancelText(), null);
		alert.show();
	}

	/**
	 * Relaunches the same intent without animation in either direction, so the screen rebuilds in
	 * place, for example after a track is reversed.
	 */
	private void restartActivity() {
		Intent intent = getIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	/**
	 * Returns the map centre and span as E6 integers from getMapPosition() and getSpan() under the
	 * keys shown, with action "Back", so the caller can frame the entry.
	 */
	private void returnWithView() {
		Intent intent = new Intent().setAction("Back");
		intent.putExtra("poiId", poi.getId());
		intent.putExtra("centerLatitudeE6", poi.getMapPosition().a);
		intent.putExtra("centerLongitudeE6", poi.getMapPosition().b);
		intent.putExtra("spanLatitudeE6", poi.getSpan().a);
		intent.putExtra("spanLongitudeE6", poi.getSpan().b);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Sets the navigator target to b() and the entry before returning "Back" with selectedTarget
	 * true.
	 */
	private void returnWithTarget() {
		Navigator.getInstance().setTarget(poi.b(), poi);
		Intent intent = new Intent();
		intent.setAction("Back");
		intent.putExtra("selectedTarget", true);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Opens Street View at the point selected on the track profile when there is one, otherwise at
	 * poi.b(); any exception is only printed.
	 */
	private void showOnMap() {
		org.mapsforge.android.maps.h point = null;
		try {
			if (track != null) {
				TrackPoint trackPoint = track.getSelectedPoint();
				if (trackPoint != null) {
					point = trackPoint.getMapPoint();
				}
			}
			AppIntents.openStreetView(this, point == null ? poi.b() : point);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirror of returnWithTarget: it clears the navigator target and reports selectedTarget false.
	 */
	private void returnWithoutTarget() {
		Navigator.getInstance().clearTarget();
		Intent intent = new Intent();
		intent.setAction("Back");
		intent.putExtra("selectedTarget", false);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Turns each temporary icon ("...tmp") into its permanent counterpart; unmatched ids stay as
	 * they are. The entry is then re-registered and redrawn on the map, and the whole screen is
	 * rebuilt through showPoi.
	 */
	private void changeCacheIcon() {
		int resId = poi.getIconResId();

		if (R.drawable.cachetype2tmp == resId) {
			resId = R.drawable.cachetype2;
		} else if (R.drawable.cachetype3tmp == resId) {
			resId = R.drawable.cachetype3;
		} else if (R.drawable.cachetype4tmp == resId) {
			resId = R.drawable.cachetype4;
		} else if (R.drawable.cachetype5tmp == resId) {
			resId = R.drawable.cachetype5;
		} else if (R.drawable.cachetype6tmp == resId) {
			resId = R.drawable.cachetype6;
		} else if (R.drawable.cachetype7tmp == resId) {
			resId = R.drawable.cachetype7;
		} else if (R.drawable.cachetype8tmp == resId) {
			resId = R.drawable.cachetype8;
		} else if (R.drawable.cachetype9tmp == resId) {
			resId = R.drawable.cachetype9;
		} else if (R.drawable.googletmp== resId) {
			resId = R.drawable.google;
		} else if (R.drawable.googlebusinesstmp == resId) {
			resId = R.drawable.googlebusiness;
		} else if (R.drawable.panoramiotmp == resId) {
			resId = R.drawable.panoramio;
		} else if (R.drawable.wikipediatmp == resId) {
			resId = R.drawable.wikipedia;
		} else if (R.drawable.yahootmp == resId) {
			resId = R.drawable.yahoo;
		} else if (R.drawable.yahoobusinesstmp == resId) {
			resId = R.drawable.yahoobusiness;
		} else if (R.drawable.xpinbluetmp == resId) {
			resId = R.drawable.xpinblue;
		}

		poi.setIconResId(resId);
		poiIcon.setImageResource(poi.getIconResId());
		// Unregistering before registering again makes the new icon replace the old registration
		// instead of adding a second one.
		poi.unregisterPoi();
		poi.registerPoi();
		poi.showOnMap();
		showPoi(poi);
	}

	/**
	 * Dialog 1 downloads the remote track through GpxImporter.
	 */
	private void showTtpDialog() {
		showDialog(1);
	}

	/**
	 * Builds the settings dialog for the online service, prefilled from Settings2. OK stays
	 * disabled until the id field is non-empty and the secret is longer than 3 characters.
	 */
	private Dialog createTtpConfigDialog() {
		final Dialog configDialog = new Dialog(this, R.style.Theme_DialogLight);
		configDialog.setContentView(R.layout.ttpconfig);
		configDialog.setTitle(StringTable.ttpTitle());

		final Button okButton = (Button) configDialog
				.findViewById(R.id.buttonOk);
		final Button backButton = (Button) configDialog
				.findViewById(R.id.buttonBack);
		final EditText explorerIdField = (EditText) configDialog
				.findViewById(R.id.explorerid);
		final EditText trackySecretField = (EditText) configDialog
				.findViewById(R.id.trackysecret);

		backButton.setText(StringTable.getBackText());
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				configDialog.dismiss();
			}
		});

		okButton.setText(StringTable.getOkText());
		okButton.setEnabled(false);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are saved, and the configured flag is set to false until the server
				// has answered on the worker thread below.
				final int explorerId = Integer.parseInt(explorerIdField
						.getText().toString());
				final String trackySecret = trackySecretField.getText()
						.toString();
				Settings2.setTtpExplorerId(explorerId);
				Settings2.setTtpTrackySecret(trackySecret);
				Settings2.setTtpConfigured(false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The server result decides the configured flag. The alert that follows is
						// posted through a Handler on the main looper, because this code runs on a
						// plain thread.
						final OnlineServices.Result result = OnlineServices.configureTracky(explorerId, trackySecret);
						OnlineServices.describeResult(result, errorText);
						Settings2.setTtpConfigured(OnlineServices.Result.ok == result);
						Log.d("POIActivity", "SetOnlineServicesTTPconfigured " + (OnlineServices.Result.ok == result));
						updateTtpVisibility();
						new Handler(Looper.getMainLooper())
								.post(new Runnable() {
									@Override
									public void run() {
										new AlertDialog.Builder(
												POIActivity.this)
												.setIcon(
														android.R.drawable.ic_dialog_alert)
												.setTitle(
														StringTable
																.ttpTitle())
												.setMessage(
														errorText)
												.setPositiveButton(
														StringTable
																.getOkText(),
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int whichButton) {
																// The settings dialog closes only on success, so the
																// user can correct the fields after a failure; a
																// pending upload resumes right after a successful
																// save.
																if (OnlineServices.Result.ok == result) {
																	configDialog
																			.dismiss();
																	if (pendingUpload) {
																		startUpload();
																	}
																}
															}
														}).show();
									}
								});
					}

				}).start();
			}
		});

		final TextWatcher trackySecretWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				final String explorerId = explorerIdField.getText().toString();
				final String trackySecret = trackySecretField.getText()
						.toString();
				// Example: id "42" with secret "abcd" enables OK, while the secret "abc" (length
				// 3) does not.
				final boolean watcherOkButton = (0 < explorerId.length())
						&& (3 < trackySecret.length());
				okButton.setEnabled(watcherOkButton);
			}
		};

		textBuffer.setLength(0);
		textBuffer.append(StringTable.ttpTitle());
		textBuffer.append("\n");
		textBuffer.append(StringTable.settings());
		((TextView) configDialog.findViewById(R.id.ttpsettings_label))
				.setText(textBuffer);
		TextView details = (TextView) configDialog
				.findViewById(R.id.ttpsettings_details);
		details.setText(StringTable.ttpDetails());
		details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent launchIntent = new Intent(Intent.ACTION_VIEW);
				launchIntent.setData(Uri.parse("http://www.routeshare.example"));
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(launchIntent);
			}
		});
		((TextView) configDialog.findViewById(R.id.explorerid_label))
				.setText(StringTable.explorerId());
		explorerIdField.setText(Integer.toString(Settings2.getTtpExplorerId()));
		explorerIdField.addTextChangedListener(trackySecretWatcher);
		((TextView) configDialog.findViewById(R.id.trackysecret_label))
				.setText(StringTable.trackySecret());
		trackySecretField.setText(Settings2.getTtpTrackySecret());
		trackySecretField.addTextChangedListener(trackySecretWatcher);
		// Runs the watcher once by hand to set OK's initial state from the prefilled values; the
		// watcher never reads its argument, so null is acceptable.
		trackySecretWatcher.afterTextChanged(null);
		return configDialog;
	}

	/**
	 * Resolves a content URI to a file path through its MediaStore DATA column; on any exception,
	 * such as a missing column or an empty cursor, it returns "".
	 */
	public String getPathFromUri(final Uri contentUri) {
		String path = ""; 
		try {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
		} catch (Exception e) {}
			
		return path;
	}

	/**
	 * Handles results only on RESULT_OK, keyed by the request codes used above: 0 icon grid, 2
	 * gallery, 3 camera, 4 export target chooser, 5 chat. Other results leave the entry unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d("POIActivity", "OnActivityResult " + Integer.toString(requestCode) + ", " + Integer.toString(resultCode));

		FileChannel source = null;
		FileChannel destination = null;

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0: // edit icon
				// The grid returns a position as "id"; it is turned into a name and then into a
				// drawable id through IconRegistry.
				String iconName = IconRegistry.getIconName(data.getIntExtra("id", 0));
				poi.setIconResId(IconRegistry.getIconId(iconName));
				poiIcon.setImageResource(poi.getIconResId());
				break;
			case 2: // pick image
				Uri imageUri = data.getData();
				// The picked URI is stored as a file path; if it cannot be resolved, the path is
				// "" and updateImage shows no image.
				String path  = getPathFromUri(imageUri);
				
				poi.setImageUrl(path);
				updateImage();
				break;
			case 3: //take photo
				Log.d("POIActivity", "activity result");
				
				File GalleryFile = null;
				
				// A direct camera file wins; the MediaStore search and temp-file copy below run
				// only when no such file was created.
				if (null != cameraFile)
				{
					GalleryFile = cameraFile;
					Log.d("POIActivity", "getting bitmap: " + cameraFile);				
					Log.d("POIActivity", "file exists: " + Boolean.toString(GalleryFile.exists()));
				}
				else
				{					
				
					// A temp file the camera never wrote is forgotten, so the copy step below is
					// skipped.
					if (null != tempCaptureFile && !tempCaptureFile.exists())
					{
					  Log.e("POIActivity", "m_TempFile does not exist!");
					  tempCaptureFile = null;
					}
						
					String[] projection = new String[] { MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN };
					
					// Rows are sorted by DATE_TAKEN ascending, so moveToLast reaches the newest
					// image.
					Cursor galleryCursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN);
					 
					if (galleryCursor != null && galleryCursor.moveToLast())
					{
						 String Path = galleryCursor.getString(0);
						 long DateTaken = galleryCursor.getLong(1);
						 GalleryFile = new File(Path);
						 // Example: with lastCaptureTime 1000 and a newest image taken at 900, the
						 // image predates the request and is rejected.
						 if (!GalleryFile.exists() || DateTaken <= lastCaptureTime)
							 GalleryFile = null;
					}
					
					// With a temp file present and no suitable gallery image, a fresh MediaStore
					// row is inserted and its path becomes the copy destination.
					if(null != tempCaptureFile)
					       {
							 if(null != GalleryFile)
							 {
								 Log.d("POIActivity", "null != GalleryFile");
								 if(GalleryFile.length() < tempCaptureFile.length())
								 {
								 }
								 
							 }
							 else
							 {
								 Log.d("POIActivity", "null == GalleryFile");
								 ContentValues values = new ContentValues();
						         values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
						         values.put(MediaStore.Images.Media.DESCRIPTION,"Image capture by camera");
						         Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);     
						         
						         GalleryFile = new File(getPathFromUri(uri));
							 }
						 
						try
						{
							GalleryFile.createNewFile();
								
						 
							try 
							{
								source = new FileInputStream(tempCaptureFile).getChannel();
								destination = new FileOutputStream(GalleryFile).getChannel();
								// Copies the whole temp file into the gallery file through file
								// channels; both channels are closed in finally, and IO errors are
								// swallowed.
								destination.transferFrom(source, 0, source.size());
							}
							finally
							{							
								if (source != null) 
								{
									source.close();
								}
								if (destination != null) 
								{
									destination.close();
								}
							
							}
						}
						catch(IOException ex)
						{
						  
						}
					    
						// The temp file is deleted whether or not the copy succeeded.
						tempCaptureFile.delete();					 
					} // if(null != tempCaptureFile)
				}
					
				// No image found sets an empty URL, which updateImage shows as no picture.
				if(null == GalleryFile)
				{
					poi.setImageUrl("");
				}
				else	
				{						
				    poi.setImageUrl(GalleryFile.getPath());	
				}	    
					
				updateImage();				
				break;				
			case 4: // export file
				if (data != null) {
					Bundle extras = data.getExtras();
					if(extras != null && extras.containsKey("filename")) {
						String filename = extras.getString("filename");
						if (filename.startsWith("file://")) {
							filename = filename.substring(7);
						}
						transferMode = GpxExporter.ExportTarget.ExportToFile;
						transferPath = filename;
						showDialog(2);
					}
				}
				break;
			// Only a Buddy opens the chat (request 5), so the cast is safe here; the mail icon and
			// the message text are refreshed afterwards.
			case 5: // edit chat
				chatButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						((Buddy) poi).hasUnread() ? R.drawable.emailnew
								: R.drawable.email);
				descriptionValue.setText(poi.c());
				break;
			}
		}
	}
	
	private static final int MEDIA_TYPE_IMAGE = 1;
	private static final int MEDIA_TYPE_VIDEO = 2;
	
	/**
	 * Picks a file in the external storage root up to API level 7, otherwise in an app-named
	 * folder under the public Pictures directory, named IMG_ or VID_ plus a yyyyMMdd_HHmmss
	 * timestamp. It returns null when the folder cannot be made or the type is unknown, and two
	 * calls in the same second get the same name.
	 */
	private static File createMediaFile(int type) 
	{		
	    File file = null;
	    File mediaStorageDir = Build.VERSION.SDK_INT <= 7 ?
	            Environment.getExternalStorageDirectory() : 
	                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Tracky");

	    if (!mediaStorageDir.exists())
	    {
	        if (!mediaStorageDir.mkdirs())
	        {
	            Log.d("MyCameraApp", "failed to create directory");
	            return null;
	        }
	    }

	    // Create a media file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	    if (type == MEDIA_TYPE_IMAGE)
        {
	    	file = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
        }
	    else if (type == MEDIA_TYPE_VIDEO)
        {
	    	file = new File(mediaStorageDir.getPath() + File.separator + "VID_"+ timeStamp + ".mp4");
        }
	    else 
	    {
	        return null;
	    }

	    return file;
	}


	/**
	 * Rebuilds the layout for the new configuration and repopulates it with the same entry, so all
	 * views and listeners are rebound.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("POIActivity", "onConfigurationChanged");
		initViews();
		showPoi(poi);
	}

	/**
	 * Loads the entries for the "id" and "search" extras and picks the one with a matching id; if
	 * several match, the last one wins, and if none match, showPoi finishes at once.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		long poiId = extras.getLong("id");
		pois = Poi.getPoisForQuery(poiId, extras.getBoolean("search"));
		poi = null;
		for (Poi aPoi : pois) {
			if (aPoi.getId() == poiId) {
				poi = aPoi;
			}
		}
		
		initViews();
		showPoi(poi);
	}

	/**
	 * Builds the numbered dialogs. 1 and 2 start their worker thread right here. Because
	 * onPrepareDialog removes each dialog, every showDialog builds a fresh one and starts a fresh
	 * import or export.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog;

		switch (id) {
		// The download progress dialog: both the back-key cancel and the Cancel button stop the
		// importer. PoiImportCallback receives the importer and the dialog to report progress and
		// completion.
		case 1: {
			final GpxImporter importer = new GpxImporter();
			final ProgressDialog progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			progressDialog.setTitle(StringTable.download() + "...");
			progressDialog.setIcon(R.drawable.databasein);
			progressDialog.setMessage(track.d());
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					importer.cancel();
				}
			});
			progressDialog.setButton(StringTable.getCancelText(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					importer.cancel();
				}
			});
			importer.setListener(new PoiImportCallback(this, importer, progressDialog));
			new Thread() {
				@Override
				public void run() {
					try {
						// The remote URL is parsed here; a malformed URL is only printed and no
						// import runs.
						importer.importUrl(track.getFileName(), new URL(track.getRemoteUrl()));
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}
			}.start();
			break;
		}
		// Export, share or upload, chosen by transferMode. The title and icon switch between
		// upload and export, the message shows the destination, and cancelling stops the exporter.
		case 2: {
			poiCount = 0;
			trackCount = 0;
			skippedCount = 0;
			replacedCount = 0;
			final GpxExporter exporter = new GpxExporter();
			final ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(
					(GpxExporter.ExportTarget.UploadToTTP == transferMode ? StringTable.getUploadText()
							: StringTable.getExportText())
							+ "...");
			progressDialog.setIcon(GpxExporter.ExportTarget.UploadToTTP == transferMode ? R.drawable.upload
					: R.drawable.databaseout);
			progressDialog.setMessage(transferPath);
			
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					exporter.cancel();
				}
			});
			
			progressDialog.setButton(StringTable.getCancelText(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					exporter.cancel();
				}
			});
			
			exporter.setListener(new PoiExportCallback(this, exporter, progressDialog));
			new Thread() {
				@Override
				public void run() {
					// The last argument is true only for an upload, which GpxExporter uses as its
					// upload flag.
					exporter.exportTrack(
							poi.getFileName(), transferPath, GpxExporter.ExportTarget.UploadToTTP == transferMode);
				}
			}.start();
			dialog = progressDialog;
			break;
		}
		case 3: {
			dialog = createTtpConfigDialog();
			break;
		}
		default: {
			dialog = null;
			break;
		}
		}
		return dialog;
	}

	/**
	 * The back key returns the current id exactly like the quickbar back button; other keys go to
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			intent.putExtra("poiId", poi.getId());
			setResult(RESULT_OK, intent);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Runs the chosen menu item; unknown ids fall through as not consumed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem action) {
		boolean consumed = true;

		switch (action.getItemId()) {
		case menuIdOne: {	
			AlertDialog.Builder alert = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(StringTable.warning())
					.setMessage(StringTable.stopRecordingQuestion())
					.setPositiveButton(StringTable.getOkText(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									TrackyRecordingService.getInstance().stopRecording(false);
								}
							}).setNegativeButton(StringTable.getCancelText(), null);
			alert.show();
			consumed = false;
			break;
		}
		case menuIdTwo: {
			changeCacheIcon();
			break;
		}
		case menuIdThree: {
			// A buddy is removed through the online service. The matching entry is found by buddy
			// id, where the last match wins, the removal runs on its own thread, and the activity
			// returns "Delete". If no online buddy matches, nothing happens.
			if (poi instanceof Buddy) {
				new AlertDialog.Builder(this)
						.setIcon(R.drawable.buddy)
						.setTitle(StringTable.warning())
						.setMessage(StringTable.removeBuddyQuestion())
						.setPositiveButton(StringTable.getOkText(),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										OnlineServices.Buddy toRemove = null;
										for (OnlineServices.Buddy buddy : OnlineServices.getBuddies()) {
											if (buddy.getId() == ((Buddy)poi).getBuddyId()) {
												toRemove = buddy;
											}
										}
										if (toRemove != null) {
											final OnlineServices.Buddy buddy = toRemove;
											new Thread(new Runnable() {
												@Override
												public void run() {
													OnlineServices.removeBuddy(buddy);
												}
											}).start();
											Intent result = new Intent();
											result.setAction("Delete");
											result.putExtra("selectedTarget", false);
											setResult(RESULT_OK, result);
											finish();
										}
									}
								}).setNegativeButton(StringTable.getCancelText(),	null).show();
			} else {
				// A local track that needs no reload counts as the one being recorded. The warning
				// then says so, and confirming stops the recording before the track is
				// unregistered.
				final boolean isRecording = track != null	&& !track.needsReload();
				StringBuffer text = new StringBuffer(128);
				text.setLength(0);
				if (isRecording) {
					text.append(StringTable.getRecordingTrackStartedTitle());
					text.append("\n");
				}
				text.append(track == null ? StringTable.deletePoiQuestion() : StringTable.deleteTrackQuestion());
				AlertDialog.Builder alert = new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(StringTable.warning())
						.setMessage(text)
						.setPositiveButton(StringTable.getOkText(),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,	int whichButton) {
										if (isRecording) {
											TrackyRecordingService.getInstance().stopRecording(false);
										}
										poi.unregisterPoi();
										Intent result = new Intent();
										result.setAction("Delete");
										result.putExtra("selectedTarget", false);
										setResult(RESULT_OK, result);
										finish();
									}
								}).setNegativeButton(StringTable.getCancelText(), null);
				alert.show();
			}
			break;
		}
		case menuIdFour: {
			returnWithView();
			break;
		}
		case menuIdFive: {
			returnWithTarget();
			break;
		}
		case menuIdSix: {
			returnWithoutTarget();
			break;
		}
		case menuIdSeven: {
			Intent intent = new Intent();
			intent.setAction("Navigate");
			intent.putExtra("centerLatitudeE6", poi.getMapPosition().a);
			intent.putExtra("centerLongitudeE6", poi.getMapPosition().b);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		case menuIdEight: {
			showOnMap();
			break;
		}
		// Share exists only in the PRO edition; it exports into a share folder through dialog 2
		// just as the upload does, and other editions see a PRO-only notice.
		case menuIdNine: { // share
			if (Settings2.Edition.PRO == Settings2.getCurrentEdition()) 
			{
			    try
				{
					transferMode = GpxExporter.ExportTarget.Share;
					transferPath = Build.VERSION.SDK_INT <= 7 ? Environment.getExternalStorageDirectory() + "/share" :
                        getExternalFilesDir(null).getAbsolutePath() + "/share";
                    new File(transferPath).mkdirs();
                    showDialog(2);
					}
					catch (Exception e) {
					Log.e("POIActivity", "could not share file: " + (e == null?"null":e.toString()));
					Toast.makeText(this, StringTable.error() + ": \nNo external storage?", Toast.LENGTH_LONG).show();
				}
			} else {
				new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(StringTable.warning())
						.setMessage(StringTable.proOnly())
						.setPositiveButton(StringTable.getOkText(), null)
						.show();
			}
			break;
		}
		// Export lets the user pick a destination in the file explorer (request 4) with the
		// current file name suggested; it also exists only in PRO.
		case menuIdTen: { // export
			if (Settings2.Edition.PRO == Settings2.getCurrentEdition()) {
				Intent intent = new Intent(this, FileExplorerActivity.class);
				intent.setAction(StringTable.getExportText());
				intent.putExtra("folder", true);
				intent.putExtra("exportFile", poi.getFileName());
				startActivityForResult(intent, 4);
			} else {
				new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(StringTable.warning())
						.setMessage(StringTable.proOnly())
						.setPositiveButton(StringTable.getOkText(), null)
						.show();
			}
			break;
		}
		case menuIdEleven: {
			showTtpDialog();
			break;
		}
		// Copies the formatted coordinates: two fields are joined with ", ", while a single-field
		// format is copied alone. Any exception is ignored.
		case menuIdTwelve: {
            try	{
            	ClipboardManager clippy = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
    			UnitFormat.formatCoordinates(poi.getLocation().getLatitude(), poi.getLocation().getLongitude(), textBuffer, coordBuffer);		
    			latValue.setText(textBuffer);
    			lonValue.setText(coordBuffer);
    			if (0 < coordBuffer.length()) {
    				textBuffer.append(", ");
    				textBuffer.append(coordBuffer);
    			}
    			clippy.setText(textBuffer);
    			handler.post(new Runnable() {
    				@Override
    				public void run() {
    					Toast.makeText(POIActivity.this, StringTable.copied(), Toast.LENGTH_LONG).show();
    				}
    			});
    		} catch (Exception e) {
    		}			
			break;
		}
		// Reverses the track in place, then restarts the activity so every view reflects the new
		// order.
		case menuIdThirteen: {
			track.reverse();
			restartActivity();
			break;
		}
		// Settings opened from the menu must not trigger a leftover upload, so the pending flag is
		// cleared first.
		case menuIdFourteen: {
			pendingUpload = false;
			showDialog(3);
			break;
		}
		default: {
			consumed = false;
			break;
		}
		}

		return consumed;
	}

	/**
	 * Stops the profile and statistics views from updating while the screen is hidden; onResume
	 * restarts them.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (trackView != null) {
			trackView.cancelUpdate();
		}
		if (tripInfoView != null) {
			tripInfoView.pause();
		}
	}

	/**
	 * Removing the dialog here means showDialog never reuses an earlier one, so each opening runs
	 * onCreateDialog again with fresh state.
	 */
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		removeDialog(id);
	}

	/**
	 * Rebuilds the whole menu before each opening from the current entry, edition and recording
	 * state.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean result = super.onPrepareOptionsMenu(menu);

		menu.clear();

		MenuItem item;

		// View is offered only outside COMPASS and FIND for read-only non-buddy entries, where the
		// quickbar view button may be hidden.
		if (Settings2.Edition.COMPASS != Settings2.getEdition(this) &&	Settings2.Edition.FIND != Settings2.getEdition(this) && !editable && !(poi instanceof Buddy)) {
			item = menu.add(0, menuIdFour, 0, StringTable.view());
			item.setIcon(R.drawable.eyeball);
		}
		TrackyRecordingService service = TrackyRecordingService.getInstance();
		// Stop Recording appears only for the very track the service is recording.
		if (service != null && track != null && track == service.getTrackLayer()) {
			item = menu.add(0, menuIdOne, 0, StringTable.stopRecording());
			item.setIcon(R.drawable.record);
		}
		if (AppIntents.isNavigationAvailable(this)) {
			item = menu.add(0, menuIdSeven, 0, StringTable.getNavigationTitle());
			item.setIcon(R.drawable.navigate);
		}
		// Street View is offered once a prefetch marked it available or the track profile has an
		// image, and only when a Street View app is installed.
		if ((pegmanAvailable || null != trackView && trackView.isImageLoaded())
				&& AppIntents.isStreetViewAvailable(this)) {
			item = menu.add(0, menuIdEight, 0, StringTable.streetView());
			item.setIcon(R.drawable.pegman);
		}
		if (editable && Settings2.Edition.COMPASS != Settings2.getEdition(this) && Settings2.Edition.FIND != Settings2.getEdition(this))
		{
			item = menu.add(0, menuIdNine, 0, StringTable.share());
			item.setIcon(R.drawable.share);
		}
		// Mirrors the store button: download for remote tracks, delete (plus export outside
		// COMPASS and FIND) for editable entries and buddies, and Store otherwise.
		if (track != null && track.getRemoteUrl() != null) {
			item = menu.add(0, menuIdEleven, 0, StringTable.download());
			item.setIcon(R.drawable.databasein);
		} else if (editable || poi instanceof Buddy) {
			item = menu.add(0, menuIdThree, 0, StringTable.getDeleteText());
			item.setIcon(R.drawable.deletelarge);
			if (!(poi instanceof Buddy) && Settings2.Edition.COMPASS != Settings2.getEdition(this) && Settings2.Edition.FIND != Settings2.getEdition(this)) {
				item = menu.add(0, menuIdTen, 0, StringTable.getExportText());
				item.setIcon(R.drawable.databaseout);
			}
		} else {
			item = menu.add(0, menuIdTwo, 0, StringTable.store());
			item.setIcon(R.drawable.databasein);
		}

		item = menu.add(0, menuIdTwelve, 0, StringTable.copy());
		item.setIcon(R.drawable.copy);

		if (track != null) {
			item = menu.add(0, menuIdThirteen, 0, StringTable.reverse());
			item.setIcon(R.drawable.widen);
		}

		// Settings for the online service appear only outside the COMPASS edition and only for
		// local tracks, the same rule as the online section.
		boolean settingsVisible = Settings2.isNotCompassEdition(this) && track != null && track.getRemoteUrl() == null;
		if (settingsVisible) {
			item = menu.add(0, menuIdFourteen, 0, StringTable.settings());
			item.setIcon(R.drawable.settings);
		}
		
		return result;
	}

	/**
	 * The chat may have changed a buddy's messages, so its icon and text are refreshed before the
	 * profile and statistics views resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (poi instanceof Buddy) {
			chatButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					((Buddy) poi).hasUnread() ? R.drawable.emailnew : R.drawable.email);
			descriptionValue.setText(poi.c());
		}
		if (trackView != null) {
			trackView.resumeUpdate();
		}
		if (tripInfoView != null) {
			tripInfoView.resume();
		}
	}


	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * On screens larger than the large size class, it reports large while the framework opens the
	 * menu, then restores the real value. The change is made on the live Configuration object, so
	 * the restore must follow right away.
	 */
	@Override
	public void openOptionsMenu() {
		Configuration config = getResources().getConfiguration();
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			int originalScreenLayout = config.screenLayout;
			config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			super.openOptionsMenu();
			config.screenLayout = originalScreenLayout;
		} else {
			super.openOptionsMenu();
		}
	}

	/**
	 * Observer callback that may arrive on any thread; postInvalidate queues a redraw of the
	 * distance view on the main thread.
	 */
	@Override
	public void update(Observable observable, Object data) {
		this.awayView.postInvalidate();
	}
}
