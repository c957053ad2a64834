package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.Image

class ImageNumberComparator : Comparator<Image> {
    override fun compare(o1: Image, o2: Image): Int {
        // compareValues puts a null imageNumber before any number; numbers compare as numbers, so
        // "2" comes before "10".
        return compareValues(o1.imageNumber?.toIntOrNull(), o2.imageNumber?.toIntOrNull())
    }

}
