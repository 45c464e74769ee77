/*
 * Empty abstract base that makes every album model java.io.Serializable.
 */
package app.model;

import java.io.Serializable;

abstract public class AbstractAlbum implements Serializable {
}
