/*
 * Stand-in for Stripe's PaymentSheet SDK and its payment service (a billing service, not rebuilt
 * here). Configuring succeeds; presentPaymentOptions picks a test card, or, when Google Pay is
 * configured, moves to the next option on each call (card, Google Pay, card, ...); confirm asks the
 * createIntentCallback for a client secret, with a Google Pay card when that is selected, and
 * reports Failed with its cause when that fails.
 * No payment is taken: a secret is answered unpaid (Failed) unless a test's own call set
 * FlowController.paid.
 */
package com.stripe.android.paymentsheet

import androidx.activity.ComponentActivity
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.wallets.Wallet
import com.stripe.android.paymentsheet.model.PaymentOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaymentSheet {

    class FlowController private constructor(
        private val paymentOptionCallback: (PaymentOption?) -> Unit,
        private val createIntentCallback: suspend (PaymentMethod, Boolean) -> CreateIntentResult,
        private val paymentResultCallback: (PaymentSheetResult) -> Unit
    ) {
        var paymentOption: PaymentOption? = null
            private set
        private var googlePay = false

        fun configureWithIntentConfiguration(
            intentConfiguration: IntentConfiguration,
            configuration: Configuration,
            callback: (Boolean, Throwable?) -> Unit
        ) {
            googlePay = configuration.googlePay != null
            callback(true, null)
        }

        fun presentPaymentOptions() {
            paymentOption = if (googlePay && paymentOption == CARD) GOOGLE_PAY else CARD
            paymentOptionCallback(paymentOption)
        }

        fun confirm() {
            CoroutineScope(Dispatchers.Main).launch {
                val wallet = if (paymentOption == GOOGLE_PAY) Wallet(Wallet.Type.GooglePay) else null
                val result = when (val intent = createIntentCallback(PaymentMethod(PaymentMethod.Card(wallet)), false)) {
                    is CreateIntentResult.Failure -> PaymentSheetResult.Failed(intent.cause)
                    is CreateIntentResult.Success ->
                        if (paid) PaymentSheetResult.Completed
                        else PaymentSheetResult.Failed(Exception("Unpaid: this stand-in takes no payment."))
                }
                paymentResultCallback(result)
            }
        }

        companion object {
            private val CARD = PaymentOption("Card ending in 4242")
            private val GOOGLE_PAY = PaymentOption("Google Pay")

            /** Set only by a test's own call, to have a confirmed payment count as paid. */
            var paid = false

            fun create(
                activity: ComponentActivity,
                paymentOptionCallback: (PaymentOption?) -> Unit,
                createIntentCallback: suspend (PaymentMethod, Boolean) -> CreateIntentResult,
                paymentResultCallback: (PaymentSheetResult) -> Unit
            ) = FlowController(paymentOptionCallback, createIntentCallback, paymentResultCallback)
        }
    }

    class IntentConfiguration(val mode: Mode) {
        sealed class Mode {
            class Payment(val amount: Long, val currency: String) : Mode()
        }
    }

    class GooglePayConfiguration(
        val environment: Environment,
        val countryCode: String,
        val currencyCode: String? = null,
        val amount: Long? = null,
        val label: String? = null
    ) {
        enum class Environment { Production, Test }
    }

    class BillingDetailsCollectionConfiguration(
        val attachDefaultsToPaymentMethod: Boolean,
        val address: AddressCollectionMode,
        val name: CollectionMode,
        val email: CollectionMode,
        val phone: CollectionMode
    ) {
        enum class AddressCollectionMode { Never, Full }
        enum class CollectionMode { Never, Always }
    }

    class CustomerConfiguration(val id: String, val ephemeralKeySecret: String)

    class BillingDetails(val email: String?)

    class Colors {
        companion object {
            val defaultLight = Colors()
        }
    }

    class PrimaryButtonColors {
        companion object {
            val defaultLight = PrimaryButtonColors()
        }
    }

    class PrimaryButton(val colorsDark: PrimaryButtonColors)

    class Appearance(val primaryButton: PrimaryButton, val colorsDark: Colors)

    class Configuration(
        val merchantDisplayName: String,
        val customer: CustomerConfiguration?,
        val googlePay: GooglePayConfiguration?,
        val defaultBillingDetails: BillingDetails,
        val allowsDelayedPaymentMethods: Boolean,
        val appearance: Appearance,
        val billingDetailsCollectionConfiguration: BillingDetailsCollectionConfiguration
    )
}

sealed class CreateIntentResult {
    class Success(val clientSecret: String) : CreateIntentResult()
    class Failure(val cause: Exception, val displayMessage: String?) : CreateIntentResult()
}

sealed class PaymentSheetResult {
    object Completed : PaymentSheetResult()
    object Canceled : PaymentSheetResult()
    class Failed(val error: Throwable) : PaymentSheetResult()
}
