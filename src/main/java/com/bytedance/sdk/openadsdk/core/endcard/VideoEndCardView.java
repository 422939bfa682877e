/*
 * Extends the base end-card view only by keeping a listener, which the setter stores in a public
 * field.
 */
package com.bytedance.sdk.openadsdk.core.endcard;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.endcard.callback.EndCardCallback;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class VideoEndCardView extends BaseEndCardView implements EndCardCallback{

    public EndCardListener listener;

    public VideoEndCardView(Context context, AdModel model,
                             String source, boolean isHaveNoEndcardUrl) {
        super(context, model, source, isHaveNoEndcardUrl);
    }

    @Override
    public void setEndCardListener(EndCardListener listener) {
        // Each call overwrites the previous listener; null is kept as passed.
        this.listener = listener;
    }
}
