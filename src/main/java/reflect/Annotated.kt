/*
 * Exposes the Java annotations of a reflective element as a list.
 */
package reflect

import java.lang.annotation.Annotation

interface Annotated {
    val annotations: List<Annotation>
}
