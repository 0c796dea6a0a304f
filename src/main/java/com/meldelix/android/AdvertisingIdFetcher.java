package com.meldelix.android;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Objects;

public class AdvertisingIdFetcher {
	
	/**
	 * Looks up the advertising ID info off the main thread. Any exception from the lookup is only
	 * printed, and the task then yields null.
	 */
	public class GetAdIdTask extends AsyncTask<String, String, AdvertisingIdClient.Info> {
		@Override
		public final AdvertisingIdClient.Info doInBackground(String... params) {
			AdvertisingIdClient.Info adInfo = null;
			try {
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return adInfo;
		}

		@Override
		public final void onPostExecute(AdvertisingIdClient.Info adInfo) {
			// No receiver is available for the result; this always fails.
			Objects.requireNonNull(adInfo);
			throw new NullPointerException();
		}
	}
}
