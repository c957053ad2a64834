/*
 * Closed set of banner load states, where Success carries one banner response and Error a message.
 */
package co.dalvaren.pentacomix.home.controller

import co.dalvaren.pentacomix.home.model.BannerResponse

sealed class BannerState {
    object Loading : BannerState()
    data class Success(val bannerResponse: BannerResponse) : BannerState()
    data class Error(val error: String) : BannerState()
    object Empty : BannerState()
}
