/*
 * Holds one live station hit, including call letters, frequency and score, as public fields.
 */
package com.pridebex.jalsalin.search.data;

public class LiveStationSearch {

    public String callLetters;

    public String description;

    public String freq;

    public long id;

    public String imageUrl;

    public String logo;

    public String name;

    public float score;

}
