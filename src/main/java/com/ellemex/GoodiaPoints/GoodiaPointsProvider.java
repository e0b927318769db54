/*
 * Exposes one stored point value through a content provider. query reads the row keyed
 * goodiapoints, and update decodes the incoming value, clamps it to 0–9999 and writes it back as a
 * decimal string. Both act only on the one URI registered with the matcher. delete, insert and
 * getType just log and return 0 or null.
 */
package com.ellemex.GoodiaPoints;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class GoodiaPointsProvider extends ContentProvider {
	
	/**
	 * Must agree with authority and the goodiapoints path registered below, or CONTENT_URI will
	 * not match in query or update.
	 */
	private static final String uri       = "content://com.ellemex.NoPaper.GoodiaPoints.provider/goodiapoints";
	private static final String authority = "com.ellemex.NoPaper.GoodiaPoints.provider";
	/**
	 * Passed as the first argument of GoodiaPointsCrypto.decode in update.
	 */
	private static final String appName   = "NoPaper";
	
	public static final Uri CONTENT_URI = Uri.parse(uri);
	
	public static final String SELECTION      =  null;
	public static final String[] SELECTION_ARGS = null;
	public static final String SORT_ORDER     = null;

	private static int GOODIAPOINT_ID = 1;
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI(authority, "goodiapoints", GOODIAPOINT_ID);
	}
	
	private String TAG = "GoodiaPointsProvider";
	private GoodiaPointsSQLite db = null;
	
	@Override
	public boolean onCreate() {
		Log.v(TAG, "onCreate");
		db = new GoodiaPointsSQLite(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Log.v(TAG, "query()");
		Cursor c = null;
		if(uriMatcher.match(uri) == GOODIAPOINT_ID){
			// The caller's projection, selection and sort arguments are ignored, so only the
			// goodiapoints row is read; an unmatched URI returns null.
			String where = "key='goodiapoints'";
			c = db.getWritableDatabase().query(
					"goodiapoints",
					GoodiaPointsSQLite.PROJECTION_GOODIAPOINTS,
					where,
					null, null, null, null);
		}
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		Log.v(TAG, "update()");
		int cont = 0;
		// Decoding and int parsing run before the URI check, so a value whose decoded text is not
		// an integer throws NumberFormatException for any URI.
		String decoded = GoodiaPointsCrypto.decode(appName, values.getAsString("value"));
		int x = Integer.parseInt(decoded);
		x = limitedGoodiaPoints(x);
		
		ContentValues finalValues = new ContentValues();
		// Stored as plain decimal text, e.g. a decoded "12000" is written as "9999"; the result is
		// the number of rows updated, 0 for an unmatched URI.
		finalValues.put("value", ""+x);
		
		if(uriMatcher.match(uri)== GOODIAPOINT_ID){
			String where = "key='goodiapoints'";
			cont = db.getWritableDatabase().update(
					"goodiapoints",
					finalValues,
					where,
					null);
		}
		return cont;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Log.v(TAG, "delete()");
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		Log.v(TAG, "getType()");
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Log.v(TAG, "insert()");
		return null;
	}

	//GoodiaPointsの上限・下限処理
	private int limitedGoodiaPoints(int x){
		// Example: 12000 gives 9999, -5 gives 0, and 350 is returned unchanged.
		if(x>= 9999){
			x = 9999;
		}else if(x<=0){
			x = 0;
		}
		return x;
	}

}
