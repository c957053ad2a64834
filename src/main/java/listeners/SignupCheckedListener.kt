package listeners

import android.widget.CompoundButton
import co.dalvaren.pentacomix.signuplogin.page.SignupFragment

/**
 * The terms checkbox: every change refreshes the sign-up button.
 */
class SignupCheckedListener(val fragment: SignupFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.updateSubmitButton()
    }
}
