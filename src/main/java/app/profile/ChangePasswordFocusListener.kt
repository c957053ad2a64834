/*
 * Focus listener for ChangePasswordFragment. It acts on secondInput and secondInputLayout only
 * when focus is lost.
 */
package app.profile

import android.view.View
import app.binding.ViewUtils
import co.dalvaren.pentacomix.profile.page.ChangePasswordFragment

class ChangePasswordFocusListener(
    val fragment: ChangePasswordFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val page = fragment
            // updateSubmitState runs only for a non-empty secondInput that fails
            // ViewUtils.isFieldValid. Empty or valid text changes nothing.
            if (page.binding.secondInput.text.toString().isNotEmpty() &&
                !ViewUtils.isFieldValid(page, page.binding.secondInputLayout)
            ) {
                ChangePasswordFragment.updateSubmitState(page)
            }
        }
    }
}
