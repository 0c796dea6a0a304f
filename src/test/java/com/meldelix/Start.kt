/*
 * Starts the app under Robolectric, as Android and Unity would: the launcher opens
 * MeldelixUnityActivity with a deep link, then Unity's C# side opens the captcha and the checkout.
 * Prints each screen that opens and what Unity receives. Run: see README.md.
 */
package com.meldelix

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import com.meldelix.MeldelixUnityActivity.MeldelixUnityActivity
import com.meldelix.authentication.CaptchaDialogFragment
import com.meldelix.authentication.CaptchaFragmentActivity
import com.meldelix.authentication.unity.CaptchaUnityAdapter
import com.unity3d.player.UnityPlayer
import gameserver.PurchaseServer
import inapppurchase.meldelix.com.stripebillingpluginlibrary.R
import inapppurchase.meldelix.com.stripebillingpluginlibrary.StripeBilling
import inapppurchase.meldelix.com.stripebillingpluginlibrary.StripeBillingBridge
import java.net.InetAddress
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * A single Robolectric test that walks through the launch and prints each step.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        // A launcher intent with a deep link; its URI is expected to be stored under
        // ReceiveLaunchData, which is printed next.
        val launch = Intent(Intent.ACTION_MAIN, Uri.parse("backend://launch?source=readme"))
            .addCategory(Intent.CATEGORY_LAUNCHER)
        val game = Robolectric.buildActivity(MeldelixUnityActivity::class.java, launch).setup().get()
        println("Opened ${game.javaClass.simpleName}; ReceiveLaunchData = " +
            game.getSharedPreferences(game.packageName, 0).getString("ReceiveLaunchData", null))

        // Unity's C# side: new CaptchaUnityAdapter(gameObject, callbackId).DisplayCaptcha(url)
        CaptchaUnityAdapter("CaptchaCallbacks", "1").DisplayCaptcha("https://captcha.example/challenge")
        // Robolectric does not start activities by itself: nextStartedActivity takes the intent
        // that DisplayCaptcha started from the game activity, and the captcha screen is built from
        // it.
        val captcha = Robolectric.buildActivity(CaptchaFragmentActivity::class.java, shadowOf(game).nextStartedActivity)
            .setup().get()
        // Here !! makes the run fail at once if the dialog was not added under CAPTCHA_TAG.
        val dialog = captcha.supportFragmentManager.findFragmentByTag(CaptchaDialogFragment.CAPTCHA_TAG)!!
        // The dialog's view is the WebView; lastLoadedUrl shows the challenge address it was asked
        // to load.
        println("Opened ${captcha.javaClass.simpleName} showing ${dialog.javaClass.simpleName}; its WebView loads " +
            shadowOf(dialog.requireView() as WebView).lastLoadedUrl)

        // Unity's C# side: new StripeBillingBridge(gameObject, callbacks).purchase(publishableKey, requestJson)
        val server = PurchaseServer.start(0)
        // Port 0 lets the system choose a free port; the real port is read back from the server
        // address to build the purchase URL.
        val url = "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.address.port}/purchase"
        // The bridge starts the checkout from UnityPlayer.currentActivity, so this points it at
        // the game activity, whose next started intent is read below.
        UnityPlayer.currentActivity = game
        // The JSON has the shape that Vendor, Request, Product, User and Http decode;
        // stripe_amount 499 is in the currency's smallest unit, while total is display text. In
        // the raw string, "$4.99" stays literal because a dollar sign followed by a digit starts
        // no template, but "$url" is filled in.
        StripeBillingBridge("StoreCallbacks", """{"OnIAPPurchaseCallback":"OnPurchase"}""").purchase(
            "pk_test_readme", """
            {"vendors":[{"name":"STRIPE","product_pricing":{"total":"$4.99","description":"Tax included",
              "stripe_amount":499,"currency":"usd"}}],
             "request":{"id":"req-1"},"product":{"id":"gems-100","name":"100 Gems","description":"A pile of gems"},
             "user":{"email":"player@example.com"},
             "http":{"url":"$url","headers":{"appId":"app-1"},"body":{}}}""")
        val checkout = Robolectric.buildActivity(StripeBilling::class.java, shadowOf(game).nextStartedActivity).setup().get()
        // Reads back the texts of the header, product name, price and change-payment button to
        // show what the checkout displays.
        println("Opened ${checkout.javaClass.simpleName}: " +
            listOf(R.id.checkout_view, R.id.product_name_view, R.id.product_price_view, R.id.change_payment_method_button)
                .joinToString(" | ") { checkout.findViewById<TextView>(it).text })
        // stop(0) shuts the server down without waiting.
        server.stop(0)

        // Unity's messages appear in the log under the Unity tag; before any payment there may be
        // none, hence the fallback text.
        val unity = ShadowLog.getLogsForTag("Unity").map { it.msg }
        println("Unity received: " + if (unity.isEmpty()) "nothing yet" else unity.joinToString("\n  "))
    }
}
