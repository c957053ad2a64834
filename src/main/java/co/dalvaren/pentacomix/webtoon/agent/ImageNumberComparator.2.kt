package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.Image

class ImageNumberComparator(

) : Comparator<Image> {

    /**
     * Orders images by ascending imageNumber. A null image throws.
     */
    override fun compare(o1: Image?, o2: Image?): Int {
        return compareValues(o1!!.imageNumber, o2!!.imageNumber)
    }
}
