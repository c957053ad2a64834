/*
 * TextWatcher that turns off the error display of inputLayout once the user edits editText. Only
 * onTextChanged does anything.
 */
package app.profile

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ErrorClearingTextWatcher(
    val editText: TextInputEditText,
    val inputLayout: TextInputLayout
) : TextWatcher {
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // An edit counts only when the replaced and inserted lengths differ. Typing one character
        // (before 0, count 1) counts; replacing two characters with two others (before 2, count 2)
        // does not.
        if (sequence != null && sequence.isNotEmpty() && before != count) {
            sequence.toString()
            // The emptiness check reads editText's own current text, not the sequence argument.
            if (!editText.text.isNullOrEmpty()) inputLayout.isErrorEnabled = false
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
    }
}
