/*
 * Specializes DataProvider to supply a list of GenreItem values, adding no members of its own.
 */
package com.pridebex.jalsalin.appinterface.recommendations;

import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.appinterface.DataProvider;

import java.util.List;

public interface GenresProvider extends DataProvider<List<GenreItem>> {
}
