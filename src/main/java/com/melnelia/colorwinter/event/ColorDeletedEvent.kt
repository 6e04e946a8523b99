package com.melnelia.colorwinter.event

import androidx.annotation.Keep
import com.melnelia.colorwinter.model.ColorDetailImpl

/**
 * Posted on the EventBus once a picture's saved colouring has been deleted.
 */
@Keep
class ColorDeletedEvent(val colorDetail: ColorDetailImpl)
