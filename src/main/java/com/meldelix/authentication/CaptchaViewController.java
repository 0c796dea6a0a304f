/*
 * Starts the captcha screen and keeps the caller's listener in a lazily created singleton, so
 * CaptchaFragmentActivity can fetch it with getListener when it finishes. runCaptcha stores the
 * listener, then launches the activity with the URL as the "url" extra.
 */
package com.meldelix.authentication;

import android.app.Activity;
import android.content.Intent;

public class CaptchaViewController {

	private static CaptchaViewController instance;
	public static synchronized CaptchaViewController getInstance() {
		if (instance == null) {
			instance = new CaptchaViewController();
		}
		return instance;
	}

	private CaptchaViewController() {
	}

	public static void runCaptcha(String url, final Activity activity, ICaptchaListener listener) {
		CaptchaViewController controller = CaptchaViewController.getInstance();			
		controller.displayCaptcha(url, activity, listener);
	}
	
	private Activity mActivity;
	private ICaptchaListener mListener;

	public ICaptchaListener getListener() {
		return mListener;
	}

	void displayCaptcha(String url, final Activity activity, ICaptchaListener listener) {
		mActivity = activity;
		mListener = listener;

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.setClass(mActivity, CaptchaFragmentActivity.class);
		intent.putExtra("url", url);
		mActivity.startActivity(intent);
		// The activity is needed only for the launch, so the singleton keeps no reference to it
		// afterwards.
		mActivity = null;
	}
}
