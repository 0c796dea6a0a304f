/*
 * Shows a cancelable dialog holding a WebView that loads the URL passed to newInstance. The owner
 * must call setWebViewClient, setJavascriptHandler and setCanceledListener before the view is
 * created, because onViewCreated reads those fields once while setting up the WebView. The
 * fragment instance is retained across recreation, while onDestroyView destroys the WebView each
 * time so the next onViewCreated builds a fresh one.
 */
package com.meldelix.authentication;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import com.meldelix.authentication.captchaviewcontroller.R;

public class CaptchaDialogFragment extends DialogFragment {
	private static final String CAPTCHA_JAVASCRIPT_TAG = "Android";
	public static final String CAPTCHA_TAG = CaptchaDialogFragment.class.getName();

	public static CaptchaDialogFragment newInstance(String url) {
		CaptchaDialogFragment frag = new CaptchaDialogFragment();
		Bundle args = new Bundle();
		// The key "url" must match the one read back in onViewCreated.
		args.putString("url", url);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_captcha, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		String url = getArguments().getString("url");

		// set up the WebView and display it to the user
		mCaptchaWebView = view.findViewById(R.id.webview_captcha);
		// A 1 percent initial scale, with overview mode and a wide viewport, lets the page start
		// zoomed out to fit its width.
		mCaptchaWebView.setInitialScale(1);
		mCaptchaWebView.getSettings().setLoadWithOverviewMode(true);
		mCaptchaWebView.getSettings().setUseWideViewPort(true);
		mCaptchaWebView.getSettings().setJavaScriptEnabled(true);
		mCaptchaWebView.setWebViewClient(mWebViewClient);
		mCaptchaWebView.setWebChromeClient(new WebChromeClient());
		// Removing first replaces any handler left under the same name; the page then reaches the
		// handler as window.Android.
		mCaptchaWebView.removeJavascriptInterface(CAPTCHA_JAVASCRIPT_TAG);
		mCaptchaWebView.addJavascriptInterface(mJavascriptHandler, CAPTCHA_JAVASCRIPT_TAG);
		mCaptchaWebView.setBackgroundColor(Color.WHITE);
		mCaptchaWebView.loadUrl(url);    
	}

	public interface IDialogCanceledListener {
		public void dialogCanceled();
	}

	private IDialogCanceledListener mCanceledListener;
	public void setCanceledListener(IDialogCanceledListener listener) {
		mCanceledListener = listener;
	}

	// Note:  These are typically set to CaptchaFragmentActivity's inner classes. 
	private WebViewClient mWebViewClient;
	public void setWebViewClient(WebViewClient client) {
		mWebViewClient = client;
	}

	private Object mJavascriptHandler;
	public void setJavascriptHandler(Object handler) {
		mJavascriptHandler = handler;
	}

	private WebView mCaptchaWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Retaining keeps the listener, client and handler set by the activity across
		// configuration changes, since none of them is saved in the bundle.
		setCancelable(true);
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
	}

	@Override 
	public void onDestroyView() { 
		Dialog dialog = getDialog(); 
		// For a retained instance the dismiss message is cleared, so tearing down the view on
		// recreation does not dismiss the dialog.
		if (dialog != null && getRetainInstance()) 
			dialog.setDismissMessage(null); 

		// The WebView goes with its view, retained or not: onViewCreated makes a new one. It is
		// detached from its parent before destroy(). The field is then nulled so no later call
		// reaches a destroyed view.
		if (mCaptchaWebView != null) {
			ViewGroup parent = (ViewGroup) mCaptchaWebView.getParent();
			if (parent != null)
				parent.removeView(mCaptchaWebView);

			mCaptchaWebView.clearCache(false);
			// A blank page replaces the captcha page before the view is destroyed.
			mCaptchaWebView.loadUrl("about:blank");
			mCaptchaWebView.removeAllViews();  
			mCaptchaWebView.destroy();
			mCaptchaWebView = null;
		}

		super.onDestroyView(); 
	} 

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling, allowed by setCancelable(true) in onCreate, notifies the listener if one was
		// set.
		super.onCancel(dialog);
		if (mCanceledListener != null) {
			mCanceledListener.dialogCanceled();
		}
	}
}
