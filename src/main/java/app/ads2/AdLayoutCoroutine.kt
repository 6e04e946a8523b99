package app.ads2

import android.content.Context
import android.widget.FrameLayout
import adsdk.SdkInitializer

class AdLayoutCoroutine(
        val owner: AdLayoutHost,
        val context: Context
) {

    suspend fun run() {
        val layout = FrameLayout(context)
        // Assigned before `attach`, so the renderer receives the same layout the SDK was attached
        // to.
        owner.layout = layout
        SdkInitializer.instance.attach(layout, owner)
        owner.renderer.render(owner.layout)
    }
}
