/*
 * Gives View, Fragment and NavController receiver-style calls that forward straight to the
 * ViewUtils helpers, so each one behaves exactly as the helper it wraps.
 */
package app.binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections

// Extension forms of the ViewUtils helpers.

fun View.show() = ViewUtils.show(this)

fun View.hide() = ViewUtils.hide(this)

/**
 * visible is the same as show and gone the same as hide (GONE frees the space); invisible keeps
 * the space.
 */
fun View.visible() = ViewUtils.show(this)

fun View.gone() = ViewUtils.hide(this)

fun View.invisible() = ViewUtils.conceal(this)

fun View.setupBackButton() = ViewUtils.setupBackButton(this)

fun Fragment.showToast(message: String?) = ViewUtils.showToast(this, message)

fun Fragment.showMessage(message: String?) = ViewUtils.showMessage(this, message)

fun Fragment.showError(error: String?) = ViewUtils.showError(this, error)

fun Fragment.showPolicyDialog(title: String?, content: String?) = ViewUtils.showPolicyDialog(this, title, content)

fun Fragment.hideKeyboard() = ViewUtils.hideKeyboard(this)

fun NavController.safeNavigate(directions: NavDirections) = ViewUtils.navigateSafe(this, directions)

// Sum of two decimal amounts given as text.
fun String?.sum(other: String?): Int = ViewUtils.addAmounts(this, other)

// Takes the focus off the form's fields.
fun clearFormFocus(fragment: Fragment) {
    // Focus is cleared first, then the keyboard is hidden. Both steps do nothing when the fragment
    // has no view.
    fragment.view?.findFocus()?.clearFocus()
    ViewUtils.hideKeyboard(fragment)
}
