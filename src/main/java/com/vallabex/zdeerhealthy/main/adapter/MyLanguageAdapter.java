/*
 * Supplies the rows of a language picker list from the language_option string array, drawing one
 * row per entry with a name and a selection icon. getView reuses recycled rows through the
 * ViewHolder stored in each row's tag. It picks the selected or unselected icon by comparing the
 * row's position with selectedPosition.
 */
package com.vallabex.zdeerhealthy.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

public class MyLanguageAdapter extends BaseAdapter {

    public String[] languages;
    public LayoutInflater inflater;

    /**
     * Index of the highlighted row, defaulting to the first language; a new value shows only when
     * rows are redrawn through getView.
     */
    public int selectedPosition = 0;

    @Override
    public int getCount() {
        return languages.length;
    }

    @Override
    public Object getItem(int i) {
        return languages[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            // A null parent with attachToRoot false inflates a free-standing row; the holder saved
            // in the tag lets recycled rows skip the id lookups.
            view = inflater.inflate(R.layout.item_my_linguage, null, false);
            holder = new ViewHolder();
            holder.nameText = view.findViewById(R.id.Tv_Name);
            holder.selectedIcon = view.findViewById(R.id.iv_select);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String language = languages[i];
        holder.nameText.setText(language);

        // 始终显示图标，选择状态通过图标样式体现
        if (selectedPosition == i) {
            holder.selectedIcon.setBackgroundResource(R.mipmap.xuanzhong);
        } else {
            holder.selectedIcon.setBackgroundResource(R.mipmap.xuanzhong_n);
        }

        return view;
    }

    public MyLanguageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        languages = context.getResources().getStringArray(R.array.language_option);
    }

    public static class ViewHolder {
        public TextView nameText;
        public ImageView selectedIcon;
    }
}
