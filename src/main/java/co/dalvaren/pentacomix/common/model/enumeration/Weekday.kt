package co.dalvaren.pentacomix.common.model.enumeration

/**
 * An enumeration representing the days of the week.
 * Values of the enum are:
 * `SUNDAY`, `MONDAY`, `TUESDAY`, `WEDNESDAY`, `THURSDAY`, `FRIDAY`, `SATURDAY`
 */
enum class Weekday {
    /**
     * Starts at SUNDAY, so ordinals differ from java.time.DayOfWeek, which starts at MONDAY.
     */
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY
}
