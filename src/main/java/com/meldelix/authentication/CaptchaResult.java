package com.meldelix.authentication;

/**
 * Outcome of one captcha: status 0 with the token, or a failure code (-1 exception or expired
 * data, -2 network error, -3 user cancel) with the error.
 */
public class CaptchaResult {
	public final int mStatusCode;
	public final String mToken;
	public final String mError;

	private CaptchaResult(int statusCode, String token, String error) {
		mStatusCode = statusCode;
		mToken = token;
		mError = error;
	}

	public static CaptchaResult CreateCompletedCaptchaResult(String token) {
		return new CaptchaResult(0, token, null);
	}

	public static CaptchaResult CreateFailedCaptchaResult(int code, String error) {
		return new CaptchaResult(code, null, error);
	}
}
