/* Stand-in for the ad network's request: there is no ad network here, so it carries nothing. */
package com.google.android.gms.ads;

public class AdRequest {
}
