/*
 * Holds one artist hit as public mutable fields with a no-argument constructor.
 */
package com.pridebex.jalsalin.search.data;

public class ArtistSearch {

    public long id;
    public String name;
    public float rank;
    public float score;

    public ArtistSearch() {

    }
}
