/*
 * Converts between Kotlin and Java class objects. The Kotlin-to-Java direction replaces primitive
 * types with their boxed classes.
 */
package reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

// Returns the Java class, with primitive types replaced by their wrapper classes
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.toJavaClass(): Class<T> {
    // The cast throws ClassCastException for a KClass not backed by
    // ClassBasedDeclarationContainer. For Int::class, jClass is primitive int and the when returns
    // java.lang.Integer.
    val jClass = (this as ClassBasedDeclarationContainer).jClass as Class<T>
    if (!jClass.isPrimitive) return jClass
    return when (jClass.name) {
        "boolean" -> Boolean::class.javaObjectType as Class<T>
        "char" -> Char::class.javaObjectType as Class<T>
        "byte" -> Byte::class.javaObjectType as Class<T>
        "short" -> Short::class.javaObjectType as Class<T>
        "int" -> Int::class.javaObjectType as Class<T>
        "float" -> Float::class.javaObjectType as Class<T>
        "long" -> Long::class.javaObjectType as Class<T>
        "double" -> Double::class.javaObjectType as Class<T>
        "void" -> Void::class.java as Class<T>
        else -> jClass
    }
}

/**
 * No boxing or unboxing in this direction: the Class goes to Reflection.getOrCreateKotlinClass as
 * is.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Class<T>.toKClass(): KClass<T> =
    Reflection.getOrCreateKotlinClass(this) as KClass<T>
