package co.dalvaren.pentacomix.common.model.enumeration

/**
 * An enumeration representing different progress states.
 *                     Values of the enum are:
 *                     `PENDING`, `INPROGRESS`, `COMPLETED`
 *
 */
enum class Progress {
    /**
     * compareTo follows declaration order, so PENDING < INPROGRESS < COMPLETED holds.
     */
    PENDING,
    INPROGRESS,
    COMPLETED
}
