package co.dalvaren.pentacomix.browse

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Puts a signed-in user's history on the backend the way the webtoon pages would (tests only). */
internal fun postAsUser(baseUrl: String, token: String, path: String, json: String) {
    val request = Request.Builder().url(baseUrl + path).header("Authorization", "Bearer $token")
        .post(json.toRequestBody("application/json".toMediaType())).build()
    OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) { "$path answered ${it.code}" } }
}
