/*
 * Pairs a ViewModel KClass with a creation function; every instance shares
 * ViewModelCreator.INSTANCE.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import lambdas.ViewModelCreator
import kotlin.reflect.KClass

class ViewModelInitializer(
    val viewModelClass: KClass<*>,
) {

    val initializer: (CreationExtras) -> ViewModel = ViewModelCreator.INSTANCE

}
