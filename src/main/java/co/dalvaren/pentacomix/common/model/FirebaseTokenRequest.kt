/*
 * Request body pairing a notification token with a country code.
 */
package co.dalvaren.pentacomix.common.model

data class FirebaseTokenRequest(
    val googleplayNotificationToken: String,
    val countryCode: String,
)
