/*
 * A TextSwitcher whose factory builds single-line, end-ellipsised, vertically centred 13sp
 * TextViews, and the switcher alternates between them on each setText. Until next() is called no
 * animations are set, so text changes instantly; after it, the old line slides up and out as the
 * new one slides up into place.
 */
package com.valvara.quxiaomiao.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valvara.quxiaomiao.R;

/** One-line text that rolls: after next(), each setText slides the new text in from below. */
public class AutoTextView extends TextSwitcher {

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView view = new TextView(context);
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextSize(13);
            view.setTextColor(ContextCompat.getColor(context, R.color.text));
            return view;
        });
    }

    /** Makes the following setText roll upwards. */
    public void next() {
        // The animations are installed once; later calls find them set and change nothing.
        if (getInAnimation() == null) {
            setInAnimation(slide(1, 0));
            setOutAnimation(slide(0, -1));
        }
    }

    private static Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own height: in goes from 1 to 0 (from one height
        // below into place), out from 0 to -1 (up out of view).
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }
}
