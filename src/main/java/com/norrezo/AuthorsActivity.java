package com.norrezo;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * Shows the about text; a tap goes back.
 */
public class AuthorsActivity extends Activity {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.authors_activity);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// back to the menu on a tap
		onBackPressed();
		return super.onTouchEvent(event);
	}
}
