/*
 * Turns every fling into one D-pad key press that the Gallery handles itself, and ignores both
 * velocities.
 */
package es.velvirex.android.framework.view.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Carousel that moves one item a fling, whatever the fling's speed.
 */
public class CarouselOneFling extends Gallery {

	public CarouselOneFling(Context context) {
		super(context);
	}

	public CarouselOneFling(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CarouselOneFling(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A finger moving right (e2 to the right of e1) sends LEFT, which brings the previous item
		// into view. If either event is null, the press defaults to RIGHT.
		boolean toLeft = e1 != null && e2 != null && e2.getX() > e1.getX();
		onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
