/*
 * Callback that receives the CaptchaResult once a captcha ends.
 */
package com.meldelix.authentication;

public interface ICaptchaListener {
	public void onCaptchaFinished(CaptchaResult result);
}
