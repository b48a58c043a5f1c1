/*
 * Pairs an element with an optional IdInPlaylist. The id is held in a nullable field and rewrapped
 * into an Optional on each read. inPlaylist() turns a present id back into an InPlaylist with the
 * same element. notInPlaylist and isInPlaylist are shortcuts for the two cases.
 */
package com.pridebex.jalsalin.api;

import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.jalsalin.error.Validate;
import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;

public final class MaybeInPlaylist<T> implements Serializable {

    @Nullable
    private final IdInPlaylist mIdInPlaylist;
    private final T mElement;

    public static <T> MaybeInPlaylist<T> notInPlaylist(final T element) {
        return new MaybeInPlaylist<>(Optional.<IdInPlaylist>empty(), element);
    }

    public static <T> MaybeInPlaylist<T> isInPlaylist(final InPlaylist<T> inPlaylist) {
        return new MaybeInPlaylist<>(Optional.of(inPlaylist.idInPlaylist()), inPlaylist.element());
    }

    /**
     * Both arguments are passed to Validate.argNotNull. An empty Optional is stored as a null
     * field, so a null mIdInPlaylist always means "no id".
     */
    public MaybeInPlaylist(final Optional<IdInPlaylist> idInPlaylist, final T element) {
        Validate.argNotNull(idInPlaylist, "idInPlaylist");
        Validate.argNotNull(element, "element");
        mIdInPlaylist = idInPlaylist.orElse(null);
        mElement = element;
    }

    /**
     * Builds a new InPlaylist on every call from the stored id and element; the result is empty
     * when no id was given.
     */
    public Optional<InPlaylist<T>> inPlaylist() {
        return idInPlaylist().map(idInPlaylist -> new InPlaylist<>(idInPlaylist, element()));
    }

    public Optional<IdInPlaylist> idInPlaylist() {
        return Optional.ofNullable(mIdInPlaylist);
    }

    public T element() {
        return mElement;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mIdInPlaylist", mIdInPlaylist)
                .field("mElement", mElement)
                .toString();
    }
}
