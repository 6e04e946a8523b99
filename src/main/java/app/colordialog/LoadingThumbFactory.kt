/*
 * Creates an ImageView for a given Context as a function object, showing the loading-thumb mask
 * stretched with FIT_XY to whatever bounds the view gets.
 */
package app.colordialog

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.melnelia.colorwinter.R

internal object LoadingThumbFactory : (Context) -> ImageView {
    override fun invoke(context: Context): ImageView {
        return AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.drawable.color_loading_thumb_mask)
        }
    }
}
