/*
 * Feeds every touch to a ScaleGestureDetector. Each scale step reads the image's current matrix,
 * scales it about the fingers' focus and sets it back.
 */
package com.sm.officereader.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image that zooms with a two-finger pinch around the fingers' focus.
 */
public class PinchImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Starting from the current matrix makes steps compound. The factor is the current
                // finger span over the previous one, so spans of 100, 110 and 121 px give 1.1
                // twice, 1.21 in all.
                matrix.set(getImageMatrix());
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                // ImageView applies an image matrix only in MATRIX scale type.
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the gesture's later events coming here. The base class's touch
        // handling never runs.
        return true;
    }
}
