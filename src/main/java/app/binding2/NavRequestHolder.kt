package app.binding2

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import appupdate.ClassBridge
import cache.LookupMap
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.signuplogin.page.SignupFragment
import androidx.core.content.ContextCompat
import deferred.DeferredValue
import functions.ValueProducer
import navargs.NavArgsCache
import navargs.NavArguments
import otp.OtpInputListener
import java.lang.reflect.Method
import java.util.Arrays

/**
 * The meaning of owner, producer and extra depends on kind. Kind 3 is the lazy navigation-argument
 * holder, and kind 4 is the deep-link request printed by toString.
 */
class NavRequestHolder(owner: Any?, producer: Any?, extra: Any?, kind: Int) : OtpInputListener, DeferredValue {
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
     * Kind 3 starts with extra null, so the first getValue call builds the arguments.
     */
    constructor(navArgsClass: kotlin.jvm.internal.c_2?, argumentProducer: ValueProducer?) : this(navArgsClass, argumentProducer, null, 3)

    /**
     * The arguments are built at most once per holder. After the first call they are cached in
     * extra, and producer is never invoked again.
     */
    override fun getValue(): Any? {
        var args = extra as NavArguments?
        if (args == null) {
            val bundle = (producer as ValueProducer).invoke() as Bundle?
            val methodMap: LookupMap<*, *> = NavArgsCache.methodMap
            val navArgsClass = owner as kotlin.jvm.internal.c_2?
            var method = methodMap.getOrDefault(navArgsClass, null) as Method?
            if (method == null) {
                method = ClassBridge.toJavaClass(navArgsClass)
                    .getMethod("fromBundle", *Arrays.copyOf(NavArgsCache.methodSignature, 1))
                NavArgsCache.methodMap.put(navArgsClass, method)
            }
            // The receiver is null because fromBundle is static.
            args = method!!.invoke(null, bundle) as NavArguments
            extra = args
        }
        return args
    }

    /**
     * While the code is incomplete, the action button is disabled and tinted grey.
     */
    override fun onOtpIncomplete() {
        val fragment = owner as SignupFragment
        fragment.errText.visibility = View.GONE
        val binding = producer as FindPasswordBinding
        binding.clearActionButton.setEnabled(false)
        binding.clearActionButton.setBackgroundTintList(ContextCompat.getColorStateList(fragment.b0(), R.color.grey_D1D5DB))
    }

    override fun onOtpComplete(otp: String) {
        val button = (producer as FindPasswordBinding).clearActionButton
        button.setEnabled(true)
        val fragment = owner as SignupFragment
        button.setBackgroundTintList(ContextCompat.getColorStateList(fragment.b0(), R.color.colorPrimary))
        // extra is passed as the first argument alongside the entered code. Verification runs on
        // every complete entry.
        fragment.signupController.verifyOtp(extra as String?, otp)
    }

    override fun isInitialized(): Boolean {
        throw NullPointerException()
    }

    /**
     * Null fields are omitted. For example, action "VIEW" alone gives "NavDeepLinkRequest{
     * action=VIEW }", and all-null fields give "NavDeepLinkRequest{ }".
     */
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

    init {
        this.owner = owner
        this.producer = producer
        this.extra = extra
        this.kind = kind
    }
}
