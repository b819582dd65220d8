package obbenex.com;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import java.util.Observer;

import obbenex.core.PositionTracker;
import obbenex.core.Settings2;
import obbenex.core.Settings2.ScreenOrientation;

/**
 * Base for plain activities that applies the display settings and observes the position tracker
 * only while in the foreground.
 */
public abstract class MyActivity extends Activity implements Observer {
	
	@Override
	protected void onPause() {
		super.onPause();
		// Observing stops on pause, so that a hidden activity gets no tracker updates and is not
		// held by the tracker.
		PositionTracker.getInstance().deleteObserver(this);
	}
	
	@Override
	protected void onResume() {
		// The settings are read again on each resume, so changes made in another screen take
		// effect here.
		super.onResume();
		// validate the state of the hide title bar option before continuing
		if (Settings2.isHideTitleBar())
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// validate the state of the screen orientation option before
		// continuing
		setRequestedOrientation(ScreenOrientation.PORTRAIT == Settings2.getScreenOrientationMode() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ScreenOrientation.LANDSCAPE == Settings2.getScreenOrientationMode() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		// validate the state of the never turn off backlight option before
		// continuing
		if (Settings2.isNeverTurnOffBacklight())
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// listen to changes of the position tracker
		PositionTracker.getInstance().addObserver(this);
	}
}
