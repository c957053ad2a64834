/*
 * Provides one shared MarkerAnnotation value whose equals accepts any MarkerAnnotation, with a
 * constant hash of 0 and a toString of the form "@name()".
 */
package annotations;

import java.lang.annotation.Annotation;

public final class MarkerAnnotationImpl implements MarkerAnnotation {

    public static final MarkerAnnotationImpl instance = new MarkerAnnotationImpl();

    @Override
    public final Class<? extends Annotation> annotationType() {
        return MarkerAnnotation.class;
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof MarkerAnnotation;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "@" + MarkerAnnotation.class.getName() + "()";
    }

}
