/*
 * Passes Glide's option, registry and manifest-parsing calls on to one PentacomixGlideModule built
 * in the constructor, and excludes no other modules.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import co.dalvaren.pentacomix.common.agent.PentacomixGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Hands Glide the app's @GlideModule, which Glide looks up under this name when it starts.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final PentacomixGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new PentacomixGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // When this is true, Glide also loads modules declared in the manifest. The answer is whatever
    // the app module returns.
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means that no module Glide finds is left out.
    return Collections.emptySet();
  }
}
