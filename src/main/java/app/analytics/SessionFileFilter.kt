/*
 * Selects file names by kind: anr_log_ plus digits and .json, or names starting with aqs., .ae or,
 * by default, event.
 */
package app.analytics

import java.io.File
import java.io.FilenameFilter
import kotlin.text.Regex

class SessionFileFilter(
    val kind: Int,
) : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean = when (kind) {
        0 -> Regex(String.format("^%s[0-9]+.json$", "anr_log_")).matches(name)
        1 -> name.startsWith("aqs.")
        2 -> name.startsWith(".ae")
        else -> name.startsWith("event")
    }
}
