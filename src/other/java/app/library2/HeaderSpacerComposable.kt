/*
 * Reserves an empty full-width band whose height is read from the library_head_height dimension
 * resource, so the band follows that resource's value for the current configuration.
 */
package app.library2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.melnelia.colorwinter.R

@Composable
fun HeaderSpacerComposable() {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.library_head_height))
    )
}
