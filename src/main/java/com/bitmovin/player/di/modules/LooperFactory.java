package com.bitmovin.player.di.modules;

import android.content.Context;
import android.os.Looper;

/**
 * The Context comes from contextProvider at get() time, not at construction; the module picks the
 * looper.
 */
public final class LooperFactory implements zb.b_2<Looper> {
  private final AndroidModule module;

  private final cd.a_2<Context> contextProvider;

  public LooperFactory(AndroidModule module, cd.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Looper get() {
    return provideLooper(module, contextProvider.get());
  }

  public static LooperFactory create(AndroidModule module, cd.a_2<Context> contextProvider) {
    return new LooperFactory(module, contextProvider);
  }

  public static Looper provideLooper(AndroidModule instance, Context context) {
    return zb.d_2.c(instance.provideMainLooper(context));
  }
}
