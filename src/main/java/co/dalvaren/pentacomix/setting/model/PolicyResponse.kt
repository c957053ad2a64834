/*
 * Pairs one PolicyData with a result code and result message string.
 */
package co.dalvaren.pentacomix.setting.model

data class PolicyResponse(val data: PolicyData, val resultCode: String, val resultMessage: String)
