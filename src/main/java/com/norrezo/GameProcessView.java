package com.norrezo;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GameProcessView extends LinearLayout {

	public static final int PAUSE = 0;
	public static final int READY = 1;
	public static final int RUNNING = 2;
	public static final int LOSE = 3;

	// mode of game now
	private int mMode = RUNNING;

	private long delaysCount = 0;

	// time of the last move
	private long mLastMove = 0;

	/**
	 * Handler responsible for redrawing the screen.
	 */
	private RefreshHandler mRedrawHandler = new RefreshHandler();

	public GameProcessView(Context context) {
		super(context);
		setFocusable(true);
	}

	public GameProcessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
	}

	public GameProcessView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		setFocusable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// onMeasure can run several times; each call posts another tick, and the first sleep()
		// drops the extra ones.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// view has just been made visible
		mRedrawHandler.start();
	}

	/**
	 * Stop the animation
	 */
	public void destroy() {
		mRedrawHandler.stop();
	}

	/**
	 * Handler responsible for redrawing of window each N-millisecond
	 */
	class RefreshHandler extends Handler {

		boolean isStarted = false;

		@Override
		public void handleMessage(Message msg) {

			update();
			invalidate();
		}

		public void sleep(long delayMillis) {
			// Dropping pending ticks first keeps at most one scheduled, so the loop runs once per
			// moveDelay.
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}

		public void start() {
			isStarted = true;
			// First tick fires after 1 ms, then every moveDelay ms.
			sendMessageDelayed(obtainMessage(0), 1);
		}

		public void stop() {
			isStarted = false;
			this.removeMessages(0);
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
	}

	/**
	 * While running, remember the time of the move and schedule the next redraw
	 */
	public void update() {

		// Only RUNNING schedules the next tick; in any other mode the loop stops until start() is
		// called again.
		if (mMode == RUNNING) {
			long now = System.currentTimeMillis();

			// mLastMove moves only after more than moveDelay ms, 30 by default.
			if (now - mLastMove > GameValues.moveDelay) {
				mLastMove = now;
			}

			mRedrawHandler.sleep(GameValues.moveDelay);
		}

	}

}
