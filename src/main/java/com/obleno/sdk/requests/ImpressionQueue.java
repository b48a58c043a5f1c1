/*
 * Keeps a queue of pending tracking requests on disk, held in one static instance. init must run
 * first: it sets the JSON file under the app's files directory and loads any saved requests, and
 * save throws IllegalStateException until it has run. enqueue appends requests and trims the
 * oldest ones, while reverseIterator reads and removes from the newest end. Each of these changes
 * rewrites the whole file. totalBytes holds the summed URL string lengths that the trim compares
 * against the configured maximum.
 */
package com.obleno.sdk.requests;

import android.content.Context;

import com.obleno.sdk.SdkSettings;
import com.obleno.sdk.debug.Logger;
import com.obleno.sdk.debug.LoggingBehavior;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public final class ImpressionQueue
{
	private static final ImpressionQueue instance = new ImpressionQueue();
	private static final Charset utf8 = Charset.forName("UTF-8");
	private static File queueDir;
	private static File queueFile;
	private static Context appContext;
	
	private QueueData data = new QueueData();
	/**
	 * Sum of getUrl().toString().length() over the queued requests; enqueue, releaseRequest and
	 * load keep it in step with the list.
	 */
	private long totalBytes = 0;
	
	private static final class QueueData
	{
		@SerializedName("requests")
		private final ArrayList<QueuedRequest> requests = new ArrayList<QueuedRequest>();
	}
	
	/**
	 * Starts its cursor after the last element and walks backwards, so next returns the newest
	 * request first.
	 */
	private static final class QueueIterator implements Iterator<QueuedRequest>
	{
		private final ListIterator<QueuedRequest> listIterator;
		/**
		 * Set by next so that remove can release the request it drops; as with any Iterator,
		 * remove must follow a call to next.
		 */
		private QueuedRequest lastReturned = null;
		
		public QueueIterator(List<QueuedRequest> queueData)
		{
			this.listIterator = queueData.listIterator(queueData.size());
		}
		
		public QueuedRequest previousRequest() {
			lastReturned = listIterator.previous();
			return lastReturned;
		}
		
		@Override
		public boolean hasNext()
		{
			return this.listIterator.hasPrevious();
		}
		
		@Override
		public QueuedRequest next()
		{
			return this.previousRequest();
		}
		
		@Override
		public void remove()
		{
			this.listIterator.remove();
			ImpressionQueue.releaseRequest(lastReturned);
		}
	}
	
	private ImpressionQueue()
	{
	}
	
	/**
	 * Return the number of requests in the Queue.
	 * 
	 * @return Number of requests in the queue.
	 */
	public static int size()
	{
		return instance.data.requests.size();
	}
	
	public static void init(Context context)
	{
		appContext = context;
		queueDir = new File(appContext.getFilesDir(), "obleno");
		queueFile = new File(queueDir, "impressionQueue.json");
		load();
	}
	
	/**
	 * Add several requests to the end of the queue.
	 * 
	 * @param requests QueuedRequests to add to the queue.
	 */
	public static void enqueue(Collection<QueuedRequest> requests)
	{
		instance.data.requests.addAll(requests);
		
		for(QueuedRequest request:requests)
			instance.totalBytes += request.getUrl().toString().length();
		
		// Drops from the front, where the oldest requests sit, but never empties the queue: with a
		// limit of 100 and URL lengths 60 then 50, the total of 110 drops the 60 and leaves 50; a
		// lone URL of length 150 stays.
		while(instance.totalBytes > SdkSettings.getInstance().getImpressionQueueMaxSize() && instance.data.requests.size() > 1)
		{
			instance.totalBytes -= instance.data.requests.get(0).getUrl().toString().length();
			instance.data.requests.remove(0);
		}
		
		save();
	}
	
	public static Iterator<QueuedRequest> reverseIterator()
	{
		return new QueueIterator(instance.data.requests);
	}
	
	private static void releaseRequest(QueuedRequest request)
	{
		instance.totalBytes -= request.getUrl().toString().length();
		save();
	}
	
	private static Gson createGson()
	{
		GsonBuilder builder = new GsonBuilder();
		// Date pattern used for each request's added timestamp in the JSON.
		builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		return builder.create();
	}
	
	/**
	 * Save this object to private storage.
	 */
	private static void save()
	{
		if(queueDir == null || queueFile == null)
			throw new IllegalStateException("setContext not called before save");
		
		String serialized = createGson().toJson(instance.data);
		
		queueDir.mkdirs();
		
		// Writing to a temporary file and then renaming it over the queue file means a failed
		// write returns before the rename, leaving the previous file in place.
		File temp = new File(queueDir, "impressionQueue.json.tmp");
		
		FileOutputStream f = null;
		
		try
		{
			f = new FileOutputStream(temp);
			f.write(serialized.getBytes(utf8));
		}
		catch(Exception e)
		{
			Logger.log(LoggingBehavior.ERRORS, "SafeReporting", String.format(Locale.ROOT, "Could not save request queue: %s", e.getMessage()));
			return;
		}
		finally
		{
			if(f != null)
				try
				{
					f.close();
				}
				catch(IOException e)
				{
				}
		}
		
		if(!temp.renameTo(queueFile))
			Logger.log(LoggingBehavior.ERRORS, "SafeReporting", String.format(Locale.ROOT, "Could not write %s", queueFile.getAbsolutePath()));
	}
	
	private static void load()
	{
		if(queueFile == null)
			throw new IllegalStateException("setContext not called before save");
		
		Gson gson = createGson();
		FileReader reader = null;
		// On any failure, including a missing file on first run, the catch logs and returns,
		// keeping the current in-memory data.
		try
		{
			reader = new FileReader(queueFile);
			instance.data = gson.fromJson(reader, QueueData.class);
		}
		catch(Exception e)
		{
			Logger.log(LoggingBehavior.ERRORS, "SafeReporting", String.format(Locale.ROOT, "Could not read request queue: %s", e.getMessage()));
			return;
		}
		finally
		{
			if(reader != null)
				try
				{
					reader.close();
				}
				catch(IOException e)
				{
				}
		}
		
		// Adds up the loaded URL lengths so that later trims in enqueue start from the saved
		// state.
		for(QueuedRequest request:instance.data.requests)
			instance.totalBytes += request.getUrl().toString().length();
	}
}
