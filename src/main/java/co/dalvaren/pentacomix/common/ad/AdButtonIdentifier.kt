/*
 * Identifies the ad buttons, so availability callbacks can enable or disable each one by key.
 */
package co.dalvaren.pentacomix.common.ad

enum class AdButtonIdentifier {
    SHOW_REWARDED_VIDEO_BUTTON_IDENTIFIER,
    LOAD_INTERSTITIAL_BUTTON_IDENTIFIER,
    SHOW_INTERSTITIAL_BUTTON_IDENTIFIER,
    LOAD_BANNER_BUTTON_IDENTIFIER,
    DESTROY_BANNER_BUTTON_IDENTIFIER
}
