/*
 * Shows ContentlistInfo items as rows with a cover image loaded by Glide, a title, and a pay badge
 * that appears only for the VIDEO content type. setData either replaces the rows or appends a page
 * to them before notifying the list.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.ContentlistInfo;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Starts empty.
     */
    public List<ContentlistInfo> items;

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the item root's layout params without
            // adding the view.
            convertView = this.inflater.inflate(R.layout.item_categories, parent, false);
            holder = new CategoryViewHolder();
            holder.coverView = (ImageView) convertView.findViewById(R.id.iv_Cover);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_Title);
            holder.payView = (ImageView) convertView.findViewById(R.id.iv_Pay);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        ContentlistInfo item = this.items.get(position);
        // Glide loads item.img into the cover on each bind, replacing any load still running for a
        // recycled view.
        Glide.with(this.context).load(item.img).into(holder.coverView);
        holder.titleView.setText(item.title);
        // Comparing from the literal keeps a null contentType from throwing and hides the badge
        // for it.
        if ("VIDEO".equals(item.contentType)) {
            holder.payView.setVisibility(View.VISIBLE);
        } else {
            holder.payView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public CategoriesAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = new ArrayList();
    }

    /**
     * The first page replaces the rows, later pages are appended.
     */
    public void setData(List<ContentlistInfo> data, boolean replace) {
        if (replace) {
            items.clear();
        }
        // data must not be null; an empty page with replace true leaves the list empty.
        items.addAll(data);
        notifyDataSetChanged();
    }

    public class CategoryViewHolder {
        public ImageView coverView;
        public ImageView payView;
        public TextView titleView;
    }
}
