package com.obleno.sdk.requests;

import android.content.Context;

import com.obleno.sdk.AdData;
import com.obleno.sdk.OblenoSDK;
import com.obleno.sdk.PodcastInfo;
import com.obleno.sdk.csapi.AdResponse;
import com.obleno.sdk.csapi.loader.PodcastAdLoader;
import com.obleno.sdk.csapi.tracking.VastTracker;
import com.obleno.sdk.debug.Logger;
import com.obleno.sdk.debug.LoggingBehavior;
import com.obleno.sdk.util.FileNames;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All tracking for podcasts is driven by this class.
 * 
 * It loads the VAST file of a podcast on a separate thread and, while the podcast
 * plays, queues the tracking URLs of each ad as the logical playback position
 * passes its impression, start, quartiles and completion. The logical position
 * follows play, pause and seek commands rather than wall-clock time.
 */
public class PodcastManager
{
	/**
	 * This implements the Runnable interface for loading up and reading a
	 * VAST file on a separate thread. It keeps the time ranges played while
	 * loading and fires their events once the file is read.
	 */
	private class VastLoader implements Runnable
	{
		ArrayList<TimeRange> pendingRanges = new ArrayList<TimeRange>();
		final String podcastId;
		boolean superseded = false;

		VastLoader(String podcastId)
		{
			this.podcastId = podcastId;
		}

		/**
		 * Fires the events of all time ranges played while the VAST file
		 * was loading.
		 */
		void fireEventsInRanges()
		{
			PodcastManager pm = PodcastManager.this;
			for (TimeRange r : pendingRanges)
			{
				for (AdSlot s : pm.slots)
				{
					// The break below relies on slots being in ascending start order, as built
					// from the ad list.
					if (s.startMs + s.durationMs < r.startMs) continue;
					if (r.endMs < s.startMs) break;
		
					// Impressions go out once when a range first enters a slot.
					if (s != pm.currentSlot)
					{
						pm.queueUrls(s.eventsByType[TrackingEvent.AD_IMPRESSION.ordinal()]);
						pm.currentSlot = s;
					}
		
					fireSlotEvents(s, r);
		
					// Clearing the slot once the range reaches its end lets a later range entering
					// it again send impressions again.
					if (s.startMs + s.durationMs <= r.endMs)
						pm.currentSlot = null;
				}
			}
		}
		
		/**
		 * Fires off any VAST events that lie within the given range.
		 * 
		 * @param slot The time slot in which to check for events
		 * @param r The time range to check for events in
		 */
		void fireSlotEvents(AdSlot slot, TimeRange r)
		{
			UrlList urls;
			// Five points per slot: start, three quarter marks and end. Start 10000 with duration
			// 30000 gives 10000, 17500, 25000, 32500 and 40000.
			long duration = slot.durationMs / 4;
		
			for (int part = 0; part < 5; part++)
			{
				// The end uses the full duration rather than four quarters, so truncation cannot
				// move completion. With duration 30002 it lands at start plus 30002.
				long time = slot.startMs + ((part == 4) ? slot.durationMs : part * duration);
				if (time < r.startMs) continue;
				// Both range ends are inclusive, so a point equal to either end fires.
				if (r.endMs < time) continue;
		
				switch (part)
				{
				case 0:
					urls = slot.eventsByType[TrackingEvent.AD_START.ordinal()];
					break;
				case 1:
					urls = slot.eventsByType[TrackingEvent.AD_FIRST_QUARTILE.ordinal()];
					break;
				case 2:
					urls = slot.eventsByType[TrackingEvent.AD_MID_POINT.ordinal()];
					break;
				case 3:
					urls = slot.eventsByType[TrackingEvent.AD_THIRD_QUARTILE.ordinal()];
					break;
				case 4:
					urls = slot.eventsByType[TrackingEvent.AD_COMPLETE.ordinal()];
					break;
				default:
					continue;
				}
		
				PodcastManager.this.queueUrls(urls);
			}
		}
		
		void addRange(TimeRange tr)
		{
			this.pendingRanges.add(tr);
		}
		
