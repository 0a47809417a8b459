/*
 * Stand-in for the one class of the old Android support library that compact-calendar-view 3.0.0
 * links against; the support library is not served. It hands the work to the framework's
 * GestureDetector.
 */
package android.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Unlike the support class, this offers no setOnDoubleTapListener or setIsLongpressEnabled.
 */
public class GestureDetectorCompat {

    private final GestureDetector detector;

    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
