package com.stock.talk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.stock.talk.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * README's start: the backend stand-in, then the app's launcher activity under Robolectric
 * pointed at it; the screen it shows is saved as a PNG (setting talk.screen, default
 * target/screen.png). With the argument "tabs" a user is registered and logged in first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends TalkTestSupport {
    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader: hand the argument on as a property.
        for (String arg : args) {
            if ("tabs".equals(arg)) {
                System.setProperty("talk.start.tabs", "true");
            }
        }
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        System.out.println("backend stand-in at " + server.getServiceUrl());
        if (Boolean.getBoolean("talk.start.tabs")) {
            loggedIn("13800000000");
        }
        Activity shown = open(MainActivity.class);
        if (shown.isFinishing()) {
            shown = follow(shown);
        }
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        View decor = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String path = System.getProperty("talk.screen", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(shown.getClass().getSimpleName() + " saved to " + path);
    }
}
