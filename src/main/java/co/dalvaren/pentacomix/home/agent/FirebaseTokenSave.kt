/*
 * Sends a Firebase token registration request through the repository's remote data source, then
 * emits success(true) if the response succeeded, otherwise an error state built from its
 * message().
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.FirebaseTokenRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Firebase 토큰 등록 요청 및 결과 처리
 */
internal suspend fun FlowCollector<DataState<Boolean>>.emitFirebaseTokenSave(
    repository: HomeRepository,
    firebaseTokenReq: FirebaseTokenRequest
) {
    val response = repository.remoteDataSource.registerFirebaseToken(firebaseTokenReq)
    if (response.isSuccessful) {
        emit(DataState.success(true))
    } else {
        emit(DataState.error(response.message()))
    }
}
