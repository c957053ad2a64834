/*
 * Chooses which file names a directory listing keeps, picking one of three name rules by the kind
 * given at construction; unknown kinds use the last rule.
 */
package app.analytics

import java.io.File
import java.io.FilenameFilter
import java.util.regex.Pattern
import kotlin.text.Regex

class AnalysisFileFilter(
    val kind: Int,
) : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean = when (kind) {
        0 -> Regex(String.format("^%s[0-9]+.json$", "analysis_log_")).matches(name)
        1 -> name.startsWith("event") && name.endsWith("_").not()
        else -> Pattern.matches("cpu[0-9]+", name)
    }
}
