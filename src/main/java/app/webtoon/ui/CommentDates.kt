package app.webtoon.ui

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads a comment's createTime (ISO 8601 in UTC, with milliseconds); null when it can't be read.
 */
fun getDateFromString(date: String?): Date? {
    if (date.isNullOrEmpty()) return null
    return try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .parse(date)
    } catch (e: ParseException) {
        null
    }
}
