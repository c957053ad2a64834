package co.dalvaren.pentacomix.common.model.enumeration

/**
 * An enumeration representing the types of login available.
 * Values of the enum are:
 * `GENERAL`, `GOOGLE`, `FACEBOOK`, `APPLE`
 */
enum class LoginType {
    /**
     * GENERAL is the only entry not named after an external sign-in provider.
     */
    GENERAL,
    GOOGLE,
    FACEBOOK,
    APPLE
}
