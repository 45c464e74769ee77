/*
 * A type reference whose only members are its annotations.
 */
package reflect

interface TypeRef : Annotated
