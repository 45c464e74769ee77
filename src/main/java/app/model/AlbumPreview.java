/*
 * Empty subtype of AbstractAlbum; it inherits Serializable and adds nothing.
 */
package app.model;

public class AlbumPreview extends AbstractAlbum {
}
