/*
 * Shows a titled alert dialog with up to three buttons and reports which button was pressed, or
 * that it was cancelled, to a listener along with a request code. The nested Builder puts the
 * title, message, button labels and request code into the fragment's arguments. Its show()
 * attaches the new fragment to a target fragment and commits it. When the dialog is built, the
 * listener is taken from the target fragment or else the hosting activity, and each callback
 * passes the request code read back from the arguments.
 */
package fi.jalriria.text2video

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

@SuppressLint("ValidFragment")
class AlertDialogFragment : DialogFragment() {

    data class Builder(val title: String, val message: String,
                                  val positiveButtonText: String?,
                                  val negativeButtonText: String?,
                                  val neutralButtonText: String?,
                                  val requestCode: Int) {

        /**
         * Everything goes into the arguments bundle rather than fields, so the framework can
         * rebuild the dialog with the same settings after the fragment is recreated.
         */
        fun newInstance(): AlertDialogFragment {
            val fragment = AlertDialogFragment()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_MESSAGE, message)
            bundle.putString(KEY_POSITIVE_BUTTON_TEXT, positiveButtonText)
            bundle.putString(KEY_NEGATIVE_BUTTON_TEXT, negativeButtonText)
            bundle.putString(KEY_NEUTRAL_BUTTON_TEXT, neutralButtonText)
            bundle.putInt(KEY_REQUEST_CODE, requestCode)
            fragment.arguments = bundle
            return fragment
        }

        fun show(targetFragment: Fragment): AlertDialogFragment {
            val fragment = newInstance()
            fragment.setTargetFragment(targetFragment, requestCode)
            // Uses the target fragment's own manager, which must be non-null here or the
            // double-bang throws. The fragment is added under a fixed tag and committed without a
            // back stack entry.
            targetFragment.fragmentManager!!.beginTransaction().add(fragment, "dialog-fragment").commit()
            return fragment
        }
    }

    interface DialogListener {

        fun onPositiveClick(requestCode: Int)
        fun onNegativeClick(requestCode: Int)
        fun onNeutralClick(requestCode: Int)
        fun onCancelled(requestCode: Int)
    }

    companion object {
        val KEY_TITLE: String = "title"
        val KEY_MESSAGE = "message"
        val KEY_POSITIVE_BUTTON_TEXT = "positive_button_text"
        val KEY_NEGATIVE_BUTTON_TEXT = "negative_button_text"
        val KEY_NEUTRAL_BUTTON_TEXT = "neutral_button_text_key"
        val KEY_REQUEST_CODE = "request_code"
    }

    // The target fragment takes precedence over the hosting activity
    private fun getListener(): DialogListener? {
        if (targetFragment is DialogListener) {
            return targetFragment as DialogListener?
        } else if (activity is DialogListener) {
            return activity as DialogListener?
        }
        return null
    }

    /**
     * Falls back to 0 when there are no arguments, so a dialog made without the Builder reports
     * request code 0.
     */
    private fun getRequestCode(): Int {
        return arguments?.getInt(KEY_REQUEST_CODE) ?: 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Resolved once here and captured by the click handlers below, so the buttons keep this
        // listener for the life of the dialog.
        val listener = getListener()
        val builder = AlertDialog.Builder(this@AlertDialogFragment.requireContext(), R.style.AlertDialogCustom)
        builder.setTitle(arguments?.getString(KEY_TITLE))
        builder.setMessage(arguments?.getString(KEY_MESSAGE))

        builder.setPositiveButton(arguments?.getString(KEY_POSITIVE_BUTTON_TEXT),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        listener?.onPositiveClick(getRequestCode())
                    }
                })

        builder.setNegativeButton(arguments?.getString(KEY_NEGATIVE_BUTTON_TEXT),
                object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                listener?.onNegativeClick(getRequestCode())
            }
        })

        // The neutral button is optional and added only for a non-empty label. For example, a
        // Builder with neutralButtonText set to null or to an empty string gives a dialog with no
        // neutral button.
        val neutralText = arguments?.getString(KEY_NEUTRAL_BUTTON_TEXT)
        if (neutralText != null && neutralText.length != 0)
            builder.setNeutralButton(neutralText, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    listener?.onNeutralClick(getRequestCode())
                }
            })

        return builder.create()
    }

    /**
     * Runs when the dialog is cancelled, such as by the back key, not when a button is clicked;
     * the listener is looked up again at that moment.
     */
    override fun onCancel(dialog: DialogInterface) {
        getListener()?.onCancelled(getRequestCode())
        super.onCancel(dialog)
    }
}
