/*
 * Shows the payment option that the payment sheet has selected.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.stripe.android.paymentsheet.model.PaymentOption

class CardItem(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    fun setFromStripePaymentOption(paymentOption: PaymentOption) {
        text = paymentOption.label
    }
}
