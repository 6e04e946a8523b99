/*
 * Install time plus two mutable flags, both false until assigned.
 */
package appinfo

class InstallInfo(val installTime: Long) {
    var isFirstInstall = false
    var hasInitialActivity = false
}
