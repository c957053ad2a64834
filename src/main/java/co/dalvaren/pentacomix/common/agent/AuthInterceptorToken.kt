package co.dalvaren.pentacomix.common.agent

import kotlinx.coroutines.flow.first

// Reads the first token value stored by the token manager.
internal suspend fun AuthInterceptor.authInterceptorToken() =
    tokenManager.getToken().first()
