/*
 * Abstract class with an empty body that adds no state or behaviour.
 */
package com.bitmovin.player.di.modules;

public abstract class ModuleBaseE {
}
