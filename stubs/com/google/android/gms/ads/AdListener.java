/* Plain stand-in for the ads SDK: callbacks that never come, since no ad is ever loaded. */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
