/*
 * Tests the captcha flow under Robolectric. A plain host activity starts the captcha, either
 * through runCaptcha with a listener or through CaptchaUnityAdapter, and the started intent is
 * built into CaptchaFragmentActivity. The test then acts as the page by calling the JavaScript
 * interface named Android or the WebView client's error callbacks. Results land in the results
 * list or in the Unity log.
 */
package com.meldelix.authentication

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.meldelix.authentication.unity.CaptchaUnityAdapter
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CaptchaTest {

    private val url = "https://captcha.test/page"
    /**
     * JUnit makes a new instance for each test, so this list starts empty each time.
     */
    private val results = mutableListOf<CaptchaResult>()

    /** Starts the captcha from a host activity, as the program does, and returns the opened screen. */
    private fun open(start: (Activity) -> Unit) = launch(start).get()

    private fun launch(start: (Activity) -> Unit): ActivityController<CaptchaFragmentActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        // The host's start request is taken from Robolectric and checked to target
        // CaptchaFragmentActivity before the screen is built from it.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CaptchaFragmentActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(CaptchaFragmentActivity::class.java, intent).setup()
    }

    private val withListener: (Activity) -> Unit = { CaptchaViewController.runCaptcha(url, it, ICaptchaListener { r -> results += r }) }

    private fun openWithListener() = open(withListener)

    private fun dialog(activity: CaptchaFragmentActivity) =
        activity.supportFragmentManager.findFragmentByTag(CaptchaDialogFragment.CAPTCHA_TAG) as CaptchaDialogFragment

    private fun webView(activity: CaptchaFragmentActivity) = dialog(activity).requireView() as WebView

    /**
     * The page reaches native code through the object added to the WebView as Android; calling its
     * methods here plays the page's script.
     */
    private fun handler(activity: CaptchaFragmentActivity) =
        shadowOf(webView(activity)).getJavascriptInterface("Android") as CaptchaFragmentActivity.CaptchaJavascriptHandler

    @Test
    fun unityAdapterShowsTheCaptchaAndGetsTheToken() {
        // The host is set as UnityPlayer.currentActivity before the adapter is asked, so the
        // captcha starts from it.
        val activity = open { UnityPlayer.currentActivity = it; CaptchaUnityAdapter("CaptchaGO", "cb-7").DisplayCaptcha(url) }
        assertEquals(url, shadowOf(webView(activity)).lastLoadedUrl)

        handler(activity).OnCaptchaTokenReceived("token-1")

        assertTrue(activity.isFinishing)
        val message = ShadowLog.getLogsForTag("Unity").single().msg
        assertTrue(message.startsWith("CaptchaGO.InvokeCallback: "))
        val json = JSONObject(message.substringAfter(": "))
        assertEquals("cb-7", json.getString("callbackId"))
        assertEquals(0, json.getJSONObject("data").getInt("status"))
        assertEquals("token-1", json.getJSONObject("data").getString("token"))
        assertTrue(json.isNull("error"))
    }

    @Test
    fun pageCallsEndInTheirFailureCodes() {
        // Each call opens a fresh captcha, so each callback ends its own screen and adds exactly
        // one result.
        handler(openWithListener()).OnCaptchaDataExpired()
        handler(openWithListener()).OnCaptchaError()
        handler(openWithListener()).OnCaptchaCancel()
        // Cancelling the dialog itself must also end in -3; the looper is idled so the posted
        // cancel callback runs before the asserts.
        dialog(openWithListener()).dialog!!.cancel()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(-1, -2, -3, -3), results.map { it.mStatusCode })
        assertEquals("User canceled the Captcha", results.last().mError)
    }

    @Test
    fun loadErrorsFailTheCaptchaButFaviconErrorsAreIgnored() {
        val activity = openWithListener()
        val client = shadowOf(webView(activity)).webViewClient

        // Same error, but for the favicon: the screen must stay open, while the same error for the
        // captcha page itself ends it with -2.
        client.onReceivedError(webView(activity), -2, "lookup", "https://captcha.test/favicon.ico")
        assertFalse(activity.isFinishing)
        client.onReceivedError(webView(activity), -2, "lookup", url)

        assertTrue(activity.isFinishing)
        assertEquals(listOf(-2), results.map { it.mStatusCode })

        // The newer callback reports a failed page once.
        val page = object : WebResourceRequest {
            // A minimal main-frame request for the captcha page, for the newer onReceivedError
            // overload.
            override fun getUrl() = Uri.parse(this@CaptchaTest.url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "lookup"
        }
        // A fresh screen, since the first one has finished; its one -2 joins the earlier one.
        val second = openWithListener()
        shadowOf(webView(second)).webViewClient.onReceivedError(webView(second), page, error)
        assertEquals(listOf(-2, -2), results.map { it.mStatusCode })
    }

    @Test
    fun aRotatedCaptchaShowsOneDialog() {
        val controller = launch(withListener)
        // recreate destroys and rebuilds the activity; the restored dialog must not be joined by a
        // second one, and the token still reaches the original listener.
        controller.recreate()

        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is CaptchaDialogFragment })
        handler(controller.get()).OnCaptchaTokenReceived("token-3")
        assertEquals(listOf(0), results.map { it.mStatusCode })
    }

    @Test
    fun aResultWithNoListenerIsOnlyLogged() {
        // With a null listener the result has nowhere to go; the screen still finishes, and the
        // failure is logged under the activity's tag.
        val activity = open { CaptchaViewController.runCaptcha(url, it, null) }
        handler(activity).OnCaptchaTokenReceived("token-2")

        assertTrue(activity.isFinishing)
        assertTrue(ShadowLog.getLogsForTag("CaptchaFragmentActivity").any { it.msg == "finishWithResult Exception" })
    }
}
