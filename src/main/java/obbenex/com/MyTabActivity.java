package obbenex.com;

import android.app.TabActivity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import java.util.Observer;

import obbenex.core.PositionTracker;
import obbenex.core.Settings2;
import obbenex.core.Settings2.ScreenOrientation;

/**
 * Base for tab screens with the same foreground rules as MyActivity: display settings applied on
 * resume, tracker observed only while resumed.
 */
public abstract class MyTabActivity extends TabActivity implements Observer {
	
	@Override
	protected void onPause() {
		super.onPause();
		// Dropping the observer here pairs with the addObserver in onResume, so it is registered
		// at most once.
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
