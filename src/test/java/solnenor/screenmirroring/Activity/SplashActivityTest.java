/*
 * Runs SplashActivity and ExitActivity under Robolectric against a local HTTP server from
 * AppService, which is started before each test and stopped after it. setUp points Globals.strURL
 * at that server, so list requests and token posts go there. Loading is started by a
 * CONNECTIVITY_ACTION broadcast. Results arrive asynchronously, so waitFor polls while running the
 * main looper. The tests cover the listed apps and stored settings, the posted token, tapping a
 * card with and without a handler for links, the Back path to the exit grid, and an unreachable
 * server.
 */
package solnenor.screenmirroring.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appservice.AppService;
import solnenor.screenmirroring.R;
import solnenor.screenmirroring.global.Globals;
import solnenor.screenmirroring.global.SendAppToken;
import solnenor.screenmirroring.parser.AppListJSONParser;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static final String LINK = "https://play.google.com/store/apps/details?id=solnenor.videoplayer";

    HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back on the next line.
        server = AppService.start(0);
        Globals.strURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/service/Gstore/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls at most 100 times with 50 ms sleeps, about five seconds, and idles the main looper
     * each round so work posted back to the UI thread runs. On timeout it returns quietly and
     * leaves the following assertions to fail.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String name(android.view.View item) {
        return ((TextView) item.findViewById(R.id.txtName)).getText().toString();
    }

    SplashActivity launch() throws InterruptedException {
        // setupActivity drives the activity to resumed, so the receiver from onCreate is
        // registered before the broadcast below.
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits for both the list and the token flag, since these come from separate requests.
        waitFor(() -> activity.rvApps.getChildCount() > 0 && Globals.getPrefBoolean(activity, "token"));
        return activity;
    }

    @Test
    public void listsAppsAndRegistersDevice() throws Exception {
        SplashActivity activity = launch();
        assertEquals(2, activity.rvApps.getChildCount());
        assertEquals("Cast to TV", name(activity.rvApps.getChildAt(0)));
        assertEquals("Video Player", name(activity.rvApps.getChildAt(1)));
        assertTrue(Globals.getPrefBoolean(activity, "token"));
        // Loading also leaves the fetched list in the "splash_json" preference and fills the two
        // Globals links checked below.
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("splash_json", null));
        assertEquals("http://appservice.example/privacy", Globals.privacyPolicy);
        assertEquals("https://play.google.com/store/apps/developer?id=Solnenor", Globals.accountLink);
    }

    @Test
    public void registrationPostsThePassedToken() throws Exception {
        AtomicReference<String> form = new AtomicReference<>();
        // HttpServer dispatches to the longest matching context path, so this handler takes
        // registration posts ahead of AppService's general one.
        server.createContext("/service/Gstore/gamoplay_inc", exchange -> {
            form.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        new SendAppToken(RuntimeEnvironment.getApplication()).execute("device-123");
        waitFor(() -> form.get() != null);
        assertTrue(form.get(), form.get().contains("device_token=device-123"));
    }

    @Test
    public void tappingCardOpensItsLinkOrToasts() throws Exception {
        SplashActivity activity = launch();
        activity.rvApps.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(LINK, opened.getDataString());
        // From here on, Robolectric makes startActivity throw when no activity resolves the
        // intent. The second tap therefore takes the path that shows a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.rvApps.getChildAt(1).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsExitScreenThatOpensApps() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
        // Builds the exit screen from the intent the splash screen started, as the system would.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, next).setup().get();
        exit.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        GridView grid = exit.findViewById(R.id.gvApps);
        waitFor(() -> grid.getChildCount() > 0);
        assertEquals(2, grid.getChildCount());
        assertEquals("Video Player", name(grid.getChildAt(1)));
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(exit).getString("exit_json", null));
        // Position 1 reaches ExitActivity's listener, which opens the second entry's link.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(LINK, shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void unreachableServerLeavesSplashEmpty() throws Exception {
        // Stopped before launch, so the list request cannot connect.
        server.stop(0);
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The condition is never true, so this waits the full five seconds to give the failing
        // request time to finish.
        waitFor(() -> false);
        assertEquals(0, activity.rvApps.getChildCount());
        // An entry carrying only application_name and application_link is expected to parse to
        // null rather than to a partial list.
        assertNull(new AppListJSONParser().SetAppListPropertiesFromJSONArray(
                new JSONArray("[{\"application_name\":\"A\",\"application_link\":\"L\"}]")));
    }
}
