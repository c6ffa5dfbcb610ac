package com.norrezo;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Shows the HTML given in the "message" extra over the calling screen; a tap closes it.
 */
public class MessageActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity);

		Typeface t = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		TextView message = (TextView) findViewById(R.id.ma_message);
		message.setTypeface(t);
		message.setText(Html.fromHtml(getIntent().getStringExtra("message")));

		TextView tapToCont = (TextView) findViewById(R.id.tv_tap_to_cont);
		tapToCont.setTypeface(t);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// back to the caller on a tap
		onBackPressed();
		return super.onTouchEvent(event);
	}
}
