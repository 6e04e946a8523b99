/*
 * Singleton object; it adds nothing and takes all behavior from its superclass.
 */
package app.colordetail

object ClearColorSelection : kotlin.jvm.internal.jrv2kym_2()
