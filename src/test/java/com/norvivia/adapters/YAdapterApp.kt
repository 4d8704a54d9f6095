package com.norvivia.adapters

import com.norvivia.databinding.ToastLayoutBinding

/** App side in Kotlin: ySingleAdapter is inline and reified, so only Kotlin can call it. */
object YAdapterApp {
    fun toastRows() = ySingleAdapter<ToastLayoutBinding, String> { s, i -> textViewToast.text = "$s$i" }
}
