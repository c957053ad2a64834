/*
 * Holds one policy document's body text, type key and title.
 */
package co.dalvaren.pentacomix.setting.model

data class PolicyData(val content: String,val policyType: String, val title: String)
