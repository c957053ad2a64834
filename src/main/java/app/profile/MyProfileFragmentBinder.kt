/*
 * Registers an activity-result callback on MyProfileFragment when constructed, and holds the
 * fragment only through a WeakReference. AndroidX requires registerForActivityResult during
 * fragment initialization, so the binder must be created then. Results that arrive after the
 * fragment has been collected are dropped.
 */
package app.profile

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import co.dalvaren.pentacomix.profile.page.MyProfileFragment
import java.lang.ref.WeakReference

class MyProfileFragmentBinder(fragment: MyProfileFragment) {
    @JvmField
    val fragmentRef = WeakReference(fragment)

    init {
        val contract = ActivityResultContracts.StartActivityForResult()
        fragment.registerForActivityResult(contract) { result ->
            val fragment = fragmentRef.get()
            if (fragment != null) {
                val returnCode = result.resultCode
                val intent = result.data

                // RESULT_OK shows no toast. Code 64 shows the "extra.error" string or "Unknown
                // Error!". Every other code, including RESULT_CANCELED, shows "Task Cancelled".
                when(returnCode) {
                    Activity.RESULT_OK -> {
                        intent?.data
                    }

                    64 -> {
                        val error = intent?.getStringExtra("extra.error")
                        Toast.makeText(fragment.requireContext(), error ?: "Unknown Error!", Toast.LENGTH_SHORT).show()
                    }
                    else -> Toast.makeText(fragment.requireContext(), "Task Cancelled", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
