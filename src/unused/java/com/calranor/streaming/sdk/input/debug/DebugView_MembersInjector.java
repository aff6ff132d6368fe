/*
 * Sets a DebugView's inputMeter field, per instance from a held provider or through static
 * injectInputMeter, which DaggerStreamingComponent calls with its shared meter.
 */
package com.calranor.streaming.sdk.input.debug;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugView_MembersInjector implements MembersInjector<DebugView> {
  private final Provider<InputMeter> inputMeterProvider;

  public DebugView_MembersInjector(Provider<InputMeter> inputMeterProvider) {
    this.inputMeterProvider = inputMeterProvider;
  }

  public static MembersInjector<DebugView> create(Provider<InputMeter> inputMeterProvider) {
    return new DebugView_MembersInjector(inputMeterProvider);
  }

  @Override
  public void injectMembers(DebugView instance) {
    // Each injection asks the provider again; sharing one meter across views depends on that
    // provider caching.
    injectInputMeter(instance, inputMeterProvider.get());
  }

  public static void injectInputMeter(DebugView instance, InputMeter inputMeter) {
    instance.inputMeter = inputMeter;
  }
}
