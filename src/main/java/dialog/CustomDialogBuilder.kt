/*
 * Builds a styled AlertDialog from settable fields: callers assign texts, image source, colours,
 * width and callbacks, then call buildDialog. buildDialog inflates custom_dialog, applies each
 * field to its view, and decides which of the neutral, positive and negative buttons and the
 * divider appear. Clicks go to DialogClickListener objects that receive the input field, this
 * builder, the dialog and a numeric code. The returned dialog is not shown yet, so the caller must
 * show it.
 */
package dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide

class CustomDialogBuilder(activity: FragmentActivity) {

    var title: CharSequence? = null
    val hasTitle: Boolean = true

    var message: CharSequence? = null
    val hasMessage: Boolean = true

    var positiveButtonText: CharSequence? = null
    var negativeButtonText: CharSequence? = null
    var neutralButtonText: CharSequence? = null

    val hasImage: Boolean = true
    var imageResId: Int = 0
    var imageUrl: String? = null
    var imageFile: java.io.File? = null
    /**
     * Picks the image source in buildDialog; 1, 2 and 3 each load an image, and any other value,
     * including the default 0, hides the image view.
     */
    var imageType: Int = 0

    /**
     * 0 means unset, and buildDialog then paints the neutral label a fixed default colour.
     */
    var neutralButtonColor: Int = 0
    var neutralButtonBold: Boolean = false

    /**
     * 0 means unset and keeps the title colour from the layout.
     */
    var titleColor: Int = 0

    val context: Context = activity
    /**
     * Width in percent of the centred band between the two guidelines; values of 100 or more leave
     * the layout's guideline positions unchanged.
     */
    var guidelinePercent: Int = 40
    /**
     * Only passed to setCanceledOnTouchOutside, so it governs taps outside the dialog.
     */
    var cancelable: Boolean = true

    /**
     * buildDialog never calls these itself; it hands this builder to each DialogClickListener
     * along with the dialog.
     */
    var positiveButtonCallback: ((String, AlertDialog) -> Unit)? = null
    var negativeButtonCallback: ((String, AlertDialog) -> Unit)? = null
    var neutralButtonCallback: ((String, AlertDialog) -> Unit)? = null

