package reflect

/**
 * Four visibility levels; Callable2.visibility may also be null.
 */
enum class Visibility {
    PUBLIC,

    PROTECTED,

    INTERNAL,

    PRIVATE
}
