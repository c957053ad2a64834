/*
 * Keeps the dialog's email auth button in step with the typed text, enabling it with the primary
 * tint or disabling it with a grey tint. The binding arrives through a shared Ref, so this watcher
 * acts on the same inflated layout as the dialog's other listeners.
 */
package app.signup.listeners

import android.text.Editable
import android.text.TextWatcher

import app.binding.ViewUtils
import app.binding2.FindPasswordBinding
import androidx.core.content.ContextCompat

import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.signuplogin.page.LoginFragment

import kotlin.jvm.internal.Ref

class EmailTextWatcher(
    val fragment: LoginFragment,
    val bindingRef: Ref.ObjectRef<FindPasswordBinding>
) : TextWatcher{
    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * This runs on every edit, including deletions, and re-checks the whole text, so clearing the
     * field disables the button again.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val text = s?.toString()
        with(bindingRef.element.emailAuthButton){
            if (ViewUtils.isValidEmail(text)) {
                isEnabled = true
                backgroundTintList = ContextCompat.getColorStateList(fragment.requireContext(), R.color.colorPrimary)
            } else {
                isEnabled = false
                backgroundTintList = ContextCompat.getColorStateList(fragment.requireContext(), R.color.grey_D1D5DB)
            }
        }
    }
}
