// Stand-in for the Pangle SDK's end-card callback (not served): an end card takes one listener.
package com.bytedance.sdk.openadsdk.core.endcard.callback;

import com.bytedance.sdk.openadsdk.core.endcard.EndCardListener;

public interface EndCardCallback {
    void setEndCardListener(EndCardListener listener);
}
