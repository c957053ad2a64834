/*
 * Server API version, the latest, minimum and recommended Play app versions, and a hard-update
 * flag.
 */
package co.dalvaren.pentacomix.main.model

import androidx.annotation.Keep

@Keep
data class Obj(
    val apiServerVersion: String,
    val googlePlayAppLatestVersion: String,
    val googlePlayAppMinVersion: String,
    val googlePlayAppRecommendVersion: String,
    val isHardUpdate: Boolean
)
