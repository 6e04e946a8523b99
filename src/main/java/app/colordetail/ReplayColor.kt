/*
 * LoadResult variant that carries a single color detail.
 */
package app.colordetail

import com.melnelia.colorwinter.model.ColorDetailImpl

data class ReplayColor(val colorDetail: ColorDetailImpl) : LoadResult()
