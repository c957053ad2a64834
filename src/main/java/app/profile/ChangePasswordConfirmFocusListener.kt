/*
 * Focus listener for ChangePasswordFragment. It acts on firstInput and firstInputLayout only when
 * focus is lost.
 */
package app.profile

import android.view.View
import app.binding.ViewUtils
import co.dalvaren.pentacomix.profile.page.ChangePasswordFragment

class ChangePasswordConfirmFocusListener(
    val fragment: ChangePasswordFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val page = fragment
            // updateSubmitState is called only when firstInput is non-empty and fails
            // ViewUtils.isFieldValid. An empty or valid field leaves the submit state alone.
            if (page.binding.firstInput.text.toString().isNotEmpty() &&
                !ViewUtils.isFieldValid(page, page.binding.firstInputLayout)
            ) {
                ChangePasswordFragment.updateSubmitState(page)
            }
        }
    }
}
