/*
 * Empty subtype of AbstractVideo; it inherits Serializable and adds nothing.
 */
package app.model;

public class VideoServer extends AbstractVideo {
}
