/*
 * Acts as another app that reads and updates the points through GoodiaPointsProvider's content
 * URI. It checks the seeded "0" and that an update stores the decoded number clamped to the range
 * 0 to 9999. It also checks that text that decodes to a non-number throws NumberFormatException,
 * and that other URIs update no rows, query to null and leave the points unchanged.
 */
package com.ellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ellemex.GoodiaPoints.GoodiaPointsProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Another app's calls. Values are encoded with the key "NoPaper": "f11g" is 120, "f11gUUA=" 12000,
 * "Y1o=" -5, and "Lw0z" carries "abc".
 */
public class PointsTest extends Host {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private String points() {
        // try-with-resources closes the cursor. The value column is read from the first row, the
        // single points row.
        try (Cursor cursor = resolver.query(GoodiaPointsProvider.CONTENT_URI, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow("value"));
        }
    }

    private int update(Uri uri, String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        return resolver.update(uri, values, null, null);
    }

    @Test
    public void pointsStartAtZeroAndStoreTheDecodedValueClamped() {
        assertEquals("0", points());
        // update answers the number of rows changed, here 1 for the single points row.
        assertEquals(1, update(GoodiaPointsProvider.CONTENT_URI, "f11g"));
        assertEquals("120", points());
        update(GoodiaPointsProvider.CONTENT_URI, "f11gUUA=");
        // 12000 is above the range and is expected to be stored as 9999; -5 below is expected as
        // "0".
        assertEquals("9999", points());
        update(GoodiaPointsProvider.CONTENT_URI, "Y1o=");
        assertEquals("0", points());
    }

    @Test
    public void valuesThatAreNoNumberAndOtherUrisChangeNothing() {
        update(GoodiaPointsProvider.CONTENT_URI, "f11g");
        try {
            // The NumberFormatException reaches this caller through the resolver, and the final
            // assertion shows the stored "120" is left as it was.
            update(GoodiaPointsProvider.CONTENT_URI, "Lw0z");
            fail();
        } catch (NumberFormatException expected) {
        }
        Uri other = Uri.parse("content://com.ellemex.NoPaper.GoodiaPoints.provider/other");
        assertEquals(0, update(other, "f11gUUA="));
        assertNull(resolver.query(other, null, null, null, null));
        assertEquals("120", points());
    }
}
