// Stand-in for the AnyThink SDK's loaded native ad (not served): renders the app's own view into an
// ATNativeView, reports the impression on the main looper and a click on that view.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd {
    private ATNativeEventListener listener;

    NativeAd() {
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    /** Replaces the container's content with selfRenderView. */
    public void renderAdContainer(ATNativeView view, View selfRenderView) {
        view.removeAllViews();
        view.addView(selfRenderView);
        selfRenderView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(view);
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdImpressed(view);
            }
        });
    }
}
