/*
 * Static helpers for alert dialogs, default shared preferences, connectivity checks, opening a
 * URL, sound playback, scoring, solid-colour drawables and one-time database setup. Sound goes
 * through the single static MediaPlayer `mp`. `play` always calls `stop` first, so the previous
 * player is stopped, reset and released before a new one is created. `initDatabaseIfNotInit`
 * treats a null helper from `DbAccess` as the sign that setup is needed. It then runs
 * `DbHelper.manageDatabase` before `DbAccess.initDB`.
 */
package com.lanneno.tafuta_maneno.functions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.lanneno.tafuta_maneno.R;
import com.lanneno.tafuta_maneno.databases.DbAccess;
import com.lanneno.tafuta_maneno.databases.DbHelper;

import java.io.File;

public class Utils {
	
	static public final File ROOT = Environment.getExternalStorageDirectory();
	/**
	 * Holds at most one live player at a time; null when nothing has been created yet or after
	 * `stop`.
	 */
	private static MediaPlayer mp =null;
	
	public static void showAlertMessage(Context context, String title,
			int icon, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(icon);
		// Not cancelable, so back or outside taps don't close it. The empty OK listener still
		// closes it because AlertDialog dismisses itself on a button press.
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {

					}
				});
		AlertDialog alert = builder.create();
		alert.setTitle(title);
		alert.show();
	}
	
	public static final boolean putSoundValue(Context ctx, String key,
			boolean value) {

		// `commit` writes synchronously and returns whether the write succeeded.
		return PreferenceManager.getDefaultSharedPreferences(ctx).edit()
				.putBoolean(key, value).commit();

	}

	public static final boolean getSoundValue(Context ctx, String key) {
		// A missing key reads as true, so sound counts as on until something stores false.
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
				key, true);
	}
	
	public static final boolean putLong(Context ctx, String key, long val) {

		return PreferenceManager.getDefaultSharedPreferences(ctx).edit()
				.putLong(key, val).commit();

	}
	
	static public boolean isDeviceOnline(final Context pContext) {
		final ConnectivityManager lConnectivityManager = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo lActiveNetInfo = lConnectivityManager
				.getActiveNetworkInfo();
		// A null NetworkInfo means no active network, and the null check stops the calls after it
		// from running.
		return (lActiveNetInfo != null) && lActiveNetInfo.isConnected()
				&& lActiveNetInfo.isAvailable();
	}
	
	public static void loadSiteURL(Context context, String urlString) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(urlString));
		context.startActivity(intent);
	}
	
	public static void playButtonSound(final Context context, final boolean flag) {
		
		// The tap sound is played on a new thread each time, and that thread shares the static
		// player with playLevelSound, which runs on the caller's thread; play and stop are
		// synchronized so only one thread at a time releases or replaces it.
		new Thread() {
			public void run() {
				if (flag)
					play(context, R.raw.tap);
			}
		}.start();

		
		
	}
	
	public static void playLevelSound(final Context context, final boolean flag) {
	
			if (flag)
				play(context, R.raw.level_up);
		
	}
	
	public static synchronized void play(Context context, int id) {
		// Releasing the old player first keeps one native player alive and cuts off any sound
		// still playing.
		stop(context);
		try {
			// If `create` returns null, the next call throws, the catch logs it, and `mp` stays
			// null.
			mp = MediaPlayer.create(
					context, id);
			mp.setLooping(false);
			mp.start();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static synchronized void stop(Context context) {

		try {
			if (mp != null) {
				if (mp.isPlaying()) {
					mp.stop();
				}
				// `reset` and `release` free the native player. Setting `mp` to null makes later
				// `stop` calls skip this block.
				mp.reset();
				mp.release();
				mp = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Integer division by the game time in seconds, so 10 gives 10000 and 7 gives 14285; a time of
	 * zero throws ArithmeticException.
	 */
	public static int getPoints(int timeSec) {
		return (100000/timeSec);
	}
	
	public static Drawable getDrawable(String str)
	{
		// The stroke width is 0, so this white never shows. For example, "#FF0000" yields a flat
		// red rectangle with square corners.
		int color=Color.parseColor("#FFFFFF");
		int secondaryColor=Color.parseColor(str);
		
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(secondaryColor);
		gd.setCornerRadius(0);
		gd.setStroke(0, color);
		
		return gd;
	}
	
	public static void initDatabaseIfNotInit(Context context){
		// The catch only logs, so a failed setup leaves the helper null, and the next call tries
		// again.
		if(DbAccess.getDatabaseHelper() == null) {
			try {
				DbHelper.manageDatabase(context);
				DbAccess.initDB(context);	
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
	}
	
}
