/*
 * A mutable holder for a programme, with a getter and a setter for each field.
 */
package com.ixlenor.mobile.LiveTv.Model;

/**
 * One programme of a channel. start and stop are epoch seconds and runtime is in seconds; mode
 * tells a live programme from a recorded one.
 */
public class ProgramItemModel {

    String title;
    String description;
    /**
     * As int seconds, stop minus start gives the length, for example 7200 - 3600 = 3600, one hour.
     * Converting to milliseconds needs a widening to long first, because an epoch value times 1000
     * overflows int.
     */
    int start;
    int stop;
    /**
     * runtime is stored on its own, so nothing keeps it equal to stop minus start.
     */
    int runtime;
    String image;
    String url;
    /**
     * mode is free text, so callers have to compare it as a string.
     */
    String mode;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getStart() {
        return start;
    }

    public int getStop() {
        return stop;
    }

    public int getRuntime() {
        return runtime;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getMode() {
        return mode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
