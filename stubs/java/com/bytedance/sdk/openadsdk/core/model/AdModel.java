// Stand-in for the Pangle SDK's ad model (not served): only the type is used.
package com.bytedance.sdk.openadsdk.core.model;

public class AdModel {
}
