/*
 * Declares an empty class with no members, constructor arguments or behaviour of its own.
 */
package service

class DefaultAppService
