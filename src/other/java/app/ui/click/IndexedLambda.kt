package app.ui.click

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.PopUpToBuilder
import app.model.AppState
import app.prefs.Prefs
import app.settings.switches.ColorSettingsState
import app.shadow.ColorMode
import app.ui.transitions.NavTransitions
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * Each instance runs the one branch chosen by its index; the companion holds a shared instance per
 * index.
 */
class IndexedLambda(
    val ignored: Int
) : (Any?) -> Any? {

    /**
     * Indices 3 and 4 always give 2; every other index returns the value unchanged. Example: index
     * 3 with 7 gives 2, index 5 with 7 gives 7.
     */
    fun invoke(value: Int): Int {
        when (ignored) {
            3, 4 -> return 2
            5 -> return value
            else -> return value
        }
    }

    // Each instance runs the branch picked by its index.
    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 to the type its index expects; any other type throws
        // ClassCastException.
        when (ignored) {
            0 -> {
                p1 as AnimatedContentTransitionScope<*>
                return NavTransitions.enterTransition()
            }
            1 -> {
                p1 as AnimatedContentTransitionScope<*>
                return NavTransitions.exitTransition()
            }
            2 -> {
                val builder = p1 as PopUpToBuilder
                // Keeps the state of popped destinations so a later navigation can restore it.
                builder.saveState = true
                return Unit
            }
            // Any Number is truncated to Int first, so 3.9 arrives as 3.
            3 -> return invoke((p1 as Number).toInt())
            4 -> return invoke((p1 as Number).toInt())
            5 -> return invoke((p1 as Number).toInt())
            6 -> return invoke((p1 as Number).toInt())
            7 -> {
                val state = p1 as ColorSettingsState
                val store = Prefs.store
                // Missing preferences default to true, and the shadow area type defaults to 1,
                // which maps to MOSAIC_BLUE.
                val soundEnabled = store.getBoolean("winter_sound_enable", true)
                val vibrationEnabled = store.getBoolean("winter_vibration_enable", true)
                val autoColorEnabled = store.getBoolean("winter_auto_color_enable", true)
                val fillAnimationEnabled = store.getBoolean("winter_fill_animation_enable", true)
                val shadowAreaType = store.getInt("winter_shadow_area_type", 1)
                // Stored shadow area type to its mode; unknown values fall back to MOSAIC_BLUE.
                val shadowType = when (shadowAreaType) {
                    2 -> ColorMode.MOSAIC_GREY
                    3 -> ColorMode.COLOR_BLUR
                    4 -> ColorMode.COLOR_GREY
                    else -> ColorMode.MOSAIC_BLUE
                }
                val appVersion = AppState.appInfo.version
                // The third field is always true, whatever is stored.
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
            8 -> {
                val cls = p1 as Class<*>
                // Same as index 10 except the third argument is false.
                return ssmfn3fz.k7r9.gyywowt(e5i.k7r9.gyywowt(cls), emptyList(), false, emptyList())
            }
            9 -> {
                p1 as Class<*>
                // The class is only type-checked; each call returns a new empty map.
                return ConcurrentHashMap<Any, Any>()
            }
            10 -> {
                val cls = p1 as Class<*>
                return ssmfn3fz.k7r9.gyywowt(e5i.k7r9.gyywowt(cls), emptyList(), true, emptyList())
            }
            11 -> return e5i.tg1_2(p1 as Class<*>)
            12 -> return e5i.kajln_2(p1 as Class<*>)
            13 -> return vpnnrj.hrmu_2.k7r9((p1 as Method).returnType)
            14 -> return vpnnrj.hrmu_2.k7r9(p1 as Class<*>)
            15 -> {
                val descriptor = p1 as tuf.jmgk2t6_2
                // Result joins two renderings of the descriptor with " | ".
                return n2emsn.jmgk2t6_2.hfhycu.jmgk2t6(descriptor) + " | " + e5i.dmh78eyh_2.k0cvziv(descriptor).gyywowt()
            }
            16 -> {
                val descriptor = p1 as tuf.xc6lzp_2
                return n2emsn.jmgk2t6_2.hfhycu.jmgk2t6(descriptor) + " | " + e5i.dmh78eyh_2.k7r9(descriptor).gyywowt()
            }
            17 -> return e5i.tj6_2.hrmu((p1 as pk89.tgq_2).type)
            18 -> return e5i.tj6_2.hrmu((p1 as pk89.tgq_2).type)
            19 -> return vpnnrj.hrmu_2.k7r9(p1 as Class<*>)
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
                // Example: key "ids" with intArrayOf(1, 2) gives "ids=[1, 2]".
                return "$key=$text"
            }
            // Returns the argument itself, whatever its type.
            21 -> return p1
            else -> {
                // Every index not listed above, negatives included, expects a Throwable and yields
                // null.
                p1 as Throwable
                return null
            }
        }
    }

    companion object {
        val ENTER_TRANSITION = IndexedLambda(0)
        val EXIT_TRANSITION = IndexedLambda(1)
        val POP_UP_SAVE_STATE = IndexedLambda(2)

        val CASE_3 = IndexedLambda(3)
        val CASE_4 = IndexedLambda(4)
        val CASE_5 = IndexedLambda(5)
        val CASE_6 = IndexedLambda(6)

        val SOUND_SETTINGS_STATE = IndexedLambda(7)

        val TYPE_ADAPTER = IndexedLambda(8)
        val CLASS_TO_MAP_CACHE = IndexedLambda(9)
        val CLASS_TO_TYPE = IndexedLambda(10)
        val TYPE_WRAPPER = IndexedLambda(11)
        val KOTLIN_CLASS_WRAPPER = IndexedLambda(12)
        val RETURN_TYPE_NAME = IndexedLambda(13)
        val CLASS_NAME = IndexedLambda(14)
        val METHOD_DESCRIPTOR_TEXT = IndexedLambda(15)
        val PROPERTY_DESCRIPTOR_TEXT = IndexedLambda(16)
        val PARAMETER_TYPE_NAME = IndexedLambda(17)
        val RETURN_TYPE_LABEL = IndexedLambda(18)

        val CLASS_TO_NAME_ALT = IndexedLambda(19)

        val MAP_ENTRY_TO_STRING = IndexedLambda(20)

        val IDENTITY = IndexedLambda(21)
    }
}
