/*
 * Queries several station sources one after another and reports the first station any of them
 * finds. Each findStationBy call creates an IterateOverSources, which keeps its own index of the
 * source to ask next. That source gets asked only after the previous one has answered with an
 * empty Optional. The step and nextStep calls move through mSources in constructor order. When the
 * index reaches the list size, the final result is empty.
 */
package com.pridebex.jalsalin.radios.local;

import com.annimon.stream.Optional;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Function;
import com.jalsalin.functional.Immutability;
import com.jalsalin.functional.Receiver;

import java.util.Arrays;
import java.util.List;

public class SearchStationSources<Station> implements StationSource<Station> {

    public SearchStationSources(StationSource<Station> ... stationSources) {
        Validate.argNotNull(stationSources, "sources");

        mSources = Immutability.frozen(Arrays.asList(stationSources));
    }

    @Override
    public void findStationBy(Function<Boolean, Station> matcher, Receiver<Optional<Station>> onResult) {
        Validate.isMainThread();
        Validate.argNotNull(matcher, "matcher");
        Validate.argNotNull(onResult, "onResult");

        // Just fire and forget. It will destroy itself when finished.
        new IterateOverSources(matcher, onResult);
    }

    /**
     * Holds the state of one search, so searches running at the same time never share an index. No
     * field refers to the object; the pending source callback keeps it alive until the chain ends.
     */
    private final class IterateOverSources {

        public IterateOverSources(Function<Boolean, Station> matcher, Receiver<Optional<Station>> onResult) {
            Validate.isMainThread();
            Validate.argNotNull(matcher, "matcher");
            Validate.argNotNull(onResult, "onResult");

            mMatcher = matcher;
            mOnResult = onResult;
            mSourceToCheck = 0;

            step();
        }

        private void step() {
            // The index can equal the size only after the last source answered empty. With zero
            // sources, the first step already reports empty.
            Validate.assertIsTrue(mSourceToCheck <= mSources.size(), "mSourceToCheck <= mSources.size()");

            if (mSourceToCheck == mSources.size()) {
                mOnResult.receive(Optional.<Station>empty());
            } else {
                Receiver<Optional<Station>> onSourceResult = new Receiver<Optional<Station>>() {
                    @Override
                    public void receive(Optional<Station> station) {
                        Validate.isMainThread();
                        Validate.argNotNull(station, "station");

                        if (station.isPresent()) {
                            mOnResult.receive(station);
                        } else {
                            nextStep();
                        }
                    }
                };

                // The next source is started only from inside the previous source's callback, so
                // at most one source is queried at a time for this search.
                mSources.get(mSourceToCheck).findStationBy(mMatcher, onSourceResult);
            }
        }

        private void nextStep() {
            ++mSourceToCheck;
            step();
        }

        private final Receiver<Optional<Station>> mOnResult;
        private final Function<Boolean, Station> mMatcher;
        private int mSourceToCheck;
    }

    private List<StationSource<Station>> mSources;
}
