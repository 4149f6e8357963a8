/*
 * A mutable holder for one programme; InnerChannelNameAdapter shows its title and start and passes
 * start on as the play position.
 */
package com.ixlenor.mobile.Classes;

/**
 * One programme of a guide channel; start and stop are kept as the text the guide sends.
 */
public class ProgramList {

    /**
     * id, desc, videoType and program_Id have only setters; the other fields are read through
     * getters.
     */
    int id;
    String title;
    String desc;
    String iconSrc;
    String videoSrc;
    String videoType;
    /**
     * If start held "10:00" and "9:30", string order would put "10:00" first, so time comparisons
     * need parsing.
     */
    String start;
    String program_Id;
    String stop;

    public String getTitle() {
        return title;
    }

    public String getIconSrc() {
        return iconSrc;
    }

    public String getVideoSrc() {
        return videoSrc;
    }

    public String getStart() {
        return start;
    }

    public String getStop() {
        return stop;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconSrc(String iconSrc) {
        this.iconSrc = iconSrc;
    }

    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setProgram_Id(String program_Id) {
        this.program_Id = program_Id;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }
}
