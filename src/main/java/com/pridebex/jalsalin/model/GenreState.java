/*
 * Pairs one genre with a checked flag for the picker; the flag starts false and is read through
 * isCheched.
 */
package com.pridebex.jalsalin.model;

import com.pridebex.jalsalin.api.GenreItem;

public class GenreState {
    private GenreItem mGenre;
    private boolean mChecked = false;

    public GenreState(GenreItem genre) {
        mGenre = genre;
    }

    public GenreItem getGenre() {
        return mGenre;
    }

    public void setGenre(GenreItem genre) {
        mGenre = genre;
    }

    public boolean isCheched() {
        return mChecked;
    }

    public void setChecked(boolean check) {
        mChecked = check;
    }


}
