/*
 * Enumerates four constants whose ordinals follow declaration order, from HOME at zero to RECENTLY
 * at three.
 */
package co.dalvaren.pentacomix.webtoon.model

enum class Flow {
    HOME, RECENT, LIBRARY, RECENTLY
}
