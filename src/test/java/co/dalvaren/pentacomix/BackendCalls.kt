package co.dalvaren.pentacomix

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Asks the stand-in backend directly (as the holder of a token, if given) and returns the answer's JSON: tests only. */
object BackendCalls {
    fun get(baseUrl: String, path: String, token: String? = null): JsonObject =
        call(Request.Builder().url(baseUrl + path), token)

    fun post(baseUrl: String, path: String, json: String, token: String? = null): JsonObject =
        call(Request.Builder().url(baseUrl + path).post(json.toRequestBody("application/json".toMediaType())), token)

    private fun call(request: Request.Builder, token: String?): JsonObject =
        OkHttpClient().newCall(request.apply { if (token != null) header("Authorization", "Bearer $token") }.build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
}
