/*
 * Creates ViewModels by looking up a registered ViewModelInitializer whose viewModelClass equals
 * the requested class; the first match wins. The matching initializer is invoked with the
 * CreationExtras and its result is cast to the requested type. When there is no match, or the
 * initializer returns null, an IllegalArgumentException is thrown. The one-argument create always
 * throws, so extras must be supplied.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer
) : ViewModelProvider.Factory {

    /**
     * Defers to ViewModelProvider.Factory's default handling of the KClass overload.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return super.create(modelClass, extras)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val kClass: KClass<T> = modelClass.kotlin
        val entry: ViewModelInitializer? = this.initializers.firstOrNull {
            it.viewModelClass == kClass
        }
        return (entry?.initializer?.invoke(extras) as T?)
            ?: throw IllegalArgumentException("No initializer set for given class ${kClass.simpleName}")
    }
}
