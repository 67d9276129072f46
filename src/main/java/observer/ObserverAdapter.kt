package observer

import androidx.lifecycle.Observer

/** Hands each observed value to a function. */
class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)
}
