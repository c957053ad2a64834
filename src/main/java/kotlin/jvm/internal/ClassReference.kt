package kotlin.jvm.internal

/**
 * Represents a Java [Class] in Kotlin code when Kotlin reflection is not available.
 *
 * @param jClass the Java [Class] instance.
 */
internal class ClassReference(override val jClass: Class<*>) : b_2 {
    /**
     * Equality and hash depend only on jClass, so two references to the same class are
     * interchangeable as keys.
     */
    override fun equals(other: Any?): Boolean =
        other is ClassReference &&
                jClass == other.jClass

    override fun hashCode(): Int =
        jClass.hashCode()

    override fun toString(): String =
        "$jClass (Kotlin reflection is not available)"
}
