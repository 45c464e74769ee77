package com.bitmovin.player.ads;

/**
 * Class that stores the timestamp of an ad.
 */
class AdTimestamp {
  private AdItemController ad;
  private long timestamp;

  /**
   * Instantiates a new object for the submitted ad setting the timestamp to the current time.
   * @param ad the AdItemController to timestamp
   */
  AdTimestamp(AdItemController ad) {
    this.ad = ad;
    // Wall-clock milliseconds, taken once at construction and never updated afterwards.
    this.timestamp = System.currentTimeMillis();
  }

  /**
   * Gets the timestamp for the ad
   * @return a timestamp in milliseconds
   */
  public long getTimestamp() {
    return this.timestamp;
  }

  /**
   * Gets the AdItemController for the timestamped ad
   * @return the AdItemController
   */
  public AdItemController getAd() {
    return this.ad;
  }
}
