package com.ixtedex.audiovideomixer.photovideo;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type adapter which is used by {@link ObjectGraph}.
 * Do not modify directly.
 */
public final class Cadertasds1$$InjectAdapter extends Binding<Cadertasds1> implements Provider<Cadertasds1>, MembersInjector<Cadertasds1> {
  /**
   * Dagger binding for Cadertasds1. Only the ffmpeg field is injected.
   */
  private Binding<FFmpeg> ffmpeg;

  public Cadertasds1$$InjectAdapter() {
    // false means each get() builds a new instance rather than a singleton.
    super("com.ixtedex.audiovideomixer.photovideo.Cadertasds1", "members/com.ixtedex.audiovideomixer.photovideo.Cadertasds1", false, Cadertasds1.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key must match FFmpeg's fully qualified class name.
    ffmpeg = (Binding<FFmpeg>) linker.requestBinding("com.github.hiteshsondhi88.libffmpeg.FFmpeg", Cadertasds1.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependencies for injecting Fields and Methods and other classes. Note that
   * this <b>does not</b> include dependencies to be injected into the constructor, which are retrieved
   * recursively via {@link #attach(Linker)}
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(ffmpeg);
  }

  /**
   * Returns the fully-injected instance.
   * @return the fully-injected instance.
   */
  @Override
  public Cadertasds1 get() {
    // Builds through the no-argument constructor, then fills in the fields.
    Cadertasds1 result = new Cadertasds1();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members of {@code object}, including injected constructor parameters.
   * @param object the object to inject members into.
   */
  @Override
  public void injectMembers(Cadertasds1 object) {
    object.ffmpeg = ffmpeg.get();
  }

}
