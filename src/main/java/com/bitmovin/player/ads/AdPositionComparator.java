package com.bitmovin.player.ads;

import java.util.Comparator;

/**
 * Comparator that orders ad items by their resolved cue point times
 */
class AdPositionComparator implements Comparator<AdItemController> {
  private double position;

  /**
   * Instantiates a new object with a position that clients can change
   * @param position the double value used to resolve the AdItemController cue times
   */
  public AdPositionComparator(double position) {
    this.position = position;
  }

  @Override
  public int compare(AdItemController o1, AdItemController o2) {
    // Nulls sort before any controller.
    if (o1 == null && o2 == null) {
      return 0;
    } else if (o1 == null) {
      return -1;
    } else if (o2 == null) {
      return 1;
    }

    // The difference is scaled to milliseconds and truncated, so cues less than 1 ms apart compare
    // as equal. Comparing also updates each controller's cached cue time for this position.
    return (int) ((o1.resolveCuePointTime(position) - o2.resolveCuePointTime(position)) * 1000);
  }

  /**
   * Sets the new position for this object
   * @param position the new position for this object
   */
  public void setPosition(double position) {
    this.position = position;
  }

  /**
   * gets the position for this object
   * @return the position
   */
  public double getPosition() {
    return this.position;
  }
}
