/*
 * Gson model of the holiday hat reply: a cards array whose entries each carry a title and an image
 * URI.
 */
package com.pridebex.jalsalin.holidayhat.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HolidayHatResponse {

    /**
     * Stays null when the reply has no cards key, which HolidayHatApi treats as an empty card
     * list.
     */
    @SerializedName("cards")
    @Expose
    private List<HolidayHatItem> mItems;

    public List<HolidayHatItem> getItems() {
        return mItems;
    }

    public class HolidayHatItem {

        @SerializedName("title")
        @Expose
        private String mTitle;

        @SerializedName("img_uri")
        @Expose
        private String mImageUrl;

        public String getTitle() {
            return mTitle;
        }

        public String getImgUri() {
            return mImageUrl;
        }
    }
}
