/*
 * Looks up the device's advertising-ID info off the main thread and passes it to a callback. A
 * GetAdIdTask, created from a fetcher instance, calls AdvertisingIdClient with the fetcher's
 * context in doInBackground; onPostExecute then hands the result to the fetcher's callback, or
 * null if an exception was caught.
 */
package com.meldelix.android;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdFetcher {

	private final Context mContext;
	private final AdvertisingIdCallback mCallback;

	public AdvertisingIdFetcher(Context context, AdvertisingIdCallback callback) {
		mContext = context;
		mCallback = callback;
	}

	public class GetAdIdTask extends AsyncTask<String, String, AdvertisingIdClient.Info> {
		@Override
		public final AdvertisingIdClient.Info doInBackground(String... params) {
			AdvertisingIdClient.Info adInfo = null;
			try {
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return adInfo;
		}

		@Override
		public final void onPostExecute(AdvertisingIdClient.Info adInfo) {
			mCallback.onAdvertisingIdReceived(adInfo);
		}
	}
}
