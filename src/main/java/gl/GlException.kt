/*
 * An Exception subclass that carries only a message.
 */
package gl

class GlException(message: String) : Exception(message)
