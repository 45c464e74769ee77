/*
 * Empty subtype of AbstractArtist; it inherits Serializable and adds nothing.
 */
package app.model;

public class ArtistFavorite extends AbstractArtist {
}
