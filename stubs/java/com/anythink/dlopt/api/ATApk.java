// Stand-in for the AnyThink SDK's downloaded-apk record (not served): only the type is used.
package com.anythink.dlopt.api;

public class ATApk {
}
