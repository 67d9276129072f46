package lambdas

import app.main.BaseBindingActivity
import app.main.PressDialog

/** Kind 4: the activity's answer to its view model's loadingState (progress dialog on, or all dialogs off). */
class ActivityLambda(private val activity: BaseBindingActivity<*, *>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value == true) {
            PressDialog().show(activity.supportFragmentManager, "Press")
        } else {
            activity.dismissDialogFragments()
        }
    }
}
