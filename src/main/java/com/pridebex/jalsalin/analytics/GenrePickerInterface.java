/*
 * Callbacks for a genre picker: the full genre list, per-genre select and unselect, start, end
 * with a cancel flag, and the loaded tastes.
 */
package com.pridebex.jalsalin.analytics;

import java.util.List;
import java.util.Set;

public interface GenrePickerInterface {

    public abstract void setAllGenres(List<String> genres);

    public abstract void onGenreSelected(String genre);

    public abstract void onGenreUnselected(String genre);

    public abstract void onStart();

    public abstract void onEnd(boolean cancel);

    public abstract void onTastesLoaded(Set<String> tastes);

}
