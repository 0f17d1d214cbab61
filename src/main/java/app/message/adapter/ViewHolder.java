/*
 * Holds one inflated list cell and caches its child views by id, so repeated findView calls on a
 * recycled cell skip the view-tree search.
 */
package app.message.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class    ViewHolder  {
    //存储条目控件引用
    public final SparseArray<View> views = new SparseArray<>();

    //条目布局
    public View itemView;

    //构造方法
    public ViewHolder(Context context,ViewGroup parent,int layoutId,int position){
        //将布局转换成View对象
        itemView = LayoutInflater.from(context).inflate(layoutId,parent,false);
        //然后设置一个TAG集合到 条目View中
        itemView.setTag(this);
    }

    //根据ID从当前条目View中获取控件对象
    public <T extends View>T findView(int viewId){
        View view = views.get(viewId);
        if(view==null){
            //缓存中没有 就到布局中找
            view = itemView.findViewById(viewId);
            //找到后将之放到缓存中
            views.put(viewId,view);
        }
        // The cast is unchecked; asking for the wrong view type fails with ClassCastException at
        // the caller's assignment.
        return (T) view;
    }
}
