package co.dalvaren.pentacomix.setting.viewmodel

import co.dalvaren.pentacomix.setting.model.PolicyData

/**
 * Idle holds until a request, and again once the settings screen has shown the result.
 */
sealed class ViewState{
    object Idle : ViewState()
    object Loading : ViewState()
    data class Error(val error: String) : ViewState()
    /**
     * Both success variants carry the same PolicyData type. Only the class tells which policy was
     * loaded.
     */
    data class PrivacyPolicySuccess(val policyData: PolicyData) : ViewState(){
        override fun toString(): String {
            return "PrivacyPolicySuccess(policyData=$policyData)"
        }
    }

    data class TermsOfServiceSuccess(val policyData: PolicyData) : ViewState(){
        override fun toString(): String {
            return "TermsOfServiceSuccess(policyData=$policyData)"
        }
    }
}
