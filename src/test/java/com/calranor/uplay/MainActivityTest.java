/*
 * Tests the launcher activity under Robolectric: it starts inside the React Native host with the
 * streaming module registered, it tracks whether the app is in the foreground, and it locks the
 * screen to portrait or reverse portrait based on accelerometer readings. A shadow accelerometer
 * is added before each test so that the activity's orientation listener has a sensor, and tilt
 * feeds it a reading for a chosen angle. launch is public and static, so the push and speech tests
 * start the app the same way.
 */
package com.calranor.uplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.calranor.streaming.StreamingModule;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Added to the shadow sensor manager before every test; tilt sends its events on this sensor.
     */
    private Sensor m_accelerometer;

    @Before
    public void addAccelerometer() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        m_accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(m_accelerometer);
    }

    /** Starts the app as the launcher does. */
    public static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the package's launch intent, so the test fails if the launcher entry in the
        // manifest is not MainActivity.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, as a real launch
        // does.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Tilts the device so that OrientationEventListener reads the given angle. */
    private void tilt(int degrees) {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        double radians = Math.toRadians(degrees);
        // Gravity of 9.8 split over x and y: 0 degrees gives (0, 9.8, 0), upright, and 90 gives
        // (-9.8, 0, 0).
        float[] values = {(float) (-Math.sin(radians) * 9.8), (float) (Math.cos(radians) * 9.8), 0f};
        // Each event gets a fresh nanoTime timestamp.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(m_accelerometer, values).setTimestamp(System.nanoTime()).build());
    }

    @Test
    public void theAppStartsUnderTheReactNativeHost() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();

        // Launching makes the app count as in the foreground, and the pause below clears it.
        assertTrue(MainActivity.isApplicationInForeground());
        // The React context's current activity is this very instance, and the streaming module can
        // be fetched from that context.
        assertSame(activity, activity.getReactContext().getCurrentActivity());
        assertTrue(activity.getApplication() instanceof MainApplication);
        assertNotNull(activity.getReactContext().getNativeModule(StreamingModule.class));

        controller.pause();
        assertTrue(!MainActivity.isApplicationInForeground());
    }

    @Test
    @Config(qualifiers = "land")
    public void aLandscapeStartIsLockedToPortrait() {
        MainActivity activity = launch().get();
        // Even when started in landscape, the activity requests portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void sensorReadingsSwitchBetweenPortraitAndReversePortrait() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();

        // The first reading picks the closer portrait: 180 is reverse.
        tilt(180);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
        // Landscape readings keep the lock.
        tilt(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
        // 10 degrees is close to upright and switches to portrait; 270 is landscape and keeps
        // portrait; 200 is close to 180 and switches back to reverse.
        tilt(10);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        tilt(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        tilt(200);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());

        // Resuming returns to portrait.
        controller.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void aFirstReadingOutsideTheReverseRangePicksPortrait() {
        MainActivity activity = launch().get();
        // When the first reading is landscape, portrait is chosen; a later 180 still switches to
        // reverse.
        tilt(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        tilt(180);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
    }
}
