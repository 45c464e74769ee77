/*
 * Empty subtype of AbstractGenre; it inherits Serializable and adds nothing.
 */
package app.model;

public class GenreMeta extends AbstractGenre {
}
