package com.melnelia.colorwinter.event

import androidx.annotation.Keep
import com.melnelia.colorwinter.model.ColorDetailImpl

/**
 * Posted on the EventBus when a picture's colouring progress has been saved.
 */
@Keep
class ColorProgressChangeEvent(val colorDetail: ColorDetailImpl)