		@Override
		public void run()
		{
			FileInputStream fis = null;
			ArrayList<AdResponse> ads = null;
			try
			{
				fis = new FileInputStream(PodcastManager.cachePath(podcastId));
			}
			catch (FileNotFoundException fnfe)
			{
				Logger.log(LoggingBehavior.ERRORS, "PodcastManager", "Could not find VAST file (" + PodcastManager.cachePath(podcastId) + ") for podcast " + podcastId);
				return;
			}
			ads = ((PodcastAdLoader)OblenoSDK.getAdsLoader()).loadFromStream(fis, AdData.InsertionType.CLIENT_SIDE);
			
			if(ads == null || ads.isEmpty())
			{
				Logger.log(LoggingBehavior.ERRORS, "PodcastManager", "no ads found");
				synchronized (PodcastManager.this)
				{
					if (!this.superseded) PodcastManager.this.slots = null;
				}
				return;
			}
			
			ArrayList<AdSlot> slots = new ArrayList<AdSlot>();
			for (AdResponse ad : ads)
			{
				UrlList urls;
				AdSlot slot = new AdSlot();
				// Position and duration are scaled by 1000 into milliseconds.
				slot.startMs = ad.position * 1000;
				slot.durationMs = ad.duration * 1000;
				
				urls = new UrlList();
				
				for (VastTracker impression : ad.getEventTracker().events.impressions)
				{
					if(impression.getUrl() != null)
						urls.add(impression.getUrl());
				}
				
				slot.eventsByType[TrackingEvent.AD_IMPRESSION.ordinal()] = urls;
				
				for(Map.Entry<String, Object> entry : ad.getEventTracker().events.trackingEvents.entrySet())
				{
					TrackingEvent event;
					
					// Keys must match these lowercase names exactly; other tracking events are
					// ignored.
					switch(entry.getKey())
					{
					case "start":
						event = TrackingEvent.AD_START;
						break;
					case "firstquartile":
						event = TrackingEvent.AD_FIRST_QUARTILE;
						break;
					case "midpoint":
						event = TrackingEvent.AD_MID_POINT;
						break;
					case "thirdquartile":
						event = TrackingEvent.AD_THIRD_QUARTILE;
						break;
					case "complete":
						event = TrackingEvent.AD_COMPLETE;
						break;
					default:
						continue;
					}
					
					urls = new UrlList();
					
					for (VastTracker vt : (ArrayList<VastTracker>)entry.getValue())
						urls.add(vt.getUrl());
					
					slot.eventsByType[event.ordinal()] = urls;
				}
				
				slots.add(slot);
			}
			
			// A loader replaced by a newer loadPodcast leaves the manager's slots, loader, range
			// and timer alone, and fires nothing.
			synchronized (PodcastManager.this)
			{
				if (this.superseded) return;
				
				PodcastManager pm = PodcastManager.this;
				pm.slots = slots;
				
				// Clearing the loader makes later seekTo and pause calls schedule directly
				// instead of recording ranges.
				pm.loader = null;
				long logicalPos = pm.elapsedMs();
				
				// The range played so far is added so its events fire, then scheduling
				// continues from the current position.
				if (pm.basePosition != -1)
					this.addRange(new TimeRange(pm.basePosition, logicalPos));
				
				pm.scheduleAt(logicalPos);
			}
			
			this.fireEventsInRanges();
		}
	}

	/**
	 * Represents a range of time in the podcast between two points.
	 */
	private static class TimeRange
	{
		final long startMs;
		final long endMs;

		TimeRange(long startMs, long endMs)
		{
			this.startMs = startMs;
			this.endMs = endMs;
		}
	}
	
	/**
	 * Structure containing info about a time slot in a podcast, including
	 * its start time, duration and events that occur during it.
	 */
	private class AdSlot
	{
		long startMs;
		long durationMs;
		/**
		 * Indexed by event ordinal, so NUM_TYPES must stay the last constant. Entries stay null
		 * when the ad has no URLs for that event.
		 */
		UrlList[] eventsByType = new UrlList[TrackingEvent.NUM_TYPES.ordinal()];
	}

	/**
	 * Possible types of events that can occur during a podcast.
	 */
	private enum TrackingEvent
	{
		AD_IMPRESSION,
		AD_START,
		AD_FIRST_QUARTILE,
		AD_MID_POINT,
		AD_THIRD_QUARTILE,
		AD_COMPLETE,
		NUM_TYPES
	}
	
	private static class UrlList extends ArrayList<String> {};
	
	private ArrayList<AdSlot> slots = null;
	private Timer timer = null;
	private AdSlot currentSlot = null;
	/**
	 * No range is recorded while this is -1.
	 */
	private long basePosition = -1;   // -1 = not playing, anything else represents logical-timer-base
	private long playStartNanos = -1; // System.nanoTime() when basePosition was set
	private RequestSender sender;
	private VastLoader loader;
	
	
	public PodcastManager(Context appContext)
	{
		ImpressionQueue.init(appContext);
		this.sender = new RequestSender(appContext);
	}

	private TrackingTask taskAfter(AdSlot currentSlot)
	{
		Boolean next = false;
		for (AdSlot slot : this.slots)
		{
			// Returns the start task of the slot following the given one, or null when it is the
			// last.
			if (next) return new TrackingTask(timer, slot, TrackingEvent.AD_START);
			if (currentSlot == slot) next = true;
		}
		return null;
	}
	
