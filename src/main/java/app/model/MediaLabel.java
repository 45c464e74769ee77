/*
 * Media subtype with a String label and a boxed Double rating that can be null.
 */
package app.model;

public class MediaLabel extends AbstractMedia {
    public String label;
    public Double rating;
}
