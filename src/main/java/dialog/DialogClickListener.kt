package dialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText

/** A dialog button: code 0 neutral, 1 negative, 2 positive; closes the dialog and calls its callback. */
class DialogClickListener(
    private val input: AppCompatEditText,
    private val builder: CustomDialogBuilder,
    private val dialog: AlertDialog,
    private val code: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val callback = when (code) {
            0 -> builder.neutralButtonCallback
            1 -> builder.negativeButtonCallback
            else -> builder.positiveButtonCallback
        }
        dialog.dismiss()
        callback?.invoke(input.text?.toString() ?: "", dialog)
    }
}
