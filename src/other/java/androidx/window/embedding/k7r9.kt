/*
 * A Predicate that picks its check by gyywowt: 0 and 1 pass the stored set and the input, as
 * Activity or Intent, to EmbeddingAdapter. Any other value calls k7r9 as a function.
 */
package androidx.window.embedding

import android.app.Activity
import android.content.Intent
import java.util.function.Predicate

class k7r9(@JvmField val k7r9: Any?, @JvmField val gyywowt: Int) : Predicate<Any?> {

    override fun test(i: Any?): Boolean {
        return when (gyywowt) {
            0 -> EmbeddingAdapter.gyywowt(k7r9 as Set<*>, i as Activity)
            1 -> EmbeddingAdapter.hfhycu(k7r9 as Set<*>, i as Intent)
            else -> (k7r9 as Function1<Any?, Boolean>).invoke(i)
        }
    }
}
