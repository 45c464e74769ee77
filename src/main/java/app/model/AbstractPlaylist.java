/*
 * Empty abstract base that makes every playlist model java.io.Serializable.
 */
package app.model;

import java.io.Serializable;

abstract public class AbstractPlaylist implements Serializable {
}
