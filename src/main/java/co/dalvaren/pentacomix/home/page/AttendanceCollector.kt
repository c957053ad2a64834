/*
 * Shows the attendance dialog for each attendance model that is not yet consumed. It then marks
 * the controller's attendance state as consumed, so the isConsumed check skips it from then on.
 */
package co.dalvaren.pentacomix.home.page

import android.os.Bundle
import co.dalvaren.pentacomix.home.model.AttendanceModel
import co.dalvaren.pentacomix.home.page.gift.attendance.AttendanceDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class AttendanceCollector(private val mMainActivity: HomeFragment) : FlowCollector<AttendanceModel> {
    override suspend fun emit(value: AttendanceModel) {
        if (!value.isConsumed) {
            val fragment = AttendanceDialogFragment()
            val args = Bundle()
            // The model goes into the fragment arguments under the key attendanceModel, and the
            // dialog has to read it back with that same key.
            args.putParcelable("attendanceModel", value)
            fragment.arguments = args
            fragment.show(mMainActivity.childFragmentManager,"MyDialogFragment")

            val attendanceState = mMainActivity.homeController.attendanceState
            attendanceState.value = attendanceState.value.copy(isConsumed = true)
        }
    }

}
