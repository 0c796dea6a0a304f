/*
 * Gives typed access to the views of the product_view layout, in the form of
 * StripeBillingActivityBinding.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import inapppurchase.meldelix.com.stripebillingpluginlibrary.R;

/**
 * Holds the root LinearLayout and the five child views found by id; the constructor is private, so
 * instances come only from bind, which inflate also ends in.
 */
public final class ProductViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView productDescriptionView;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final TextView productNameView;

  @NonNull
  public final TextView productPriceView;

  @NonNull
  public final TextView productTaxDescription;

  private ProductViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView productDescriptionView, @NonNull ImageView productImageView,
      @NonNull TextView productNameView, @NonNull TextView productPriceView,
      @NonNull TextView productTaxDescription) {
    this.rootView = rootView;
    this.productDescriptionView = productDescriptionView;
    this.productImageView = productImageView;
    this.productNameView = productNameView;
    this.productPriceView = productPriceView;
    this.productTaxDescription = productTaxDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that bind works on the layout's own root, then added
    // to parent by hand; parent must not be null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.product_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductViewBinding bind(@NonNull View rootView) {
    // id always holds the id of the last lookup, so when a lookup fails, the break leaves it
    // naming the missing view.
    int id;
    // Views are looked up in layout order; the first one absent breaks out of this labelled block
    // and skips the constructor call.
    missingId: {
      id = R.id.product_description_view;
      TextView productDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (productDescriptionView == null) {
        break missingId;
      }

      id = R.id.product_image_view;
      ImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = R.id.product_name_view;
      TextView productNameView = ViewBindings.findChildViewById(rootView, id);
      if (productNameView == null) {
        break missingId;
      }

      id = R.id.product_price_view;
      TextView productPriceView = ViewBindings.findChildViewById(rootView, id);
      if (productPriceView == null) {
        break missingId;
      }

      id = R.id.product_tax_description;
      TextView productTaxDescription = ViewBindings.findChildViewById(rootView, id);
      if (productTaxDescription == null) {
        break missingId;
      }

      // The cast expects the bound root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ProductViewBinding((LinearLayout) rootView, productDescriptionView,
          productImageView, productNameView, productPriceView, productTaxDescription);
    }
    // Reached only through a break; getResourceName turns the int id into its readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
