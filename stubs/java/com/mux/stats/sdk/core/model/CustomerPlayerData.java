/*
 * Stand-in for the Mux data SDK, which no registry here serves: only the members the app calls.
 * Events are forwarded to listeners and recorded by MuxStats; nothing is sent anywhere.
 */
package com.mux.stats.sdk.core.model;

public class CustomerPlayerData {
  private String environmentKey;
  private String propertyKey;
  private String viewerUserId;
  private String playerName;
  private String subPropertyId;
  private String playerVersion;
  private Long playerInitTime;

  public String getEnvironmentKey() { return environmentKey; }
  public void setEnvironmentKey(String environmentKey) { this.environmentKey = environmentKey; }
  public String getPropertyKey() { return propertyKey; }
  public void setPropertyKey(String propertyKey) { this.propertyKey = propertyKey; }
  public String getViewerUserId() { return viewerUserId; }
  public void setViewerUserId(String viewerUserId) { this.viewerUserId = viewerUserId; }
  public String getPlayerName() { return playerName; }
  public void setPlayerName(String playerName) { this.playerName = playerName; }
  public String getSubPropertyId() { return subPropertyId; }
  public void setSubPropertyId(String subPropertyId) { this.subPropertyId = subPropertyId; }
  public String getPlayerVersion() { return playerVersion; }
  public void setPlayerVersion(String playerVersion) { this.playerVersion = playerVersion; }
  public Long getPlayerInitTime() { return playerInitTime; }
  public void setPlayerInitTime(Long playerInitTime) { this.playerInitTime = playerInitTime; }
}
