/*
 * Empty event marker for a products change; @Keep protects it from code shrinking.
 */
package com.melnelia.colorwinter.event

import androidx.annotation.Keep

@Keep
class ProductsChangeEvent {
}
