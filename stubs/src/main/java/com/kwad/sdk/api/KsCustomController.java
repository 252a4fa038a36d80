// Stand-in for the Kuaishou ad SDK: base of the app's privacy controller, kept by SdkConfig.
package com.kwad.sdk.api;

public abstract class KsCustomController {
}
