package com.ixlenor.mobile.Vod.Model;

import java.io.Serializable;

/**
 * One playable file of an episode; mime tells how to play url. Serializable like the episode that
 * holds it.
 */
public class FilesVodModel implements Serializable {

    String id;
    String episodeid;
    String type;
    String value;
    String url;
    String mime;

    public String getUrl() {
        return url;
    }

    public String getMime() {
        return mime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEpisodeid(String episodeid) {
        this.episodeid = episodeid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }
}
