package app.ads2

import android.content.Context
import android.widget.FrameLayout
import adsdk.SdkInitializer

class AdLayoutCoroutine(
        val owner: AdLayoutHolder,
        val context: Context
) {

    suspend fun run() {
        val layout = FrameLayout(context)
        // Assigned before `attach`, so the screen receives the same layout the SDK was attached
        // to.
        owner.adLayout = layout
        SdkInitializer.instance.attach(layout, owner)
        owner.layoutFlow.value = owner.adLayout
    }
}
