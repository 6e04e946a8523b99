/*
 * Combines several ResetEffectCoroutine instances into one by forwarding each call to every entry
 * of `inner`, in list order. The collect methods let each entry append to the caller's shared
 * `result`. The get methods build a new list and concatenate what each entry returns. With an
 * empty `inner`, collect calls change nothing and get calls return empty lists.
 */
package app.scope

import app.init.InitContext
import descriptors.RestoreIntent
import results.RestoreIntent as ResultRestoreIntent
import names.DateUtils
import core.Logger2

class CompositeScope(
    val inner: List<ResetEffectCoroutine>
) : ResetEffectCoroutine {

    override fun collectFunctions(
        context: InitContext,
        thisDescriptor: Logger2,
        result: ArrayList<Any>
    ) {
        // Entries append in list order, so earlier entries' items come first in result.
        inner.forEach { it.collectFunctions(context, thisDescriptor, result) }
    }

    override fun getFunctions(
        context: InitContext,
        thisDescriptor: Logger2
    ): ArrayList<Any> {
        // Duplicates are kept: the same item returned by two entries appears twice.
        return arrayListOf<Any>().also { list ->
            inner.forEach { list += it.getFunctions(context, thisDescriptor) }
        }
    }

    override fun collectProperties(
        context: InitContext,
        thisDescriptor: RestoreIntent,
        name: DateUtils,
        result: ArrayList<Any>
    ) {
        inner.forEach { it.collectProperties(context, thisDescriptor, name, result) }
    }

    override fun collectClassifiers(
        context: InitContext,
        thisDescriptor: Logger2,
        name: DateUtils,
        result: ResultRestoreIntent
    ) {
        inner.forEach { it.collectClassifiers(context, thisDescriptor, name, result) }
    }

    override fun collectVariables(
        context: InitContext,
        thisDescriptor: Logger2,
        name: DateUtils,
        result: ArrayList<Any>
    ) {
        inner.forEach { it.collectVariables(context, thisDescriptor, name, result) }
    }

    override fun getNestedClassifiers(
        context: InitContext,
        thisDescriptor: Logger2
    ): ArrayList<Any> {
        return arrayListOf<Any>().also { list ->
            inner.forEach { list += it.getNestedClassifiers(context, thisDescriptor) }
        }
    }

    override fun getConstructors(
        context: InitContext,
        thisDescriptor: RestoreIntent
    ): ArrayList<Any> {
        return arrayListOf<Any>().also { list ->
            inner.forEach { list += it.getConstructors(context, thisDescriptor) }
        }
    }
}
