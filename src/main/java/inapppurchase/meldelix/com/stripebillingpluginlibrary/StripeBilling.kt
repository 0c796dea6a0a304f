/*
 * Runs a one-screen checkout for a single product inside a bottom sheet, built on Stripe's
 * PaymentSheet FlowController. onCreate decodes the purchase request from intent extras, indexes
 * its vendors by name, creates the FlowController and configures it. The layout is attached only
 * after configuration succeeds. When the user pays, the FlowController asks onCreateIntent for a
 * client secret, which comes either from a server call with retries or, for Google Pay, from the
 * request itself. Results end in completePurchase, cancelPurchase or failPurchase, which report
 * through UnityHelper with the shared purchaseResult and then close the activity.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.awaitResponseResult
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.core.isServerError
import com.github.kittinunf.result.Result
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.stripe.android.PaymentConfiguration
import com.stripe.android.core.exception.APIConnectionException
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.wallets.Wallet
import com.stripe.android.paymentsheet.CreateIntentResult
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.model.PaymentOption
import inapppurchase.meldelix.com.stripebillingpluginlibrary.databinding.StripeBillingActivityBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class StripeBilling : AppCompatActivity() {

    companion object {

        /**
         * Intent extra keys that onCreate reads; the caller must put the request JSON, callback
         * names, publishable key and game object name under these exact strings.
         */
        const val JSON_KEY = "com.meldelix.inapppurchase.RequestJson"
        const val CALLBACKS_KEY = "com.meldelix.inapppurchase.Callbacks"
        const val PUBLISHABLE_KEY_KEY = "com.meldelix.inapppurchase.PublishableKey"
        const val GAME_OBJECT_NAME_KEY = "com.meldelix.inapppurchase.GameObjectName"

        private const val LOG_TAG = "StripeBilling"
        private const val MELDELIX_NAME = "Example Games, Inc."
        /**
         * Vendor names matched against each vendor's name field in the request; the STRIPE vendor
         * is mandatory, while GOOGLE_WALLET_STRIPE only turns on Google Pay.
         */
        private const val STRIPE = "STRIPE"
        private const val GOOGLE_WALLET_STRIPE = "GOOGLE_WALLET_STRIPE"

        // Apps listed here use the Google Pay test environment
        private val TEST_APP_IDS = listOf("TEST_APP_ID_1", "TEST_APP_ID_2")
    }

    /**
     * encodeDefaults writes fields left at their default values into the request body, and
     * explicitNulls = false drops null properties when encoding and lets missing nullable fields
     * decode as null.
     */
    private val json = Json {
        encodeDefaults = true
        prettyPrint = false
        explicitNulls = false
    }
    /**
     * Built once in onCreate from requestObject.vendors; if two vendors share a name, the later
     * one in the list wins.
     */
    private val vendorMap: MutableMap<String, Vendor> = mutableMapOf()
    /**
     * Counts failed configuration attempts across repeated onConfigured calls; it is never reset,
     * so the limit of five covers the activity's whole life.
     */
    private var numRetries = 0
    private lateinit var binding: StripeBillingActivityBinding
    private lateinit var paymentSheet: PaymentSheet.FlowController
    private lateinit var billingUtils: BillingUtils
    private lateinit var requestJsonString: String
    private lateinit var gameObjectName: String
    /**
     * Both are assigned in onCreate. purchaseResult is then filled in by the intent handlers
     * (vendor, intentId, HTTP status and body) and sent with every outcome message.
     */
    internal lateinit var requestObject: PurchaseRequest
    internal lateinit var purchaseResult: PurchaseResult

    /**
     * failPurchase can run from onCreate before purchaseResult is built, for example when decoding
     * fails, so the outcome senders read this guarded view instead of the field.
     */
    private val purchaseResultIfInitialized: Map<String, Any?>
        // Empty while no purchase result has been created yet.
        get() = if (::purchaseResult.isInitialized) purchaseResult.toMap() else mapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent.extras
        // Missing extras fall back to empty strings, so a bad launch is caught by the JSON decode
        // failing instead of a null crash.
        gameObjectName = extras?.getString(GAME_OBJECT_NAME_KEY) ?: ""

        val callbacks = extras?.getString(CALLBACKS_KEY)
        billingUtils = BillingUtils(callbacks)
        requestJsonString = extras?.getString(JSON_KEY) ?: ""

        // Parse the request. Treating all errors during the request parsing as fatal errors.
        try {
            requestObject = json.decodeFromString(PurchaseRequest.serializer(), requestJsonString)
        } catch (e: Exception) {
            Log.e(LOG_TAG, e.message ?: "Could not decode request JSON. Error unknown.")
            // Returning right after failPurchase keeps the rest of onCreate from touching
            // requestObject, which stays uninitialized here.
            failPurchase(20001)
            return
        }

        purchaseResult = PurchaseResult(
            requestId = requestObject.request.id,
            productId = requestObject.product.id
        )

        // Init stripe
        requestObject.vendors.forEach { vendorMap[it.name] = it }
        // Every later step reads the Stripe vendor's pricing and attributes, so without it the
        // purchase is failed before any UI or SDK setup.
        if (!vendorMap.containsKey(STRIPE)) {
            Log.e(LOG_TAG, "Stripe vendor unavailable.")
            failPurchase(20001)
            return
        }
        // The FlowController is created while the activity is being created, as the Stripe SDK
        // requires, and its three callbacks drive the rest of the flow: option changes, intent
        // creation and the final result.
        paymentSheet = PaymentSheet.FlowController.create(
            activity = this,
            paymentOptionCallback = ::onPaymentOptionChanged,
            createIntentCallback = ::onCreateIntent,
            paymentResultCallback = ::onPaymentResult
        )

        // Set up the initial view.
        binding = StripeBillingActivityBinding.inflate(layoutInflater)
        // The views and listeners are prepared now, but setContentView waits for onConfigured, so
        // nothing is shown until the sheet configures.
        setUpViews()
        setUpBehavior()
        // The publishable key must be set before initPaymentSheet configures the FlowController;
        // an absent key is passed as an empty string.
        PaymentConfiguration.init(this, extras?.getString(PUBLISHABLE_KEY_KEY) ?: "")
        initPaymentSheet()
    }

    private fun setUpViews() {
        with(binding.checkoutProductView) {
            productName = requestObject.product.name
            // Price and tax text come from the Stripe vendor's pricing, not from the product, so
            // they match the amount charged.
            productPrice = vendorMap[STRIPE]?.product_pricing?.total ?: ""
            productImageUrl = requestObject.product.imageUrl ?: ""
            productDescription = requestObject.product.description
            productTaxDescription = vendorMap[STRIPE]?.product_pricing?.description ?: ""
        }

        // With no localizations, the layout's default texts stay in place and the consent checkbox
        // text keeps its default visibility.
        requestObject.localizations?.let {
            binding.checkoutView.text = it.checkout
            binding.changePaymentMethodButton.text = it.change_pm
            // A null checkbox text hides that field here, and onPaymentOptionChanged only shows it
            // again when the text is present, so it stays hidden.
            if (it.pre_purchase_checkbox == null) {
                binding.termsConsentTextField.visibility = View.GONE
            } else {
                setTextViewFromHtml(binding.termsConsentTextField, it.pre_purchase_checkbox)
            }
            binding.payNowButton.text = it.pay_now
            setTextViewFromHtml(binding.tosPrivacyAcknowledgementTextView, it.pre_purchase_consent)
        }

        // System bars stay hidden while the sheet configures and are shown again in onConfigured
        // on success.
        toggleSystemBars(false)
    }

    private fun setTextViewFromHtml(textView: TextView, htmlText: String) {
        // LinkMovementMethod makes links inside the HTML clickable; without it the anchors render
        // but do nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
        val spanned =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FROM_HTML_MODE_COMPACT needs API 24, so older devices use the one-argument
                // overload.
                Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(htmlText)
            }
        textView.text = spanned
    }

    private fun toggleSystemBars(show: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView)?.let { controller ->
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            if (show) controller.show(WindowInsetsCompat.Type.systemBars())
            else controller.hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    private fun setUpBehavior() {
        initBottomSheetBehavior()
        // Back, a tap outside the sheet and the cancel button all lead to the same cancelPurchase
        // report.
        onBackPressedDispatcher.addCallback(this) {
            cancelPurchase()
        }
        binding.touchOutside.setOnClickListener {
            cancelPurchase()
        }
        binding.cancelButton.setOnClickListener {
            cancelPurchase()
        }
        binding.currentlySelectedCard.setOnClickListener {
            paymentSheet.presentPaymentOptions()
        }
        binding.changePaymentMethodButton.setOnClickListener {
            paymentSheet.presentPaymentOptions()
        }
        binding.payNowButton.setOnClickListener {
            // Buttons are disabled before confirm so a second tap cannot start another
            // confirmation while onCreateIntent and the result are pending.
            setLoading(true)
            paymentSheet.confirm()
        }
    }

    private fun initBottomSheetBehavior() {
        with(BottomSheetBehavior.from(binding.checkoutLayout)) {
            // The sheet opens fully expanded, and skipping the collapsed state means a drag down
            // goes straight to hidden.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        // Hiding the sheet closes the activity directly, with no open or close
                        // animation.
                        finish()
                        // disable finish animation
                        overridePendingTransition(0, 0)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    /**
     * Builds the full configuration from the request and hands it to the FlowController, and
     * onConfigured is called back with the outcome. It is called again on each retry, so every
     * step must be repeatable.
     */
    private fun initPaymentSheet() {
        val stripeVendor = vendorMap[STRIPE] ?: run {
            Log.e(LOG_TAG, "Could not find Stripe vendor")
            return
        }

        // Stripe takes the amount in the currency's smallest unit, so stripe_amount is used as
        // given rather than the display total.
        val intentConfig = PaymentSheet.IntentConfiguration(
            mode = PaymentSheet.IntentConfiguration.Mode.Payment(
                amount = stripeVendor.product_pricing.stripe_amount,
                currency = stripeVendor.product_pricing.currency,
            )
        )

        val googlePayConfig =
            if (vendorMap.containsKey(GOOGLE_WALLET_STRIPE)) {
                Log.d(LOG_TAG, "Google wallet found, attempting to load google pay")
                PaymentSheet.GooglePayConfiguration(
                    environment =
                    if (TEST_APP_IDS.contains(requestObject.http.headers.appId)) {
                        PaymentSheet.GooglePayConfiguration.Environment.Test
                    } else {
                        PaymentSheet.GooglePayConfiguration.Environment.Production
                    },
                    countryCode = "US",
                    currencyCode = vendorMap[GOOGLE_WALLET_STRIPE]?.product_pricing?.currency,
                    amount = vendorMap[GOOGLE_WALLET_STRIPE]?.product_pricing?.stripe_amount,
                    label = requestObject.product.name
                )
            } else {
                null
            }

        val billingCollectionConfiguration =
            PaymentSheet.BillingDetailsCollectionConfiguration(
                attachDefaultsToPaymentMethod = true,
                address =
                if (stripeVendor.metadata.address_required || stripeVendor.metadata.zip_required) {
                    PaymentSheet.BillingDetailsCollectionConfiguration.AddressCollectionMode.Full
                } else {
                    PaymentSheet.BillingDetailsCollectionConfiguration.AddressCollectionMode.Never
                },
                name = PaymentSheet.BillingDetailsCollectionConfiguration.CollectionMode.Never,
                email = PaymentSheet.BillingDetailsCollectionConfiguration.CollectionMode.Always,
                phone = PaymentSheet.BillingDetailsCollectionConfiguration.CollectionMode.Never
            )

        // A customer is attached only when both the ID and the ephemeral key are present; with
        // either missing, the sheet runs without customer data.
        val customerConfig =
            if (stripeVendor.attributes.stripe_customer_id != null &&
                stripeVendor.attributes.stripe_ephemeral_key != null
            ) {
                PaymentSheet.CustomerConfiguration(
                    id = stripeVendor.attributes.stripe_customer_id,
                    ephemeralKeySecret = stripeVendor.attributes.stripe_ephemeral_key
                )
            } else {
                Log.w(LOG_TAG, "Stripe customer attributes not passed. Cannot load customer sheet.")
                null
            }

        // The dark color slots are filled with the light defaults, so the sheet looks the same in
        // dark mode.
        val appearance =
            PaymentSheet.Appearance(
                primaryButton = PaymentSheet.PrimaryButton(
                    colorsDark = PaymentSheet.PrimaryButtonColors.defaultLight
                ),
                colorsDark = PaymentSheet.Colors.defaultLight
            )

        val configuration = PaymentSheet.Configuration(
            merchantDisplayName = requestObject.localizations?.merchant ?: MELDELIX_NAME,
            customer = customerConfig,
            googlePay = googlePayConfig,
            defaultBillingDetails = PaymentSheet.BillingDetails(email = requestObject.user.email),
            allowsDelayedPaymentMethods = true,
            appearance = appearance,
            billingDetailsCollectionConfiguration = billingCollectionConfiguration
        )

        paymentSheet.configureWithIntentConfiguration(
            intentConfiguration = intentConfig,
            configuration = configuration,
            callback = ::onConfigured
        )
    }

    private fun onConfigured(success: Boolean, error: Throwable?) {
        if (success) {
            // Syncing the preselected option first sets which buttons are visible before
            // setContentView shows the layout.
            onPaymentOptionChanged(paymentSheet.paymentOption)
            binding.changePaymentMethodButton.isEnabled = true
            toggleSystemBars(true)
            setContentView(binding.root)
        } else {
            Log.e(LOG_TAG, "paymentSheet failed to configure $error")
            numRetries += 1
            // Failures 1 to 4 reconfigure at once with no delay; the fifth fails the purchase. For
            // example, four failures and then a success still shows the sheet.
            if (numRetries == 5) {
                Log.e(LOG_TAG, "Failed to configure paymentSheet $numRetries times. Exiting.")
                failPurchase(20001)
            } else {
                initPaymentSheet()
            }
        }
    }

    /**
     * Shows the spinner and disables the pay and payment-method controls while loading; false
     * restores them.
     */
    private fun setLoading(isLoading: Boolean) {
        binding.payNowButton.isEnabled = !isLoading
        binding.changePaymentMethodButton.isEnabled = !isLoading
        binding.currentlySelectedCard.isEnabled = !isLoading
        binding.loadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * With no option chosen, only the change button is shown; once an option exists, the selected
     * card, consent texts and an enabled pay button replace it.
     */
    private fun onPaymentOptionChanged(paymentOption: PaymentOption?) {
        if (paymentOption == null) {
            binding.currentlySelectedCard.visibility = View.GONE
            binding.changePaymentMethodButton.visibility = View.VISIBLE
            binding.termsConsentTextField.visibility = View.GONE
            binding.tosPrivacyAcknowledgementTextView.visibility = View.GONE
            binding.payNowButton.visibility = View.GONE
            binding.payNowButton.isEnabled = false
        } else {
            binding.currentlySelectedCard.setFromStripePaymentOption(paymentOption)
            binding.currentlySelectedCard.visibility = View.VISIBLE
            binding.changePaymentMethodButton.visibility = View.GONE
            if (requestObject.localizations?.pre_purchase_checkbox != null) {
                binding.termsConsentTextField.visibility = View.VISIBLE
            }
            binding.tosPrivacyAcknowledgementTextView.visibility = View.VISIBLE
            binding.payNowButton.visibility = View.VISIBLE
            binding.payNowButton.isEnabled = true
        }
    }

    private suspend fun onCreateIntent(
        paymentMethod: PaymentMethod,
        shouldSavePaymentMethod: Boolean
    ): CreateIntentResult {
        // The server request blocks, so the work runs on the IO dispatcher and the FlowController
        // awaits the suspended result.
        return withContext(Dispatchers.IO) {
            // Google Pay uses the intent secret passed with the request.
            if (paymentMethod.card?.wallet?.walletType == Wallet.Type.GooglePay) {
                handleGoogleWalletPayment()
            } else {
                handleCreditCardPayment()
            }
        }
    }

    /**
     * Posts the request body, updated from purchaseResult, to the request URL, up to three times.
     * Only server errors retry, with the delay doubling: 1000 ms after the first failure and 2000
     * ms after the second, with none after the third.
     */
    internal suspend fun handleCreditCardPayment(): CreateIntentResult {
        purchaseResult.vendor = STRIPE
        requestObject.http.body.fromPurchaseResult(purchaseResult)
        // The body is encoded once before the loop, so every attempt sends identical JSON.
        val bodyJson = json.encodeToString(HttpBody.serializer(), requestObject.http.body)
        var retryDelayMs = 1000L
        var errorLog = ""
        for (i in 1..3) {
            val (_, response, result) = Fuel.post(requestObject.http.url)
                .header(requestObject.http.headers.toMap())
                .jsonBody(bodyJson)
                .timeout(3000)
                .awaitResponseResult(HttpResponse.Deserializer())

            when (result) {
                is Result.Success -> {
                    // A true status in the body means the server reports the purchase done; the
                    // response is recorded and a PurchaseAlreadyCompletedException failure is
                    // returned, which onPaymentResult maps to 20002.
                    if (result.get().status) {
                        purchaseResult.httpStatusCode = response.statusCode
                        purchaseResult.httpResponseBody = result.get()
                        return CreateIntentResult.Failure(
                            PurchaseAlreadyCompletedException(),
                            null
                        )
                    }
                    // Status 202 carries the payment intent to confirm.
                    return if (response.statusCode == 202) {
                        val clientSecretKey = result.get().payment_intent_client_secret
                        val intentId = result.get().payment_intent_id
                        if (clientSecretKey != null && intentId != null) {
                            purchaseResult.intentId = intentId
                            CreateIntentResult.Success(clientSecretKey)
                        } else {
                            CreateIntentResult.Failure(
                                Exception("Response status was 202 but no client secret or intent id attached."),
                                null
                            )
                        }
                    } else {
                        CreateIntentResult.Failure(
                            Exception("Unexpected response status code ${response.statusCode}"),
                            null
                        )
                    }
                }

                is Result.Failure -> {
                    Log.e(
                        LOG_TAG,
                        "Request failed with error: ${result.error.message}"
                    )
                    // The raw response body is kept so that the final failure after the last retry
                    // can carry the server's error text.
                    errorLog = String(response.data)

                    // Non-server failures, for example a 4xx, return at once, because repeating
                    // the same body would not change the answer.
                    if (!response.isServerError) {
                        return CreateIntentResult.Failure(
                            PurchaseNetworkException(errorLog),
                            null
                        )
                    }
                    if (i < 3) {
                        delay(retryDelayMs)
                        retryDelayMs *= 2
                    }
                }
            }
        }

        return CreateIntentResult.Failure(PurchaseNetworkException(errorLog), null)
    }

    /**
     * Needs no network call: the client secret was issued ahead of time and arrives in the wallet
     * vendor's attributes, so a missing secret fails the intent.
     */
    internal fun handleGoogleWalletPayment(): CreateIntentResult {
        val vendor = vendorMap[GOOGLE_WALLET_STRIPE]
        val clientSecretKey = vendor?.attributes?.payment_intent_client_secret

        return if (clientSecretKey == null) {
            CreateIntentResult.Failure(Exception("No intent secret provided"), null)
        } else {
            purchaseResult.intentId = clientSecretKey
            purchaseResult.vendor = GOOGLE_WALLET_STRIPE
            CreateIntentResult.Success(clientSecretKey)
        }
    }

    private fun onPaymentResult(paymentSheetResult: PaymentSheetResult) {
        when (paymentSheetResult) {
            is PaymentSheetResult.Canceled -> {
                Log.d(LOG_TAG, "Purchase has been cancelled by user.")
                cancelPurchase()
            }

            is PaymentSheetResult.Failed -> {
                // Error types map to the codes sent to the caller: already completed gives 20002,
                // connection or network errors give 20003, and anything else gives 20001. The last
                // two pass the error message along.
                when (paymentSheetResult.error) {
                    is PurchaseAlreadyCompletedException -> {
                        Log.d(LOG_TAG, "Purchase already completed. Returning.")
                        failPurchase(20002)
                    }

                    is APIConnectionException,
                    is PurchaseNetworkException -> {
                        Log.e(LOG_TAG, "Network error: ${paymentSheetResult.error}")
                        failPurchase(
                            20003,
                            paymentSheetResult.error.message
                        )
                    }

                    else -> {
                        Log.e(LOG_TAG, "Purchase error: ${paymentSheetResult.error}")
                        failPurchase(
                            20001,
                            paymentSheetResult.error.message
                        )
                    }
                }
            }

            is PaymentSheetResult.Completed -> {
                completePurchase()
            }
        }
    }

    private fun completePurchase() {
        // Sends the purchase result to the game object's purchase callback, then closes the
        // activity.
        UnityHelper.UnitySendSuccessMessage(
            gameObjectName,
            billingUtils.OnIAPPurchaseCallback,
            purchaseResultIfInitialized
        )
        finish()
    }

    private fun cancelPurchase() {
        // Cancellation always reports code 20000 with the current result, whatever stage the flow
        // reached.
        UnityHelper.UnitySendErrorMessage(
            gameObjectName,
            billingUtils.OnIAPPurchaseCallback,
            20000,
            purchaseResultIfInitialized
        )
        finish()
    }

    /**
     * Codes are passed through unchanged, and callers that give no message send an empty string.
     */
    private fun failPurchase(reason: Int, message: String? = "") {
        UnityHelper.UnitySendErrorMessage(
            gameObjectName,
            billingUtils.OnIAPPurchaseCallback,
            reason,
            message,
            purchaseResultIfInitialized
        )
        finish()
    }
}
