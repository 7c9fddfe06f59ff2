package com.bralelin.upp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bralelin.upp.backend.Seed;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a user starts it, against the backend stand-in with the demo data
 * (Seed.demo()): the launcher activity the manifest names, the splash, the login screen it opens,
 * a login as the demo client, and Home. Each screen it reaches is saved as a PNG under
 * ${buildDir}/screens (default target/screens).
 * Run: mvn -B test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void startAndSaveScreens() throws Exception {
        Seed.demo();
        Activity splash = launch(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
        save(splash, "1-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Activity login = follow(splash);
        save(login, "2-login");
        setText(login, R.id.email, "joao@example.com");
        setText(login, R.id.password, "secret1");
        login.findViewById(R.id.login).performClick();
        Activity home = awaitNext(login);
        waitUntil("the feed shows its first picture", () -> {
            android.widget.ImageView picture = (android.widget.ImageView) home.findViewById(R.id.iv_image);
            return picture != null && picture.getDrawable() != null;
        });
        save(home, "3-home");
        System.out.println("screens saved in " + dir().getAbsolutePath());
    }

    private static void setText(Activity activity, int id, String text) {
        ((android.widget.TextView) activity.findViewById(id)).setText(text);
    }

    private static File dir() {
        String build = System.getProperty("buildDir");
        File dir = new File(build == null ? "target" : build, "screens");
        dir.mkdirs();
        return dir;
    }

    /** Draws the window's decor view into a bitmap and writes it as a PNG. */
    private static void save(Activity activity, String name) throws Exception {
        idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir(), name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
