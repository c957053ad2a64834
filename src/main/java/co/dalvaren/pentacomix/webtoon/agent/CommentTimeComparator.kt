/*
 * Orders comments oldest first by parsing createTime with the supplied date format.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.webtoon.model.CommentData
import java.text.SimpleDateFormat

class CommentTimeComparator(private val dateFormat: SimpleDateFormat) :
    Comparator<CommentData> {
    override
    fun compare(o1: CommentData, o2: CommentData): Int {
        // Parsing happens on every comparison, so a sort parses each timestamp many times.
        return compareValues(dateFormat.parse(o1.createTime), dateFormat.parse(o2.createTime))
    }
}
