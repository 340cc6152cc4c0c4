/*
 * Serves a one-row cursor of user age data whose values come straight from the query parameters of
 * the request URI. Only the single path registered in the static matcher is accepted, and every
 * write operation throws. All three query overloads lead into the six-argument query. That method
 * checks the URI, checks for cancellation and parses the integer parameters. If a delay is
 * requested, it waits in 50 ms sleeps while polling the cancellation signal, then fills a cursor
 * whose column names come from UserAgeDataResponse.
 */
package com.pelvotix.ageverification.amazon;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import android.os.SystemClock;
import android.util.Log;

/**
 * Test content provider that returns the user age data passed in as query parameters of the uri.
 * Only the table name "getUserAgeData" is allowed.
 * An optional "delayInSeconds" parameter simulates a long running query that can be cancelled
 * through the CancellationSignal.
 */
public class TestContentProvider extends ContentProvider {
    /**
     * Maps exactly one authority and path pair to MATCH_CODE; any other URI maps to NO_MATCH and
     * is rejected by query.
     */
    private static final UriMatcher sUriMatcher;
    private static final int MATCH_CODE = 1;
    static  {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The path has no wildcards, so it must be exactly this single segment; query parameters
        // play no part in matching.
        sUriMatcher.addURI("pelvotix.amzn_test_appstore", "getUserAgeData",MATCH_CODE);

    }
    public TestContentProvider() {

    }

    @Override
    public boolean onCreate() {
        // Nothing needs setting up, since every value returned is read from the request URI.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // The provider is read-only: insert, delete and update all throw.
        throw new UnsupportedOperationException("Insert not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String [] selectionArgs) {
        throw new UnsupportedOperationException("Delete not supported");
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String [] selectionArgs) {
        throw new UnsupportedOperationException("Update not supported");
    }


    @Override
    public final Cursor query(Uri uri, String[] projection, Bundle queryArgs,
                              CancellationSignal cancellationSignal) {
        // Forwards with null selection, selection args and sort order, passing the cancellation
        // signal on.
        return query(uri, projection, null, null, null, cancellationSignal);
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
                              String[] selectionArgs, String sortOrder) {
        // With a null signal the delay loop below runs with no cancellation checks.
        return query(uri, projection, selection, selectionArgs, sortOrder,
                     null);
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
                              String[] selectionArgs, String sortOrder,
                              CancellationSignal cancellationSignal) {
        // Runs first, so an unknown URI fails before any parsing or delay.
        if (sUriMatcher.match(uri) != MATCH_CODE) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        if (cancellationSignal != null) {
            // Aborts with OperationCanceledException if cancelled before work starts; the listener
            // set next only logs a later cancel, and the loop below is what actually stops.
            cancellationSignal.throwIfCanceled();
            cancellationSignal.setOnCancelListener(new UnityCancellationLogger());
        }

        // An absent parameter gives null, which becomes a null cell; these strings are passed
        // through unchecked.
        final String responseStatus = uri.getQueryParameter("responseStatus");
        final String userStatus = uri.getQueryParameter("userStatus");
        final String userId = uri.getQueryParameter("userId");

        final String ageLowerStr = uri.getQueryParameter("ageLower");
        // Stays null when the parameter is absent, so the cell is null rather than 0; "12" gives
        // 12, while "abc" or a value beyond int range throws IllegalArgumentException.
        Integer ageLower = null;
        if (ageLowerStr != null) {
            try {
                ageLower = Integer.parseInt(ageLowerStr);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("ageLower must be a valid integer");
            }
        }
        final String ageUpperStr = uri.getQueryParameter("ageUpper");
        // Same rules as ageLower; the two bounds are not compared, so ageLower=18&ageUpper=13 is
        // returned as given.
        Integer ageUpper = null;
        if (ageUpperStr != null) {
            try {
                ageUpper = Integer.parseInt(ageUpperStr);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("ageUpper must be a valid integer");
            }
        }

        // Read from "mostRecentUserApprovalTime" but placed under
        // COLUMN_MOST_RECENT_APPROVAL_DATE.
        final String mostRecentApprovalDate = uri.getQueryParameter(
              "mostRecentUserApprovalTime");

        final String delayInSecondsString = uri.getQueryParameter("delayInSeconds");
        if (delayInSecondsString != null) {
            try {
                final int delayInSeconds = Integer.parseInt(delayInSecondsString);
                // The 1000L makes the product long, so large second counts don't overflow int;
                // e.g. delay 3 at uptime 10000 ms gives end 13000, and zero or negative delays
                // skip the loop.
                long end = SystemClock.uptimeMillis() + (delayInSeconds * 1000L);
                final long SLEEP_TIME = 50;
                // Each pass polls cancellation, then sleeps 50 ms, so a cancel is noticed within
                // about 50 ms; a 3 s delay takes about 60 passes, each logging a line.
                while (SystemClock.uptimeMillis() < end) {
                    if (cancellationSignal != null) {
                        cancellationSignal.throwIfCanceled();
                    }
                    // Simulates long running work while still checking for cancellation
                    try {
                        Log.i("UnityJNI", "TestContentProvider does long running work. ...");
                        Thread.sleep(SLEEP_TIME);
                    } catch (InterruptedException ie) {
                        // Interruption is reported the same way as cancellation, so the caller
                        // sees one exception type for both.
                        throw new OperationCanceledException("Query thread interrupted");
                    }
                }
            } catch (NumberFormatException e) {
                // Only parseInt inside the try throws NumberFormatException; the loop itself does
                // not.
                throw new IllegalArgumentException("delayInSeconds must be a valid integer");
            }
        }
        if (cancellationSignal != null) {
            // Catches a cancel that lands during the last sleep, or one that arrives with no delay
            // at all, before a result is built.
            cancellationSignal.throwIfCanceled();
        }
        MatrixCursor cursor = createCursor();
        // Value order must match the column order in createCursor; the ages go in as Integer or
        // null, and the rest go in as String.
        cursor.addRow(new Object[]{
            responseStatus, userStatus, ageLower, ageUpper, userId,
            mostRecentApprovalDate});
        return cursor;

    }

    /**
     * Builds a new empty cursor for each query; query relies on this column order for its row.
     */
    private MatrixCursor createCursor() {
        String[] columns = new String[]{UserAgeDataResponse.COLUMN_RESPONSE_STATUS,
                                        UserAgeDataResponse.COLUMN_USER_STATUS,
                                        UserAgeDataResponse.COLUMN_AGE_LOWER,
                                        UserAgeDataResponse.COLUMN_AGE_UPPER,
                                        UserAgeDataResponse.COLUMN_USER_ID,
                                        UserAgeDataResponse.COLUMN_MOST_RECENT_APPROVAL_DATE};

        return new MatrixCursor(columns);
    }
    /**
     * Only writes an info log; query registers a new instance on each non-null signal.
     */
    public static class UnityCancellationLogger
        implements CancellationSignal.OnCancelListener {
        private static final String TAG = "UnityJNI";
        @Override
        public void onCancel() {
            Log.i(TAG, "CancellationSignal was cancelled (from Unity).");
        }
    }
}
