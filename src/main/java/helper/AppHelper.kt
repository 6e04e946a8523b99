/*
 * Declares a class with no state and no members.
 */
package helper

class AppHelper
