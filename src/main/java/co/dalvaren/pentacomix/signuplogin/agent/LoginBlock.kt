/*
 * Logs a user in through the api. On a 2xx response with a body, it reads the access and refresh
 * tokens from the response headers, stores the user with the local dao and the session manager,
 * and emits the response data with both tokens copied in. Any other response emits an error
 * DataState holding the resultCode field of the JSON error body.
 */
package co.dalvaren.pentacomix.signuplogin.agent

import app.binding.ViewUtils
import co.dalvaren.pentacomix.common.database.entities.UserEntity
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.signuplogin.model.LoginRequest
import co.dalvaren.pentacomix.signuplogin.model.LoginResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class LoginBlock(
    private val repository: LoginRepository,
    private val request: LoginRequest
) {
    suspend operator fun invoke(workflow: FlowCollector<DataState<LoginResponse>>) {
        val response = repository.api.login(request)
        if (response.isSuccessful && response.body() != null) {
            val gatewayApiHeader = response.headers()

            val accessToken: String? = gatewayApiHeader["Authorization"]
            val refreshToken: String? = gatewayApiHeader["Authorization-refresh"]

            // Both tokens are required. If either is missing or empty, the method returns before
            // any user row or session is written, so a failed token read leaves nothing persisted.
            if (accessToken.isNullOrEmpty() || refreshToken.isNullOrEmpty()) {
                workflow.emit(DataState.error("Please try again!"))
                return
            }

            val email = response.body()!!.data.email
            val loginResponse = response.body()!!.data.copy(
                token = accessToken,
                refreshToken = refreshToken
            )

            // save user
            repository.userDao.insertUser(
                UserEntity(
                    id = response.body()!!.data.userId.toInt(),
                    email = email,
                    nickname = response.body()!!.data.nickname,
                    birthday = response.body()!!.data.birthday.toString(),
                    isMale = response.body()!!.data.isMale,
                    loginType = request.loginType
                )
            )

            // The session is saved after the user row is inserted and before success is emitted,
            // so a collector reacting to success can already read the stored user and session.
            repository.sessionManager.saveSession(
                userId = response.body()!!.data.userId,
                birthday = ViewUtils.formatBirthday(
                    input = response.body()!!.data.birthday.toString()
                )
            )

            workflow.emit(DataState.success(loginResponse))
        } else {
            val json = JSONObject(response.errorBody()?.string().orEmpty())
            workflow.emit(
                DataState.error(
                    message = json.getString("resultCode") ?: ""
                )
            )
        }
    }
}
