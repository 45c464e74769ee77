package reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

// Returns the Java class, with primitive types replaced by their wrapper classes
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.toJavaClass(): Class<T> {
    // The cast needs the KClass to implement ClassBasedDeclarationContainer; any other
    // implementation throws ClassCastException.
    val jClass = (this as ClassBasedDeclarationContainer).jClass as Class<T>
    if (!jClass.isPrimitive) return jClass
    // Primitives map to wrappers by name, so Int::class yields "int" here and returns
    // java.lang.Integer.
    return when (jClass.name) {
        "boolean" -> java.lang.Boolean::class.java as Class<T>
        "char" -> java.lang.Character::class.java as Class<T>
        "byte" -> java.lang.Byte::class.java as Class<T>
        "short" -> java.lang.Short::class.java as Class<T>
        "int" -> java.lang.Integer::class.java as Class<T>
        "float" -> java.lang.Float::class.java as Class<T>
        "long" -> java.lang.Long::class.java as Class<T>
        "double" -> java.lang.Double::class.java as Class<T>
        "void" -> java.lang.Void::class.java as Class<T>
        else -> jClass
    }
}

/**
 * No primitive-to-wrapper mapping is applied in this direction.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Class<T>.toKClass(): KClass<T> =
    Reflection.getOrCreateKotlinClass(this) as KClass<T>
