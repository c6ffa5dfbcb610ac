package com.norrezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

/**
 * Moves through the app's screens as the system does for a user: starts the activities that the
 * app asks for, taps, lets time pass and draws frames.
 */
class Screens {

	/** Starts the app from its launcher activity, with the statics of an earlier test cleared. */
	static MenuGameActivity startMenu() {
		SelectRoundActivity.PAGE = 0;
		GameValues.moveDelay = 30;
		return Robolectric.buildActivity(MenuGameActivity.class).setup().get();
	}

	/** Starts the screen that an intent of the app names. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** The last screen that an activity started. */
	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Lets time pass on the main looper and draws the window, n times, one redraw delay each. */
	static void frames(Activity activity, int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
			picture(activity.getWindow().getDecorView());
		}
	}

	/** Draws a view as the screen does. */
	static Bitmap picture(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The first view of a type on a screen. */
	static <V extends View> V find(View view, Class<V> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				V found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Lets time pass without running the main looper: the game's redraw loop spins while paused. */
	static void wait(int millis) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
	}

	static void tap(Activity activity, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The answer button that holds the round's answer, or one that does not. */
	static Button answer(Activity activity, boolean right, int... ids) {
		for (int id : ids) {
			Button button = activity.findViewById(id);
			if (button.getTag().equals("" + Round.getCurrentAnswer()) == right) {
				return button;
			}
		}
		return null;
	}

	/** A number read from the app's database file. */
	static long db(Activity activity, String sql) {
		File file = new File(activity.getApplicationInfo().dataDir, "databases/db.sqlite");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.longForQuery(db, sql, null);
		} finally {
			db.close();
		}
	}
}
