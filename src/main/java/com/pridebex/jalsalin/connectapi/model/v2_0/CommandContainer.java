/*
 * Groups up to five optional CommandModel entries, one for each action a client can invoke on an
 * item, for JSON output through Jackson. Because of the class-level NON_NULL rule, any action left
 * unset is dropped from the output instead of being written as null. The nested Reduced interface
 * gives a shorter naming that keeps only select and play.
 */
package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CommandContainer {
    private CommandModel select;
    private CommandModel play;
    private CommandModel delete;
    private CommandModel getImage;
    private CommandModel create;

    public CommandModel getSelect() {
        return select;
    }

    public void setSelect(CommandModel select) {
        this.select = select;
    }

    public CommandModel getPlay() {
        return play;
    }

    public void setPlay(CommandModel play) {
        this.play = play;
    }

    public CommandModel getDelete() {
        return delete;
    }

    public void setDelete(CommandModel delete) {
        this.delete = delete;
    }

    public CommandModel getGetImage() {
        return getImage;
    }

    public void setGetImage(CommandModel getImage) {
        this.getImage = getImage;
    }

    public CommandModel getCreate() {
        return create;
    }

    public void setCreate(CommandModel create) {
        this.create = create;
    }

    /**
     * CommandContainer does not implement this interface, so its annotations take effect only when
     * Jackson is given it as a mix-in. In that case select and play are written as slct and ply,
     * and delete, getImage and create are left out.
     */
    public static interface Reduced {
        @JsonProperty("slct")
        public CommandModel getSelect();

        @JsonProperty("ply")
        public CommandModel getPlay();

        @JsonIgnore
        public CommandModel getDelete();

        @JsonIgnore
        public CommandModel getGetImage();

        @JsonIgnore
        public CommandModel getCreate();
    }
}
