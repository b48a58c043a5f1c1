/*
 * Runs HLS chunk downloads on a two-thread pool and acts as each chunk's progress and error
 * callback. Each added chunk gets a ChunkStats entry in the stats map, linked to the entry added
 * before it. A chunk may start writing only after its predecessor has finished, and only if that
 * predecessor succeeded. A shared downloadLock lets one chunk download at a time, and is released
 * early when the rest of the download should take no longer than the average request latency, so
 * the next request overlaps the end of the current one. Latency, speed and idle time are measured
 * along the way.
 */
package com.obleno.openhls;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** Manages queuing of playlist chunk download jobs. */
class ChunkQueue implements HLSChunk.Callback, HLSChunk.OnErrorListener {

	public interface OnChunkErrorListener {
		void onChunkError(HLSChunk chunk, HLSChunk.ErrorCode errCode, String errMsg);
	}

	/**
	 * Two threads let the next chunk start and send its request while the current one finishes;
	 * further chunks wait in the pool's queue.
	 */
	private static final int NUM_CHUNK_THREADS = 2;
	/**
	 * Bounds in milliseconds for the average latency used to release downloadLock early.
	 */
	private static final long MIN_LATENCY = 50;
	private static final long MAX_LATENCY = 500;
	/**
	 * Speed checks compare against downloading the whole chunk within targetDuration / 1.2.
	 */
	private static final double TARGET_DURATION_RATIO = 1.0 / 1.2;
	/**
	 * The speed check starts 0.7 × targetDuration after the headers arrive, and trips only when
	 * more than 0.6 × targetDuration is expected to remain.
	 */
	private static final double EXTRA_WAIT_RATIO = 0.3;

	private final HLSChunkFactory chuckFactory;
	private OnChunkErrorListener chunkErrorListener;
	private HLSEvent.OnEventListener eventListener;
	private boolean stopped = false;
	private long targetDuration;
	private ExecutorService threadPool = Executors.newFixedThreadPool(NUM_CHUNK_THREADS);
	/**
	 * Held by the downloading chunk from onChunkStart until near the end of its download, or until
	 * it completes.
	 */
	private final Lock downloadLock = new ReentrantLock();
	/**
	 * Chunks still in progress; the map is also the monitor that waitUntilDone waits on.
	 */
	private final Map<HLSChunk, ChunkStats> stats = new HashMap<HLSChunk, ChunkStats>();
	private final LatencyStats latencyStats = new LatencyStats();
	private AtomicLong latencyAvg = new AtomicLong(0);
	private final IdleStats idleStats = new IdleStats();
	private double lastSpeedRatio;
	private boolean stopOnSpeedError = false;
	/**
	 * Tail of the ChunkStats chain, which becomes the predecessor of the next added chunk.
	 */
	private ChunkStats lastChunkStats = null;
	/**
	 * Both stay -1 until a chunk completes successfully.
	 */
	private long lastCompletedTimestamp = -1;
	private int lastCompletedMediaSeq = -1;

	public ChunkQueue(HLSChunkFactory factory) {
		chuckFactory = factory;
	}

	public void setOnChunkErrorListener(OnChunkErrorListener l) {
		chunkErrorListener = l;
	}

	public void setOnEventListener(HLSEvent.OnEventListener l) {
		eventListener = l;
	}

