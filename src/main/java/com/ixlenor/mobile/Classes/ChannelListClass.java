/*
 * Mutable record for one channel: its id, name, description, stream, feed and image URLs, plus
 * what is on now (program name, start time, playing flag). The six-argument constructor fills only
 * the catalogue fields, so the now-playing fields stay null or false until their setters run. The
 * fields are package-private, so classes in this package can read them without the getters.
 */
package com.ixlenor.mobile.Classes;

public class ChannelListClass {
    String channel_id;
    String channel_name;
    String channel_description;
    String channel_url;
    String image_url;
    String feed_url;
    String program_name;
    String startTime;
    /**
     * The getter is isPlaying() and the setter is setPlaying(), following the boolean bean naming
     * pattern.
     */
    boolean isPlaying;

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_description() {
        return channel_description;
    }

    public void setChannel_description(String channel_description) {
        this.channel_description = channel_description;
    }

    public String getChannel_url() {
        return channel_url;
    }

    public void setChannel_url(String channel_url) {
        this.channel_url = channel_url;
    }

    /**
     * Leaves every String null and isPlaying false; the caller fills fields through the setters.
     */
    public ChannelListClass() {
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getFeed_url() {
        return feed_url;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    /**
     * The arguments come in a different order from the field declarations (name, stream URL, feed
     * URL, image, id, description). All six are Strings, so swapping two at a call site still
     * compiles.
     */
    public ChannelListClass(String channel_name, String channel_url, String feed_url, String image_url,
                            String channel_id, String channel_description ) {
        this.channel_name = channel_name;
        this.channel_url = channel_url;
        this.feed_url = feed_url;
        this.image_url = image_url;
        this.channel_id = channel_id;
        this.channel_description = channel_description;

    }

    public String getProgram_name() {
        return program_name;
    }

    public void setProgram_name(String program_name) {
        this.program_name = program_name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
