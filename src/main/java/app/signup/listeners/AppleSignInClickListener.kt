/*
 * Handles a click on the Apple sign-in control. Mode 0 opens Apple's authorization page in a
 * full-screen dialog that holds a WebView, and any other mode navigates with LoginNavDirections.
 * The random state value and the dialog are both kept on the fragment, as authCode and
 * appledialog.
 */
package app.signup.listeners

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import app.binding.ViewUtils
import androidx.navigation.fragment.NavHostFragment

import co.dalvaren.pentacomix.signuplogin.page.LoginFragment

import java.util.UUID

class AppleSignInClickListener(
    val fragment: LoginFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // Each click makes a fresh UUID for the OAuth state parameter, replacing any
                // authCode left by an earlier click.
                val uuid = UUID.randomUUID().toString()
                fragment.authCode = uuid

                // With response_mode=form_post, Apple posts the result to the redirect URI. The
                // UUID is appended unencoded, which works because it holds only hex digits and
                // hyphens.
                val url =
                    "https://appleid.apple.com/auth/authorize?client_id=YOUR_APPLE_SERVICES_ID&redirect_uri=https://api.service.example/oauth2/apple/redirect&response_type=code&scope=name%20email&response_mode=form_post&state=" + uuid

                // The dialog is stored on the fragment first, and the steps below configure and
                // show it through that field.
                fragment.appledialog = Dialog(fragment.requireActivity())

                val webView = WebView(fragment.requireActivity())
                webView.isVerticalScrollBarEnabled = false
                webView.isHorizontalScrollBarEnabled = false
                webView.webViewClient = fragment.AppleWebViewClient()
                webView.settings.javaScriptEnabled = true
                webView.loadUrl(url)
                fragment.appledialog.setContentView(webView)
                // With ?. the sizing step is skipped when the dialog has no window.
                fragment.appledialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                fragment.appledialog.show()
            }
            else -> {
                ViewUtils.navigate(NavHostFragment.findNavController(fragment), LoginNavDirections(null))
            }
        }
    }
}
