/*
 * Turns a list of Category objects into RecyclerView rows inflated from item_category. Each row
 * shows the category's name and an icon that Glide fetches from its url. The adapter keeps the
 * caller's list rather than a copy, so the caller must notify the adapter after changing that
 * list. A tap on a row hands the category's id and name to the listener passed in.
 */
package com.telmevan.offlinegames.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telmevan.offlinegames.Model.Category;
import com.telmevan.offlinegames.R;
import com.telmevan.offlinegames.utils.CategoryClickListener;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final Context context;
    private final CategoryClickListener listener;
    private final List<Category> categories;

    public CategoryAdapter(Context context, CategoryClickListener listener, List<Category> categories) {
        this.context = context;
        this.listener = listener;
        this.categories = categories;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.name.setText(category.getName());
        // Glide ties the request to context's lifecycle and replaces any earlier load aimed at
        // this recycled ImageView, so a reused row does not end up showing the previous category's
        // icon.
        Glide.with(context).load(category.getIconUrl()).into(holder.icon);
        // The listener is set again on every bind because holders are recycled; the lambda
        // captures this row's category.
        holder.itemView.setOnClickListener(v -> listener.onCategoryClick(category.getId(), category.getName()));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.categoryIcon);
            name = itemView.findViewById(R.id.categoryName);
        }
    }
}
