/*
 * Callback from CategoryAdapter with a tapped category's id and name.
 */
package com.telmevan.offlinegames.utils;

public interface CategoryClickListener {
    void onCategoryClick(int id, String name);
}
