/*
 * When its view is created, reads the attendance model from its arguments. Its one button gets a
 * MultiClickListener built with this fragment and kind 10.
 */
package co.dalvaren.pentacomix.home.page.gift.attendance

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import app.binding.MultiClickListener
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.model.AttendanceModel

/**
 * First attendance page: its button opens AttendanceRewardFragment in the dialog's container
 * (MultiClickListener kind 10).
 */
class AttendanceSelection : Fragment() {

    companion object {
        // Time of the last accepted tap, shared by every instance (200 ms guard)
        var lastClickTime: Long = 0
    }

    var attendanceModel: AttendanceModel? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // From TIRAMISU on, the class-typed getParcelable is used; older levels need the
        // deprecated untyped call. Either way the result is null when arguments are absent or lack
        // the key.
        attendanceModel =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION") arguments?.getParcelable("attendanceModel")
            } else {
                arguments?.getParcelable("attendanceModel", AttendanceModel::class.java)
            }
        return inflater.inflate(R.layout.fragment_attendance_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout must contain attendanceButton; otherwise the lookup yields null and
        // setOnClickListener throws.
        view.findViewById<Button>(R.id.attendanceButton).setOnClickListener(MultiClickListener(this, 10))
    }
}
