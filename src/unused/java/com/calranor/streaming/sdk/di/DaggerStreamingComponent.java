/*
 * Builds the streaming dependency graph from a Context and injects one InputMeter into joystick
 * views, the default streaming client and debug views. factory().create(context) rejects a null
 * context, makes a new LoggerModule and runs initialize, which chains three providers: the
 * context, a Logger built by the module from that context, and an InputMeter built from the
 * Logger. The InputMeter provider is wrapped in DoubleCheck, so each component creates at most one
 * meter and every inject call on it hands out that same instance.
 */
package com.calranor.streaming.sdk.di;

import android.content.Context;

import com.calranor.streaming.sdk.DefaultStreamingClient;
import com.calranor.streaming.sdk.DefaultStreamingClient_MembersInjector;
import com.calranor.streaming.sdk.activities.StreamActivity;
import com.calranor.streaming.sdk.di.input.LoggerModule;
import com.calranor.streaming.sdk.di.input.LoggerModule_ProvideLoggerFactory;
import com.calranor.streaming.sdk.input.JoystickView;
import com.calranor.streaming.sdk.input.JoystickView_MembersInjector;
import com.calranor.streaming.sdk.input.debug.DebugView;
import com.calranor.streaming.sdk.input.debug.DebugView_MembersInjector;
import com.calranor.streaming.sdk.input.debug.InputMeter;
import com.calranor.streaming.sdk.input.debug.InputMeter_Factory;
import com.calranor.streaming.sdk.input.debug.Logger;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerStreamingComponent implements StreamingComponent {
  private Provider<Context> contextProvider;

  private Provider<Logger> provideLoggerProvider;

  private Provider<InputMeter> inputMeterProvider;

  private final DaggerStreamingComponent streamingComponent = this;

  private DaggerStreamingComponent(LoggerModule loggerModuleParam, Context contextParam) {
    initialize(loggerModuleParam, contextParam);

  }

  public static StreamingComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Order matters: each provider is built from the one assigned just before it, so moving a line
   * would pass a null provider to the next factory.
   */
  private void initialize(final LoggerModule loggerModuleParam, final Context contextParam) {
    this.contextProvider = InstanceFactory.create(contextParam);
    this.provideLoggerProvider = LoggerModule_ProvideLoggerFactory.create(loggerModuleParam, contextProvider);
    // DoubleCheck caches the first InputMeter it builds, so the Logger provider is reached only
    // once through this path.
    this.inputMeterProvider = DoubleCheck.provider(InputMeter_Factory.create(provideLoggerProvider));
  }

  @Override
  public void inject(JoystickView joystickView) {
    injectJoystickView(joystickView);
  }

  @Override
  public void inject(StreamActivity target) {

  }

  @Override
  public void inject(DefaultStreamingClient defaultStreamingClient) {
    injectDefaultStreamingClient(defaultStreamingClient);
  }

  @Override
  public void inject(DebugView debugView) {
    injectDebugView(debugView);
  }

  private JoystickView injectJoystickView(JoystickView instance) {
    // The static injector writes the field directly, bypassing a MembersInjector instance.
    JoystickView_MembersInjector.injectInputMeter(instance, inputMeterProvider.get());
    return instance;
  }

  private DefaultStreamingClient injectDefaultStreamingClient(DefaultStreamingClient instance) {
    DefaultStreamingClient_MembersInjector.injectInputMeter(instance, inputMeterProvider.get());
    return instance;
  }

  private DebugView injectDebugView(DebugView instance) {
    DebugView_MembersInjector.injectInputMeter(instance, inputMeterProvider.get());
    return instance;
  }

  private static final class Factory implements StreamingComponent.Factory {
    @Override
    public StreamingComponent create(Context context) {
      Preconditions.checkNotNull(context);
      return new DaggerStreamingComponent(new LoggerModule(), context);
    }
  }
}
