/*
 * Sets a JoystickView's inputMeter field, either per instance from a held provider or through
 * static injectInputMeter, the form DaggerStreamingComponent uses.
 */
package com.calranor.streaming.sdk.input;

import com.calranor.streaming.sdk.input.debug.InputMeter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JoystickView_MembersInjector implements MembersInjector<JoystickView> {
  private final Provider<InputMeter> inputMeterProvider;

  public JoystickView_MembersInjector(Provider<InputMeter> inputMeterProvider) {
    this.inputMeterProvider = inputMeterProvider;
  }

  public static MembersInjector<JoystickView> create(Provider<InputMeter> inputMeterProvider) {
    return new JoystickView_MembersInjector(inputMeterProvider);
  }

  @Override
  public void injectMembers(JoystickView instance) {
    injectInputMeter(instance, inputMeterProvider.get());
  }

  /**
   * Writes the field directly, so it must be visible from this package; a null meter is stored as
   * is.
   */
  public static void injectInputMeter(JoystickView instance, InputMeter inputMeter) {
    instance.inputMeter = inputMeter;
  }
}
