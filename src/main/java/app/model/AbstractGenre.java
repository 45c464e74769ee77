/*
 * Empty abstract base that makes every genre model java.io.Serializable.
 */
package app.model;

import java.io.Serializable;

abstract public class AbstractGenre implements Serializable {
}