	private void cancelTimer()
	{
		if (this.timer == null) return;
		
		// cancel the old timer from within its own thread
		final Timer t = this.timer;
		this.timer.schedule(new TimerTask(){
			public void run() { t.cancel(); }
		}, 0);
		// The field is cleared at once, so ensureTimer creates a new Timer while the old one shuts
		// down.
		this.timer = null;
	}

	private void queueUrls(UrlList urls)
	{
		// the ad may have no tracking URLs for this event
		if (urls == null) return;
		
		URL nurl;
		for(String u : urls)
		{
			try
			{
				nurl = new URL(u);
			}
			catch (Exception e)
			{
				Logger.log(LoggingBehavior.ERRORS, "PodcastManager", e.getClass().getSimpleName() + ": " + e.getMessage());
				continue;
			}
	
			this.sender.addRequest(new QueuedRequest(nurl));
		}
	}
	
	private void ensureTimer()
	{
		if (this.timer != null) return;

		this.timer = new Timer();
	}

	/**
	 * Returns the logical time associated with the timer by retrieving the time
	 * elapsed since the last start of the timer and adding it to the current
	 * base time.
	 * 
	 * @return The time which the timer is currently at.
	 */
	private long elapsedMs()
	{
		// Meaningful only while basePosition is not -1. Base 5000 plus 2.5 s elapsed gives 7500.
		return this.basePosition + (System.nanoTime() - this.playStartNanos) / 1000000;
	}

	private void scheduleAt(long logicalPos)
	{
		// No slots means the VAST file is not read yet or had no ads; no timer means paused.
		if (this.slots == null) return;
		if (this.timer == null) return;

		TrackingTask next = taskAt(logicalPos);
		if (next == null) return; // done

		this.timer.schedule(next, next.fireAtMs);
	}

	private TrackingTask taskAt(long pos)
	{
		for (AdSlot slot : this.slots)
		{
			if (pos <= slot.startMs)
			{
				// Exactly at a slot start the current slot is kept, so its impressions are not
				// repeated.
				if (pos < slot.startMs)
					this.currentSlot = null;
				return new TrackingTask(this.timer, slot, TrackingEvent.AD_START);
			}

			if (pos > slot.startMs + slot.durationMs) continue;

			if (this.currentSlot != slot)
			{
				this.currentSlot = slot;
				queueUrls(slot.eventsByType[TrackingEvent.AD_IMPRESSION.ordinal()]);
			}

			long quartile = slot.durationMs / 4;

			// Returns the next mark after pos; earlier marks in this slot are not fired. With
			// duration 20000 and pos at start plus 7000, index 1 gives the midpoint at start plus
			// 10000. Index 4 at the very end falls to completion.
			switch ((int) ((pos - slot.startMs) / quartile))
			{
			default: // always the same as below
			case 3:  return new TrackingTask(this.timer, slot, TrackingEvent.AD_COMPLETE);
			case 0:  return new TrackingTask(this.timer, slot, TrackingEvent.AD_FIRST_QUARTILE);
			case 1:  return new TrackingTask(this.timer, slot, TrackingEvent.AD_MID_POINT);
			case 2:  return new TrackingTask(this.timer, slot, TrackingEvent.AD_THIRD_QUARTILE);
			}
		}

		// end of list of slots
		this.currentSlot = null;
		return null;
	}
	
	private class TrackingTask extends TimerTask
	{
		private Timer timer;
		private final AdSlot slot;
		private final TrackingEvent event;
		public final long fireAtMs;

		public TrackingTask(Timer timer, AdSlot s, TrackingEvent ev)
		{
			this.timer = timer;
			this.slot = s;
			this.event = ev;

			long time = s.startMs;
			long quartile = s.durationMs / 4;

			switch (ev)
			{
			case AD_COMPLETE:          time += s.durationMs;     break;
			case AD_THIRD_QUARTILE:    time += quartile * 3;     break;
			case AD_MID_POINT:         time += quartile * 2;     break;
			case AD_FIRST_QUARTILE:    time += quartile;         break;
			default:                                             break;
			}

			long logicalPos = PodcastManager.this.elapsedMs();

			// The delay is taken from the logical clock when the task is built; a mark already
			// passed fires immediately.
			if (logicalPos < time)
				this.fireAtMs = time - logicalPos;
			else
				this.fireAtMs = 0;
		}

