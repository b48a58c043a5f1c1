/*
 * Singleton that turns app events into tags on the PushManager tag set. Tag writes go through
 * TaggingOperation, which writes back only while push is enabled; the preference and switcher
 * objects handle sound and quiet-time settings and push on or off. Event tags are added next to
 * existing ones, while last-active and market tags replace any earlier tag with the same prefix.
 * The initial tag set is applied once, guarded by a flag stored in ApplicationManager.
 */
package com.pridebex.jalsalin.player.legacy.push;

import android.content.Context;
import android.util.Log;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.IHRGenre;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.caching.CacheManager;
import com.urbanairship.push.PushManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class TaggingManager implements Tag {

	private static final String TAG = "Tagging";
	private static final String SEP = "_";
	private static boolean DONE = true;
	/**
	 * With DEBUG false, printTags does nothing.
	 */
	private static boolean DEBUG = false;

	private TaggingPreference mPreference;
	private TaggingOperation mOperation;
	private TaggingSwitcher mSwitcher;
	private static TaggingManager mInstatnce;

	/**
	 * init replaces any existing instance; instance() creates one from the application object only
	 * if none exists yet. The constructor does not use the context.
	 */
	public static void init(Context context) {
		mInstatnce = new TaggingManager(context);
	}

	private TaggingManager(Context context) {
		mPreference = new TaggingPreference();
		mOperation = new TaggingOperation();
		mSwitcher = new TaggingSwitcher();
	}

	public static TaggingManager instance() {
		if (mInstatnce == null) {
			mInstatnce = new TaggingManager(IHeartApplication.instance());
		}
		return mInstatnce;
	}

	public TaggingOperation operation() {
		return mOperation;
	}

	public TaggingSwitcher switcher() {
		return mSwitcher;
	}

	public void performInitialTaggingIfNeccessary() {
		boolean isDone = isInitialTaggingDone();

		if (!isDone) {
			Log.d(TAG, "first time : opt in");

			// setTags replaces the whole tag set with these defaults, dropping any tags already
			// there; it writes only while push is enabled, while the done flag below is stored
			// either way.
			Set<String> defaultTags = new HashSet<String>();
			defaultTags.add("feature_tag");
			defaultTags.add("breakingnews_tag");
			defaultTags.add("contest_tag");
			defaultTags.add("music_talk_tag");
			defaultTags.add("event_concert_tag");
			mOperation.setTags(defaultTags);

			setInitiailTagging(DONE);
			// These run after the defaults because setTags replaced everything; each keeps the
			// current tags and adds its own prefixed tag on top.
			tagLastActive();
			tagRadioMarket();
			printTags();
		}
	}

	public TaggingPreference preference() {
		return mPreference;
	}

	public boolean isInitialTaggingDone() {
		return ApplicationManager.instance().getPushInitialTagging();
	}

	public void setInitiailTagging(boolean done) {
		ApplicationManager.instance().setPushInitialTagging(done);
	}

	public void tagLiveStation(final LiveStation station, final String len) {

		if (station != null) {
			// The genre lookup by station id reports back through a callback; a tag is added only
			// when it returns a non-empty result whose first genre is not null.
			CacheManager.instance().listOfGenreByLiveStationId(new CacheManager.DataReceiver<IHRGenre>() {
				@Override
				public void receive(IHRGenre[] result) {
					if (result == null || result.length == 0) {
						return;
					}

					IHRGenre genre = result[0];
					if (genre != null) {
						String name = station.getName();
						String id = station.getId();
						String genreName = genre.getName();
						String lengthTag = len;
						// Example: station "Rock", id "12", genre "Pop" and length "3" give the
						// tag "Rock_12_Pop_3".
						mOperation.add(name + SEP + id + SEP + genreName + SEP + lengthTag);
						printTags();
					}
				}
			}, station.getId());
		}
	}

	public void tagCustomStation(CustomStation station, String len) {
		if (station != null) {
			String name = station.getName();
			String artistName = station.getArtistName();
			// Format is name, artist and length joined by underscores.
			mOperation.add(name + SEP + artistName + SEP + len);
			printTags();
		}
	}

	public void tagCustomThumbsUp(Song song) {
		if (song != null) {
			mOperation.add("thumb_" + song.getArtistName());
			printTags();
		}
	}

	public void tagLiveThumbsUp(String artistName) {
		if (artistName != null) {
			mOperation.add("thumb_" + artistName);
			printTags();
		}
	}

	public void tagAccountType(String accountType) {
		if (accountType != null) {
			mOperation.add(accountType);
			printTags();
		}
	}

	public void tagYearOfBirth(String yearOfBirth) {
		if (yearOfBirth != null) {
			mOperation.add("dob_" + yearOfBirth);
			printTags();
		}
	}

	public void tagRadioMarket() {
		String tag = PushUtils.constructRadioMarketTag("market_");
		if (tag != null) {
			// filterByPrefix returns the tags that do not start with the prefix, so adding the new
			// tag and setting the result replaces the old market tag. If no city is known, the old
			// market tag stays.
			Set<String> tags = mOperation.filterByPrefix("market_");
			tags.add(tag);
			mOperation.setTags(tags);
		}
	}

	public void tagLastActive() {
		// Same replacement as for the market: any earlier last-active tag is removed and the
		// current month's tag is added.
		Set<String> tags = mOperation.filterByPrefix("lastactive_");
		String lastActiveTag = PushUtils.constructLastActiveTag("lastactive_");
		tags.add(lastActiveTag);
		mOperation.setTags(tags);
	}

	public void tagDefaultLanguage() {
		String lang = Locale.getDefault().getLanguage();
		mOperation.add("language_" + lang);
	}

	/**
	 * Refreshes last-active and language tags only; the market tag is set in initial tagging.
	 */
	public void performRegularTaggings() {
		tagLastActive();
		tagDefaultLanguage();
	}
	
	public static void printTags() {
		if (DEBUG) {
			Set<String> tags = PushManager.shared().getTags();
			Log.d(TAG, "============Print Tags ===========:\n");
			Iterator<String> itr = tags.iterator();
			StringBuilder builder = new StringBuilder();
			while (itr.hasNext()) {
				builder.append("tag : " + itr.next() + "\n");
			}
			builder.append("Total : " + tags.size() + "\n");
			builder.append("DeviceId : " + PushManager.shared().getPreferences().getDeviceId() + "\n");
			builder.append("PushId : " + PushManager.shared().getPreferences().getPushId() + "\n");
			builder.append("GcmId : " + PushManager.shared().getPreferences().getGcmId() + "\n");
			Log.d(TAG, builder.toString());
			Log.d(TAG, "============End Print Tags ===========:\n");
		}
	}

}
