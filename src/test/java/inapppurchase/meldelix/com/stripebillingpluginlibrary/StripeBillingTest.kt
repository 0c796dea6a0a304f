/*
 * Tests the checkout under Robolectric. purchase plays Unity: it points
 * UnityPlayer.currentActivity at a plain activity, asks StripeBillingBridge for a purchase and
 * builds the StripeBilling screen from the intent it started. Server answers the purchase POST on
 * loopback with scripted replies, records the last appId and body, and counts hits. Each outcome
 * is read from the single Unity log line. PaymentSheet.FlowController.paid decides whether
 * pressing pay succeeds.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.stripe.android.paymentsheet.CreateIntentResult
import com.stripe.android.paymentsheet.PaymentSheet
import com.sun.net.httpserver.HttpServer
import com.unity3d.player.UnityPlayer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StripeBillingTest {

    /** A purchase server on loopback that gives the answers in order, the last one from then on. */
    private class Server(vararg answers: Pair<Int, String>) {
        val hits = AtomicInteger()
        var request = ""
        /**
         * Port 0 lets the system choose, and url reads the real port back, so no fixed port is
         * needed.
         */
        private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                request = exchange.requestHeaders.getFirst("appId") + " " + String(exchange.requestBody.readAllBytes())
                // minOf pins the index to the last answer: with one answer (503), hits 0, 1 and 2
                // all read index 0.
                val (code, body) = answers[minOf(hits.getAndIncrement(), answers.size - 1)]
                // The length given is body.length in chars; the bodies here are ASCII, where that
                // matches the bytes written.
                exchange.sendResponseHeaders(code, body.length.toLong())
                exchange.responseBody.use { it.write(body.toByteArray()) }
            }
            start()
        }
        val url = "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.address.port}/purchase"
    }

    /**
     * stripe_amount 499 is in the currency's smallest unit; total is the text that the price view
     * shows.
     */
    private val stripe = """{"name":"STRIPE","product_pricing":{"total":"$4.99","description":"Tax included","stripe_amount":499,"currency":"usd"}}"""

    /**
     * extra is pasted just after the opening brace, so it must end with a comma; vendors default
     * to the single STRIPE vendor.
     */
    private fun request(url: String = "http://unused.test/", vararg vendors: String = arrayOf(stripe), extra: String = "") = """
        {$extra"vendors":[${vendors.joinToString(",")}],"request":{"id":"req-1"},
         "product":{"id":"gems","name":"100 Gems","description":"A pile of gems"},
         "user":{"email":"player@example.com"},
         "http":{"url":"$url","headers":{"appId":"app-1"},"body":{}}}"""

    /** Unity asks the bridge for a purchase; the checkout it starts is returned. */
    private fun purchase(json: String): StripeBilling {
        val unity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UnityPlayer.currentActivity = unity
        StripeBillingBridge("Shop", """{"OnIAPPurchaseCallback":"OnPurchase"}""").purchase("pk_test_1", json)
        return Robolectric.buildActivity(StripeBilling::class.java, shadowOf(unity).nextStartedActivity).setup().get()
    }

    private fun unityResult(): JSONObject {
        // single fails the test when Unity got no message or more than one, so each outcome must
        // be reported exactly once.
        val message = ShadowLog.getLogsForTag("Unity").single().msg
        assertTrue(message.startsWith("Shop.OnPurchase: "))
        return JSONObject(message.substringAfter(": "))
    }

    private fun pay(activity: StripeBilling) {
        activity.findViewById<View>(R.id.change_payment_method_button).performClick()
        activity.findViewById<View>(R.id.pay_now_button).performClick()
        waitForFinish(activity)
    }

    private fun waitForFinish(activity: StripeBilling) {
        // Polls up to 200 times with 50 ms sleeps, about 10 seconds, idling the main looper each
        // time; it returns early once the activity is finishing, and otherwise just stops, leaving
        // the asserts to fail.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) return
            Thread.sleep(50)
        }
    }

    @After
    fun unpaid() {
        // paid is shared across tests, so it is reset to keep one test's payment from carrying
        // into the next.
        PaymentSheet.FlowController.paid = false
    }

    @Test
    fun aPaidPurchaseSendsTheIntentToUnity() {
        val server = Server(202 to """{"payment_intent_client_secret":"pi_9_secret","payment_intent_id":"pi_9"}""")
        val activity = purchase(request(server.url))
        assertEquals("100 Gems", activity.findViewById<TextView>(R.id.product_name_view).text)
        assertEquals("$4.99", activity.findViewById<TextView>(R.id.product_price_view).text)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pay_now_button).visibility)

        activity.findViewById<View>(R.id.change_payment_method_button).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.currently_selected_card).visibility)
        assertTrue(activity.findViewById<View>(R.id.pay_now_button).isEnabled)
        PaymentSheet.FlowController.paid = true
        pay(activity)

        // The body comes from HttpBody as fromPurchaseResult fills it, and appId comes from
        // HttpHeaders: the request id, the product id and the chosen vendor's name go to the
        // server.
        assertEquals("""app-1 {"request_id":"req-1","product_id":"gems","vendor":"STRIPE"}""", server.request)
        val json = unityResult()
        assertTrue(json.getBoolean("success"))
        assertEquals("pi_9", json.getJSONObject("result").getString("intentId"))
        assertEquals("STRIPE", json.getJSONObject("result").getString("vendor"))
    }

    @Test
    fun localizationsReplaceTheDefaultTexts() {
        // The four quotes open a raw string whose content starts with a quote.
        // pre_purchase_consent is markup: the view shows it without the tags, and the separate
        // consent field is hidden.
        val activity = purchase(request(extra = """"localizations":{"checkout":"Kasse","change_pm":"Ändern",
            "merchant":"Shop","pay_now":"Jetzt zahlen","pre_purchase_consent":"<b>AGB</b>"},"""))
        activity.findViewById<View>(R.id.change_payment_method_button).performClick()

        assertEquals("Kasse", activity.findViewById<TextView>(R.id.checkout_view).text)
        assertEquals("Jetzt zahlen", activity.findViewById<TextView>(R.id.pay_now_button).text)
        assertEquals("AGB", activity.findViewById<TextView>(R.id.tos_privacy_acknowledgement_text_view).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.terms_consent_text_field).visibility)
    }

    @Test
    fun aProductImageThatDoesNotLoadIsHidden() {
        val images = Server(404 to "no such image")
        // The image URL points at a server that answers 404; the loop idles the looper until the
        // image view is GONE or 200 tries of 20 ms have passed.
        val activity = purchase(request().replace("\"name\":\"100 Gems\"", "\"name\":\"100 Gems\",\"imageUrl\":\"${images.url}\""))
        val image = activity.findViewById<View>(R.id.product_image_view)
        repeat(200) { if (image.visibility != View.GONE) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }

        assertEquals(1, images.hits.get())
        assertEquals(View.GONE, image.visibility)
    }

    @Test
    fun badRequestsFailWith20001() {
        // One input is not JSON, and the other has a single vendor named neither STRIPE nor
        // GOOGLE_WALLET_STRIPE; both finish the screen at setup and report 20001.
        for (json in listOf("{not json", request(vendors = arrayOf(stripe.replace("\"STRIPE\"", "\"OTHER\""))))) {
            ShadowLog.reset()
            assertTrue(purchase(json).isFinishing)
            assertEquals(20001, unityResult().getInt("code"))
        }
    }

    @Test
    fun outcomesMapToTheirCodes() {
        // paid is false here, so even the 202 answer with an intent ends in 20001; status true
        // maps to 20002, and the 404 maps to 20003 with the server's body as its message.
        val cases = listOf(
            Server(202 to """{"payment_intent_client_secret":"s","payment_intent_id":"i"}""") to 20001,
            Server(200 to """{"status":true}""") to 20002,
            Server(404 to "no such purchase") to 20003
        )
        for ((server, code) in cases) {
            ShadowLog.reset()
            pay(purchase(request(server.url)))
            assertEquals(code, unityResult().getInt("code"))
        }
        assertEquals("no such purchase", unityResult().getString("message"))

        ShadowLog.reset()
        purchase(request()).findViewById<View>(R.id.cancel_button).performClick()
        assertEquals(20000, unityResult().getInt("code"))
    }

    @Test
    fun onlyServerErrorsAreTriedAgain() {
        val clientError = Server(400 to "bad request")
        val serverError = Server(503 to "try later")
        for (server in listOf(clientError, serverError)) {
            // runBlocking runs the suspending call directly, to see its CreateIntentResult without
            // the payment sheet.
            val result = runBlocking { purchase(request(server.url)).handleCreditCardPayment() }
            assertTrue((result as CreateIntentResult.Failure).cause is PurchaseNetworkException)
        }
        // A 400 is given up after one try, while the 503 is tried three times in all before both
        // fail with PurchaseNetworkException.
        assertEquals(1, clientError.hits.get())
        assertEquals(3, serverError.hits.get())
    }

    @Test
    fun googlePayTakesTheWalletSecret() {
        // This server must never be hit: the wallet vendor carries its own client secret in
        // attributes, and that secret is reported as the intent id.
        val server = Server(202 to """{"payment_intent_client_secret":"s","payment_intent_id":"i"}""")
        val wallet = """{"name":"GOOGLE_WALLET_STRIPE","product_pricing":{"total":"$4.99","description":"","stripe_amount":499,"currency":"usd"},
            "attributes":{"payment_intent_client_secret":"pi_g_secret"}}"""
        val activity = purchase(request(server.url, stripe, wallet))
        activity.findViewById<View>(R.id.change_payment_method_button).performClick()
        // Tapping the selected option switches to Google Pay when a GOOGLE_WALLET_STRIPE vendor is
        // present; without one it stays on the card.
        activity.findViewById<View>(R.id.currently_selected_card).performClick()
        assertEquals("Google Pay", activity.findViewById<TextView>(R.id.currently_selected_card).text)
        PaymentSheet.FlowController.paid = true
        activity.findViewById<View>(R.id.pay_now_button).performClick()
        waitForFinish(activity)

        val json = unityResult()
        assertTrue(json.getBoolean("success"))
        assertEquals("pi_g_secret", json.getJSONObject("result").getString("intentId"))
        assertEquals("GOOGLE_WALLET_STRIPE", json.getJSONObject("result").getString("vendor"))
        assertEquals(0, server.hits.get())

        val cardOnly = purchase(request())
        cardOnly.findViewById<View>(R.id.change_payment_method_button).performClick()
        cardOnly.findViewById<View>(R.id.currently_selected_card).performClick()
        assertEquals("Card ending in 4242", cardOnly.findViewById<TextView>(R.id.currently_selected_card).text)
        // With no wallet vendor, the Google Pay path fails instead of creating an intent.
        assertTrue(cardOnly.handleGoogleWalletPayment() is CreateIntentResult.Failure)
    }
}
