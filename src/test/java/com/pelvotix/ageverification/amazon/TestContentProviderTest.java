/*
 * Drives the test content provider behind BASE through the app's ContentResolver under
 * Robolectric. Query parameters come back as the columns of a single row, malformed numbers and
 * other paths are refused with IllegalArgumentException, and every write is refused.
 * delayInSeconds makes a query wait on SystemClock, so the two slow tests run the query on another
 * thread, wait for the provider's log line, then either cancel it or move the clock on.
 */
package com.pelvotix.ageverification.amazon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TestContentProviderTest {
    /**
     * Authority and path the provider answers; another path under the same authority is refused,
     * as rejectsOtherUrisBadNumbersAndWrites checks.
     */
    private static final String BASE = "content://pelvotix.amzn_test_appstore/getUserAgeData";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Null projection, selection and sort order, so the row carries the provider's own columns;
     * signal may be null for queries that do not wait.
     */
    private Cursor query(String uri, CancellationSignal signal) {
        return resolver.query(Uri.parse(uri), null, null, null, null, signal);
    }

    /** SystemClock stands still under Robolectric: a slow query waits until the test moves it or cancels. */
    private static void awaitLongRunningWork() throws InterruptedException {
        // Returns once anything has been logged under "UnityJNI", which these tests take as the
        // sign that the query has reached its wait.
        while (ShadowLog.getLogsForTag("UnityJNI").isEmpty()) {
            Thread.sleep(10);
        }
    }

    @Test
    public void queryAnswersOneRowFromTheParameters() {
        try (Cursor cursor = query(BASE + "?responseStatus=SUCCESS&userStatus=VERIFIED&userId=u1"
                + "&ageLower=13&ageUpper=17&mostRecentUserApprovalTime=2026-01-02", null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals("SUCCESS", cursor.getString(cursor.getColumnIndexOrThrow(UserAgeDataResponse.COLUMN_RESPONSE_STATUS)));
            assertEquals("VERIFIED", cursor.getString(cursor.getColumnIndexOrThrow(UserAgeDataResponse.COLUMN_USER_STATUS)));
            assertEquals("u1", cursor.getString(cursor.getColumnIndexOrThrow(UserAgeDataResponse.COLUMN_USER_ID)));
            int ageLower = cursor.getColumnIndexOrThrow(UserAgeDataResponse.COLUMN_AGE_LOWER);
            // Ages come back as integer cells, not as the text of the URI.
            assertEquals(Cursor.FIELD_TYPE_INTEGER, cursor.getType(ageLower));
            assertEquals(13, cursor.getInt(ageLower));
            assertEquals(17, cursor.getInt(cursor.getColumnIndexOrThrow(UserAgeDataResponse.COLUMN_AGE_UPPER)));
            assertEquals("2026-01-02", cursor.getString(cursor.getColumnIndexOrThrow(UserAgeDataResponse.COLUMN_MOST_RECENT_APPROVAL_DATE)));
        }
        // With ageUpper absent, its cell is null rather than zero.
        try (Cursor cursor = query(BASE + "?ageLower=18", null)) {
            assertTrue(cursor.moveToFirst());
            assertTrue(cursor.isNull(cursor.getColumnIndexOrThrow(UserAgeDataResponse.COLUMN_AGE_UPPER)));
        }
    }

    @Test
    public void rejectsOtherUrisBadNumbersAndWrites() {
        assertThrows(IllegalArgumentException.class,
                () -> query("content://pelvotix.amzn_test_appstore/other", null));
        assertThrows(IllegalArgumentException.class, () -> query(BASE + "?ageLower=ten", null));
        // Only whole numbers pass: "1.5" is refused just like "ten".
        assertThrows(IllegalArgumentException.class, () -> query(BASE + "?ageUpper=1.5", null));
        assertThrows(IllegalArgumentException.class, () -> query(BASE + "?delayInSeconds=soon", null));
        Uri uri = Uri.parse(BASE);
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(uri, new ContentValues()));
        assertThrows(UnsupportedOperationException.class, () -> resolver.update(uri, new ContentValues(), null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(uri, null, null));
    }

    @Test
    public void slowQueryIsCancelledWhileItWaits() throws Exception {
        CancellationSignal signal = new CancellationSignal();
        // The query blocks, so it runs on the common pool and this thread stays free to watch the
        // log and cancel.
        CompletableFuture<Cursor> result = CompletableFuture.supplyAsync(() -> query(BASE + "?delayInSeconds=5", signal));
        awaitLongRunningWork();
        signal.cancel();
        // The future wraps the provider's OperationCanceledException; the five-second limit keeps
        // a query that ignores the signal from hanging the test.
        ExecutionException thrown = assertThrows(ExecutionException.class, () -> result.get(5, TimeUnit.SECONDS));
        assertTrue(thrown.getCause() instanceof OperationCanceledException);
    }

    @Test
    public void slowQueryAnswersOnceItsDelayHasPassed() throws Exception {
        CompletableFuture<Cursor> result = CompletableFuture.supplyAsync(
                () -> query(BASE + "?delayInSeconds=2&userId=u2", new CancellationSignal()));
        awaitLongRunningWork();
        // Moving the clock by exactly the requested two seconds is what lets the query answer.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        try (Cursor cursor = result.get(5, TimeUnit.SECONDS)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("u2", cursor.getString(cursor.getColumnIndexOrThrow(UserAgeDataResponse.COLUMN_USER_ID)));
        }
    }
}
