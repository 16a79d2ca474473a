package solnenor.screenmirroring.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appservice.AppService;
import solnenor.screenmirroring.R;
import solnenor.screenmirroring.global.Globals;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = AppService.start(0);
        Globals.strURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/service/Gstore/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void listsAppsAndRegistersDevice() throws Exception {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecyclerView rvApps = (RecyclerView) activity.findViewById(R.id.rvApps);
        for (int i = 0; i < 100 && (rvApps.getChildCount() == 0 || !Globals.getPrefBoolean(activity, "token")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, rvApps.getChildCount());
        assertEquals("Cast to TV", ((TextView) rvApps.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        assertEquals("Video Player", ((TextView) rvApps.getChildAt(1).findViewById(R.id.txtName)).getText().toString());
        assertTrue(Globals.getPrefBoolean(activity, "token"));
    }
}
