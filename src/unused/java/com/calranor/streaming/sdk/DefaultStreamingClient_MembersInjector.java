/*
 * Sets the inputMeter field of a DefaultStreamingClient, either through an instance holding a
 * provider or through the static injectInputMeter, which DaggerStreamingComponent calls directly.
 */
package com.calranor.streaming.sdk;

import com.calranor.streaming.sdk.input.debug.InputMeter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DefaultStreamingClient_MembersInjector implements MembersInjector<DefaultStreamingClient> {
  private final Provider<InputMeter> inputMeterProvider;

  public DefaultStreamingClient_MembersInjector(Provider<InputMeter> inputMeterProvider) {
    this.inputMeterProvider = inputMeterProvider;
  }

  public static MembersInjector<DefaultStreamingClient> create(
      Provider<InputMeter> inputMeterProvider) {
    return new DefaultStreamingClient_MembersInjector(inputMeterProvider);
  }

  @Override
  public void injectMembers(DefaultStreamingClient instance) {
    // Asks the provider on each call, so whether clients share one meter depends on that provider.
    injectInputMeter(instance, inputMeterProvider.get());
  }

  public static void injectInputMeter(DefaultStreamingClient instance, InputMeter inputMeter) {
    instance.inputMeter = inputMeter;
  }
}
