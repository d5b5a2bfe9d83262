/*
 * Robolectric tests that drive each screen through real clicks against an in-memory game server.
 * The server listens on the address and port that the app's URLs use. The tests then check the
 * stored preferences, the started intents, the toasts and the text colours. setUp fills the server
 * with one player, one ticket-book code, five tickets a week apart and three called numbers for
 * one game. It also makes AsyncTask background work run immediately. The click helper idles the
 * main looper so each task's onPostExecute has run before the asserts. Helpers write the
 * preferences that Login and GetCode would write, so later screens can be tested on their own.
 */
package info.Accolade.telehousie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import housie.GameServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app run against the stand-in game server, then the error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /** Every cell filled and different, so that any two cells swapped show. */
    private static final String[][] TICKET = {
            {"1", "11", "21", "31", "41", "51", "61", "71", "81"},
            {"2", "12", "22", "32", "42", "52", "62", "72", "82"},
            {"3", "13", "23", "33", "43", "53", "63", "73", "83"}};
    /**
     * Indexes match DATES: entry i is the image button and date text of ticket i on the Tickets
     * screen.
     */
    private static final int[] IMAGES = {R.id.imgBtn1, R.id.imgBtn2, R.id.imgBtn3, R.id.imgBtn4};
    private static final int[] DATES = {R.id.txtTicket1, R.id.txtTicket2, R.id.txtTicket3, R.id.txtTicket4};
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh server that setUp
     * fills.
     */
    private final GameServer server = new GameServer();
    private String past, today, next, later, last;
    private SharedPreferences pref;

    @Before
    public void setUp() throws Exception {
        // doInBackground now runs inside execute, but onPostExecute is still posted to the main
        // looper, which click idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Calendar c = Calendar.getInstance();
        // a week ago, today, then a week apart
        past = day(c, -7);
        today = day(c, 7);
        next = day(c, 7);
        later = day(c, 7);
        last = day(c, 7);
        server.addPlayer("7", "Asha", "9800000001");
        // The book lists past through later; last exists on the server only as a ticket.
        server.addCode("BOOK7", "7", past, today, next, later);
        String[] dates = {past, today, next, later, last};
        for (int i = 0; i < dates.length; i++) {
            // Ticket i gets game G(i+4) and number 1i: past is G4/10, today G5/11, next G6/12,
            // later G7/13 and last G8/14.
            server.addTicket("7", dates[i], "G" + (i + 4), "1" + i, TICKET);
        }
        // Only game G5, the game of today's ticket, has called numbers.
        server.callNumbers("G5", 5, 17, 90);
        server.start();
        // This is the same file the activities open, so values written here are what they read.
        pref = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Tickets.PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        // Frees the ports so the next test's server can bind them again.
        server.stop();
    }

    private static String day(Calendar c, int days) {
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Writes what Login and GetCode would store, with each date carrying the time suffix the
     * server adds. It needs at least four dates and stores no phone.
     */
    private void loggedIn(String... dates) {
        SharedPreferences.Editor edit = pref.edit().putBoolean("islogin", true).putString("uname", "Asha")
                .putString("autoid", "7");
        for (int i = 0; i < 4; i++) {
            edit.putString("dateArr" + i, dates[i] + " 00:00:00");
        }
        edit.commit();
    }

    private void loggedIn() {
        loggedIn(past, today, next, later);
    }

    /**
     * Idling runs whatever the click posted, such as a task's onPostExecute, before the caller
     * checks the results.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Takes the next started intent off the queue; when nothing was started, getComponent fails
     * with a NullPointerException.
     */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The view is looked up by name because the ids of the number grid are built as strings.
     */
    private static int textColor(Activity activity, String id) {
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        return ((TextView) activity.findViewById(res)).getCurrentTextColor();
    }

    @Test
    public void loginStoresThePlayerAndGoesOnToGetCode() {
        Login login = Robolectric.setupActivity(Login.class);
        type(login, R.id.edtPhone, "9800000001");
        click(login, R.id.btnLogin);
        assertTrue(pref.getBoolean("islogin", false));
        assertEquals("7", pref.getString("autoid", null));
        assertEquals("Asha", pref.getString("uname", null));
        assertEquals("9800000001", pref.getString("phone", null));
        started(login, GetCode.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void getCodeStoresTheFourDatesAndOpensTickets() {
        loggedIn();
        // Removing the dates proves that the asserted values come from the server's reply.
        pref.edit().remove("dateArr0").remove("dateArr1").remove("dateArr2").remove("dateArr3").commit();
        GetCode getCode = Robolectric.setupActivity(GetCode.class);
        type(getCode, R.id.edtCode, "BOOK7");
        click(getCode, R.id.btnCode);
        assertEquals(past + " 00:00:00", pref.getString("dateArr0", null));
        assertEquals(today + " 00:00:00", pref.getString("dateArr1", null));
        assertEquals(next + " 00:00:00", pref.getString("dateArr2", null));
        assertEquals(later + " 00:00:00", pref.getString("dateArr3", null));
        started(getCode, Tickets.class);
    }

    @Test
    public void ticketsShowsTheDatesWithPastOnesInBlack() {
        loggedIn();
        Tickets tickets = Robolectric.setupActivity(Tickets.class);
        String[] dates = {past, today, next, later};
        for (int i = 0; i < 4; i++) {
            String[] ymd = dates[i].split("-");
            TextView date = (TextView) tickets.findViewById(DATES[i]);
            // The yyyy-MM-dd date is shown reversed, as day-month-year.
            assertEquals(ymd[2] + "-" + ymd[1] + "-" + ymd[0], date.getText().toString());
            // Only the first date, a week ago, is black.
            assertEquals(i == 0, date.getCurrentTextColor() == Color.BLACK);
        }
    }

    @Test
    public void eachPlayableTicketOpensPlayActivityWithItsCells() {
        loggedIn(today, next, later, last);
        Tickets tickets = Robolectric.setupActivity(Tickets.class);
        for (int t = 0; t < 4; t++) {
            click(tickets, IMAGES[t]);
            Intent play = started(tickets, PlayActivity.class);
            // With the dates today to last, button t maps to game G(t+5) and ticket 1(t+1), as in
            // the setUp table.
            assertEquals("G" + (t + 5), play.getStringExtra("gameid"));
            assertEquals("1" + (t + 1), play.getStringExtra("ticketno"));
            assertEquals(((TextView) tickets.findViewById(DATES[t])).getText(), play.getStringExtra("date"));
            for (int x = 1; x <= 9; x++) {
                for (int y = 1; y <= 3; y++) {
                    // TICKET is stored by rows, so cell col_xy is TICKET[y-1][x-1].
                    assertEquals("col_" + x + y, TICKET[y - 1][x - 1], play.getStringExtra("col_" + x + y));
                }
            }
        }
        // a player the server has no tickets for
        pref.edit().putString("autoid", "8").commit();
        tickets = Robolectric.setupActivity(Tickets.class);
        for (int t = 0; t < 4; t++) {
            click(tickets, IMAGES[t]);
            assertEquals("Ticket not found", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(tickets).getNextStartedActivity());
        }
    }

    @Test
    public void playActivityShowsTheTicketAndOpensItsNumbers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("uname", "Asha").putExtra("gameid", "G5").putExtra("ticketno", "12");
        for (int x = 1; x <= 9; x++) {
            for (int y = 1; y <= 3; y++) {
                intent.putExtra("col_" + x + y, TICKET[y - 1][x - 1]);
            }
        }
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        assertEquals("Asha", ((TextView) play.findViewById(R.id.txtName)).getText().toString());
        // col_51 is row 1, column 5, which is TICKET[0][4], or 41; col_22 gives 12 and col_93
        // gives 83.
        assertEquals("41", ((TextView) play.findViewById(R.id.col_51)).getText().toString());
        assertEquals("12", ((TextView) play.findViewById(R.id.col_22)).getText().toString());
        assertEquals("83", ((TextView) play.findViewById(R.id.col_93)).getText().toString());
        click(play, R.id.btnNumbers);
        assertEquals("G5", started(play, Numbers.class).getStringExtra("gameid"));
    }

    @Test
    public void numbersTurnsTheCalledNumbersRedAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Numbers.class).putExtra("gameid", "G5");
        List<Runnable> background = new ArrayList<>();
        // Background work is queued here instead of run, so the screen can be checked before the
        // lookup finishes.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Numbers numbers = Robolectric.buildActivity(Numbers.class, intent).setup().get();
        int red = numbers.getResources().getColor(R.color.colorRed);
        // the database is not asked on the UI thread
        assertTrue(textColor(numbers, "txt15") != red);
        background.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        for (int n = 1; n <= 90; n++) {
            // Ids are txt followed by the row and column of a 20-wide grid: 5 is txt15, 17 is
            // txt117 and 90 is txt510.
            String id = "txt" + ((n - 1) / 20 + 1) + ((n - 1) % 20 + 1);
            assertEquals(id, n == 5 || n == 17 || n == 90, textColor(numbers, id) == red);
        }
        click(numbers, R.id.imgClose);
        assertTrue(numbers.isFinishing());
    }

    @Test
    public void upArrowOpensGetCode() {
        loggedIn();
        Tickets tickets = Robolectric.setupActivity(Tickets.class);
        ViewGroup toolbar = (ViewGroup) tickets.findViewById(R.id.Toolbar);
        // The up arrow is found by type, as an ImageButton among the toolbar's children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        started(tickets, GetCode.class);
    }

    @Test
    public void logoutFromTheButtonAndTheMenu() {
        // Runs the same checks twice: first through the logout button, then through the toolbar
        // menu item.
        for (boolean menu : new boolean[] {false, true}) {
            loggedIn();
            Tickets tickets = Robolectric.setupActivity(Tickets.class);
            if (menu) {
                assertNotNull(((Toolbar) tickets.findViewById(R.id.Toolbar))
                        .getMenu().findItem(R.id.logout));
                shadowOf(tickets).clickMenuItem(R.id.logout);
            } else {
                click(tickets, R.id.btnLogout);
            }
            assertFalse(pref.getBoolean("islogin", true));
            Intent login = started(tickets, Login.class);
            // The flags must be exactly these two, which clear the back stack below Login.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        }
    }

    @Test
    public void aLoggedInPlayerSkipsLogin() {
        loggedIn();
        Login login = Robolectric.setupActivity(Login.class);
        started(login, GetCode.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsToastAndSendNothing() {
        Login login = Robolectric.setupActivity(Login.class);
        click(login, R.id.btnLogin);
        assertEquals("Enter phone number", ShadowToast.getTextOfLatestToast());
        loggedIn();
        GetCode getCode = Robolectric.setupActivity(GetCode.class);
        type(getCode, R.id.edtCode, "  ");
        click(getCode, R.id.btnCode);
        assertEquals("Enter code", ShadowToast.getTextOfLatestToast());
        // Zero requests shows that neither blank field reached the server; the code was only
        // spaces, which trim empties.
        assertEquals(0, server.requests());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(shadowOf(getCode).getNextStartedActivity());
    }

    @Test
    public void unknownPhoneAndWrongCodeShowTheServersMessage() {
        Login login = Robolectric.setupActivity(Login.class);
        type(login, R.id.edtPhone, "9800000002");
        click(login, R.id.btnLogin);
        assertEquals("Invalid phone number", ShadowToast.getTextOfLatestToast());
        assertFalse(pref.getBoolean("islogin", false));
        assertNull(shadowOf(login).getNextStartedActivity());

        // Player 8 does not own BOOK7, so the server answers Invalid code.
        pref.edit().putString("autoid", "8").commit();
        GetCode getCode = Robolectric.setupActivity(GetCode.class);
        type(getCode, R.id.edtCode, "BOOK7");
        click(getCode, R.id.btnCode);
        assertEquals("Invalid code", ShadowToast.getTextOfLatestToast());
        // No dateArr is present because Robolectric starts each test with empty preferences.
        assertNull(pref.getString("dateArr0", null));
        assertNull(shadowOf(getCode).getNextStartedActivity());
    }

    @Test
    public void aPastTicketIsRefusedAndDisabled() {
        loggedIn();
        Tickets tickets = Robolectric.setupActivity(Tickets.class);
        View image = tickets.findViewById(R.id.imgBtn1);
        click(tickets, R.id.imgBtn1);
        assertEquals("Cant play previous game", ShadowToast.getTextOfLatestToast());
        assertFalse(image.isEnabled());
        // The refusal happens in the app itself: no request reaches the server.
        assertEquals(0, server.requests());
        assertNull(shadowOf(tickets).getNextStartedActivity());
    }

    @Test
    public void anUnknownGameHasNoCalledNumbers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Numbers.class).putExtra("gameid", "G9");
        Numbers numbers = Robolectric.buildActivity(Numbers.class, intent).setup().get();
        int red = numbers.getResources().getColor(R.color.colorRed);
        // G9 has no called numbers, so neither the cell for 5 nor the cell for 90 turns red.
        assertTrue(textColor(numbers, "txt15") != red && textColor(numbers, "txt510") != red);
    }
}
