/*
 * Receives each DataState from the policy flow and writes the matching ViewState into the view
 * model's shared state, which observers read through stateFlow.
 */
package co.dalvaren.pentacomix.setting.viewmodel

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.enumeration.PolicyType
import co.dalvaren.pentacomix.setting.model.PolicyData
import kotlinx.coroutines.flow.FlowCollector

class TermsCollector(private val model: SettingViewModel, private val policyType: String) :
    FlowCollector<DataState<PolicyData>> {
    override suspend fun emit(value: DataState<PolicyData>) {
        when (value) {
            is DataState.Error -> {
                model.state.value = ViewState.Error(error = value.message)
            }

            is DataState.Success -> {
                // Any type string other than the text of PolicyType.SERVICE, unknown ones
                // included, is treated as the privacy policy, the only result that getPolicyData
                // returns.
                if (policyType == PolicyType.SERVICE.toString()) {
                    model.state.value = ViewState.TermsOfServiceSuccess(policyData = value.data)
                } else {
                    model.state.value =
                        ViewState.PrivacyPolicySuccess(policyData = value.data)
                }

            }
        }
    }
}
