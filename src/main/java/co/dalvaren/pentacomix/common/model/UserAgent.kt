/*
 * Joins app, build, Android and device details into one user-agent string.
 */
package co.dalvaren.pentacomix.common.model

data class UserAgent(
    val appName: String,
    val appVersion: String,
    val packageName: String,
    val buildNumber: String,
    val androidVersion: String,
    val deviceModel: String,
    val okhttpVersion: String,
) {
    /**
     * For example: "App/1.0 (pkg; build:5; Android 13; Model) okhttp/x".
     */
    override fun toString() =
        "$appName/$appVersion ($packageName; build:$buildNumber; Android $androidVersion; $deviceModel) $okhttpVersion"
}
