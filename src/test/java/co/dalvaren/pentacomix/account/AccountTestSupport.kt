package co.dalvaren.pentacomix.account

import android.widget.CompoundButton
import android.widget.EditText
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendCalls.post
import co.dalvaren.pentacomix.R

/** What the account tests share: typing into a field, the shown fragment, and asking the server directly. */
object AccountTestSupport {
    /** Types [text] into the field with the id name [id] (an EditText, or the one inside the view). */
    fun type(id: String, text: String) {
        val view = AppLauncher.find("@$id") ?: error("no view @$id on screen: ${AppLauncher.screenText()}")
        val field = view as? EditText ?: firstEditText(view) ?: error("@$id holds no text field")
        field.requestFocus()
        field.setText(text)
        AppLauncher.settle()
    }

    private fun firstEditText(v: View): EditText? = when (v) {
        is EditText -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { firstEditText(v.getChildAt(it)) }
        else -> null
    }

    fun tap(target: String) {
        // a check box without a click listener toggles, but reports the click as not handled
        val box = AppLauncher.find(target) as? CompoundButton
        check(AppLauncher.tap(target) || box != null) { "nothing to tap for $target on screen: ${AppLauncher.screenText()}" }
        AppLauncher.settle()
    }

    fun currentFragment(activity: FragmentActivity): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment ?: host.childFragmentManager.fragments.last()
    }

    fun canLogIn(baseUrl: String, email: String, password: String): Boolean =
        post(baseUrl, "login", """{"email":"$email","password":"$password","loginType":"GENERAL"}""")["resultCode"].asString == "SUCCESS"

    fun baseUrl(port: Int) = "http://127.0.0.1:$port/"
}
