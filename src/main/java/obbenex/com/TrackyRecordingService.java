package obbenex.com;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.IBinder;

import java.util.Observable;
import java.util.Observer;

import org.mapsforge.android.maps.h;

import obbenex.core.AlertSounds;
import obbenex.core.PositionTracker;
import obbenex.core.PositionTracker.GpsState;
import obbenex.core.TrackStatistics;
import obbenex.core.UnitFormat;
import obbenex.overlay.TrackOverlay;
import obbenex.overlay.TrackPoint;

/**
 * Service that follows the position in the background: it keeps the statistics of every valid fix
 * since it started and the persisted trip statistics, records the track while recording, advances
 * the navigator and speaks the changes of the fix and of the recording.
 */
public class TrackyRecordingService extends Service implements Observer
{
	/**
	 * Set in onCreate and cleared first in onDestroy, so isRunning and getInstance report false
	 * and null during teardown.
	 */
	private static TrackyRecordingService	instance		= null;
	/**
	 * Both statistics are replaced with new objects on every onCreate, so callers should fetch
	 * them again after a restart instead of keeping a reference.
	 */
	private static TrackStatistics			recorderFull	= null;
	private static TrackStatistics			tripAnalyzer	= null;

	private TrackOverlay					trackLayer		= null;
	private boolean							hasValidFix		= false;

	/**
	 * @return the running service, or null before it is created and after it is destroyed
	 */
	public static TrackyRecordingService getInstance()
	{
		return instance;
	}

	public static boolean isRunning()
	{
		return instance != null;
	}

	/**
	 * @return the statistics of every valid fix since the service started
	 */
	public static TrackStatistics getRecorderFull()
	{
		return recorderFull;
	}

	/**
	 * @return the trip statistics, resumed from and saved to the settings
	 */
	public static TrackStatistics getTripAnalyzer()
	{
		return tripAnalyzer;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		recorderFull = new TrackStatistics(false);
		tripAnalyzer = new TrackStatistics(true);
		// A service restarted by the system finds no position tracker yet.
		if (null == PositionTracker.getInstance())
		{
			PositionTracker.createInstance(getApplicationContext());
		}
		PositionTracker.getInstance().addLocationOnlyObserver(this);
		instance = this;
	}

	@Override
	public void onDestroy()
	{
		instance = null;
		PositionTracker.getInstance().deleteObserver(this);
		// Saved after the observer is removed, so no later fix can change the saved state.
		tripAnalyzer.saveState();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(final Intent intent)
	{
		return new LocalBinder<TrackyRecordingService>(this);
	}

	/**
	 * Takes each valid fix into both statistics, into the recorded track and into the navigator.
	 */
	@Override
	public void update(final Observable observable, final Object data)
	{
		if (data instanceof GpsState)
		{
			final GpsState gpsState = (GpsState) data;
			final boolean validFix = gpsState.hasValidFix();
			// AlertSounds is called only when the fix state changes, not on every update with the
			// same state.
			if (validFix != hasValidFix)
			{
				hasValidFix = validFix;
				if (validFix)
				{
					AlertSounds.applySpeechRate();
				}
				else
				{
					AlertSounds.applySpeechPitch();
				}
			}
			if (validFix)
			{
				// Each one gets its own copy, since the statistics rewrite the speed of the fix.
				final Location location = gpsState.getLocation();
				// Coordinates become integer microdegrees, truncated toward zero: latitude 48.2
				// gives 48200000.
				final h point = new h((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
				recorderFull.update(new TrackPoint(point, location));
				tripAnalyzer.update(new TrackPoint(point, location));
				if (null != trackLayer)
				{
					trackLayer.addPoint(new TrackPoint(point, location));
				}
				// Runs on every valid update, after both statistics and the track have taken the
				// fix.
				Navigator.getInstance().TargetAdvanceSynchronous();
				Navigator.getInstance().updateAdvice();
			}
		}
	}

	public boolean isRecording()
	{
		return trackLayer != null;
	}

	/**
	 * @return the track being recorded, or null
	 */
	public TrackOverlay getTrackLayer()
	{
		return trackLayer;
	}

	/**
	 * Starts a new track at the current fix.
	 */
	public void startRecording()
	{
		// Reads the tracker's current location, so call this only once a fix exists.
		final Location location = PositionTracker.getInstance().getGpsState().getLocation();
		trackLayer = TrackOverlay.createEmpty(
				new h((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6)),
				(float) location.getAltitude(), UnitFormat.currentTimestamp(), System.currentTimeMillis(),
				ResourceIds.Drawable2.xflaggreen, Color.RED, Color.RED, Color.GRAY, Color.BLUE);
		trackLayer.registerPoi();
		AlertSounds.applySpeechVolume();
	}

	/**
	 * Finishes the track being recorded.
	 *
	 * @param quitting
	 *            true when the app quits
	 */
	public void stopRecording(final boolean quitting)
	{
		if (trackLayer != null)
		{
			// The null point is added before the layer is dropped, and isRecording turns false
			// only after that.
			trackLayer.addPoint(null);
			trackLayer = null;
			AlertSounds.applySpeechStyle();
		}
	}
}
