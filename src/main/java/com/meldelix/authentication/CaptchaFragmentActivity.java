/*
 * Hosts the captcha dialog and turns each way it can end into a CaptchaResult for the listener
 * held by CaptchaViewController. onCreate shows CaptchaDialogFragment wired with this activity's
 * inner cancel listener, WebViewClient and JavaScript handler; these report through
 * finishWithResult, which calls the listener and then finishes the activity. Failure codes are -1
 * for exceptions and expired data, -2 for network or page errors, and -3 for user cancellation.
 */
package com.meldelix.authentication;

import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meldelix.authentication.captchaviewcontroller.R;

public class CaptchaFragmentActivity extends FragmentActivity {

	private final static String Tag = "CaptchaFragmentActivity";

	private final String FavIconEnding = "/favicon.ico";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// A dialog left from an earlier run is removed in the same transaction that show commits,
		// so only one captcha is on screen.
		Fragment prev = getSupportFragmentManager().findFragmentByTag(CaptchaDialogFragment.CAPTCHA_TAG);
		if (prev != null) {
			Log.i(Tag, "Remove previous Captcha DialogFragment");
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		try {
			// The URL comes from the extra set by CaptchaViewController.displayCaptcha; the three
			// setters run before show so onViewCreated finds them.
			CaptchaDialogFragment fragment = CaptchaDialogFragment.newInstance(getIntent().getStringExtra("url"));
			fragment.setCanceledListener( new CaptchaDialogCanceledListener() );
			fragment.setWebViewClient( new CaptchaWebViewClient() );
			fragment.setJavascriptHandler( new CaptchaJavascriptHandler() );
			fragment.show(ft, CaptchaDialogFragment.CAPTCHA_TAG);
		} 
		catch(Exception e) {
			Log.e(Tag, "onCreate Exception", e);
			dismissCaptchaDialogFragment();
			CaptchaResult result = CaptchaResult.CreateFailedCaptchaResult(-1, "Exception in DisplayCaptcha: " + e.getMessage());
			finishWithResult(result);
		}
	}

	public class CaptchaDialogCanceledListener implements CaptchaDialogFragment.IDialogCanceledListener {
		@Override
		public void dialogCanceled() {
			CaptchaResult result = CaptchaResult.CreateFailedCaptchaResult(-3, "User canceled the Captcha");
			finishWithResult(result);
		}
	}

	/**
	 * finish() runs in the finally block, so the activity closes even when no listener is
	 * registered or the listener throws; such exceptions are only logged.
	 */
	void finishWithResult(CaptchaResult result) {
		try {
			ICaptchaListener listener = CaptchaViewController.getInstance().getListener();
			listener.onCaptchaFinished(result);
		}
		catch(Exception e) {
			Log.e(Tag, "finishWithResult Exception", e);
		}
		finally {
			finish();
		}
	}

	/**
	 * Dismisses the tagged dialog if present; if that throws, the run ends with code -1 instead.
	 */
	private void dismissCaptchaDialogFragment()
	{
		try {
			FragmentManager fm = getSupportFragmentManager();
			Fragment frag = fm.findFragmentByTag(CaptchaDialogFragment.CAPTCHA_TAG);
			if (frag != null)
				((CaptchaDialogFragment)frag).dismiss();
		}
		catch (Exception e)
		{
			Log.e(Tag, "DismissCaptchaDialogFragment Exception", e);
			CaptchaResult result = CaptchaResult.CreateFailedCaptchaResult(-1, "Exception in RemoveCaptchaView: " + e.getMessage());
			finishWithResult(result);
		}
	}

	public class CaptchaWebViewClient extends WebViewClient {
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Errors for the favicon path are ignored so a missing site icon does not end the
			// captcha; any other failing URL ends it with code -2.
			if (!failingUrl.endsWith(FavIconEnding)) {
				FinishWithNetworkError();
			}
		}
		
		@Override
	    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
	    	// An exception while reading the path also counts as a network failure, whereas
	    	// onReceivedHttpError only logs it.
	    	try {
		        if (!req.getUrl().getPath().endsWith(FavIconEnding)) {
					FinishWithNetworkError();
				}
		    }
	    	catch (Exception e) {
		         e.printStackTrace();
		         FinishWithNetworkError();
	    	}
	    }
		
		@Override
		public void onReceivedHttpError(
				WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			super.onReceivedHttpError(view, request, errorResponse);
		    try {		    	
		    	// An HTTP error status for any resource other than the favicon ends the run as a
		    	// network failure.
		    	if (!request.getUrl().getPath().endsWith(FavIconEnding)) {
					FinishWithNetworkError();
				}
		    }
		    catch (Exception e) {	         
		    	e.printStackTrace();
		    }
		}

		private void FinishWithNetworkError() {
			CaptchaResult result = CaptchaResult.CreateFailedCaptchaResult(-2, "Captcha encountered a network connectivity error.");
			dismissCaptchaDialogFragment();
			finishWithResult(result);
		}
		
	    @SuppressWarnings("deprecation")
	    @Override
	    public WebResourceResponse shouldInterceptRequest (final WebView view, String url) {
	    	try {
				// Older API path: any URL that contains the favicon suffix after lowercasing gets
				// an empty PNG response so the icon is not fetched; returning null lets the
				// WebView load the request itself.
				if (url.toLowerCase().contains(FavIconEnding)) {
					return new WebResourceResponse("image/png", null, null);
				}
	    	} catch (Exception e) {
	    		e.printStackTrace();
			}
			return null;
			
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
			try {
		    	// Newer API path: only subframe requests ending in the favicon path get the empty
		    	// PNG; main-frame requests load normally.
		    	if (!request.isForMainFrame() && request.getUrl().getPath().endsWith(FavIconEnding)) {
	    			return new WebResourceResponse("image/png", null, null);
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
			
		}
	}
	
	public class CaptchaJavascriptHandler {
		private static final String TAG = "CaptchaJSHandler";

		@JavascriptInterface
		public void OnCaptchaTokenReceived(String code) {
			try {
				CaptchaResult result = CaptchaResult.CreateCompletedCaptchaResult(code);
				finishWithResult(result);
			} catch(Exception e) {
				Log.e(TAG, "OnCaptchaTokenReceived Exception", e);
			}
		}

		@JavascriptInterface
		public void OnCaptchaDataExpired() {
			try {
				CaptchaResult result = CaptchaResult.CreateFailedCaptchaResult(-1, "Captcha data expired.");
				finishWithResult(result);
			} catch(Exception e) {
				Log.e(TAG, "OnCaptchaDataExpired Exception", e);
			}
		}

		@JavascriptInterface
		public void OnCaptchaError() {
			try {
				CaptchaResult result = CaptchaResult.CreateFailedCaptchaResult(-2, "Captcha encountered a network connectivity error.");
				finishWithResult(result);
			} catch(Exception e) {
				Log.e(TAG, "OnCaptchaError Exception", e);
			}
		}

		@JavascriptInterface
		public void OnCaptchaCancel() {
			try {
				CaptchaResult result = CaptchaResult.CreateFailedCaptchaResult(-3, "User canceled the Captcha");
				finishWithResult(result);
			} catch(Exception e) {
				Log.e(TAG, "OnCaptchaCancel Exception", e);
			}
		}
	}
}
