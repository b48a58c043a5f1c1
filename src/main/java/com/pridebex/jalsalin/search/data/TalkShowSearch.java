package com.pridebex.jalsalin.search.data;

public class TalkShowSearch {

    public String description;

    public long id;

    public String imageUrl;

    public float score;

    public String slug;

    public String title;

    public String url;

    public TalkShowSearch() {
    }
}
