/*
 * Stand-in for the Mux data SDK, which no registry here serves: only the members the app calls.
 * Events are forwarded to listeners and recorded by MuxStats; nothing is sent anywhere.
 */
package com.mux.stats.sdk.core.model;

public class CustomerVideoData {
  private String videoTitle;
  private String videoId;
  private String videoContentType;
  private Long videoDuration;

  public String getVideoTitle() { return videoTitle; }
  public void setVideoTitle(String videoTitle) { this.videoTitle = videoTitle; }
  public String getVideoId() { return videoId; }
  public void setVideoId(String videoId) { this.videoId = videoId; }
  public String getVideoContentType() { return videoContentType; }
  public void setVideoContentType(String videoContentType) { this.videoContentType = videoContentType; }
  public Long getVideoDuration() { return videoDuration; }
  public void setVideoDuration(Long videoDuration) { this.videoDuration = videoDuration; }
}
