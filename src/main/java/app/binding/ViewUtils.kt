package app.binding

import android.content.Context
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.Author
import co.dalvaren.pentacomix.common.model.Image
import co.dalvaren.pentacomix.common.model.enumeration.ImageSizeType
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * View helpers shared by the screens: visibility, toasts and dialogs, navigation, keyboard, form validation,
 * and the text and date formatting of list items.
 */
object ViewUtils {

    // Visibility

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    // Keeps the view's space in the layout.
    @JvmStatic
    fun conceal(view: View) {
        view.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun playSimpleLoadingAnimation(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        // Skips the write when the text is unchanged, so a rebind doesn't move the cursor or relayout.
        if (view.text?.toString() != text?.toString()) view.text = text
    }

    // Messages and dialogs

    @JvmStatic
    fun showToast(fragment: Fragment, message: String?) {
        val context = fragment.context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showMessage(fragment: Fragment, message: String?) {
        showToast(fragment, message)
    }

    @JvmStatic
    fun showError(fragment: Fragment, error: String?) {
        val context = fragment.context ?: return
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showErrorMessage(fragment: Fragment, error: String?) {
        showError(fragment, error)
    }

    @JvmStatic
    fun showAlert(fragment: Fragment, title: String?, content: String?) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) })
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    // Policy texts come as HTML.
    @JvmStatic
    fun showPolicy(fragment: Fragment, title: String?, content: String?) {
        showAlert(fragment, title, content)
    }

    @JvmStatic
    fun showPolicyDialog(fragment: Fragment, title: String?, content: String?) {
        showAlert(fragment, title, content)
    }

    @JvmStatic
    fun showMission(fragment: Fragment, content: String?) {
        showAlert(fragment, null, content)
    }

    // Navigation

    @JvmStatic
    fun navigate(navController: NavController, directions: NavDirections) {
        navController.navigate(directions)
    }

    @JvmStatic
    fun navigateTo(navController: NavController, directions: NavDirections) {
        navController.navigate(directions)
    }

    // Navigates only when the current destination (or its graph) has the action, so a second tap during
    // the transition doesn't throw.
    @JvmStatic
    fun navigateSafe(navController: NavController, directions: NavDirections) {
        val current = navController.currentDestination ?: return
        if (current.getAction(directions.actionId) != null) {
            navController.navigate(directions)
        }
    }

    @JvmStatic
    fun safeNavigate(navController: NavController, directions: NavDirections) {
        navigateSafe(navController, directions)
    }

    @JvmStatic
    fun setupBackButton(backButton: View) {
        backButton.setOnClickListener { Navigation.findNavController(it).navigateUp() }
    }

