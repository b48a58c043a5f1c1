/*
 * Reorders a pool of buffers to follow a track list. Buffers already holding a listed track keep
 * it, free buffers are retargeted with updateTrack, and leftovers are reset and placed last.
 */
package com.pridebex.jalsalin.player.legacy.media.service.sources;

import android.support.annotation.NonNull;

import com.annimon.stream.Stream;
import com.pridebex.jalsalin.player.track.Track;

import java.util.ArrayList;
import java.util.List;

public class BuffersReorderer {
    private BuffersReorderer(){

    }

    @NonNull
    public static List<BufferredOnlineContent> runFor(
            @NonNull List<BufferredOnlineContent> originalBuffers,
            @NonNull List<Track> tracks) {
        final List<BufferredOnlineContent> reordered = new ArrayList<>(originalBuffers.size());

        final List<BufferredOnlineContent> forOnlineCheking = new ArrayList<>(originalBuffers);
        final List<BufferredOnlineContent> offlineOnes = new ArrayList<>(originalBuffers.size());
        // Collect, in track order, the buffers that already hold one of the tracks
        for (Track track : tracks){
            Stream.of(forOnlineCheking).filter(buffer -> buffer.isTrack(track)).findFirst().ifPresent(bufferredTrack -> {
                offlineOnes.add(bufferredTrack);
                forOnlineCheking.remove(bufferredTrack);
            });
        }

        // For example, with buffers [B(t2), C(t9), D(t1)] and tracks [t1, t2, t3], offlineOnes is
        // [D, B]. The result is [D, B, C], with C updated to t3. There must be at least as many
        // buffers as tracks, otherwise remove(0) throws on an empty list.
        for (Track track : tracks){
            final BufferredOnlineContent activeBuffer;
            // offlineOnes is in track order, so a track that already has a buffer always finds it
            // at the head.
            if (!offlineOnes.isEmpty() && offlineOnes.get(0).isTrack(track)) {
                activeBuffer = offlineOnes.remove(0);
            } else {
                activeBuffer = forOnlineCheking.remove(0);
                activeBuffer.updateTrack(track);
            }

            reordered.add(activeBuffer);
        }

        Stream.of(forOnlineCheking).forEach(BufferredOnlineContent::reset);
        reordered.addAll(forOnlineCheking);

        return reordered;
    }
}
