// Stand-in for the AnyThink SDK's native event listener (not served): the events NativeAd reports.
package com.anythink.nativead.api;

public interface ATNativeEventListener {
    void onAdImpressed(ATNativeView view);

    void onAdClicked(ATNativeView view);
}
