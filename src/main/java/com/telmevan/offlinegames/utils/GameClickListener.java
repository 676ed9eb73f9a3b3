package com.telmevan.offlinegames.utils;

public interface GameClickListener {
    void onGameClick(int id, String url, String name, String nameEn, String img, int oriention, String gid, int needCon);
}
