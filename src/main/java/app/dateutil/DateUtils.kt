/*
 * Parses date strings into Date values, prints them as day-month-year text and formats numeric
 * strings as amounts. Most failures become null or an empty string, but convertUtcToLocalDate lets
 * a parse error through.
 */
package app.dateutil

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    /**
     * Any Throwable raised while formatting gives an empty string.
     */
    fun formatDate(date: Date?): String {
        return try {
            SimpleDateFormat("dd-MM-yyyy").format(date)
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * Input that does not fit the pattern becomes null in parseDate, and formatDate turns that
     * into an empty string.
     */
    fun formatIsoDate(strDate: String): String {
        return formatDate(parseDate(strDate, "yyyy-MM-dd'T'HH:mm:ss"))
    }

    fun parseDate(strDate: String, pattern: String): Date? {
        return SimpleDateFormat(pattern, Locale.getDefault()).run {
            try {
                this@run.parse(strDate)
            } catch (ignored: Throwable) {
                null
            }
        }
    }

    /**
     * Input that does not match the UTC pattern throws a ParseException. Because Buenos Aires is
     * behind UTC, an instant at 01:00 UTC prints as the previous day.
     */
    fun convertUtcToLocalDate(dateTimeString: String): String {
        val utcDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        val utcDateTime = utcDateFormat.parse(dateTimeString)

        val localDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("America/Argentina/Buenos_Aires") // Set the time zone to Buenos Aires
        }

        return localDateFormat.format(utcDateTime)
    }

    /**
     * Null or non-numeric input counts as 0. For example, "5.0" gives "5" and "2.75" gives "2.8".
     */
    fun formatAmount(baseAmount: String?): String {
        val baseDecimal = baseAmount?.toDoubleOrNull() ?: 0.0
        return if (baseDecimal % 1 == 0.0) {
            String.format("%.0f", baseDecimal)
        } else {
            String.format("%.1f", baseDecimal)
        }
    }
}
