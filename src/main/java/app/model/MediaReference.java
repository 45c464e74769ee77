/*
 * Media subtype that references a Serializable track and holds a nullable Double rating.
 */
package app.model;

public class MediaReference extends AbstractMedia {
    public AbstractTrack track;
    public Double rating;
}
