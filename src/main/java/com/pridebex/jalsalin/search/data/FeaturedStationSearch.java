/*
 * Holds one featured station hit as plain public fields.
 */
package com.pridebex.jalsalin.search.data;

public class FeaturedStationSearch {

    public String description;

    public long id;

    public String imagePath;

    public String name;

}
