package com.bitmovin.player.core.state;

/**
 * Each get() re-reads the token source and builds a new SourceStore from it.
 */
public final class UserProvider implements zb.b_2<SourceStore> {
  private final cd.a_2<String> token;

  public UserProvider(cd.a_2<String> token) {
    this.token = token;
  }

  @Override
  public SourceStore get() {
    return create(token.get());
  }

  public static UserProvider createProvider(cd.a_2<String> token) {
    return new UserProvider(token);
  }

  public static SourceStore create(String token) {
    return new SourceStore(token);
  }
}
