package co.dalvaren.pentacomix.setting.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.dalvaren.pentacomix.profile.agent.MoreRepository
import co.dalvaren.pentacomix.setting.model.PolicyData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SettingViewModel(private val repository: MoreRepository) : ViewModel() {

    /**
     * Public and mutable so TermsCollector can write results into it and the settings screen can
     * clear the one it showed; observers should read stateFlow instead.
     */
    val state = MutableStateFlow<ViewState>(ViewState.Idle)
    val stateFlow = state.asStateFlow()


    /**
     * Returns data only while the state is PrivacyPolicySuccess; it returns null for
     * terms-of-service results, loading, idle and errors.
     */
    fun getPolicyData(): PolicyData? {
        return (stateFlow.value as? ViewState.PrivacyPolicySuccess)?.policyData
    }

    fun loadPolicy(policyType: String) {
        viewModelScope.launch {
            // Loading is set before collection starts, so it stays visible until the collector
            // posts a result.
            state.value = ViewState.Loading
            repository.getPolicy(policyType).collect(TermsCollector(this@SettingViewModel, policyType))
        }
    }
}
