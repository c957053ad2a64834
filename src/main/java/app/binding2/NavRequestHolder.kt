/*
 * Holds three untyped values plus a kind, and the role in use decides how they are read. The OTP
 * callbacks treat owner as the sign-up fragment and producer as a binding whose OK button they
 * toggle. Only onOTPComplete passes extra on to verification. toString uses the values as the
 * parts of a deep-link request, but only when kind is 4.
 */
package app.binding2

import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.signuplogin.page.SignupFragment
import androidx.core.content.ContextCompat
import `in`.aabhasjindal.otptextview.OTPListener

/**
 * The meaning of owner, producer and extra depends on kind. Kind 4 is the deep-link request printed
 * by toString, kind 6 the OTP listener of the sign-up code dialog.
 */
class NavRequestHolder(owner: Any?, producer: Any?, extra: Any?, kind: Int) : OTPListener {
    /**
     * Fixed at construction. Only toString reads it; the OTP callbacks run the same way for any
     * kind.
     */
    @JvmField val kind: Int
    @JvmField val owner: Any?
    @JvmField val producer: Any?
    @JvmField var extra: Any?

    constructor(layout: ConstraintLayout?, owner: Any?, progressBar: ProgressBar?, items: RecyclerView?, kind: Int) : this(
        owner,
        progressBar,
        items,
        kind
    )

    /**
     * Hides the resend text, then disables the OK button and tints it grey; onOTPComplete is the
     * method here that enables it again.
     */
    override fun onInteractionListener() {
        val fragment = owner as SignupFragment
        fragment.resendText?.visibility = View.GONE
        val binding = producer as FindPasswordBinding
        binding.okButton.setEnabled(false)
        binding.okButton.setBackgroundTintList(ContextCompat.getColorStateList(fragment.requireContext(), R.color.grey_D1D5DB))
    }

    /**
     * Re-enables the button with the primary tint and verifies the code, passing extra first;
     * extra must be a non-null String, or the cast throws.
     */
    override fun onOTPComplete(otp: String) {
        val button = (producer as FindPasswordBinding).okButton
        button.setEnabled(true)
        val fragment = owner as SignupFragment
        button.setBackgroundTintList(ContextCompat.getColorStateList(fragment.requireContext(), R.color.colorPrimary))
        fragment.signupController.verifyEmail(extra as String, otp)
    }

    override fun toString(): String {
        when (kind) {
            // Deep link request: owner is the uri, producer the action, extra the mime type.
            4 -> {
                val builder = StringBuilder("NavDeepLinkRequest{")
                val uri = owner as Uri?
                if (uri != null) {
                    builder.append(" uri=")
                    builder.append(uri.toString())
                }
                val action = producer as String?
                if (action != null) {
                    builder.append(" action=")
                    builder.append(action)
                }
                val mimeType = extra as String?
                if (mimeType != null) {
                    builder.append(" mimetype=")
                    builder.append(mimeType)
                }
                return builder.append(" }").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * The vals declared without initializers are assigned exactly once here, from the primary
     * constructor's arguments.
     */
    init {
        this.owner = owner
        this.producer = producer
        this.extra = extra
        this.kind = kind
    }
}
