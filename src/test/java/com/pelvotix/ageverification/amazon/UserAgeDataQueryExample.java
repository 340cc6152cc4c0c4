package com.pelvotix.ageverification.amazon;

import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;

/** Plays the client: queries the URI given as -Duri=... and prints the row, or the exception. */
@RunWith(RobolectricTestRunner.class)
public class UserAgeDataQueryExample {
    @Test
    public void query() throws Exception {
        Uri uri = Uri.parse(System.getProperty("uri"));
        CompletableFuture<Void> query = CompletableFuture.runAsync(() -> {
            try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(uri, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        System.out.println(cursor.getColumnName(i) + " = " + cursor.getString(i));
                    }
                }
            } catch (RuntimeException e) {
                System.out.println(e.getClass().getName() + ": " + e.getMessage());
            }
        });
        // The host's clock stands still under Robolectric: move it on with real time for delayInSeconds.
        while (!query.isDone()) {
            Thread.sleep(50);
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        }
    }
}
