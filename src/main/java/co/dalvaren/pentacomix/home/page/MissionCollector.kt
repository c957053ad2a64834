/*
 * Mirrors a mission request's state on the home screen. Loading shows the loading view and
 * ClientHolder, while error and success hide both and then show the error or the response content.
 * Idle does nothing.
 */
package co.dalvaren.pentacomix.home.page

import android.view.View
import loading.ClientHolder
import co.dalvaren.pentacomix.profile.result.MissionResult
import kotlinx.coroutines.flow.FlowCollector
import app.binding.hide
import app.binding.show
import app.binding.showError
import app.binding.showMessage

class MissionCollector(private val mainActivity: HomeFragment) : FlowCollector<MissionResult> {
    override suspend fun emit(value: MissionResult) {
        when (value) {
            is MissionResult.ErrorState -> {
                // When binding is null the view steps are skipped, but the error below is still
                // shown.
                mainActivity.binding?.apply {
                    loadingView.hide()
                    ClientHolder.setVisibility(View.GONE)
                }
                mainActivity.showError(value.error)
            }
            MissionResult.IdleState -> {}
            MissionResult.LoadingState -> {
                mainActivity.binding?.apply {
                    loadingView.show()
                    ClientHolder.setVisibility(View.VISIBLE)
                }
            }

            is MissionResult.SuccessState -> {
                mainActivity.binding?.apply {
                    loadingView.hide()
                    ClientHolder.setVisibility(View.GONE)
                }
                mainActivity.showMessage(value.missionResponse.data.content)
                // After the message, the view model's state goes back to IdleState, so this
                // success is not shown again if the state is delivered anew.
                mainActivity.moreViewModel.missionResultState.value = MissionResult.IdleState
            }
        }
    }
}