    fun buildDialog(): AlertDialog {
        // create() builds the dialog without showing it, so the views can still be configured
        // below.
        val dialog: AlertDialog = AlertDialog.Builder(context).create()
        dialog.setCanceledOnTouchOutside(cancelable)
        // Inflated with no parent, so the dialog's window hosts the root view.
        val dialogView: View = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null)
        dialog.setView(dialogView)
        if (dialog.window != null) {
            // A transparent window background lets only the inflated layout's own shape and
            // colours show.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Removes the window's title area, because the title is drawn by tvTitle inside the
        // layout.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        val dialogTitle: TextView = dialogView.findViewById(R.id.tvTitle)
        val dialogMessage: TextView = dialogView.findViewById(R.id.tvMessage)
        val dialogImage: ImageView = dialogView.findViewById(R.id.dialog_image)
        val etInputText: AppCompatEditText = dialogView.findViewById(R.id.et_input_text)
        val tvButton1: TextView = dialogView.findViewById(R.id.tvButton1)
        val tvButton2: TextView = dialogView.findViewById(R.id.tvButton2)
        val cardNeutralButton: CardView = dialogView.findViewById(R.id.card_neutral_btn)
        val tvNeutralButton: TextView = dialogView.findViewById(R.id.tvNeutralButton)
        val btn1Container: View = dialogView.findViewById(R.id.clButton1)
        val btn2Container: View = dialogView.findViewById(R.id.clButton2)
        val viewDivider: View = dialogView.findViewById(R.id.viewDivider)
        val guidelineStart: Guideline = dialogView.findViewById(R.id.glStart)
        val guidelineEnd: Guideline = dialogView.findViewById(R.id.glEnd)
        val clDividers: View = dialogView.findViewById(R.id.clDividers)
        val viewSpace: Space = dialogView.findViewById(R.id.viewSpace)

        //region inpu text
        etInputText.visibility = View.GONE
        // The input field stays hidden for the rest of this method, but it is still passed to
        // every click listener.
        etInputText.layoutDirection = View.LAYOUT_DIRECTION_LTR
        etInputText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_NORMAL

        //endregion
        //region set title and message
        if (title != null) {
            dialogTitle.text = title
        } else {
            dialogTitle.visibility = View.GONE
        }
        if (message != null) {
            dialogMessage.text = message
        } else {
            dialogMessage.visibility = View.GONE
        }
        //endregion
        //region set  image

        when (imageType) {
            // Glide loads the image asynchronously and places it into dialogImage once it is
            // ready.
            1 -> {
                Glide.with(context).load(Uri.parse(imageUrl))
                    .into(dialogImage)
            }

            2 -> {
                Glide.with(context).load(Uri.fromFile(imageFile)).into(dialogImage)
            }

            3 -> {
                // Type 1 reads imageUrl, type 2 imageFile and type 3 imageResId.
                dialogImage.setImageResource(imageResId)
            }

            else -> {
                dialogImage.visibility = View.GONE
            }
        }

        //endregion
        //region set guidelines percent
        if (guidelinePercent < 100) {
            // For example, 40 gives valueToSet 30, so the start guideline sits at 0.30 and the end
            // guideline at 0.70, centring a band 40 percent wide.
            val valueToSet = (100 - guidelinePercent).toFloat() / 2
            var layoutParams: ViewGroup.LayoutParams = guidelineStart.layoutParams
            var cons: ConstraintLayout.LayoutParams = layoutParams as ConstraintLayout.LayoutParams
            cons.guidePercent = (valueToSet / 100)
            guidelineStart.layoutParams = cons

            layoutParams = guidelineEnd.layoutParams
            cons = layoutParams as ConstraintLayout.LayoutParams
            cons.guidePercent = ((valueToSet + guidelinePercent) / 100)

            guidelineEnd.layoutParams = cons
        }
        //endregion
        //region set title text color
        if (titleColor != 0) {
            dialogTitle.setTextColor(titleColor)
        }
        //endregion
        //region set neutral button color
        if (neutralButtonColor == 0) {
            // The default colour applies whenever neutralButtonColor is left at 0.
            tvNeutralButton.setTextColor(Color.parseColor("#FF7F50"))
        } else {
            tvNeutralButton.setTextColor(neutralButtonColor)
        }
        //endregion
        //region set button text values
        if (positiveButtonText != null) {
            tvButton1.text = positiveButtonText
        }
        if (negativeButtonText != null) {
            tvButton2.text = negativeButtonText
        }
        //endregion
        //region set alert dialog buttons
        if (neutralButtonText == null || neutralButtonText!!.isEmpty()) {
            cardNeutralButton.visibility = View.GONE
            viewSpace.visibility = View.GONE
            clDividers.visibility = View.VISIBLE
            if (negativeButtonText == null || negativeButtonText!!.isEmpty()) {
                viewDivider.visibility = View.GONE
            } else {
                if ((positiveButtonText == null || positiveButtonText!!.isEmpty())) {
                    viewDivider.visibility = View.GONE
                } else {
                    viewDivider.visibility = View.VISIBLE
                }
            }
        } else {
            tvNeutralButton.text = neutralButtonText
            // Typeface.create derives the bold or normal style from the label's current typeface
            // rather than replacing its family.
            if(neutralButtonBold){
                tvNeutralButton.typeface = Typeface.create(tvNeutralButton.typeface,Typeface.BOLD)
            }else{
                tvNeutralButton.typeface = Typeface.create(tvNeutralButton.typeface,Typeface.NORMAL)
            }
            cardNeutralButton.visibility = View.VISIBLE
            viewSpace.visibility = View.VISIBLE
            clDividers.visibility = View.GONE
            viewDivider.visibility = View.GONE
            // Both side buttons are hidden here, but the positive and negative checks below make
            // them visible again when their own text is non-empty.
            btn1Container.visibility = View.GONE
            btn2Container.visibility = View.GONE
            // Code 0 is used for the neutral button, 2 for the positive button and 1 for the
            // negative button.
            cardNeutralButton.setOnClickListener(DialogClickListener(etInputText, this, dialog, 0))
        }
        if (positiveButtonText == null || positiveButtonText!!.isEmpty()) {
            btn1Container.visibility = View.GONE
            //region adjust dimensions of view divider when the positive button is gone
            val layoutParams: ViewGroup.LayoutParams = viewDivider.layoutParams
            val cons: ConstraintLayout.LayoutParams = layoutParams as ConstraintLayout.LayoutParams
            // Zeroing the divider's percent width collapses its space in the constraint layout, as
            // well as hiding it.
            cons.matchConstraintPercentWidth = 0f
            viewDivider.layoutParams = cons
            viewDivider.visibility = View.GONE
            //endregion
        } else {
            btn1Container.visibility = View.VISIBLE
            btn1Container.setOnClickListener(DialogClickListener(etInputText, this, dialog, 2))
        }
        if (negativeButtonText == null || negativeButtonText!!.isEmpty()) {
            btn2Container.visibility = View.GONE
        } else {
            btn2Container.visibility = View.VISIBLE
            btn2Container.setOnClickListener(DialogClickListener(etInputText, this, dialog, 1))
        }
        //endregion
        return dialog
    }

}
