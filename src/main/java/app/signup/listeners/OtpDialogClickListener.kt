/*
 * Dispatches a click by mode. Mode 0 marks the fragment as waiting and asks LoginController to
 * check the email code in findPasswordRequest, and mode 1 pops the navigation back stack. Any
 * other mode inflates FindPasswordBinding into a dialog, wires its views to listeners and shows
 * it. Several of those listeners share one Ref to the binding, and the OK button gets a mode-0
 * instance of this class.
 */
package app.signup.listeners

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window

import app.binding.ViewClickListener
import app.binding2.FindPasswordBinding
import androidx.navigation.fragment.NavHostFragment
import app.otp.ToolbarBinding
import app.webtoon.ui.ActionClickListener

import co.dalvaren.pentacomix.signuplogin.page.LoginFragment

import kotlin.jvm.internal.Ref

class OtpDialogClickListener(
    val fragment: LoginFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // The flag is set before the request goes out, so it is already in place when any
                // result of the call arrives.
                fragment.waitingForAuth = true
                fragment.getLoginController().authenticateEmailCode(fragment.findPasswordRequest)
            }
            1 ->{
                NavHostFragment.findNavController(fragment).popBackStack()
            }

            else ->  {
                // The Ref wraps the binding, so every listener built below that takes it shares
                // one holder of the same inflated views.
                val bindingRef = Ref.ObjectRef<FindPasswordBinding>()
                bindingRef.element = FindPasswordBinding.inflate(fragment.requireActivity().getLayoutInflater())
                val dialog = Dialog(fragment.requireContext())
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(bindingRef.element.rootLayout)
                dialog.setCancelable(true)
                val rect = Rect()
                // The visible display frame leaves out areas covered by system decorations. The
                // dialog takes its full width and 90% of its height, so a 1080x2200 frame gives
                // 1080x1980.
                fragment.requireActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect)
                val width = (rect.width() * 1.0f).toInt()
                val height = (rect.height() * 0.9).toInt()
                if (dialog.getWindow()?.getAttributes() != null) {
                    dialog.getWindow()?.setLayout(width, height);
                }
                dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // errorText and cancelButton are stored on the fragment, replacing views from any
                // earlier dialog, and the cancel listener receives this dialog.
                fragment.errorText = bindingRef.element.errorText
                fragment.cancelButton = bindingRef.element.cancelButton
                fragment.cancelButton.setOnClickListener(ViewClickListener(fragment, 5, dialog))
                bindingRef.element.emailInput.addTextChangedListener(EmailTextWatcher(fragment, bindingRef))
                bindingRef.element.emailAuthButton.setOnClickListener(ActionClickListener(fragment, 8, bindingRef))
                bindingRef.element.resendOtpButton.setOnClickListener(ViewClickListener(bindingRef, 4, fragment))
                bindingRef.element.otpView.setOtpListener(ToolbarBinding(fragment, bindingRef))
                // Tapping OK runs the mode 0 branch, which checks the entered code.
                bindingRef.element.okButton.setOnClickListener(OtpDialogClickListener(fragment, mode = 0))
                dialog.show()
            }
            }

        }
    }
