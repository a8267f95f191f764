/*
 * Registers DaggerDependencyModule2's single provider with a Dagger 1 object graph. getBindings
 * puts one binding under the FFmpeg class name. That binding's get() just asks the module for its
 * FFmpeg, so the module's @Singleton method is where the object is made.
 */
package com.ixtedex.audiovideomixer.photovideo;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.internal.Binding;
import dagger.internal.ModuleAdapter;

import java.util.Map;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link DaggerDependencyModule2}.
 */
public final class DaggerDependencyModule2$$ModuleAdapter extends ModuleAdapter<DaggerDependencyModule2> {
  private static final java.lang.Class<?>[] INCLUDES = {
  };

  public DaggerDependencyModule2$$ModuleAdapter() {
    // The static arrays declared below are already set when this runs, because static initializers
    // finish when the class loads.
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  /**
   * Indicates which classes or interfaces have {@code @Inject} fields or constructors.
   */  private static final String[] INJECTS = {
    "members/com.ixtedex.audiovideomixer.photovideo.Cadertasds1",
    "members/com.ixtedex.audiovideomixer.photovideo.Cadertasdr1",
  };

  private static final java.lang.Class<?>[] STATIC_INJECTIONS = { };

  /**
   * The key string has to match the key the graph uses to look up FFmpeg.
   */
  @Override public void getBindings(Map<String, Binding<?>> map) {
    // "com.github.hiteshsondhi88.libffmpeg.FFmpeg provideFFmpeg()"
    map.put("com.github.hiteshsondhi88.libffmpeg.FFmpeg", new ProvideFFmpegProvidesAdapter(module));
  }

  /**
   * {@code @Provides FFmpeg provideFFmpeg()}
   */  public static final class ProvideFFmpegProvidesAdapter extends Binding<FFmpeg> implements Provider<FFmpeg> {
    private final DaggerDependencyModule2 module;

    public ProvideFFmpegProvidesAdapter(DaggerDependencyModule2 module) {
      super("com.github.hiteshsondhi88.libffmpeg.FFmpeg", null, true, "com.ixtedex.audiovideomixer.photovideo.DaggerDependencyModule2.provideFFmpeg()");
      this.module = module;
      setLibrary(false);
    }

    @Override public FFmpeg get() {
      return module.provideFFmpeg();
    }
  }
}