	/**
	 * Blocks until every added chunk has completed, then clears lastChunkStats so the next added
	 * chunk does not wait on one from the earlier batch. On interrupt it restores the interrupt
	 * flag and returns without clearing.
	 */
	public void waitUntilDone() {
		synchronized (stats) {
			while (!stats.isEmpty()) {
				try {
					stats.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
			lastChunkStats = null;
		}
	}

	/**
	 * Stops chunks that are already registered; chunks that start later see the flag in
	 * onChunkStart.
	 */
	public synchronized void stop() {
		stopped = true;
		synchronized (stats) {
			for (HLSChunk chunk : stats.keySet()) {
				chunk.stop();
			}
		}
	}

	/** Called once no more chunks are added; the pool's threads end after the running chunks. */
	public void shutdown() {
		threadPool.shutdown();
	}

	public HLSChunk addIfNew(String chunkURL, int mediaSeq, String metaData)
			throws InterruptedException {
		synchronized (this) {
			// Returns null only while no completion timestamp is recorded and mediaSeq is not
			// above the last completed one; otherwise the chunk continues from
			// lastCompletedTimestamp.
			if (lastCompletedTimestamp == -1 && mediaSeq <= lastCompletedMediaSeq) {
				return null; // already processed
			}
		}

		return add(chunkURL, mediaSeq, metaData, lastCompletedTimestamp);
	}

	public HLSChunk add(String chunkURL, int mediaSeq, String metaData)
			throws InterruptedException {
		return add(chunkURL, mediaSeq, metaData, -1);
	}

	/**
	 * A negative firstTimestamp leaves the chunk's timestamp unset. The stats entry is registered
	 * before the chunk is submitted, because every callback looks it up by chunk.
	 */
	public HLSChunk add(String chunkURL, int mediaSeq, String metaData, long firstTimestamp)
			throws InterruptedException {
		HLSChunk chunk = chuckFactory.create(chunkURL, mediaSeq, this);
		chunk.setOnErrorListener(this);
		chunk.setOnEventListener(eventListener);
		chunk.setPlaylistMetadata(metaData);
		if (firstTimestamp >= 0) {
			chunk.setLastTimestamp(firstTimestamp);
		}

		ChunkStats s = new ChunkStats();

		synchronized (stats) {
			stats.put(chunk, s);
			s.prevChunkStats = lastChunkStats;
			lastChunkStats = s;
		}
		threadPool.execute(chunk);
		chunk.waitUntilStarted();
		return chunk;
	}

	private synchronized boolean isStopped() {
		return stopped;
	}

	public synchronized void setTargetDuration(long duration) {
		targetDuration = duration;
	}

	public synchronized void setStopOnSpeedError(boolean stopOnSpeedError) {
		this.stopOnSpeedError = stopOnSpeedError;
	}

	private synchronized boolean shouldStopOnSpeedError() {
		return stopOnSpeedError;
	}

	public synchronized double getLastSpeedRatio() {
		return lastSpeedRatio;
	}

	private synchronized void setLastSpeedRatio(double r) {
		lastSpeedRatio = r;
	}

	/**
	 * Running sum and count of request-to-headers times in milliseconds.
	 */
	private class LatencyStats {
		public long totalTime = 0;
		public long numStats = 0;
	}

	/**
	 * numActiveChunks counts chunks between onChunkStart and onChunkComplete, and idle time
	 * accumulates only while it is zero.
	 */
	private class IdleStats {
		public long startTime;
		public long idleStartTime;
		public long idleTime;
		private long numActiveChunks = 0;
	}

	public void resetIdleStats() {
		synchronized (idleStats) {
			idleStats.startTime = System.currentTimeMillis();
			idleStats.idleStartTime = idleStats.startTime;
			idleStats.idleTime = 0;
		}
	}

	/**
	 * Returns 0 for the first 4000 ms after resetIdleStats, then the share of that time spent
	 * idle: 1500 ms idle in 6000 ms gives 0.25. An idle period still running is not yet counted.
	 */
	public double getIdleRatio() {
		synchronized (idleStats) {
			long duration = System.currentTimeMillis() - idleStats.startTime;
			if (duration < 4000) {
				return 0.0;
			}

			return ((double) idleStats.idleTime) / duration;

		}
	}

	private enum ChunkStatus {
		PENDING, OK, FAILED
	}

	private class ChunkStats {
		public long requestStart;
		public long replyStart;
		public long totalBytes = 0;
		public long downloadedBytes = 0;
		public boolean downloadLocked = false;
		public ChunkStats prevChunkStats = null;
		/**
		 * Leaves PENDING in onChunkComplete, waking a successor blocked in waitForStatus.
		 */
		private ChunkStatus status = ChunkStatus.PENDING;

		public synchronized void setStatus(ChunkStatus s) {
			status = s;
			this.notifyAll();
		}

		public synchronized ChunkStatus waitForStatus() throws InterruptedException {
			while (status == ChunkStatus.PENDING) {
				this.wait();
			}
			return status;
		}
	}

	/**
	 * A stopped queue stops the chunk without taking downloadLock. Otherwise this blocks until the
	 * previous holder releases the lock, and closes an idle period if no chunk was active.
	 */
	@Override
	public void onChunkStart(HLSChunk chunk) {
		ChunkStats stats = null;
		synchronized (ChunkQueue.this.stats) {
			stats = ChunkQueue.this.stats.get(chunk);
		}

		if (isStopped()) {
			chunk.stop();
		} else {
			downloadLock.lock();
			stats.downloadLocked = true;

			synchronized (idleStats) {
				if (idleStats.numActiveChunks == 0) {
					idleStats.idleTime += System.currentTimeMillis() - idleStats.idleStartTime;
				}
				idleStats.numActiveChunks++;
			}

		}

	}

	@Override
	public void onHTTPRequest(HLSChunk chunk) {
		ChunkStats stats = null;
		synchronized (this.stats) {
			stats = this.stats.get(chunk);
		}
		stats.requestStart = System.currentTimeMillis();
	}

	/**
	 * Averaged with integer division: latencies of 120 ms and 81 ms give 201 / 2 = 100.
	 */
	@Override
	public void onHTTPHeaders(HLSChunk chunk, int totalBytes) {
		ChunkStats stats = null;
		synchronized (this.stats) {
			stats = this.stats.get(chunk);
		}

		stats.totalBytes = totalBytes;
		stats.replyStart = System.currentTimeMillis();

		synchronized (latencyStats) {
			latencyStats.totalTime += stats.replyStart - stats.requestStart;
			latencyStats.numStats++;
			latencyAvg.set(latencyStats.totalTime / latencyStats.numStats);
		}
	}

	@Override
	public boolean onDownloadProgress(HLSChunk chunk, int addedBytes) {
		ChunkStats stats = null;
		synchronized (this.stats) {
			stats = this.stats.get(chunk);
		}
		stats.downloadedBytes += addedBytes;

		long currentTime = System.currentTimeMillis();

		if (currentTime - stats.requestStart < 5) {
			return true; // prevent reacting on too small amount of data
		}

		// The integer arithmetic yields bytes per second: 300000 bytes after 8000 ms gives 37500.
		// The time left is then in ms: with 700000 of 1000000 bytes left, that is about 18667.
		double bytesPerMs = stats.downloadedBytes * 1000 / (currentTime - stats.requestStart);
		double expectedTimeLeftMs = (stats.totalBytes - stats.downloadedBytes) * 1000 / bytesPerMs;

		// With stopOnSpeedError set and targetDuration 10000, this trips 7000 ms after the headers
		// if more than 6000 ms is expected to remain. The measured rate is then compared with the
		// full chunk in 10000 / 1.2 ms: 37500 against 120000 per second gives 0.3125, and false is
		// returned to the chunk.
		if (shouldStopOnSpeedError() && currentTime - stats.replyStart > targetDuration * (1 - EXTRA_WAIT_RATIO) &&
				expectedTimeLeftMs	 > targetDuration * EXTRA_WAIT_RATIO + targetDuration * EXTRA_WAIT_RATIO) {
			double targetBytesPerMs = ((double) stats.totalBytes * 1000) / (targetDuration * TARGET_DURATION_RATIO);
			double speedRatio = bytesPerMs / targetBytesPerMs;
			setLastSpeedRatio(speedRatio);
			return false;
		}

		// After at least 4096 bytes, the lock is released once the expected time left is at or
		// below the average latency clamped to 50..500 ms (20 becomes 50, 800 becomes 500). The
		// next chunk can then take the lock and send its request.
		if (stats.downloadLocked && stats.downloadedBytes >= 4096) {
			long avgLatency = latencyAvg.get();
			avgLatency = avgLatency < MIN_LATENCY ? MIN_LATENCY
					: ((avgLatency > MAX_LATENCY) ? MAX_LATENCY : avgLatency);
			if (expectedTimeLeftMs <= avgLatency) {
				downloadLock.unlock();
				stats.downloadLocked = false;
			}
		}

		return true;
	}

	/**
	 * The first chunk of a batch writes at once. Each later chunk blocks until its predecessor
	 * completes and writes only if that predecessor succeeded, so output keeps the order in which
	 * chunks were added.
	 */
	@Override
	public boolean onStartWrite(HLSChunk chunk) throws InterruptedException {
		ChunkStats chunkStats = null;
		synchronized (stats) {
			chunkStats = stats.get(chunk);
			if (chunkStats.prevChunkStats == null) {
				return true; // no previous chunk to wait for
			}
		}

		ChunkStatus status = chunkStats.prevChunkStats.waitForStatus();
		return status == ChunkStatus.OK;
	}

	@Override
	public void onChunkComplete(HLSChunk chunk, boolean success, long lastTimestamp) {
		ChunkStats chunkStats = null;
		synchronized (stats) {
			chunkStats = stats.get(chunk);
			stats.remove(chunk);
			// Wakes waitUntilDone when the last in-progress chunk is removed.
			if (stats.isEmpty()) {
				stats.notifyAll();
			}

			chunkStats.setStatus(success ? ChunkStatus.OK : ChunkStatus.FAILED);
		}

		// Only successful chunks move the resume point that addIfNew reads.
		if (success) {
			synchronized (this) {
				lastCompletedMediaSeq = chunk.mediaSeq;
				lastCompletedTimestamp = lastTimestamp;
			}
		}

		// Releases downloadLock if onDownloadProgress did not already give it up early.
		if (chunkStats.downloadLocked) {
			downloadLock.unlock();
		}

		synchronized (idleStats) {
			idleStats.numActiveChunks--;
			if (idleStats.numActiveChunks == 0) {
				idleStats.idleStartTime = System.currentTimeMillis();
			}

		}
	}

	/**
	 * With no listener set, errors are dropped.
	 */
	@Override
	public void onError(HLSChunk chunk, HLSChunk.ErrorCode errorCode, String errorMessage) {
		if (chunkErrorListener != null) {
			chunkErrorListener.onChunkError(chunk, errorCode, errorMessage);
		}
	}
}
