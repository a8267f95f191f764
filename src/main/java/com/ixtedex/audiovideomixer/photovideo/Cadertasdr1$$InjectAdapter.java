/*
 * Builds Cadertasdr1 objects and fills their injected field for Dagger's runtime graph. attach
 * asks the linker for the FFmpeg binding and stores it. get creates an object with the no-argument
 * constructor, then injectMembers copies ffmpeg.get() into its field, so attach must run before
 * either call.
 */
package com.ixtedex.audiovideomixer.photovideo;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} implementation for injecting com.ixtedex.audiovideomixer.photovideo.Cadertasdr1
 */
public final class Cadertasdr1$$InjectAdapter extends Binding<Cadertasdr1> implements Provider<Cadertasdr1>, MembersInjector<Cadertasdr1> {
  private Binding<FFmpeg> ffmpeg;

  public Cadertasdr1$$InjectAdapter() {
    super("com.ixtedex.audiovideomixer.photovideo.Cadertasdr1", "members/com.ixtedex.audiovideomixer.photovideo.Cadertasdr1", false, Cadertasdr1.class);
  }

  @Override
  public void attach(Linker linker) {
    ffmpeg = (Binding<FFmpeg>) linker.requestBinding("com.github.hiteshsondhi88.libffmpeg.FFmpeg", Cadertasdr1.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The FFmpeg binding is listed only as a members dependency, because the constructor takes no
    // arguments.
    injectMembersBindings.add(ffmpeg);
  }

  @Override
  public Cadertasdr1 get() {
    Cadertasdr1 result = new Cadertasdr1();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Cadertasdr1 object) {
    object.ffmpeg = ffmpeg.get();
  }

}
