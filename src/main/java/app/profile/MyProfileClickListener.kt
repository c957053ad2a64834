/*
 * Click listener for MyProfileFragment whose mode chooses the action. Mode 0 opens the
 * change-password screen with the user's details. Any other mode sends the typed nickname, birth
 * date and gender to the view model as a ChangeNickNameRequest.
 */
package app.profile

import android.os.Bundle
import android.view.View
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.LoginType
import co.dalvaren.pentacomix.profile.result.MoreViewModel
import co.dalvaren.pentacomix.profile.model.ChangeNickNameRequest
import co.dalvaren.pentacomix.profile.page.MyProfileFragment
import java.text.SimpleDateFormat
import java.util.Locale
import androidx.navigation.fragment.NavHostFragment

class MyProfileClickListener(
    val fragment: MyProfileFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val page = fragment
                // Only accounts whose loginType equals LoginType.GENERAL navigate; for any other
                // type the click does nothing. The nickname sent is the one currently typed, not
                // the stored value.
                if (page.userData.data.loginType == LoginType.GENERAL.toString()) {
                    val bundle = Bundle()
                    bundle.putString("viewType", "change")
                    bundle.putString("userid", page.userData.data.userId)
                    bundle.putString("email", page.userData.data.email)
                    bundle.putString("nickname", page.binding.nickNameInput.text.toString())
                    NavHostFragment.findNavController(page).navigate(R.id.changePasswordFragment, bundle, null)
                }
            }
            else -> {
                val page = fragment
                val birthDate = page.binding.dateInput.text.toString()
                // True only when the text exactly equals the localized R.string.male string. Empty
                // or any other text gives false.
                val isMale = page.binding.genderInput.text.toString() == page.getString(R.string.male)
                var formattedBirthDate: String? = null
                // Birth date is sent as yyyy-MM-dd; "dd MMM, yyyy" input is converted, anything else becomes null
                if (birthDate.isNotEmpty()) {
                    // Example: "1990-05-02" parses as yyyy-MM-dd and is sent unchanged. "02 May,
                    // 1990" fails that pattern and is rewritten to "1990-05-02". Text matching
                    // neither pattern becomes null. Both patterns use Locale.US, so month names
                    // must be English. An empty field also leaves the date null.
                    var converted: String? = birthDate
                    try {
                        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthDate)
                    } catch (e: Exception) {
                        converted = null
                        try {
                            val locale = Locale.US
                            val format = java.text.SimpleDateFormat("dd MMM, yyyy", locale)
                            val outputFormat = java.text.SimpleDateFormat("yyyy-MM-dd", locale)
                            val date = format.parse(birthDate)
                            if (date != null) converted = outputFormat.format(date)
                        } catch (ignored: Exception) {
                        }
                    }
                    formattedBirthDate = converted
                }
                val viewModel = page.viewModelDelegate
                // All three values are read from the inputs at click time, not cached.
                viewModel.setNickNameChange(
                    ChangeNickNameRequest(page.binding.nickNameInput.text.toString(), formattedBirthDate, isMale)
                )
            }
        }
    }
}
