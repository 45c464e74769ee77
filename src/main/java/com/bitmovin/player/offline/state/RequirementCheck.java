package com.bitmovin.player.offline.state;

/**
 * No change callback exists, so callers must call isSatisfied() again to see updates.
 */
public interface RequirementCheck {

  /**
   * Checks whether the state is satisfied.
   *
   * @return A boolean value indicating whether state is satisfied.
   */
  boolean isSatisfied();
}
