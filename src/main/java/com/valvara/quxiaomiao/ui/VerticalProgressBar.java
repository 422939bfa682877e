/*
 * Draws a grey track over the whole view, then a red block whose height is the clamped progress
 * share of the height, anchored at the top in mode 1 and at the bottom otherwise.
 */
package com.valvara.quxiaomiao.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valvara.quxiaomiao.R;

/** Vertical bar filled to progress (0..100): mode 1 fills from the top down, other modes from the bottom up. */
public class VerticalProgressBar extends View {

    private final Paint paint = new Paint();
    private int mode;
    private int progress;

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamping keeps onDraw's fill inside the view: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer arithmetic truncates: with h 250 and progress 33 the fill is 8250 / 100 = 82 px,
        // drawn from 0 to 82 in mode 1 and from 168 to 250 otherwise.
        int w = getWidth(), h = getHeight(), fill = h * progress / 100;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.grey));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.red));
        if (mode == 1) {
            canvas.drawRect(0, 0, w, fill, paint);
        } else {
            canvas.drawRect(0, h - fill, w, h, paint);
        }
    }
}
