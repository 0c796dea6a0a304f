/*
 * Gives typed access to the views of the stripe_billing_activity layout. inflate builds the layout
 * and passes its root to bind, which looks up every required child by id in a fixed order and
 * fails on the first one it cannot find. The finished object only holds references, so its views
 * live as long as the root returned by getRoot.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import inapppurchase.meldelix.com.stripebillingpluginlibrary.CardItem;
import inapppurchase.meldelix.com.stripebillingpluginlibrary.ProductView;
import inapppurchase.meldelix.com.stripebillingpluginlibrary.R;

public final class StripeBillingActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the CoordinatorLayout the
   * layout root is cast to in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final MaterialButton changePaymentMethodButton;

  @NonNull
  public final ConstraintLayout checkoutLayout;

  @NonNull
  public final ProductView checkoutProductView;

  @NonNull
  public final TextView checkoutView;

  @NonNull
  public final CardItem currentlySelectedCard;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final MaterialButton payNowButton;

  @NonNull
  public final TextView termsConsentTextField;

  @NonNull
  public final TextView tosPrivacyAcknowledgementTextView;

  @NonNull
  public final View touchOutside;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each public field is non-null
   * for the life of the object.
   */
  private StripeBillingActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton cancelButton, @NonNull MaterialButton changePaymentMethodButton,
      @NonNull ConstraintLayout checkoutLayout, @NonNull ProductView checkoutProductView,
      @NonNull TextView checkoutView, @NonNull CardItem currentlySelectedCard,
      @NonNull CircularProgressIndicator loadingIndicator, @NonNull MaterialButton payNowButton,
      @NonNull TextView termsConsentTextField, @NonNull TextView tosPrivacyAcknowledgementTextView,
      @NonNull View touchOutside) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.changePaymentMethodButton = changePaymentMethodButton;
    this.checkoutLayout = checkoutLayout;
    this.checkoutProductView = checkoutProductView;
    this.checkoutView = checkoutView;
    this.currentlySelectedCard = currentlySelectedCard;
    this.loadingIndicator = loadingIndicator;
    this.payNowButton = payNowButton;
    this.termsConsentTextField = termsConsentTextField;
    this.tosPrivacyAcknowledgementTextView = tosPrivacyAcknowledgementTextView;
    this.touchOutside = touchOutside;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StripeBillingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller has to add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StripeBillingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and attaches afterwards, so root is the layout's own root
    // view rather than the parent that an attaching inflate would return, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.stripe_billing_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StripeBillingActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any break leaves this labeled block and skips the return, so reaching the return means all
    // eleven views were found.
    missingId: {
      id = R.id.cancel_button;
      // Lookups stop at the first missing view, so views after it in this order are never checked
      // and only one missing id is reported.
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.change_payment_method_button;
      MaterialButton changePaymentMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (changePaymentMethodButton == null) {
        break missingId;
      }

      id = R.id.checkout_layout;
      ConstraintLayout checkoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkoutLayout == null) {
        break missingId;
      }

      id = R.id.checkout_product_view;
      ProductView checkoutProductView = ViewBindings.findChildViewById(rootView, id);
      if (checkoutProductView == null) {
        break missingId;
      }

      id = R.id.checkout_view;
      TextView checkoutView = ViewBindings.findChildViewById(rootView, id);
      if (checkoutView == null) {
        break missingId;
      }

      id = R.id.currently_selected_card;
      CardItem currentlySelectedCard = ViewBindings.findChildViewById(rootView, id);
      if (currentlySelectedCard == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.pay_now_button;
      MaterialButton payNowButton = ViewBindings.findChildViewById(rootView, id);
      if (payNowButton == null) {
        break missingId;
      }

      id = R.id.terms_consent_text_field;
      TextView termsConsentTextField = ViewBindings.findChildViewById(rootView, id);
      if (termsConsentTextField == null) {
        break missingId;
      }

      id = R.id.tos_privacy_acknowledgement_text_view;
      TextView tosPrivacyAcknowledgementTextView = ViewBindings.findChildViewById(rootView, id);
      if (tosPrivacyAcknowledgementTextView == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type throws a
      // ClassCastException here.
      return new StripeBillingActivityBinding((CoordinatorLayout) rootView, cancelButton,
          changePaymentMethodButton, checkoutLayout, checkoutProductView, checkoutView,
          currentlySelectedCard, loadingIndicator, payNowButton, termsConsentTextField,
          tosPrivacyAcknowledgementTextView, touchOutside);
    }
    // For example, if currently_selected_card is absent, id still holds
    // R.id.currently_selected_card, so the message names that entry in the package:type/entry form
    // that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
