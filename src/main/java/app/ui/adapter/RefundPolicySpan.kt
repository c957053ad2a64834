/*
 * Makes a clickable text span that reads the refund policy from the fragment's view model. When
 * the policy has content, a click opens it in a dialog. Otherwise the click asks the view model to
 * load the REFUND policy and shows nothing by itself. The span text is drawn in the grey_03 color.
 */
package app.ui.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.binding.ViewUtils
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.PolicyType
import co.dalvaren.pentacomix.transaction.page.PurchasePentaFragment
import androidx.core.content.ContextCompat

class RefundPolicySpan(val fragment: PurchasePentaFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val refundPolicy = fragment.viewModel.getPolicyData()

        // Covers both a missing policy and one whose content is null or empty.
        if ((refundPolicy?.content.isNullOrEmpty())){
            fragment.viewModel.loadPolicy(PolicyType.REFUND.toString())
        }else{
            if (refundPolicy != null) {
                if (refundPolicy.content != null) {
                    ViewUtils.showPolicyDialog(fragment,refundPolicy.title,refundPolicy.content!!)
                }
            }
        }
    }

    /**
     * The base styling is applied first, and then the color is replaced with grey_03 from the
     * fragment's context.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(fragment.requireContext(), R.color.grey_03)
    }
}