    // Pads the view's bottom by the navigation bar, for layouts drawn under the system bars.
    @JvmStatic
    fun applyInsets(view: View) {
        val start = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, start + bars.bottom)
            insets
        }
    }

    // Keyboard

    @JvmStatic
    fun hideKeyboard(fragment: Fragment) {
        val view = fragment.view ?: return
        hideKeyBoard(view.context, view)
    }

    @JvmStatic
    fun hideKeyBoard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // Validation

    @JvmStatic
    fun isValidEmail(email: String?): Boolean {
        return !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
    }

    @JvmStatic
    fun isEmailFormat(email: String): Boolean = isValidEmail(email)

    // A password has at least 8 characters (the hint the forms show).
    @JvmStatic
    fun isValidPassword(password: String?): Boolean {
        return password != null && password.trim().length >= MIN_PASSWORD_LENGTH
    }

    @JvmStatic
    fun isPasswordFormat(password: String): Boolean = isValidPassword(password)

    private fun textOf(layout: TextInputLayout): String = layout.editText?.text?.toString().orEmpty()

    @JvmStatic
    fun validateEmail(fragment: Fragment, layout: TextInputLayout): Boolean {
        val email = textOf(layout)
        layout.error = when {
            email.isBlank() -> fragment.getString(R.string.required_entry)
            !isValidEmail(email) -> fragment.getString(R.string.err_email_not_valid)
            else -> null
        }
        return layout.error == null
    }

    @JvmStatic
    fun validatePassword(fragment: Fragment, layout: TextInputLayout): Boolean {
        val password = textOf(layout)
        layout.error = when {
            password.isBlank() -> fragment.getString(R.string.required_entry)
            !isValidPassword(password) -> fragment.getString(R.string.at_least_8_characters_hint)
            else -> null
        }
        return layout.error == null
    }

    @JvmStatic
    fun validateName(fragment: Fragment, layout: TextInputLayout): Boolean {
        layout.error = if (isNickname(textOf(layout))) null else fragment.getString(R.string.err_nickname_not_valid)
        return layout.error == null
    }

    // The birthday field holds yyyy-MM-dd or the picker's "dd MMM, yyyy"; a date in the future is refused.
    @JvmStatic
    fun validateBirthday(fragment: Fragment, layout: TextInputLayout): Boolean {
        val text = textOf(layout)
        val date = parseBirthday(text)
        layout.error = when {
            text.isBlank() -> fragment.getString(R.string.required_entry)
            date == null || date.after(Date()) -> fragment.getString(R.string.err_birthday_not_valid)
            else -> null
        }
        return layout.error == null
    }

    @JvmStatic
    fun passwordsMatch(fragment: Fragment, passwordLayout: TextInputLayout, confirmLayout: TextInputLayout): Boolean {
        val match = textOf(passwordLayout) == textOf(confirmLayout)
        confirmLayout.error = if (match) null else fragment.getString(R.string.lbl_password_not_match)
        return match
    }

    // The nickname field: no error is set, the caller shows its own message.
    @JvmStatic
    fun isLayoutValid(fragment: Fragment, layout: TextInputLayout): Boolean = isNickname(textOf(layout))

    // A password field: sets the layout's error as validatePassword does.
    @JvmStatic
    fun isFieldValid(fragment: Fragment, layout: TextInputLayout): Boolean = validatePassword(fragment, layout)

    private fun isNickname(name: String): Boolean = name.isNotBlank()

    // The trimmed text, or null when the field is empty (the layout then shows errorText, if given).
    @JvmStatic
    fun getText(editText: TextInputEditText, layout: TextInputLayout, errorText: String?): String? {
        val text = editText.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            if (errorText != null) layout.error = errorText
            return null
        }
        return text
    }

    @JvmStatic
    fun clearErrors(fragment: Fragment) {
        fun clear(view: View) {
            if (view is TextInputLayout) view.error = null
            if (view is ViewGroup) for (i in 0 until view.childCount) clear(view.getChildAt(i))
        }
        fragment.view?.let { clear(it) }
    }

    // Balances (penta and bonus penta come as decimal text)

    @JvmStatic
    fun addAmounts(penta: String?, bonus: String?): Int {
        return (penta?.trim()?.toIntOrNull() ?: 0) + (bonus?.trim()?.toIntOrNull() ?: 0)
    }

    @JvmStatic
    fun sumBalance(penta: String?, bonus: String?): Int = addAmounts(penta, bonus)

    @JvmStatic
    fun formatBalance(penta: String?, bonus: String?): String = addAmounts(penta, bonus).toString()

    // List item text

    // Names joined by commas: ["A", "B"] gives "A,B".
    @JvmStatic
    fun joinAuthorNames(authors: List<Author>): String = authors.mapNotNull { it.authorName }.joinToString(",")

    @JvmStatic
    fun formatAuthors(authors: List<Author>?): String =
        authors.orEmpty().mapNotNull { it.authorName }.distinct().joinToString(", ")

    // The list thumbnail: the small vertical image, else the first one.
    @JvmStatic
    fun getImageUrl(images: List<Image>?): String {
        val list = images.orEmpty()
        val image = list.firstOrNull { it.imageSizeType == ImageSizeType.SMALLVERTICAL.toString() } ?: list.firstOrNull()
        return image?.imageFile.orEmpty()
    }

    // Dates

    private fun parseIso(text: String): Date? {
        return try {
            SimpleDateFormat(ISO_PATTERN, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(text)
        } catch (e: Exception) {
            null
        }
    }

    // Whole hours from now until the expire time: negative once it has passed, -1 when there is none or it
    // can't be read (an expired right either way).
    @JvmStatic
    fun parseExpireTime(expireTime: String?): Long {
        val date = expireTime?.let { parseIso(it) } ?: return -1L
        return (date.time - System.currentTimeMillis()) / HOUR_MILLIS
    }

    // True once the given time is reached, or when it can't be read.
    @JvmStatic
    fun isTimePassed(dateTime: String): Boolean {
        val date = parseIso(dateTime) ?: return true
        return !date.after(Date())
    }

    private fun parseBirthday(text: String): Date? {
        for (pattern in listOf("yyyy-MM-dd", "dd MMM, yyyy")) {
            try {
                return SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(text.trim()) ?: continue
            } catch (e: Exception) {
            }
        }
        return null
    }

    // Age in whole years from a birthday, as text; "" when the birthday can't be read.
    @JvmStatic
    fun getAge(birthday: String): String {
        val date = parseBirthday(birthday) ?: return ""
        val born = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR)
        val monthDiff = today.get(Calendar.MONTH) - born.get(Calendar.MONTH)
        if (monthDiff < 0 || (monthDiff == 0 && today.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) age--
        return age.toString()
    }

    // The session keeps the user's age, taken from the birthday.
    @JvmStatic
    fun formatBirthday(input: String): String = getAge(input)

    private const val MIN_PASSWORD_LENGTH = 8
    private const val ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
    private const val HOUR_MILLIS = 60L * 60L * 1000L
}
