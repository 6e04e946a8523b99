/*
 * Defers one index-based call or lookup until invoked.
 */
package app.library

import app.descriptors.FunctionDescriptor

class ParamAccessorLambda(
    private val owner: Any,
    private val index: Int,
    private val kind: Int,
) : Function0<Any?> {

    /**
     * Kinds 0 and 1 call owner as a one-argument function with index and return Unit; any other
     * kind returns the owner's value parameter at index.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0, 1 -> {
                val function = owner as Function1<Int, Unit>
                function.invoke(index)
            }
            else -> {
                val functionDescriptor = owner as FunctionDescriptor
                functionDescriptor.valueParameters[index]
            }
        }
    }
}
