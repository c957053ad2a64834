package co.dalvaren.pentacomix.common.model.enumeration

/**
 * An enumeration representing different reasons for leaving from the service.
 *                     Values of the enum are:
 *                     `INCONVEINENT`, `LACKOFEVENTBENEFITS`, `INSUFFICIENTCONTENT`, `INFREQUENTUSE`,
 *                     `EXPENSIVE`, `LACKOFSUPPORT`, `ETC`
 *
 */
enum class LeaveServiceReason {
    /**
     * Kotlin's valueOf matches these names exactly, spelling included, so renaming any entry
     * changes which incoming strings it accepts.
     */
    INCONVEINENT, // 사용이 불편하다
    LACKOFEVENTBENEFITS, // 이벤트/혜택 등의 유인이 적다
    INSUFFICIENTCONTENT, // 웹툰 등의 컨텐츠가 부족하다
    INFREQUENTUSE, // 평소에 자주 사용안한다.
    EXPENSIVE, // 비용이 비싸다
    LACKOFSUPPORT, // 고객지원이 부족하다
    ETC, // 기타
}
