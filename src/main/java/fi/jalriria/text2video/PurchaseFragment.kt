/*
 * Base fragment for screens whose action has to be paid for: a subclass supplies the dialog texts
 * and the action to run, and this class drives the dialogs between them. In onAttach it observes
 * the application's billing events. A failed purchase opens a dialog offering a single purchase or
 * a subscription. A successful ITEM purchase asks once more before running the action, and any
 * other successful purchase runs it straight away. All dialog buttons come back through the
 * DialogListener callbacks, which branch on the request code to tell the two dialogs apart.
 */
package fi.jalriria.text2video

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

abstract class PurchaseFragment : Fragment(), AlertDialogFragment.DialogListener {
    /**
     * The request pair fills the confirmation dialog in showPurchaseDialog, and the purchase pair
     * fills the dialog shown when a billing event reports an error.
     */
    data class DialogData(
        val requestActionTitle: String,
        val requestActionMessage: String,
        val purchaseTitle: String,
        val purchaseMessage: String
    )

    override fun onDestroyView() {
        super.onDestroyView()
    }

    abstract fun getDialogData(): DialogData

    /**
     * A yes here returns through onPositiveClick with REQUEST_PURCHASE_SINGLE_ACTION, which calls
     * onPurchaseConfirmed; a no matches neither branch in onNegativeClick, so nothing happens.
     */
    fun showPurchaseDialog() {
        AlertDialogFragment.Builder(
            title = getDialogData().requestActionTitle,
            message = getDialogData().requestActionMessage,
            positiveButtonText = getString(R.string.yes),
            negativeButtonText = getString(R.string.no),
            neutralButtonText = null,
            requestCode = REQUEST_PURCHASE_SINGLE_ACTION
        )
            .show(this)
    }

    abstract fun onPurchaseConfirmed()

    override fun onNeutralClick(requestCode: Int) {
    }

    override fun onNegativeClick(requestCode: Int) {
        // In the failure dialog the negative button is labelled Subscribe, so choosing it opens
        // the application's purchase flow rather than just closing the dialog.
        if (requestCode == REQUEST_NO_FREE_CONVERSIONS) {
            (requireContext().applicationContext as MainApplication).openPurchaseFlow(requireActivity())
        }
    }

    override fun onCancelled(requestCode: Int) {
        Log.d("Text2Video", "onCancel $requestCode")
        // The activity is cast to a nullable type, so a fragment that is no longer attached skips
        // the call instead of failing.
        if (requestCode == REQUEST_NO_FREE_CONVERSIONS) {
            (activity as MainActivity?)?.showSolneZo()
        }
    }

    override fun onPositiveClick(requestCode: Int) {
        // The two request codes split the positive button: after the confirmation dialog it runs
        // the action, and after the failure dialog it starts a single purchase.
        if (requestCode == REQUEST_PURCHASE_SINGLE_ACTION) {
            onPurchaseConfirmed()
        } else if (requestCode == REQUEST_NO_FREE_CONVERSIONS) {
            (requireContext().applicationContext as MainApplication).purchaseSingleAction(requireActivity())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Listen to BillingEvents
        val application = context.applicationContext as MainApplication
        // The fragment is passed as the owner, so a new observer is registered on every attach and
        // is bound to this fragment's lifecycle.
        application.getBillingEvents().observe(this) {
            Log.d("Text2Video", "billing event")
            if (it.event == MainApplication.BillingEvent.ERROR) {
                // Purchase failed
                AlertDialogFragment.Builder(
                    title = getDialogData().purchaseTitle,
                    message = getDialogData().purchaseMessage,
                    positiveButtonText = getString(R.string.purchase_single),
                    negativeButtonText = getString(R.string.Subscribe),
                    neutralButtonText = null,
                    requestCode = REQUEST_NO_FREE_CONVERSIONS
                ).show(this)
            } else if (it.event == MainApplication.BillingEvent.SUCCESS) {
                // Example: an ITEM success shows the confirmation dialog, and a yes there then
                // reaches onPurchaseConfirmed through onPositiveClick.
                if (it.purchaseType == MainApplication.PurchaseType.ITEM) {
                    showPurchaseDialog()
                } else {
                    onPurchaseConfirmed()
                }
            }
        }

    }

    companion object {
        const val REQUEST_PURCHASE_SINGLE_ACTION = 7390
        /**
         * This gives 7391, so the two dialogs always carry different codes.
         */
        const val REQUEST_NO_FREE_CONVERSIONS = REQUEST_PURCHASE_SINGLE_ACTION + 1
    }
}
