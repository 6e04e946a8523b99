/*
 * Carries package and version data, and the secondary constructor fixes versionName and
 * versionCode to constants.
 */
package app.model

data class AppInfo(
    val pkName: String,
    val versionName: String,
    val versionCode: Int,
    val lastVersion: String,
    val versionChanged: Boolean
) {
    // 版本名与版本号固定为当前版本
    constructor(pkName: String, lastVersion: String, versionChanged: Boolean) :
        this(pkName, "1.0.6", 1001066, lastVersion, versionChanged)
}
