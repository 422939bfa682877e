// Stand-in for the Pangle SDK's end-card base view (version 2) (not served): a FrameLayout that
// keeps the ad model, where the card comes from and whether the ad has no end-card URL.
package com.bytedance.sdk.openadsdk.core.endcard;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class BaseEndCardViewV2 extends FrameLayout {
    protected final AdModel model;
    protected final String source;
    protected final boolean isHaveNoEndcardUrl;

    public BaseEndCardViewV2(Context context, AdModel model, String source, boolean isHaveNoEndcardUrl) {
        super(context);
        this.model = model;
        this.source = source;
        this.isHaveNoEndcardUrl = isHaveNoEndcardUrl;
    }
}
