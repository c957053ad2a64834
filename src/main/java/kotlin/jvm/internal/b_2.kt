package kotlin.jvm.internal

import app.meta.DeclarationContainer

/**
 * An interface used to indicate that the implementing class represents a Kotlin declaration container based on [Class].
 */
internal interface b_2 : DeclarationContainer {
    /**
     * The Java class corresponding to the container.
     */
    val jClass: Class<*>
}
