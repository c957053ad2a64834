/*
 * Wraps each sign-up and verification call of PentacomixApi in a flow that emits one DataState. On
 * a successful HTTP response it emits Success with the body, with "ok", or with a SignUpV3Result
 * built from the token headers. On a failed response, parseResultCode reads a result code from the
 * error body, a when maps it onto a ResultCode, and an Exception is thrown with that code as its
 * message. Each flow's catch turns any throwable, including one from the API call, into
 * DataState.Error with the message, or "" when it has none.
 */
package co.dalvaren.pentacomix.signuplogin.agent

import retrofit2.Response
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.enumeration.ResultCode
import co.dalvaren.pentacomix.signuplogin.model.SignUpV3Request
import co.dalvaren.pentacomix.signuplogin.model.SignUpV3Response
import co.dalvaren.pentacomix.signuplogin.model.UserRequest
import co.dalvaren.pentacomix.signuplogin.model.VerificationRequest
import co.dalvaren.pentacomix.signuplogin.model.VerifyEmailRequest
import app.analytics2.ContextHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.network.PentacomixApi
import org.json.JSONObject

class UserRepository(
    private val api: PentacomixApi,
    contextHolder: ContextHolder,
) {

    /**
     * Tokens are copied out of the response headers, and a missing token becomes "".
     */
    data class SignUpV3Result(
        val accessToken: String,
        val refreshToken: String,
        val data: SignUpV3Response,
    )

    // Reads "resultCode" from the error body, falling back to the HTTP message
    private fun parseResultCode(response: Response<*>): String {
        /**
         * Falls back to response.message() when the body is null, is not valid JSON, or has no
         * "resultCode" field.
         */
        return try {
            val body = response.errorBody()?.string() ?: ""
            JSONObject(body).optString("resultCode", response.message())
        } catch (e: Exception) {
            response.message()
        }
    }

    // 회원가입 인증이메일 API
    fun sendSignUpVerification(email: String): Flow<DataState<*>> = flow<DataState<*>> {
        // An exception from the request itself skips the branches below and reaches catch, which
        // emits it as an Error.
        val response = api.sendSignUpVerification(VerificationRequest(email))
        // When the response is successful, Success("ok") is emitted without reading the body.
        if (response.isSuccessful) {
            emit(DataState.Success("ok"))
        } else {
            // A non-2xx response whose code reads SUCCESS still emits Success("ok"); every other
            // code is mapped and thrown.
            val rc = parseResultCode(response)
            if (rc != ResultCode.SUCCESS.toString()) {
                // Example: the strings of DUPLICATEDEMAIL and DUPLICATE_EMAIL both map to
                // DUPLICATE_EMAIL. Any code not listed, including the HTTP message used as the
                // fallback, maps to DUPLICATEDEMAIL.
                val value2 = when (rc) {
                    ResultCode.PASSWORDREGEX.toString() -> ResultCode.PASSWORDREGEX
                    ResultCode.DUPLICATEDEMAIL.toString(),
                    ResultCode.DUPLICATE_EMAIL.toString(),
                    -> ResultCode.DUPLICATE_EMAIL

                    ResultCode.DELETEPENDING.toString() -> ResultCode.DELETEPENDING

                    else -> ResultCode.DUPLICATEDEMAIL
                }
                // The mapped code's string becomes the exception message, which catch passes on as
                // the Error message.
                throw Exception(value2.toString())
            }
            emit(DataState.Success("ok"))
        }
    }.catch { error ->
        emit(DataState.Error<Nothing>(error.message ?: ""))
    }

    // 회원가입 v3 API
    fun signUpV3(request: SignUpV3Request): Flow<DataState<*>> =
        flow<DataState<*>> {
            val response = api.signUpV3(request)
            if (response.isSuccessful) {
                // If the body or its data is null, the !! throws inside the flow, and catch turns it into an Error.
                emit(DataState.Success(SignUpV3Result(response.headers()["Authorization"] ?: "", response.headers()["Authorization-refresh"] ?: "", response.body()!!.data!!)))
            } else {
                val rc = parseResultCode(response)
                if (rc != ResultCode.SUCCESS.toString()) {

                    // Unlike sendSignUpVerification, only DUPLICATEDEMAIL's string is matched for
                    // the email case. Any unmatched code, such as the HTTP message fallback, ends
                    // as DUPLICATEDEMAIL.
                    val value2 = when (rc) {
                        ResultCode.DUPLICATEDEMAIL.toString(),
                        -> ResultCode.DUPLICATE_EMAIL
                        ResultCode.DUPLICATEDNICKNAME.toString(),ResultCode.DUPLICATE_NICKNAME.toString()-> {
                            ResultCode.DUPLICATE_NICKNAME
                        }
                        ResultCode.AUTHFAILED.toString() -> ResultCode.AUTHFAILED

                        ResultCode.DELETEPENDING.toString() -> ResultCode.DELETEPENDING

                        else -> {
                            ResultCode.DUPLICATEDEMAIL
                        }

                    }
                    throw Exception(value2.toString())
                }
                // Reached only when the error body's code reads SUCCESS. The same header and body
                // extraction as the success branch applies, and a null body or data is turned into
                // an Error by catch.
                emit(DataState.Success(SignUpV3Result(response.headers()["Authorization"] ?: "", response.headers()["Authorization-refresh"] ?: "", response.body()!!.data!!)))
            }
        }.catch { error ->
            emit(DataState.Error<Nothing>(error.message ?: ""))
        }

    // OAuth회원가입 API
    fun signUpWithOAuth(request: UserRequest): Flow<DataState<*>> = flow<DataState<*>> {
        val response = api.signUpOAuth(request)
        if (response.isSuccessful) {
            if (response.body() != null) {
                emit(DataState.Success(response.body()))
            } else {
                emit(DataState.Success("ok"))
            }
        } else {
            val rc = parseResultCode(response)
            if (rc != ResultCode.SUCCESS.toString()) {
                // Both spellings of the email and nickname duplicates are matched here, mapping to
                // DUPLICATE_EMAIL and DUPLICATE_NICKNAME, while AUTHFAILED and DELETEPENDING keep
                // their own code.
                val value2 = when (rc) {
                    ResultCode.DUPLICATEDEMAIL.toString(),
                    ResultCode.DUPLICATE_EMAIL.toString(),
                    -> ResultCode.DUPLICATE_EMAIL
                    ResultCode.DUPLICATEDNICKNAME.toString(),
                    ResultCode.DUPLICATE_NICKNAME.toString(),
                    -> ResultCode.DUPLICATE_NICKNAME
                    ResultCode.AUTHFAILED.toString() -> ResultCode.AUTHFAILED
                    ResultCode.DELETEPENDING.toString() -> ResultCode.DELETEPENDING
                    else -> {
                        ResultCode.DUPLICATEDEMAIL
                    }
                }
                throw Exception(value2.toString())
            }
            // DataState.Success("ok").data is just "ok", so a null body emits Success("ok"), as in
            // the success branch.
            emit(DataState.Success(response.body() ?: DataState.Success("ok").data))
        }
    }.catch { error ->
        emit(DataState.Error<Nothing>(error.message ?: ""))
    }

    // 이메일 본인 확인 API
    fun verifyEmail(email: String, code: String): Flow<DataState<*>> = flow<DataState<*>> {
        val response = api.verifyEmail(VerifyEmailRequest(email, code))
        if (response.isSuccessful) emit(DataState.Success(response.body() ?: "ok"))

        else {
            val rc = parseResultCode(response)
            if (rc != ResultCode.SUCCESS.toString()) {
                val rawCode = rc
                // Unlike the other mappings, DUPLICATEDERROR is matched by enum name and the rest
                // by literal strings. An unmatched code becomes DEFAULTERROR rather than a
                // duplicate code.
                val errorCode = when (rawCode) {
                    ResultCode.DUPLICATEDERROR.name -> ResultCode.DUPLICATEDERROR
                    "AUTHFAILED" -> ResultCode.AUTHFAILED
                    "EMAILREGEX" -> ResultCode.EMAILREGEX
                    "DELETEPENDING" -> ResultCode.DELETEPENDING
                    else -> ResultCode.DEFAULTERROR
                }
                // The thrown message is the mapped code's string, so any code not listed reaches
                // the caller as DEFAULTERROR's string.
                throw Exception(errorCode.toString())
            }
            // Retrofit gives a null body() for a non-2xx response, so when the error code reads
            // SUCCESS this emits Success("ok").
            emit(DataState.Success(response.body() ?: "ok"))
        }
    }.catch { error ->
        emit(DataState.Error<Nothing>(error.message ?: ""))
    }

    private fun normalizeDuplicateCode(code: String?): String? {
        val normalized = when (code) {
            ResultCode.DUPLICATE_NICKNAME.toString() -> ResultCode.DUPLICATEDNICKNAME.toString()
            else -> code
        }
        return normalized?.takeIf { it in duplicateCodes }
    }

    companion object {
        val duplicateCodes = setOf(
            ResultCode.DUPLICATEDEMAIL.toString(),
            ResultCode.DUPLICATEDNICKNAME.toString(),
            ResultCode.DUPLICATE_NICKNAME.toString(),
            ResultCode.DELETEPENDING.toString(),
        )
    }
}
