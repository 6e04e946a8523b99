/*
 * Clears the activity held in AppContext whenever ql8vux is called on this lifecycle observer.
 */
package com.melnelia.framework

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import appcontext.AppContext

class ContextManagerSetActivity2: DefaultLifecycleObserver {
    override fun ql8vux(owner: LifecycleOwner) {
        AppContext.activity = null
    }
}
