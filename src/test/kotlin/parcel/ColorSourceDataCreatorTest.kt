package parcel

import android.os.Parcel
import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.model.MyGalleryData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // no app start-up code
class ColorSourceDataCreatorTest {
    @Test
    fun myGalleryDataSurvivesParcel() {
        val data = MyGalleryData(
            "p1", ColorBean(id = 7L, paintId = "p1", zipUrl = "zip", unlockType = 1),
            ColorAttributeEntity("p1", lastModified = 9L, totalDuration = 60_000L, progress = 42, waterMark = true, other = "x")
        )
        val parcel = Parcel.obtain()
        data.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = MyGalleryData.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(data.paintId, copy.paintId)
        assertEquals(data.colorBean, copy.colorBean)
        assertEquals(data.colorAttribute, copy.colorAttribute)
    }
}
