/*
 * Builds an InputMeter from a Logger provider for Dagger; get pulls a Logger and constructs a
 * fresh meter on every call, so any sharing must come from a wrapping provider.
 */
package com.calranor.streaming.sdk.input.debug;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InputMeter_Factory implements Factory<InputMeter> {
  private final Provider<Logger> loggerProvider;

  public InputMeter_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public InputMeter get() {
    return newInstance(loggerProvider.get());
  }

  public static InputMeter_Factory create(Provider<Logger> loggerProvider) {
    return new InputMeter_Factory(loggerProvider);
  }

  public static InputMeter newInstance(Logger logger) {
    return new InputMeter(logger);
  }
}
