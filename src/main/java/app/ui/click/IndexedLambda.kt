/*
 * Maps one input to one output through a branch chosen by the index given at construction. The
 * branches cover popping navigation with saved state, returning either a fixed 2 or the input
 * number, rebuilding a settings state from stored preferences, creating a fresh concurrent map,
 * formatting a map entry as text, and passing a value through. Each branch casts the argument to
 * the type it expects, so a wrong type or a null fails that cast. The companion holds shared
 * ready-made instances.
 */
package app.ui.click

import androidx.navigation.PopUpToBuilder
import app.colormode.ColorMode
import app.prefs.AppPreferences
import app.settings.switches.ColorSettingsState
import appinfo.AppEnvironment
import java.util.concurrent.ConcurrentHashMap

class IndexedLambda(
    val index: Int
) : (Any?) -> Any? {

    /**
     * Indices 3 and 4 ignore the value and return 2, while every other index returns the value
     * unchanged; for example, index 6 given 9 returns 9.
     */
    fun invoke(value: Int): Int {
        when (index) {
            3, 4 -> return 2
            5 -> return value
            else -> return value
        }
    }

    // Each instance runs the branch picked by its index.
    override fun invoke(p1: Any?): Any? {
        when (index) {
            2 -> {
                // Only a PopUpToBuilder is accepted here; any other argument fails the cast.
                val builder = p1 as PopUpToBuilder
                builder.saveState = true
                return Unit
            }
            // The number is truncated by toInt before the Int overload runs, so 2.7 becomes 2.
            3 -> return invoke((p1 as Number).toInt())
            4 -> return invoke((p1 as Number).toInt())
            5 -> return invoke((p1 as Number).toInt())
            6 -> return invoke((p1 as Number).toInt())
            7 -> {
                val state = p1 as ColorSettingsState
                val store = AppPreferences.store
                val soundEnabled = store.getBoolean("winter_sound_enable", true)
                val vibrationEnabled = store.getBoolean("winter_vibration_enable", true)
                val autoColorEnabled = store.getBoolean("winter_auto_color_enable", true)
                val fillAnimationEnabled = store.getBoolean("winter_fill_animation_enable", true)
                // A missing key takes its default, so every flag is true and the shadow type is 1,
                // which maps to MOSAIC_BLUE.
                val shadowAreaType = store.getInt("winter_shadow_area_type", 1)
                // Stored shadow area type to its mode; unknown values fall back to MOSAIC_BLUE.
                val shadowType = when (shadowAreaType) {
                    2 -> ColorMode.MOSAIC_GREY
                    3 -> ColorMode.COLOR_BLUR
                    4 -> ColorMode.COLOR_GREY
                    else -> ColorMode.MOSAIC_BLUE
                }
                val appVersion = AppEnvironment.appInfo.versionName
                // Arguments go to copy by position; the third one is always true and is not read
                // from the store.
                return state.copy(
                    soundEnabled,
                    vibrationEnabled,
                    true,
                    autoColorEnabled,
                    fillAnimationEnabled,
                    shadowType,
                    appVersion
                )
            }
            9 -> {
                p1 as Class<*>
                // A new empty map is built on each call and this class keeps no reference to it;
                // the Class argument is only checked by the cast.
                return ConcurrentHashMap<Any, Any>()
            }
            20 -> {
                @Suppress("UNCHECKED_CAST")
                val entry = p1 as Map.Entry<String, Any>
                val key = entry.key
                val value = entry.value
                // Arrays are rendered by content instead of identity.
                val text = when (value) {
                    is BooleanArray -> value.contentToString()
                    is CharArray -> value.contentToString()
                    is ByteArray -> value.contentToString()
                    is ShortArray -> value.contentToString()
                    is IntArray -> value.contentToString()
                    is FloatArray -> value.contentToString()
                    is LongArray -> value.contentToString()
                    is DoubleArray -> value.contentToString()
                    is Array<*> -> value.contentToString()
                    else -> value.toString()
                }
                // For example, key "size" with intArrayOf(1, 2) gives "size=[1, 2]".
                return "$key=$text"
            }
            // The argument comes back as it is, including null.
            21 -> return p1
            else -> {
                // Every index without its own branch, such as 8, lands here; a Throwable gives
                // null and anything else fails the cast.
                p1 as Throwable
                return null
            }
        }
    }

    /**
     * Indices 1 and 8 have no instance here.
     */
    companion object {
        val POP_UP_SAVE_STATE = IndexedLambda(2)

        val CASE_3 = IndexedLambda(3)
        val CASE_4 = IndexedLambda(4)
        val CASE_5 = IndexedLambda(5)
        val CASE_6 = IndexedLambda(6)

        val STORED_SETTINGS_STATE = IndexedLambda(7)

        val CLASS_TO_MAP_CACHE = IndexedLambda(9)

        val MAP_ENTRY_TO_STRING = IndexedLambda(20)

        val IDENTITY = IndexedLambda(21)
    }
}
