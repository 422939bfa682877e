// Stand-in for the Pangle SDK's end-card listener (not served): only the type is used.
package com.bytedance.sdk.openadsdk.core.endcard;

public interface EndCardListener {
}
