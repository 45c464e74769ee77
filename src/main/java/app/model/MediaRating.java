/*
 * Media subtype with a label and a rating that can be null rather than zero.
 */
package app.model;

public class MediaRating extends AbstractMedia {
    public String label;
    public Double rating;
}
