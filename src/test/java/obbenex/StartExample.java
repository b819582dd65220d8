package obbenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user does, and does the host's part only: the stand-in server, the launcher
 * activity (obbenex.com.Tracky) with its recording service, the activity it asks for at its start,
 * the main looper for a bounded while; then it writes a picture of the screen to target/start.png
 * and prints the texts shown. Not part of the normal test run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
	@Test
	public void start() throws Exception {
		Activity tracky = TestApp.start().get();
		// the start-up alert the map screen asks for opens on top of it
		Intent started = shadowOf(tracky).getNextStartedActivity();
		// The activity class is taken from the intent, so any activity asked for at start works
		// here.
		Activity alert = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
				.setup().get();
		View screen = tracky.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		// a screen draws again and again; the map tiles come from the stand-in server meanwhile
		for (int frame = 0; frame < 10; frame++) {
			screen.draw(canvas);
			TestApp.idle(300);
			Thread.sleep(200);
		}
		screen.draw(canvas);
		// Dims the map as a dialog's backdrop would: alpha 100 of 255.
		canvas.drawColor(Color.argb(100, 0, 0, 0));
		// a dialog window is as wide as the screen allows and as high as its content
		View dialog = alert.getWindow().getDecorView();
		// Exactly 90% of the screen width; at most the screen height.
		dialog.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth() * 9 / 10, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
		dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());
		// Centres the dialog by shifting it half the leftover space in each direction.
		canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
		dialog.draw(canvas);
		File file = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless; the quality argument does not change the result.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture of the screen: " + file.getAbsolutePath());
		printTexts(screen);
		printTexts(dialog);
	}

	private static void printTexts(View view) {
		// An invisible or gone view hides its whole subtree, so its children are not visited.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are not printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
