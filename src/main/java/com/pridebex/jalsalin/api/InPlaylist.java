/*
 * Pairs a playlist element with its IdInPlaylist and matches playlist entries against a caller's
 * selectable elements. Every identify overload funnels into the generic BiFunction version. The
 * Collection form takes the playlist's tracks, and the SongId form builds its equality test from a
 * mapping function. Instances are immutable, and mapElement swaps the element while keeping the
 * id.
 */
package com.pridebex.jalsalin.api;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.BiFunction;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.utils.StreamUtils;
import com.jalsalin.error.Validate;
import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * Element of a playlist paired with its id within the playlist,
 * so the same song included more than once can still be told apart.
 *
 * @param <T> type of the element within the playlist
 */
public final class InPlaylist<T> implements Serializable {

    public static <T> List<InPlaylist<T>> identify(Collection playlist,
                                                   List<T> selectableElements,
                                                   Function<? super T, SongId> selectableToSongId) {
        return identify(playlist.getTracks(), selectableElements, selectableToSongId);
    }


    public static <T> List<InPlaylist<T>> identify(List<InPlaylist<SongId>> songInPlaylist,
                                                   List<T> selectableElements,
                                                   Function<? super T, SongId> selectableToSongId) {
        // The entry's songId is compared with equals against each selectable's mapped SongId, so a
        // null mapping result never matches.
        return identify(songInPlaylist, selectableElements,
                (songId, t) -> songId.equals(selectableToSongId.apply(t)));
    }

    /**
     * For each playlist entry in order, pairs the entry's id with the selectable element that
     * StreamUtils.findIf picks for makeIdentity, and drops entries with no match. Example: entries
     * (a,S1),(b,S2),(c,S1) and one selectable x that maps to S1 give [(a,x),(c,x)], so a repeated
     * song keeps both of its ids.
     */
    public static <S, T> List<InPlaylist<T>> identify(List<InPlaylist<S>> inPlaylise,
                                                      List<T> selectableElements,
                                                      BiFunction<? super S, ? super T, Boolean> makeIdentity) {
        return Stream.of(inPlaylise)
                .map(elementId -> {
                    IdInPlaylist id = elementId.idInPlaylist();
                    S element = elementId.element();
                    return Stream.of(selectableElements)
                            .custom(StreamUtils.findIf(t -> makeIdentity.apply(element, t)))
                            .map(selectable -> new InPlaylist<>(id, selectable));
                }).filter(Optional::isPresent)
                .map(Optional::get).toList();
    }


    /**
     * Both arguments are required and null fails validation, so every instance holds a non-null id
     * and element.
     */
    public InPlaylist(IdInPlaylist idInPlaylist, T element) {
        Validate.argNotNull(idInPlaylist, "idInPlaylist");
        Validate.argNotNull(element, "element");
        mIdInPlaylist = idInPlaylist;
        mElement = element;
    }

    public IdInPlaylist idInPlaylist() {
        return mIdInPlaylist;
    }

    public T element() {
        return mElement;
    }

    /**
     * Compares ids only, so entries holding different element types can be tested against each
     * other.
     */
    public boolean isSameIdInPlaylist(InPlaylist<?> that) {
        return mIdInPlaylist.equals(that.idInPlaylist());
    }

    public boolean isSameIdAndElement(InPlaylist<T> that, BiFunction<? super T, ? super T, Boolean> isSameElement) {
        return isSameIdInPlaylist(that) && isSameElement.apply(element(), that.element());
    }

    /**
     * Generate comparator function for InPlaylist elements.
     *
     * @param isSameElement to compare two elements
     * @return function which returns true if id in playlist is the same
     * and elements were considered to be the same with passed comparator.
     */
    public static <T> BiFunction<InPlaylist<T>, InPlaylist<T>, Boolean> comparatorBy(BiFunction<T, T, Boolean> isSameElement) {
        return (left, right) -> left.isSameIdAndElement(right, isSameElement);
    }

    /**
     * The mapped result must be non-null because it passes through the validating constructor.
     */
    public <R> InPlaylist<R> mapElement(Function<? super T, R> mapElement) {
        return new InPlaylist<>(mIdInPlaylist, mapElement.apply(element()));
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mIdInPlaylist", mIdInPlaylist)
                .field("mElement", mElement)
                .toString();
    }

    private final IdInPlaylist mIdInPlaylist;
    private final T mElement;
}
