/*
 * Callback from GameAdapter with a tapped game's fields, in this order.
 */
package com.telmevan.offlinegames.utils;

public interface GameClickListener {
    void onGameClick(int id, String url, String name, String nameEn, String img, int orientation, String gid, int needCon);
}
