/*
 * Immutable category. CategoryAdapter passes its id and name to the click listener and gives its
 * icon url to Glide.
 */
package com.telmevan.offlinegames.Model;

public class Category {
    private final int id;
    private final String name;
    private final String nameEn;
    private final String iconUrl;

    public Category(int id, String name, String nameEn, String iconUrl) {
        this.id = id;
        this.name = name;
        this.nameEn = nameEn;
        this.iconUrl = iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
