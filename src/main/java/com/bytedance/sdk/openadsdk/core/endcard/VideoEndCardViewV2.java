/*
 * Keeps a listener on top of the second base end-card view, forwarding every constructor argument
 * to it unchanged.
 */
package com.bytedance.sdk.openadsdk.core.endcard;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.endcard.callback.EndCardCallback;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class VideoEndCardViewV2 extends BaseEndCardViewV2 implements EndCardCallback{

    public EndCardListener listener;

    public VideoEndCardViewV2(Context context, AdModel model,
                                       String source, boolean isHaveNoEndcardUrl) {
        super(context, model, source, isHaveNoEndcardUrl);
    }

    @Override
    public void setEndCardListener(EndCardListener listener) {
        // A later call replaces any earlier listener, and null is stored as given.
        this.listener = listener;
    }
}
