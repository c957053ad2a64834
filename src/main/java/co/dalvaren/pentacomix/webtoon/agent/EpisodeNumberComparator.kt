/*
 * Orders episodes by episodeNumber via compareValues, which puts a null before any value.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.webtoon.Episode

class EpisodeNumberComparator : Comparator<Episode> {
    override fun compare(o1: Episode, o2: Episode): Int {
        return compareValues(o1.episodeNumber, o2.episodeNumber)
    }

}
