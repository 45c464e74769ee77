package reflect

/**
 * Four visibility levels; Callable.visibility may also be null.
 */
enum class Visibility {
    PUBLIC,

    PROTECTED,

    INTERNAL,

    PRIVATE
}
