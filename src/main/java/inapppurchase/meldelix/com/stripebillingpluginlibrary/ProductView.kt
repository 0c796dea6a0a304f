/*
 * Displays a single product with its image, name, description, price and tax text. Each property
 * setter stores the new value and writes it straight into the matching child view of the inflated
 * binding. A non-empty image URL starts a coroutine that downloads and decodes the image on the IO
 * dispatcher, then switches to the main dispatcher to show the bitmap. An empty image URL, an image
 * that fails to load or decode, or an empty description hides that view instead.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import inapppurchase.meldelix.com.stripebillingpluginlibrary.databinding.ProductViewBinding
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProductView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    var productImageUrl: String = ""
        set(imageUrl) {
            field = imageUrl

            if (imageUrl.isEmpty()) {
                binding.productImageView.visibility = View.GONE
            } else {
                // Fetch the image off the main thread, then hand it to the image view
                CoroutineScope(Dispatchers.Default).launch {
                    try {
                        val bitmap = getImageFromURL(URL(imageUrl))
                        loadImageIntoImageView(bitmap)
                    } catch (e: Exception) {
                        Log.w(LOG_TAG, "Could not load image: $e")
                        withContext(Dispatchers.Main) { binding.productImageView.visibility = View.GONE }
                    }
                }
            }
        }

    var productName: String = ""
        set(name) {
            field = name
            binding.productNameView.text = name
        }

    var productDescription: String = ""
        set(description) {
            field = description
            if (description.isEmpty()) {
                binding.productDescriptionView.visibility = View.GONE
                // With no description, the name is enlarged to the price text dimension, and
                // because getDimension returns pixels the unit is COMPLEX_UNIT_PX.
                binding.productNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.product_price_text))
            } else binding.productDescriptionView.text = description
        }

    var productPrice: String = ""
        set(price) {
            field = price
            binding.productPriceView.text = price
        }

    var productTaxDescription: String = ""
        set(taxDescription) {
            field = taxDescription
            binding.productTaxDescription.text = taxDescription
        }

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this view
     * as soon as it is constructed.
     */
    internal val binding: ProductViewBinding =
        ProductViewBinding.inflate(LayoutInflater.from(context), this, true)

    internal suspend fun getImageFromURL(url: URL): Bitmap {
         // Both the network read and the bitmap decode run on IO, so the calling dispatcher is not
         // blocked while bytes arrive.
         return withContext(Dispatchers.IO) {
             val byteArray = url.readBytes()
             BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
         }
    }

    internal suspend fun loadImageIntoImageView(bitmap: Bitmap): ProductViewBinding {
        // View updates have to run on the main thread, so this switches to Main before setting the
        // bitmap and then returns the binding.
        return withContext(Dispatchers.Main) {
            binding.productImageView.setImageBitmap(bitmap)
            binding
        }
    }

    companion object {
        private const val LOG_TAG = "ProductView"
    }
}
