package co.dalvaren.pentacomix.common.model.enumeration

/**
 * An enumeration representing various result codes.
 * Values of the enum are:
 * `SUCCESS`, `FAILURE`, `NOTFOUND`, `EXPIRED`, `SENDFAILED`,
 * `DUPLICATEDEMAIL`, `DUPLICATED`, `WRONGPASSWORDEXCEEDED`, `CONFLICT`,
 * `DELETEPENDING`, `EMAILASIGNUPCCOUNT`, `EMAILSIGNUPACCOUNT`,
 * `NOUSAGERIGHT`, `OAUTH2SIGNUPACCOUNT`, `SOCIALEMAILNOTFOUND`,
 * `SENDINGEMAILEXCEEDED`, `INVALIDPASSWORDFORMAT`, `DUPLICATEDNICKNAME`,
 * `DUPLICATE_NICKNAME`, `AGE_RESTRICTION_DENIED`, `THREE_EPISODES_ALLOWED_FOR_NON_USERS`,
 * `EPISODE_NOT_ALLOW_FOR_NON_USERS`, `USAGERIGHT_NO_TICKET`, `WEBTOON_NOT_FOUND`,
 * `EPISODE_NOT_FOUND`
 *
 */
enum class ResultCode {
    // 성공
    SUCCESS,

    // 실패
    FAILURE,

    // 데이터가 존재하지 않음
    NOTFOUND,

    // 만료
    EXPIRED,

    // 메시지 전송 실패
    SENDFAILED,

    // 이메일 중복
    DUPLICATEDEMAIL,

    // 닉네임 중복(회원가입)
    DUPLICATEDNICKNAME,

    // 닉네임 중복(include delete user)
    DUPLICATE_NICKNAME,

    // 중복
    DUPLICATED,

    // 이메일 비밀번호 오류횟수 초과
    WRONGPASSWORDEXCEEDED,

    // 동시 접속
    CONFLICT,

    // 탈퇴 대기
    DELETEPENDING,

    // 소셜 계정으로 가입된 계정
    EMAILASIGNUPCCOUNT,

    // 이메일로 가입된 계정
    EMAILSIGNUPACCOUNT,

    // 사용권 없음
    NOUSAGERIGHT,

    // oauth2로 가입된 계정
    OAUTH2SIGNUPACCOUNT,

    // 소셜 계정이 아닌 다른 계정으로 탈퇴한 계정
    SOCIALEMAILNOTFOUND,

    // 이메일 전송 허용량 초과
    SENDINGEMAILEXCEEDED,

    // 비밀번호 형식 오류
    INVALIDPASSWORDFORMAT,

    // 연령 제한
    AGE_RESTRICTION_DENIED,

    // 회원 웹툰 구매중 기회회원으로 구매 3화 이상인 경우 처리
    THREE_EPISODES_ALLOWED_FOR_NON_USERS,

    // 회원 웹툰 구매중 기회회원으로 구매를 요청하지만, 기회회원 구매가 가능하지 않은 웹툰인 경우
    EPISODE_NOT_ALLOW_FOR_NON_USERS,

    // 사용권이 없음
    USAGERIGHT_NO_TICKET,

    // 웹툰 찾을 수 없음
    WEBTOON_NOT_FOUND,

    // 에피소드 찾을 수 없음
    EPISODE_NOT_FOUND,

    // 인증 실패 (sign-up and e-mail codes)
    AUTHFAILED,

    // 중복 (e-mail check)
    DUPLICATEDERROR,

    // 이메일 중복 (sign-up)
    DUPLICATE_EMAIL,

    // 이메일 형식 오류
    EMAILREGEX,

    // 비밀번호 형식 오류 (sign-up)
    PASSWORDREGEX,

    // 알 수 없는 오류
    DEFAULTERROR,
}
