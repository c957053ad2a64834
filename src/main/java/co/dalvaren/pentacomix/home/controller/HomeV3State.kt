/*
 * Closed set of home screen load states, where Success wraps one HomeV3Response and Error a
 * message.
 */
package co.dalvaren.pentacomix.home.controller

import co.dalvaren.pentacomix.common.model.v3.HomeV3Response

sealed class HomeV3State {
    object Loading : HomeV3State()
    data class Error(val message: String) : HomeV3State()
    data class Success(val data: HomeV3Response) : HomeV3State()
    object Empty : HomeV3State()
}
