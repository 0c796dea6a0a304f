package com.meldelix.android;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Receives the result of AdvertisingIdFetcher.GetAdIdTask on the main thread.
 */
public interface AdvertisingIdCallback {
	/**
	 * adInfo is null when the lookup failed.
	 */
	public void onAdvertisingIdReceived(AdvertisingIdClient.Info adInfo);
}
