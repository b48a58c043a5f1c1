/*
 * Finds the first station in an asynchronously supplied list of containers. findStationBy asks the
 * GetStationContainers for its list, and the list arrives in a Receiver. findStation then turns
 * each container into an optional station through the StationFromContainer and passes only present
 * stations to the matcher. The first one the matcher accepts goes to onResult. If no station
 * matches, onResult gets an empty Optional instead. Both the request and the callback are checked
 * to run on the main thread.
 */
package com.pridebex.jalsalin.radios.local;

import com.annimon.stream.Optional;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Function;
import com.jalsalin.functional.Receiver;

import java.util.List;

public final class GenericStationSource<Container, StationType> implements StationSource<StationType>{

    /**
     * Builds a source whose containers already are stations. The identity conversion rejects null
     * elements through argNotNull, so every element of the supplied list must be non-null.
     */
    public static <Station> StationSource<Station> noConversion(final GetStationContainers<Station> stationContainers) {
        final StationFromContainer<Station, Station> noConversion = new StationFromContainer<Station, Station>() {
            @Override
            public Optional<Station> from(Station station) {
                Validate.argNotNull(station, "station");
                return Optional.ofNullable(station);
            }
        };
        return new GenericStationSource<Station, Station>(stationContainers, noConversion);
    }

    /**
     * Supplies the container list through a callback rather than a return value, so an
     * implementation may deliver it now or later.
     */
    public interface GetStationContainers<Container> {
        void get(Receiver<List<Container>> onContainers);
    }

    /**
     * Converts one container into a station. Returning empty skips that container during the
     * search without ending it.
     */
    public interface StationFromContainer <StationType, ContainerType> {
        Optional<StationType> from(ContainerType container);
    }

    public GenericStationSource(final GetStationContainers<Container> stationContainers,
                                final StationFromContainer<StationType, Container> stationFromContainer) {
        Validate.argNotNull(stationContainers, "stationContainers");
        Validate.argNotNull(stationFromContainer, "stationFromContainer");

        mStationContainers = stationContainers;
        mStationFromContainer = stationFromContainer;
    }
    @Override
    public void findStationBy(final Function<Boolean, StationType> matcher, final Receiver<Optional<StationType>> onResult) {
        Validate.isMainThread();
        Validate.argNotNull(matcher, "matcher");
        Validate.argNotNull(onResult, "onResult");

        // The search is deferred until the containers arrive, and this receiver keeps matcher and
        // onResult for that later call.
        final Receiver<List<Container>> containerListReceiver = new Receiver<List<Container>>() {
            @Override
            public void receive(List<Container> containersList) {
                Validate.isMainThread();
                Validate.argNotNull(containersList, "containersList");

                findStation(containersList, matcher, onResult);
            }
        };

        mStationContainers.get(containerListReceiver);
    }

    private void findStation(final List<Container> containersList,
                             final Function<Boolean, StationType> matcher,
                             final Receiver<Optional<StationType>> onResult) {
        // Containers are checked in list order, and the search stops at the first match. For an
        // empty list, the loop does not run and the result is empty.
        for (Container container : containersList) {
            Optional<StationType> station = mStationFromContainer.from(container);

            if (station.isPresent() && matcher.call(station.get())) {
                onResult.receive(Optional.ofNullable(station.get()));
                return;
            }
        }

        onResult.receive(Optional.<StationType>empty());
    }

    private final GetStationContainers<Container> mStationContainers;
    private final StationFromContainer<StationType, Container> mStationFromContainer;
}
