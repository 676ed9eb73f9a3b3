/*
 * Immutable game record with ten fields, built from remote data and, in Database.getAllData, from
 * a stored row. The constructor's parameter order matches the games table's column order, which
 * getAllData relies on when it reads columns by index, so the two must change together.
 */
package com.telmevan.offlinegames.Model;

public class Game {
    private final int id;
    /**
     * Primary key of the games table; Database tells stored games apart by this, not by id.
     */
    private final String gid;
    private final String name;
    private final String nameEn;
    private final String url;
    private final String imgUrl;
    /**
     * Handed as is to setRequestedOrientation, so it holds an ActivityInfo constant, e.g. 0 for
     * landscape or 1 for portrait.
     */
    private final int orientation;
    private final int needConnection;
    private final int playCount;
    private final int gameCategory;

    public Game(int id, String gid, String name, String nameEn, String url, String imgUrl, int orientation, int needConnection, int playCount, int gameCategory) {
        this.id = id;
        this.gid = gid;
        this.name = name;
        this.nameEn = nameEn;
        this.url = url;
        this.imgUrl = imgUrl;
        this.orientation = orientation;
        this.needConnection = needConnection;
        this.playCount = playCount;
        this.gameCategory = gameCategory;
    }

    public int getId() {
        return id;
    }

    public String getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getNeedConnection() {
        return needConnection;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getGameCategory() {
        return gameCategory;
    }
}
