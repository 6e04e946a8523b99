/*
 * Bridges logging and an account-service reply on Android. java.util.logging levels become
 * android.util.Log priorities, messages are formatted together with a tag, and parseResult turns a
 * reply bundle into success or an auth exception. The kind field is fixed at construction and
 * decides how the tag is built and what toString returns.
 */
package app.logging

import android.content.Intent
import android.os.IBinder
import android.os.Process
import android.text.TextUtils
import android.util.Log

import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.zzl
import com.google.android.gms.internal.auth.zzby
import com.google.android.gms.internal.auth.zze

import helpers.ComposeNodeHelpers
import androidx.compose.foundation.gyywowt_2
import callbacks.CallbackWrapper
import logger.Logger

import java.util.IllegalFormatException
import java.util.Locale
import java.util.logging.Level

class AndroidLogger : SubscribeIntent, Logger {
    @JvmField
    val kind: Int

    @JvmField
    var tag: String? = null

    constructor(i: Int) {
        this.kind = i
    }

    constructor(str: String, i: Int, i2: Int) {
        this.kind = i
        this.tag = str
    }

    /**
     * Unless kind is 4, the tag combines the process UID and PID with str through
     * gyywowt_2.hompzch; with kind 4, str is used unchanged.
     */
    constructor(str: String, i: Int) {
        this.kind = i
        if (i != 4) {
            this.tag = gyywowt_2.hompzch("UID: [", Process.myUid(), "]  PID: [", Process.myPid(), "] ") + str
            return
        }
        this.tag = str
    }

    /**
     * Logs at info under the fixed PlayCore tag, and only when that tag is loggable at priority 4;
     * this.tag ends up in the message text through formatMessage, not in the Log tag.
     */
    fun logDebug(str: String, vararg objArr: Any?) {
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", formatMessage(this.tag, str, *objArr))
        }
    }

    override fun toString(): String {
        val i: Int = this.kind
        when (i) {
            // Throws NullPointerException if tag is still null, which the single-argument
            // constructor leaves it.
            4 -> return this.tag!!
            5 -> return gyywowt_2.ccw(StringBuilder("<"), this.tag, '>')
            else -> return super.toString()
        }
    }

    override fun log(level: Level, message: String) {
        // Level.OFF has the highest int value and would otherwise map to priority 6, so it is
        // skipped here.
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), this.tag, message)
        }
    }

    override fun logWithThrowable(level: Level, message: String, th: Throwable) {
        if (level != Level.OFF) {
            Log.println(
                toAndroidPriority(level),
                this.tag,
                ComposeNodeHelpers.newBuilder(message, "\n")
                    .append(Log.getStackTraceString(th))
                    .toString()
            )
        }
    }

    // Reads the account service reply: true on success, otherwise throws the matching auth exception.
    override fun parseResult(iBinder: IBinder): Any {
        var string = zze.zzb(iBinder).zzg(this.tag)
        zzl.hrmu(string)
        var string2 = string.getString("Error")
        var intent = string.getParcelable<Intent>("userRecoveryIntent")
        val zza: zzby? = zzby.zza(string2)
        if (zzby.SUCCESS == zza) {
            return true
        }
        // When zzby.zzb accepts the status, it is logged as a warning and
        // UserRecoverableAuthException is thrown with the reply's userRecoveryIntent; any other
        // status throws GoogleAuthException with only the error string.
        if (zzby.zzb(zza)) {
            val logger_v = zzl.k7r9
            val valueOf = zza.toString()
            logger_v.w("isUserRecoverableError status: ".plus(valueOf))
            throw UserRecoverableAuthException(string2, intent)
        } else {
            throw GoogleAuthException(string2)
        }
    }

    companion object {
        @JvmStatic
        fun formatMessage(str: String?, str2: String, vararg objArr: Any?): String {
            var trimIndent = str2
            // Formatting only runs when arguments are given, so a message containing % with no
            // arguments is passed on unchanged.
            if (objArr.size > 0) {
                try {
                    trimIndent = String.format(Locale.US, trimIndent, *objArr)
                } catch (e: IllegalFormatException) {
                    "Unable to format ".plus(trimIndent)
                    // On a bad format string the raw message is kept, and the arguments, joined
                    // with ", " between " [" and "]", are passed to CallbackWrapper.wrapArgs.
                    trimIndent = CallbackWrapper.wrapArgs(
                        trimIndent,
                        " [",
                        TextUtils.join(
                            ", ",
                            objArr
                        ),
                        "]"
                    )
                }
            }
            return gyywowt_2.gj94yu6n(str, " : ", trimIndent)
        }

        @JvmStatic
        fun toAndroidPriority(level: Level): Int {
            // With the standard Level values, FINER 400 gives 2 (VERBOSE), FINE 500 and CONFIG 700
            // give 3 (DEBUG), INFO 800 gives 4, WARNING 900 gives 5 (WARN), and SEVERE 1000 gives
            // 6 (ERROR).
            val intValue = level.intValue()
            if (intValue < 800) {
                if (intValue < 500) {
                    return 2
                }
                return 3
            }
            if (intValue < 900) {
                return 4
            }
            if (intValue < 1000) {
                return 5
            }
            return 6
        }
    }
}
