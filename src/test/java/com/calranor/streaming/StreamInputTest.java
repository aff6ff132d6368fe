/*
 * Robolectric tests of how the stream screen turns touches, key presses and controller changes
 * into the gamepad state sent to the stream. Before each test a session is started and connected
 * through StreamTestSupport. The tests then dispatch events to the activity and read
 * StreamingEngine.lastGamePadState. In that array, index 1 holds the buttons, index 2 the left
 * trigger, indices 4 and 5 the left stick, and index 6 goes negative for a leftward drag on the
 * right half. Physical controllers are added to the shadow InputManager, and the registered device
 * listeners are then called directly. That is what switches the input and fills the controller
 * sheet.
 */
package com.calranor.streaming;

import static com.calranor.streaming.StreamTestSupport.APP_ID;
import static com.calranor.streaming.StreamTestSupport.connect;
import static com.calranor.streaming.StreamTestSupport.idle;
import static com.calranor.streaming.StreamTestSupport.idleFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.input.InputManager;
import android.hardware.input.InputManagerGlobal;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calranor.streaming.StreamTestSupport.RecordingPromise;
import com.calranor.streaming.enums.StreamingInputMethod;
import com.calranor.streaming.sdk.stub.StreamingEngine;
import com.calranor.streaming.viewmodel.StreamingInputViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The qualifiers fix a landscape 800 by 400 dp screen, so view positions and the quarter widths
 * below come out the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class StreamInputTest {
    private StreamingActivity stream;

    @Before
    public void startStream() throws Exception {
        stream = new StreamTestSupport().start(new RecordingPromise(), APP_ID);
        connect(stream);
    }

    /**
     * Touches a point offset from the view's centre in window coordinates, so the event goes
     * through the activity's normal hit testing. For example, a view at window x 100 and 200 wide
     * with dx -50 gets x = 100 + 100 - 50 = 150. idle() then runs the posted work, so the state is
     * sent before the caller asserts.
     */
    private void touch(View view, int action, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f + dx;
        float y = at[1] + view.getHeight() / 2f + dy;
        long now = SystemClock.uptimeMillis();
        stream.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    private void tap(int id, int action) {
        touch(stream.findViewById(id), action, 0, 0);
    }

    /**
     * The last state the engine received; callers read single indices from it.
     */
    private int[] sent() {
        return StreamingEngine.lastGamePadState();
    }

    @Test
    public void theVirtualGamepadChangesTheStateSentToTheStream() {
        tap(R.id.btnA, MotionEvent.ACTION_DOWN);
        // Pressing A alone gives 0x1000 in the buttons value.
        assertEquals(0x1000, sent()[1]);
        // A new gesture cancels the press on A, which releases it.
        tap(R.id.btnLeft, MotionEvent.ACTION_DOWN);
        assertEquals(0x4, sent()[1]);
        tap(R.id.btnLeft, MotionEvent.ACTION_UP);
        assertEquals(0, sent()[1]);

        // The trigger button sends the full 255 while held and 0 once released.
        tap(R.id.btnLT, MotionEvent.ACTION_DOWN);
        assertEquals(255, sent()[2]);
        tap(R.id.btnLT, MotionEvent.ACTION_UP);
        assertEquals(0, sent()[2]);

        // A stick click holds until tapped again.
        tap(R.id.btnRsClick, MotionEvent.ACTION_DOWN);
        tap(R.id.btnRsClick, MotionEvent.ACTION_UP);
        // A stick click stays at 0x80 after its finger lifts.
        assertEquals(0x80, sent()[1]);

        // Dragging right and up on the left half moves the left stick; the right half the right one.
        View pad = stream.findViewById(R.id.virtualControllerView);
        // Moving a quarter of the width from the centre lands in the middle of the left half
        // (minus) or the right half (plus). With an 800 px pad, quarter is 200.
        float quarter = pad.getWidth() / 4f;
        touch(pad, MotionEvent.ACTION_DOWN, -quarter, -40);
        // The finger goes 30 px right and 30 px up, from -40 to -70. Both left stick values turn
        // positive, so up counts as positive here.
        touch(pad, MotionEvent.ACTION_MOVE, -quarter + 30, -70);
        assertTrue(sent()[4] > 0 && sent()[5] > 0);
        touch(pad, MotionEvent.ACTION_UP, -quarter + 30, -70);
        // Lifting the finger puts the stick back at 0.
        assertEquals(0, sent()[4]);
        touch(pad, MotionEvent.ACTION_DOWN, quarter, -40);
        // A drag 30 px to the left on the right half gives a negative value at index 6.
        touch(pad, MotionEvent.ACTION_MOVE, quarter - 30, -40);
        assertTrue(sent()[6] < 0);
    }

    @Test
    public void aSecondFingerOnAStickLeavesTheDragAsItIs() {
        View pad = stream.findViewById(R.id.virtualControllerView);
        float quarter = pad.getWidth() / 4f;
        touch(pad, MotionEvent.ACTION_DOWN, -quarter, -40);
        touch(pad, MotionEvent.ACTION_MOVE, -quarter + 30, -70);
        int[] dragged = sent();
        int[] at = new int[2];
        pad.getLocationInWindow(at);
        // Two pointers: pointer 0 sits where the drag left the first finger, and pointer 1 sits 40
        // px to its right.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[0] + pad.getWidth() / 2f - quarter + 30 + i * 40;
            coords[i].y = at[1] + pad.getHeight() / 2f - 70;
        }
        for (int action : new int[]{MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP}) {
            long now = SystemClock.uptimeMillis();
            // The pointer index 1 is shifted into the action, so the event says the second pointer
            // went down and then up. The other arguments are pointer count 2, no meta or button
            // state, precisions of 1, device 0, no edge flags, a touchscreen source and no flags.
            stream.dispatchTouchEvent(MotionEvent.obtain(now, now, action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                    2, ids, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
            idle();
        }
        // The state after the second finger has come and gone must equal the state read during the
        // drag.
        assertArrayEquals(dragged, sent());
    }

    /** Android reports a device change to the registered input device listeners. */
    private void notifyDevices(boolean added, int id) throws Exception {
        // The listeners are reached through private fields, mInputDeviceListeners and each
        // delegate's mListener, so this depends on those names in the Android classes Robolectric
        // runs.
        Field field = InputManagerGlobal.class.getDeclaredField("mInputDeviceListeners");
        field.setAccessible(true);
        for (Object delegate : (List<?>) field.get(InputManagerGlobal.getInstance())) {
            InputManager.InputDeviceListener listener = (InputManager.InputDeviceListener)
                    delegate.getClass().getField("mListener").get(delegate);
            if (added) {
                listener.onInputDeviceAdded(id);
            } else {
                listener.onInputDeviceRemoved(id);
            }
        }
        // Runs what the listeners posted, such as hiding the virtual pad.
        idle();
    }

    @Test
    public void physicalControllersSwitchTheInputAndTheSheetListsThem() throws Exception {
        InputManager inputManager = (InputManager) stream.getSystemService(Context.INPUT_SERVICE);
        // Device 7 is external and reports gamepad and joystick sources.
        shadowOf(inputManager).addInputDevice(new InputDevice.Builder().setId(7).setName("Pad One")
                .setExternal(true).setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK).build());
        View virtualPad = stream.findViewById(R.id.virtualControllerView);
        assertTrue(virtualPad.isShown());

        notifyDevices(true, 7);
        assertFalse(virtualPad.isShown());
        // The controller's own buttons reach the stream.
        stream.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B, 0, 0, 7, 0,
                0, InputDevice.SOURCE_GAMEPAD));
        assertEquals(0x2000, sent()[1]);

        tap(R.id.menuButton, MotionEvent.ACTION_DOWN);
        tap(R.id.menuButton, MotionEvent.ACTION_UP);
        // Moves the looper clock one second ahead, so delayed work such as the menu opening runs
        // before the next click.
        idleFor(1000);
        stream.findViewById(R.id.gamepadMenuBtn).performClick();
        idleFor(1000);
        DialogFragment sheet = (DialogFragment) stream.getSupportFragmentManager()
                .findFragmentByTag("controller_sheet_dialog");
        RecyclerView list = sheet.requireDialog().findViewById(R.id.controllerList);
        // Row 0 is the touch choice and row 1 the controller under its device name; the controller
        // row is checked because it took over the input.
        CheckedTextView touchRow = (CheckedTextView) list.getChildAt(0);
        CheckedTextView padRow = (CheckedTextView) list.getChildAt(1);
        assertEquals(stream.getString(R.string.stream_input_drawer_choice_1), touchRow.getText().toString());
        assertEquals("Pad One", padRow.getText().toString());
        assertTrue(padRow.isChecked());
        View connectHint = sheet.requireDialog().findViewById(R.id.connectGamepadText);
        // The hint to connect a gamepad is hidden while a controller is listed.
        assertEquals(View.GONE, connectHint.getVisibility());

        touchRow.performClick();
        // The list adapter compares the lists off the main thread.
        StreamTestSupport.await(() -> ((CheckedTextView) list.getChildAt(0)).isChecked());
        assertEquals(View.VISIBLE, virtualPad.getVisibility());

        notifyDevices(false, 7);
        // Once device 7 is removed, only the touch row is left and the connect hint shows again.
        StreamTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, connectHint.getVisibility());
    }

    @Test
    public void aControllerConnectedBeforeTheStreamIsReadyIsListedOnceAndChosen() throws Exception {
        StreamTestSupport app = new StreamTestSupport();
        // A second app and session are set up, and the stream activity is only created, not
        // started.
        app.module.startStreamingSession(StreamTestSupport.params(StreamTestSupport.token(APP_ID, 4102444800L), "DEV"),
                new RecordingPromise());
        ActivityController<StreamingActivity> controller = Robolectric.buildActivity(StreamingActivity.class,
                shadowOf(app.main).getNextStartedActivity()).create();
        InputManager inputManager = (InputManager) stream.getSystemService(Context.INPUT_SERVICE);
        shadowOf(inputManager).addInputDevice(new InputDevice.Builder().setId(7).setName("Pad One")
                .setExternal(true).setSources(InputDevice.SOURCE_GAMEPAD).build());
        // The controller arrives while the new activity is still only created.
        notifyDevices(true, 7);

        // Starting and resuming now must pick up the controller that was already there.
        StreamingActivity early = controller.start().resume().visible().get();
        StreamingInputViewModel inputs = new ViewModelProvider(early).get(StreamingInputViewModel.class);
        StreamTestSupport.await(() -> inputs.getSelectedInputMethod() != null);
        assertTrue(inputs.getSelectedInputMethod() instanceof StreamingInputMethod.GamepadInputMethod);
        // Two methods, touch and the single pad, so the early device is not listed twice.
        assertEquals(2, inputs.getInputMethodsData().getValue().size());
        assertFalse(early.findViewById(R.id.virtualControllerView).isShown());
    }
}
