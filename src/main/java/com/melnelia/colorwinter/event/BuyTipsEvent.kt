package com.melnelia.colorwinter.event

import androidx.annotation.Keep

/**
 * Posted on the EventBus when bought hints have been added.
 */
@Keep
class BuyTipsEvent
