/*
 * Builds intents and a web link for searching a music store, either through an installed store app
 * or in a browser. createSearchIntent fills one external-event intent for both song and album
 * searches, which differ only in the search-type extra. isAmznMP3StoreInsatlled asks the package
 * manager whether an activity from a package beginning with AMZOM_MP3 can handle such an intent.
 * searchSongOnAmazonWebSite is the browser route.
 */
package com.pridebex.jalsalin.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.pridebex.jalsalin.logging.Log;

import java.util.List;

public class AmazonUtils
{
    private static final String EXTRA_EXTERNAL_EVENT_TYPE = "com.amazon.mp3.extra.EXTERNAL_EVENT_TYPE";
    private static final String EXTRA_SEARCH_TYPE = "com.amazon.mp3.extra.SEARCH_TYPE";
    private static final String EXTRA_SEARCH_STRING = "com.amazon.mp3.extra.SEARCH_STRING";
    private static final String EXTRA_REFERRER_NAME = "com.amazon.mp3.extra.REFERRER_NAME";

    private static final String ACTION_EXTERNAL_EVENT = "com.amazon.mp3.action.EXTERNAL_EVENT";
    private static final String TYPE_SEARCH = "com.amazon.mp3.type.SEARCH";

    public static final String AMZOM_MP3 = "com.amazon.mp3";
    
    /**
     * Values sent in EXTRA_SEARCH_TYPE: getSearchSongIntent passes 0 and getSearchAlbum passes 1.
     */
    private static final int SEARCH_TYPE_SONGS = 0;
    private static final int SEARCH_TYPE_ALBUMS = 1;
    
    /**
     * Sent both as the referrer extra on app intents and as the tag query parameter of the website
     * link.
     */
    private static final String ASSOCIATE_ID = "YOUR_AMAZON_ASSOCIATE_ID";

    public static Intent getSearchSongIntent(String searchString) {
        return createSearchIntent(searchString, SEARCH_TYPE_SONGS);
    }

    public static Intent getSearchAlbum(String searchString) {
        return createSearchIntent(searchString, SEARCH_TYPE_ALBUMS);
    }

    private static Intent createSearchIntent(String searchString, int searchType) {
        // No package or component is set, so the system resolves whichever activity handles
        // ACTION_EXTERNAL_EVENT; callers can pass this intent to isAmznMP3StoreInsatlled first.
        Intent intent = new Intent();
        intent.setAction(ACTION_EXTERNAL_EVENT);
        intent.putExtra(EXTRA_EXTERNAL_EVENT_TYPE, TYPE_SEARCH);
        intent.putExtra(EXTRA_SEARCH_STRING, searchString);
        intent.putExtra(EXTRA_SEARCH_TYPE, searchType);
        intent.putExtra(EXTRA_REFERRER_NAME, ASSOCIATE_ID);
		
		return intent;
    }
    
    public static boolean  isAmznMP3StoreInsatlled(final Context context, final Intent intent){
		boolean amznMP3StoreInstalled = false;
    	String packageName = null;
		String activityName = null;  
		PackageManager pm = context.getPackageManager();
        // Flags of 0 apply no extra filtering to the matching activities.
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0); 
        // When several activities match, the last one's names are kept, but any single match is
        // enough to return true; an empty result list leaves both names null and gives false.
        for (ResolveInfo info : activities) {   
        	if(info.activityInfo.packageName.startsWith(AMZOM_MP3)){
	            packageName = info.activityInfo.packageName;
	            activityName = info.activityInfo.name;
        	}
        }  
        if(packageName != null || activityName != null ){
        	amznMP3StoreInstalled = true;
        }
		return amznMP3StoreInstalled;
    }

    public static boolean isAmazonBuild() {
        return PNameUtils.isAmazon();
    }

    /**
     * appendQueryParameter percent-encodes the keywords, so spaces or symbols in a song title
     * cannot break the query string.
     */
    private static Uri searchOnAmazonWebSiteUri(final String keywords) {
        final Uri uri = Uri.parse("http://www.amazon.com/s/ref=nb_ss_dmusic/") //NOCHECKSTYLE
                .buildUpon()
                .appendQueryParameter("tag", ASSOCIATE_ID)
                .appendQueryParameter("url", "search-alias=digital-music")
                .appendQueryParameter("field-keywords",keywords)
                .build();
        return uri;
    }

    public static void searchSongOnAmazonWebSite(Context context, String keywords) {
        final Uri webSiteUri = searchOnAmazonWebSiteUri(keywords);
        final Intent launchBrowserIntent = new Intent(Intent.ACTION_VIEW, webSiteUri);
        // startActivity throws when no app can view the link. The failure is only logged, so the
        // caller gets no signal that nothing opened.
        try {
            context.startActivity(launchBrowserIntent);
        } catch (Exception e) { 
        	Log.d("AmazonUtils", e.getMessage());
        }  
    }
}
