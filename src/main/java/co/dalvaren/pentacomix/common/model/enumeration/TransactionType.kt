package co.dalvaren.pentacomix.common.model.enumeration

/**
 * An enumeration representing different types of transactions.
 *                     Values of the enum are:
 *                     `USEPENTA`, `EVENTBONUS`, `ADBONUS`, `WELCOMEBONUS`, `RECHARGEPENTA`,
 *                     `REFUNDPENTA`, `GIFTEVENTBONUS`, `COMPENSATIONBONUS`, `ATTENDEVENTBONUS`, `WUFWA`
 *
 */
enum class TransactionType {
    /**
     * Ordinals follow this declaration order, so new transaction types go after WUFWA to keep
     * existing ordinals unchanged.
     */
    USEPENTA,              // 펜타블 사용
    EVENTBONUS,            // 이벤트 보너스 펜타블
    ADBONUS,               // 광고 보너스 펜타블
    WELCOMEBONUS,          // 신규 가입자 환영 보너스
    RECHARGEPENTA,         // 펜타 충전 (결제 등)
    REFUNDPENTA,           // 환불 요청 펜타블
    GIFTEVENTBONUS,        // 선물 이벤트 보너스
    COMPENSATIONBONUS,     // 보상 보너스
    ATTENDEVENTBONUS,      // 출석 이벤트 보너스
    WUFWA                  // 기회 펜타블
}
