/*
 * One creator class serves three model types, chosen by kind, and any kind besides 4 and 5 yields
 * MyGalleryData. The reads must follow writeToParcel's order exactly, or every later field comes
 * from the wrong bytes.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.model.DailyData
import com.melnelia.colorwinter.model.LibraryData
import com.melnelia.colorwinter.model.MyGalleryData
import kotlinx.parcelize.parcelableCreator

/**
 * CREATOR of the picture models: kind 4 DailyData, 5 LibraryData, 6 MyGalleryData. Reads paintId,
 * colorBean, colorAttribute in the order their writeToParcel writes them.
 */
@Suppress("UNCHECKED_CAST")
class ColorDetailCreator<T>(private val kind: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T {
        // A null paintId in the parcel throws here.
        val paintId = parcel.readString()!!
        // The nested creators read the fields inline with no null marker, so both objects are
        // always built.
        val colorBean = parcelableCreator<ColorBean>().createFromParcel(parcel)
        val colorAttribute = parcelableCreator<ColorAttributeEntity>().createFromParcel(parcel)
        return when (kind) {
            4 -> DailyData(paintId, colorBean, colorAttribute)
            5 -> LibraryData(paintId, colorBean, colorAttribute)
            else -> MyGalleryData(paintId, colorBean, colorAttribute)
        } as T
    }

    /**
     * The array's element class follows kind, so it matches the objects that createFromParcel
     * returns for the same creator.
     */
    override fun newArray(size: Int): Array<T?> = when (kind) {
        4 -> arrayOfNulls<DailyData>(size)
        5 -> arrayOfNulls<LibraryData>(size)
        else -> arrayOfNulls<MyGalleryData>(size)
    } as Array<T?>
}
