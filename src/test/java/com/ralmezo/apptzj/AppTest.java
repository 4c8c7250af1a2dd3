package com.ralmezo.apptzj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** What the tests share: the stand-in server, a clean app state, images with printed text, waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Runs before the first test's app is made, which asks the server for its Baidu tokens. */
    @BeforeClass
    public static void startServer() {
        // Set before any AWT class is used, so textImage can draw without a display.
        System.setProperty("java.awt.headless", "true");
        // An address given from outside wins; the local server starts only when none is set.
        if (System.getProperty("apptzj.server") == null) {
            StandInServer.start();
        }
    }

    /** Statics outlive a test: the app's, FileProvider's roots (an earlier data dir), EventBus's subscribers. */
    @Before
    public void cleanAppState() throws Exception {
        TheApplication.bmobWxUser = null;
        TheApplication.openAd = false;
        TheApplication.count = 0;
        // FileProvider caches its path roots per authority in a static map; an entry from an
        // earlier test points at that test's data dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // With the default instance gone, the next getDefault builds a bus with no subscribers
        // left from earlier tests.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until done holds, giving background work (tesseract, HTTP) time. */
    public static void waitFor(BooleanSupplier done) {
        // A deadline of 60 s for the whole wait, not per poll.
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            // Idle first so main-thread callbacks posted by background work have run before done
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Checked only after done fails, so a condition met at the last poll still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    interface Step {
        void run() throws Exception;
    }

    /** Runs step with the server address where nothing listens, as when the network is down. */
    public static void offline(Step step) throws Exception {
        String server = System.getProperty("apptzj.server");
        // Port 0 asks the system for a free port; the socket closes at the end of this try, so
        // nothing listens there while step runs.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("apptzj.server", "http://localhost:" + free.getLocalPort());
        }
        try {
            step.run();
        } finally {
            // Restored even when step throws.
            System.setProperty("apptzj.server", server);
        }
    }

    /** A PNG in the app's cache dir with each line printed large, black on white. */
    public static File textImage(String name, String... lines) throws IOException {
        // Height grows 110 px per line: two lines give 900 x 340, no lines a blank 900 x 120.
        BufferedImage image = new BufferedImage(900, 120 + 110 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(java.awt.Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 56));
        for (int i = 0; i < lines.length; i++) {
            // Baselines at 110, 220, 330...; each 56 pt line fits in its 110 px band, with 120 px
            // left below the last baseline.
            g.drawString(lines[i], 40, 110 + 110 * i);
        }
        g.dispose();
        // The same name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }
}
