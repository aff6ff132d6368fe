/*
 * Drives the friends flow through its real views under Robolectric. Each test seeds accounts and
 * relationships through SdkAccounts and launches the flow the way the web bridge does. It then
 * finds, taps and touches views by their shown text, and checks both what the screen shows and the
 * stored relationship. start() resets the stores and the data folder before MainActivity launches,
 * so the silent login sees a single account, ann. stop() closes the bridge and all flows before
 * the manager is uninitialized. Each interaction is followed by idle(), so work posted to the
 * paused main looper has run before the next assertion.
 */
package com.calranor.playground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calranor.playground.SdkObjects.NAccountInfoCreation;
import com.calranor.playground.SdkObjects.NCredentials;
import com.calranor.playground.SdkObjects.NUserProfile;
import com.calranor.playground.SdkObjects.NUsersProfiles;
import com.calranor.playground.presentation.PlaygroundManager;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.friends.FriendCellView;
import com.calranor.playground.presentation.friends.FriendRequestsReceivedView;
import com.calranor.playground.presentation.friends.FriendSuggestionsListView;
import com.calranor.playground.presentation.friends.FriendsDisplayController;
import com.calranor.playground.presentation.friends.NavigationHelpers.FriendsRefreshView;
import com.calranor.playground.presentation.web.MainWebViewInterface;
import com.calranor.uplay.MainActivity;
import com.calranor.uplay.MainActivityTest;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The friends flow from the app's start (MainActivity starts the Playground; the remembered
 * account logs in silently), launched as the web app launches it (MainWebViewInterface.launchFriends).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendsFlowTest {
    /**
     * A fresh folder for each test; start() points playground.dataDir at it, so each test writes
     * to its own data directory.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /**
     * Set in start() before any test body runs; the bridge in launchFriends is built on it.
     */
    private MainActivity m_activity;
    /**
     * Created by the first launchFriends call and reused by later calls in the same test, so a
     * relaunch goes through the same bridge; stop() closes it.
     */
    private MainWebViewInterface m_web;
    /**
     * User id of the account whose session is remembered; SdkAccounts calls take it as ann's side
     * of each relationship.
     */
    private String m_ann;

    @Before
    public void start() {
        // Set before any account is created or the activity launched, so everything after reads
        // and writes this test's folder.
        System.setProperty("playground.dataDir", m_folder.getRoot().getPath());
        // SERVICE and STORAGE are static, so they keep accounts and sessions from earlier tests in
        // the same JVM until cleared here.
        SdkStore.SERVICE.clear();
        SdkStore.STORAGE.clear();
        // Created after the clear, so ann is the only account when the session below is
        // remembered.
        m_ann = account("ann");
        // A returning user: the app ran before and the account's session is remembered.
        SdkStore.STORAGE.put("session.userId", m_ann);
        // Stores the first-run marker, so the launch takes the returning-user path that logs the
        // remembered session in silently.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("PlaygroundFirstRun", "PlaygroundFirstRun").commit();
        // The idle right after lets the silent login finish before any test reads ann's friends.
        m_activity = MainActivityTest.launch().get();
        idle();
    }

    @After
    public void stop() {
        // Every test calls launchFriends at least once, which is what sets m_web.
        m_web.close();
        // Flows are closed, and the close given time to run, before uninit tears the manager down.
        PlaygroundManager.getFacade().GetFlowsClient().CloseAllFlows();
        idle();
        PlaygroundManager.uninit();
    }

    private static String account(String name) {
        NAccountInfoCreation info = new NAccountInfoCreation();
        info.m_email = name + "@example.com";
        info.m_password = "Secret123!";
        info.m_nameOnPlatform = name;
        return SdkAccounts.create(info, new ErrorCode[1]);
    }

    private void idle() {
        // Advances the paused main looper by two seconds, running everything posted or delayed up
        // to then, such as flow transitions and SDK callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * The strings "onMenu" and "onBack" are the callback names the bridge is handed; the returned
     * navigation controller serves as the screen root for every find and tap.
     */
    private View launchFriends(String startPage) {
        if (m_web == null) {
            m_web = new MainWebViewInterface(m_activity);
        }
        m_web.launchFriends("onMenu", "onBack", startPage, null);
        idle();
        return FriendsDisplayController.instance().getNavigationController();
    }

    /** Every shown text under the view. */
    private static List<String> texts(View view) {
        // Texts are collected depth first in child order; a view that is not VISIBLE cuts off its
        // whole subtree, so hidden pages of the pager add nothing.
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // EditText and Button are TextViews too, so a search field's content and button labels are
        // included.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Returns the first match in depth-first order, testing a view before its children, so an
     * outer view of the type wins; with a text, the view matches when any visible TextView under
     * it shows exactly that text, e.g. find(screen, FriendCellView.class, "bob") gives the cell
     * whose name label reads bob.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view) && (text == null || texts(view).contains(text))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text (under a friend's cell when a name is given). */
    private void tap(View screen, String friend, String text) {
        // Narrowing to the friend's cell makes "Accept" hit that row's button rather than the
        // first Accept on the screen.
        View scope = (friend == null) ? screen : find(screen, FriendCellView.class, friend);
        // On failure the message lists every shown text, to show what the screen held instead.
        assertNotNull(friend + " in " + texts(screen), scope);
        // Buttons extend TextView, so this finds both buttons and clickable labels by their exact
        // text.
        TextView button = find(scope, TextView.class, text);
        assertNotNull(text, button);
        button.performClick();
        idle();
    }

    /** How many views under the view have the id. */
    private static int count(View view, int id) {
        // The view itself counts, and visibility is not checked, so hidden views with the id are
        // counted too.
        int count = (view.getId() == id) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += count(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return count;
    }

    /** Touches the view at the heights given, with one action each. */
    private static void touch(View view, int action, float... ys) {
        // Each event uses the same instant as both down time and event time, and x is fixed at 50;
        // only the height varies.
        long now = SystemClock.uptimeMillis();
        for (float y : ys) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
        }
    }

    /**
     * Draws the whole window, not just the view; the root must already be laid out with a nonzero
     * size, or createBitmap throws.
     */
    private void screenshot(View view, String name) throws Exception {
        View root = view.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the PNG lands in that directory's
        // target folder.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void tabsShowTheListsAndEmptyStatesAndRefresh() throws Exception {
        // bob becomes ann's friend, while cid's request to ann makes cid a received request.
        String bob = account("bob");
        SdkAccounts.acceptRequest(m_ann, bob);
        SdkAccounts.sendRequest(account("cid"), m_ann);
        View screen = launchFriends("AllFriends");
        screenshot(screen, "friends-all");
        assertTrue(texts(screen).contains("bob"));

        tap(screen, null, "Requests");
        assertTrue(texts(screen).contains("cid"));
        // ann has sent no requests, so the sent section shows its empty text.
        assertTrue(texts(screen).contains("No requests sent."));

        tap(screen, null, "Suggestions");
        // ann has met no players, so Suggestions shows its empty state.
        assertTrue(texts(screen).contains("Play more games to meet players."));

        // A new friend shows after pulling the All friends list down.
        tap(screen, null, "All friends");
        // dan becomes a friend after the list has loaded, so only a refresh can show him.
        SdkAccounts.acceptRequest(m_ann, account("dan"));
        // The refresh view that holds bob's row, i.e. the All friends list.
        FriendsRefreshView refresh = find(screen, FriendsRefreshView.class, "bob");
        long now = SystemClock.uptimeMillis();
        // A pull gesture, given as {action, y} pairs: down at 100, moves to 160 then 500 (400 px
        // below the start), and release at 500.
        for (float[] move : new float[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 160 }, { MotionEvent.ACTION_MOVE, 500 }, { MotionEvent.ACTION_UP, 500 } }) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) move[0], 50, move[1], 0));
        }
        // Lets the reload started by the release finish before dan is looked for.
        idle();
        assertTrue(texts(screen).contains("dan"));
    }

    @Test
    public void searchSendsARequestThatTheOtherPlayerReceives() {
        String bob = account("bob");
        View screen = launchFriends("AllFriends");
        // The right bar button turns the title into a search field.
        screen.findViewById(R.id.nav_right_bar_button).performClick();
        idle();
        EditText field = screen.findViewById(R.id.nav_bar_title);
        field.setText("bo");
        // The partial name "bo" is submitted as the keyboard's done action would submit it.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        tap(screen, "bob", "Send request");
        // The request is stored as pending on ann's side right away.
        assertEquals(FriendsRelationship.kPendingSentInvite, SdkAccounts.relationship(m_ann, bob));

        // Switches the session to bob, so the same SDK data is seen from the receiving side.
        PlaygroundManager.getFacade().GetFlowsClient().CloseAllFlows();
        SdkFacade.s_instance.logout(false);
        SdkFacade.s_instance.startSession(bob, new NCredentials());
        screen = launchFriends("Requests");
        // ann's cell on bob's Requests page offers Accept, so the request arrived as a received
        // one.
        assertNotNull(find(find(screen, FriendCellView.class, "ann"), TextView.class, "Accept"));
    }

    @Test
    public void requestsAreAcceptedDeclinedCanceledAndAFriendRemovedFromTheCard() throws Exception {
        String bob = account("bob");
        String cid = account("cid");
        String dan = account("dan");
        // Two requests received by ann (bob, cid) and one sent by her (dan), one for each of the
        // three actions.
        SdkAccounts.sendRequest(bob, m_ann);
        SdkAccounts.sendRequest(cid, m_ann);
        SdkAccounts.sendRequest(m_ann, dan);
        View screen = launchFriends("Requests");
        screenshot(screen, "friends-requests");
        tap(screen, "bob", "Accept");
        tap(screen, "cid", "Decline");
        tap(screen, "dan", "Cancel");
        assertEquals(FriendsRelationship.kFriends, SdkAccounts.relationship(m_ann, bob));
        assertEquals(FriendsRelationship.kNoRelationship, SdkAccounts.relationship(m_ann, cid));
        assertEquals(FriendsRelationship.kNoRelationship, SdkAccounts.relationship(m_ann, dan));
        // A declined request leaves the list, not just the relationship.
        assertFalse(texts(screen).contains("cid"));

        tap(screen, null, "All friends");
        // Tapping a friend's cell opens that friend's card.
        find(screen, FriendCellView.class, "bob").performClick();
        idle();
        screenshot(screen, "friends-card");
        tap(screen, null, "Remove friend");
        assertEquals(FriendsRelationship.kNoRelationship, SdkAccounts.relationship(m_ann, bob));
        // After removal the card closes, its Remove friend button is gone, and bob is off the
        // list.
        assertFalse(texts(screen).contains("bob"));
        assertNull(find(screen, TextView.class, "Remove friend"));
    }

    @Test
    public void recentlyMetPlayersAndTheFullLists() {
        // For each of four names, ann has met p, received a request from r plus that name, and
        // sent one to s plus that name, so each list holds four.
        for (String name : new String[] { "p1", "p2", "p3", "p4" }) {
            SdkAccounts.meet(m_ann, account(name));
            SdkAccounts.sendRequest(account("r" + name), m_ann);
            SdkAccounts.sendRequest(m_ann, account("s" + name));
        }
        View screen = launchFriends("Suggestions");
        // The Suggestions page does not show p1 until See all players met opens the full list.
        assertFalse(texts(screen).contains("p1"));
        tap(screen, null, "See all players met");
        assertTrue(texts(screen).containsAll(List.of("p1", "p2", "p3", "p4", "Recently met players")));

        // The left bar button goes back from the full list to the tabs.
        screen.findViewById(R.id.nav_left_bar_button).performClick();
        idle();
        tap(screen, null, "Requests");
        // The Requests preview leaves out rp4, which only the full Friend requests list shows.
        assertFalse(texts(screen).contains("rp4"));
        tap(screen, null, "See all");
        assertTrue(texts(screen).containsAll(List.of("rp1", "rp2", "rp3", "rp4", "Friend requests")));

        screen.findViewById(R.id.nav_left_bar_button).performClick();
        idle();
        ArrayList<View> links = new ArrayList<View>();
        // The received and sent sections each offer See all; the last match in view order opens
        // the sent list.
        screen.findViewsWithText(links, "See all", View.FIND_VIEWS_WITH_TEXT);
        links.get(links.size() - 1).performClick();
        idle();
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("sp1", "sp2", "sp3", "sp4", "Sent requests")));
    }

    @Test
    public void friendsAreImportedFromAFirstParty() throws Exception {
        String bob = account("bob");
        // bob's PSN name; the client below answers with this name, so the import maps it back to
        // bob.
        SdkAccounts.linkFirstParty(bob, AccountType.kPSN, "bob_psn");
        // Registers a client that takes only FirstPartyGetFriends calls and answers them at once
        // with a single profile, bob_psn.
        PlaygroundManager.getFacade().GetFirstPartiesClient().Register(new FirstPartyClientInterface() {
            @Override
            public int GetId() {
                // Returns id 2 as this client's id.
                return 2;
            }

            @Override
            public boolean ImplementCall(AsyncMethodInterface method) {
                // Returns false for any other call, so only the friends request is answered here.
                if (!FirstPartyGetFriends.IsSameType(method)) {
                    return false;
                }
                NUsersProfiles profiles = new NUsersProfiles();
                NUserProfile profile = new NUserProfile();
                profile.m_username = "bob_psn";
                profiles.m_list.add(profile);
                // The callback gets the one-profile list, so the import completes synchronously
                // inside the call.
                FirstPartyGetFriends.DynamicCast(method).GetCallback().OnSuccess(new UsersProfiles(SdkHandles.of(profiles), false));
                return true;
            }
        });
        View screen = launchFriends("Suggestions");
        tap(screen, null, "Import PSN friends");
        screenshot(screen, "friends-imported");
        assertTrue(texts(screen).contains("bob"));
        // The section header counts the imported friends, one here.
        assertTrue(texts(screen).contains("PSN friends (1)"));
        assertFalse(texts(screen).contains("Import PSN friends"));
        assertTrue(texts(screen).contains("Import Xbox Live friends"));
        assertTrue(texts(screen).toString(), texts(screen).contains("Your PSN friends were imported."));

        // Opened again, the flow still offers only the first party not imported yet.
        PlaygroundManager.getFacade().GetFlowsClient().CloseAllFlows();
        // A new launch reads the import back, so the PSN button does not return.
        screen = launchFriends("Suggestions");
        assertFalse(texts(screen).contains("Import PSN friends"));
        assertTrue(texts(screen).contains("Import Xbox Live friends"));
    }

    @Test
    public void aScreenUnderTheFriendCardIsKeptWhenTheCardCloses() {
        // Four received requests, so Requests offers See all.
        for (String name : new String[] { "p1", "p2", "p3", "p4" }) {
            SdkAccounts.sendRequest(account(name), m_ann);
        }
        View screen = launchFriends("Requests");
        tap(screen, null, "See all");
        // The full received list is held as an instance, to compare after the card closes.
        FriendRequestsReceivedView list = find(screen, FriendRequestsReceivedView.class, null);
        find(screen, FriendCellView.class, "p2").performClick();
        idle();
        // The left bar button closes p2's card.
        screen.findViewById(R.id.nav_left_bar_button).performClick();
        idle();
        // assertSame needs the very same view, so the list under the card was kept, not rebuilt.
        assertSame(list, find(screen, FriendRequestsReceivedView.class, null));
    }

    @Test
    public void listsRefreshedAgainShowEachFirstPartyButtonOnce() {
        View screen = launchFriends("Suggestions");
        // Separator count on the first load, to compare after the list loads again.
        int separators = count(find(screen, FriendSuggestionsListView.class, null), R.id.section_border);
        // Switching tabs away and back makes Suggestions load again.
        tap(screen, null, "Requests");
        tap(screen, null, "Suggestions");
        ArrayList<View> buttons = new ArrayList<View>();
        screen.findViewsWithText(buttons, "Import PSN friends", View.FIND_VIEWS_WITH_TEXT);
        // The second load must not add a second import button or extra separators.
        assertEquals(1, buttons.size());
        assertEquals(separators, count(find(screen, FriendSuggestionsListView.class, null), R.id.section_border));
    }

    @Test
    public void aCancelledPullOrOneBegunOnTheScrolledListDoesNotRefresh() {
        // Twelve friends, f0 to f11, so the list is long enough to scroll.
        String f0 = account("f0");
        SdkAccounts.acceptRequest(m_ann, f0);
        for (int i = 1; i < 12; i++) {
            SdkAccounts.acceptRequest(m_ann, account("f" + i));
        }
        View screen = launchFriends("AllFriends");
        // Taken while f0 is listed, i.e. the refresh view of the All friends list.
        FriendsRefreshView refresh = find(screen, FriendsRefreshView.class, "f0");
        // A refresh would drop f0.
        SdkAccounts.removeFriend(m_ann, f0);
        // A finger put down on the scrolled list while the flow scrolls it to the top pulls only
        // from there.
        RecyclerView list = find(refresh, RecyclerView.class, null);
        // Scrolls to the last row, so the list is away from its top when the finger goes down.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        // The finger goes down at 300 while the list is scrolled.
        touch(refresh, MotionEvent.ACTION_DOWN, 300);
        FriendsDisplayController.instance().ScrollToTop();
        idle();
        // Moves of 40 and 100 px from where the finger went down; f0 still shown below means no
        // refresh ran.
        touch(refresh, MotionEvent.ACTION_MOVE, 340, 400);
        touch(refresh, MotionEvent.ACTION_UP, 400);
        idle();
        assertTrue(texts(screen).contains("f0"));

        // The system cancels a pull; a later tap (on a friend, whose card opens) is no release of it.
        touch(refresh, MotionEvent.ACTION_DOWN, 100);
        touch(refresh, MotionEvent.ACTION_MOVE, 160, 500);
        touch(refresh, MotionEvent.ACTION_CANCEL, 500);
        idle();
        // A tap with no movement at the same height must not complete the cancelled pull.
        touch(refresh, MotionEvent.ACTION_DOWN, 100);
        touch(refresh, MotionEvent.ACTION_UP, 100);
        idle();
        assertTrue(texts(screen).contains("f0"));
    }

    @Test
    public void pageErrorWithRetryBarErrorBackAndClose() throws Exception {
        String bob = account("bob");
        SdkAccounts.sendRequest(bob, m_ann);
        // Offline before launch, so the first page load fails and shows the page error.
        PlaygroundManager.getFacade().OnDeviceNetworkChange(false);
        View screen = launchFriends("Requests");
        screenshot(screen, "friends-offline");
        assertTrue(texts(screen).contains("You are offline"));
        PlaygroundManager.getFacade().OnDeviceNetworkChange(true);
        // Back online, Retry reloads the page and clears the error.
        tap(screen, null, "Retry");
        assertFalse(texts(screen).contains("You are offline"));

        // Offline again after the page loaded, so the accept fails as a bar error instead of a
        // page error.
        PlaygroundManager.getFacade().OnDeviceNetworkChange(false);
        tap(screen, "bob", "Accept");
        screenshot(screen, "friends-bar-error");
        assertTrue(texts(screen).contains("No network connection"));
        // The failed accept leaves the request pending.
        assertEquals(FriendsRelationship.kPendingReceivedInvite, SdkAccounts.relationship(m_ann, bob));

        // Opens search, so the first back only closes it and leaves the flow running.
        screen.findViewById(R.id.nav_right_bar_button).performClick();
        idle();
        screen.findViewById(R.id.nav_left_bar_button).performClick();
        idle();
        assertTrue(PlaygroundManager.getFacade().GetFlowsClient().FlowsRunning());
        // The second back is pressed at the root, which closes the whole flow.
        screen.findViewById(R.id.nav_left_bar_button).performClick();
        idle();
        assertFalse(PlaygroundManager.getFacade().GetFlowsClient().FlowsRunning());
    }
}
