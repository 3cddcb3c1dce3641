/*
 * One song, parsed by Gson from the hot-list reply. The name and pic are shown in the song row,
 * and the url is passed to the play listener on a tap.
 */
package com.raldezo.robot58.model;

/**
 * A song.
 */
public class MusicHotListModel {
    private String name;
    private String pic;
    private String url;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
