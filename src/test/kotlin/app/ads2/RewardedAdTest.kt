/*
 * Checks two ad gates under Robolectric with ApplicationBase as the application. A rewarded ad's
 * listener must fire only when the ad's hide event is followed by activate on the same scene. An
 * interstitial must show only when the last one is more than 30 s old. Each test first builds an
 * ActivityBase and initialises SdkInitializer, then registers its ad object, and drives the paused
 * main looper by hand with idle() so that posted work runs before each assertion.
 */
package app.ads2

import adsdk.SdkInitializer
import android.app.Application
import android.os.Looper
import app.ads3.RewardedAdEventDispatcher
import com.applovin.mediation.MaxAd
import app.callback.AdCallback
import app.coloring.ColorDataKey
import com.melnelia.framework.ActivityBase
import com.melnelia.framework.ApplicationBase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationBase::class)
class RewardedAdTest {

    @Before
    fun setUp() {
        Robolectric.buildActivity(ActivityBase::class.java).setup()
        // Runs before every test, so each test registers its ad on a freshly initialised SDK that
        // already has a live activity.
        SdkInitializer.init(RuntimeEnvironment.getApplication() as Application)
    }

    /**
     * Runs every task queued on the main looper; load, activate and reset are each followed by it
     * so that their posted work has run before anything is asserted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun onlyARewardedCloseOpensTheLockedPicture() {
        val pageLoader = RewardedAd()
        SdkInitializer.registerRewarded(pageLoader)
        val opened = mutableListOf<String?>()
        pageLoader.listener = object : AdCallback() {
            override fun onResult() {
                opened += pageLoader.sceneName
            }
        }
        pageLoader.load()
        idle()
        pageLoader.sceneName = "pics"
        // Puts this ad's instance id into showRetryCode and fires a hide event; the close on its
        // own must leave opened empty.
        RewardedAdEventDispatcher.showRetryCode = pageLoader.adInstanceId
        RewardedAdEventDispatcher.onAdHidden(MaxAd())
        assertEquals(emptyList<String?>(), opened)
        // Only activate with the same scene name as the one set before the close delivers
        // onResult, which records "pics".
        pageLoader.activate("pics")
        idle()
        assertEquals(listOf("pics"), opened)
    }

    @Test
    fun interstitialWaitsThirtySecondsAfterTheLastOne() {
        val pageState = InterstitialAd()
        SdkInitializer.registerInterstitial(pageState)
        // Stored counters the gate starts from: four opened games, no rewarded display time and no
        // interstitials shown yet.
        ColorDataKey.instance.putInt("color_game_opened", 4)
        val records = AdRecords.preferences()
        records.putLong("reward_ad_display_time", 0L)
        records.putInt("interstitial_ad_count", 0)
        pageState.reset()
        idle()

        // 29 s since the last interstitial is under the 30 s gap, so activate shows nothing and
        // the count stays 0.
        records.putLong("interstitial_display_time", System.currentTimeMillis() - 29_000)
        pageState.activate("leave")
        idle()
        assertEquals(0, records.getInt("interstitial_ad_count", 0))

        // 31 s is past the gap, so the same call shows one and the count becomes 1.
        records.putLong("interstitial_display_time", System.currentTimeMillis() - 31_000)
        pageState.activate("leave")
        idle()
        assertEquals(1, records.getInt("interstitial_ad_count", 0))
    }
}
