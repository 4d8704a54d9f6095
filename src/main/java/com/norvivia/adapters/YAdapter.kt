/*
 * Builds YAdapter instances from ViewBinding classes. ySingleAdapter makes one inflater and binder
 * pair for YAdapter.single. yBindAdapter makes a spec that pairs a condition with an inflater and
 * binder, and yMultipleAdapter passes such specs to YAdapter.multiple. In both paths, inflation
 * calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean) through reflection.
 */
package com.norvivia.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.norvivia.annotation.YKeep

@YKeep
inline fun <reified VB : ViewBinding, T> ySingleAdapter(
    crossinline bind: VB.(itemData: T, itemIndex: Int) -> Unit
): YAdapter<T> {
    return YAdapter.single(
        object : YAdapterViewBindingInflater<VB> {
            override fun inflate(inflater: LayoutInflater?, parent: ViewGroup?, attachToParent: Boolean): VB {
                // The reified VB makes VB::class.java readable at run time. javaPrimitiveType
                // matches the primitive boolean parameter rather than java.lang.Boolean. The
                // method lookup repeats on every inflate call.
                val method = VB::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                )
                // The receiver is null because inflate is static.
                return method.invoke(null, inflater, parent, attachToParent) as VB
            }
        },
        object : YAdapterBinder<VB, T> {
            override fun bind(binding: VB?, item: T?, position: Int) {
                // Both binding and item are forced non-null, so a null item throws
                // NullPointerException before the caller's lambda runs.
                bind.invoke(binding!!, item!!, position)
            }
        }
    )
}

@YKeep
fun <T> yMultipleAdapter(vararg specs: YAdapterBindingSpec<*, T>): YAdapter<T> {
    // The vararg array is copied into a List so both overloads reach the same YAdapter.multiple
    // call.
    return YAdapter.multiple(specs.toList())
}

@YKeep
fun <T> yMultipleAdapter(specs: List<YAdapterBindingSpec<*, T>>): YAdapter<T> {
    return YAdapter.multiple(specs)
}

@YKeep
fun <VB : ViewBinding, T> yBindAdapter(
    vbClass: Class<VB>,
    condition: (item: T) -> Boolean,
    bind: VB.(item: T, position: Int) -> Unit
): YAdapterBindingSpec<VB, T> {
    return YAdapter.binding(
        { item: T -> condition(item) },
        { inflater, parent, attachToParent ->
            val viewBinding = vbClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            ).invoke(null, inflater, parent, attachToParent)
            // The cast is unchecked because invoke returns Any?, and vbClass is trusted to produce
            // a VB.
            @Suppress("UNCHECKED_CAST")
            viewBinding as VB
        },
        { binding, item, position -> binding!!.bind(item, position) }
    )
}