		@Override
		public void run()
		{
			TrackingTask next = null;

			switch (this.event)
			{
			case AD_START:
				// send the slot's impressions once, before its start event
				if (PodcastManager.this.currentSlot != slot)
				{
					queueUrls(slot.eventsByType[TrackingEvent.AD_IMPRESSION.ordinal()]);
					PodcastManager.this.currentSlot = slot;
				}
				// send start event, schedule next and break
				queueUrls(slot.eventsByType[TrackingEvent.AD_START.ordinal()]);
				next = new TrackingTask(this.timer, this.slot, TrackingEvent.AD_FIRST_QUARTILE);
				break;
			case AD_FIRST_QUARTILE:
				queueUrls(slot.eventsByType[TrackingEvent.AD_FIRST_QUARTILE.ordinal()]);
				next = new TrackingTask(this.timer, this.slot, TrackingEvent.AD_MID_POINT);
				break;
			case AD_MID_POINT:
				queueUrls(slot.eventsByType[TrackingEvent.AD_MID_POINT.ordinal()]);
				next = new TrackingTask(this.timer, this.slot, TrackingEvent.AD_THIRD_QUARTILE);
				break;
			case AD_THIRD_QUARTILE:
				queueUrls(slot.eventsByType[TrackingEvent.AD_THIRD_QUARTILE.ordinal()]);
				next = new TrackingTask(this.timer, this.slot, TrackingEvent.AD_COMPLETE);
				break;
			case AD_COMPLETE:
				queueUrls(slot.eventsByType[TrackingEvent.AD_COMPLETE.ordinal()]);
				// Completion chains to the next slot's start, so one scheduled task drives the
				// whole podcast.
				next = PodcastManager.this.taskAfter(this.slot);
				PodcastManager.this.currentSlot = null;
				break;
			default:
			}

			if (next != null)
				this.timer.schedule(next, next.fireAtMs);
		}
	}

	/**
	 * PodcastManager App-facing methods start here
	 */

	public synchronized void loadPodcast(String podcastId)
	{
		PodcastManager pm = this;

		if (pm.loader != null)
			pm.loader.superseded = true;

		pm.loader = new VastLoader(podcastId);
		new Thread(pm.loader).start();

		pm.cancelTimer();
		pm.ensureTimer();

		pm.currentSlot = null;
		// With the base reset, seekTo(0) records no range and starts the clock at 0 while the
		// loader runs.
		pm.basePosition = -1;
		this.seekTo(0);
	}

	public synchronized void play(long startPosition)
	{
		// seekTo does nothing without a timer, so one must exist first.
		this.ensureTimer();
		this.seekTo(startPosition);
	}

	/**
	 * Tells the manager that playback has been halted so it can update the
	 * clock.
	 */
	public synchronized void pause(long logicalPos)
	{
		/* Don't bother if it's paused anyhow */
		if (this.timer == null) return;

		// Leaving the timer null makes seekTo ignore calls until play.
		this.cancelTimer();

		/* While the VAST file is still loading, record the range played so far */
		if (this.loader != null)
		{
			if (this.basePosition != -1)
			{
				this.loader.addRange(new TimeRange(this.basePosition, logicalPos));
				// Reset so the loader does not record this range a second time when it finishes.
				this.basePosition = -1;
			}
		}
	}

	public synchronized void seekTo(long logicalPos)
	{
		/* Nothing to do while paused */
		if (this.timer == null) return;

		// Replacing the timer drops every task scheduled from the old position.
		this.cancelTimer();
		PodcastManager pm = this;
		pm.ensureTimer();
		long oldBase = pm.basePosition;
		
		// Taken before the base changes, so the recorded range ends where the seek happened.
		final long oldLogicalPos = pm.elapsedMs();

		pm.basePosition = logicalPos;
		pm.playStartNanos = System.nanoTime();
		
		
		// while the VAST file is still loading, only record the range played
		if (pm.loader != null)
		{
			// add a time range only if we had a base position
			if (oldBase != -1)
				pm.loader.addRange(new TimeRange(oldBase, oldLogicalPos));
			return;
		}

		pm.scheduleAt(logicalPos);
	}
	
	/**
	 * Returns the path of the cached VAST file for the given podcast.
	 * @param fileTitle The podcast in question
	 * @return The path of its VAST file
	 */
	public static String cachePath(String fileTitle)
	{
		return ((PodcastAdLoader)OblenoSDK.getAdsLoader()).cacheDir + "/" + FileNames.encode(fileTitle);
	}
	
	/**
	 * Sends values gathered in the PodcastInfo class.
	 * 
	 * @param vals The values to send off
	 */
	public void sendValues(PodcastInfo.Values vals)
	{
		this.sender.sendValues(vals);
	}
	
	/**
	 * Delete the file and the cachePath if they exist.
	 * 
	 * @param fileTitle The name of the file to delete.
	 */
	public void deleteCache(String fileTitle)
	{
		// Deletes both the path as given and its cache file; a missing file is skipped without an
		// exception.
		new File(fileTitle).delete();
		new File(cachePath(fileTitle)).delete();
	}
}
