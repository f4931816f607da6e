package com.jaltevik.alsalam.english;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches SplashScreen as the launcher would, then plays the
 * system's part: each activity the app starts is launched in turn while time passes as on a phone,
 * and every screen shown is saved as a PNG under target/screens/. With -Dscreen=Name it then
 * launches that activity too. The replacement servers under stubs/ run meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private int shots;

	@Test
	public void start() throws Exception {
		replacement.ReplacementServer.start();
		// an installed package is signed: the phone's package manager reports its certificate
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
				RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[] { new Signature("00") };
		Activity activity = show(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
		for (Intent next; (next = nextStarted(activity)) != null;) {
			activity = show(next);
		}
		String screen = System.getProperty("screen");
		if (screen != null && !screen.isEmpty()) {
			activity = show(new Intent(RuntimeEnvironment.getApplication(),
					Class.forName(getClass().getPackage().getName() + "." + screen)));
			for (Intent next; (next = nextStarted(activity)) != null;) {
				activity = show(next);
			}
		}
	}

	/** Lets up to 8 seconds pass on the main looper, until the app starts an activity. */
	private Intent nextStarted(Activity current) throws InterruptedException {
		for (int i = 0; i < 80; i++) {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				return next;
			}
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private Activity show(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new android.graphics.Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File png = new File(dir, String.format("%02d-%s.png", ++shots, type.getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png);
		return activity;
	}
}
