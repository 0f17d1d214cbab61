// Stand-in for the preview library (ZoomPreviewPicture, com.previewlibrary, not served by any
// registry): the full-screen preview of the media items in the "imagePaths" extra, one page per
// item starting at "position", with a "1/5"-style counter when "type" is Number. The app's
// preview listeners follow page changes and start the enter transform. It keeps the short
// member names the app's preview code uses.
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.previewlibrary.view.BasePhotoFragment;
import com.previewlibrary.wight.PhotoViewPager;

import app.preview.GlobalLayoutEnterListener;
import app.preview.PageChangeListener;
import app.preview.media.PreviewMedia;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends FragmentActivity {
    /** The media items. */
    public List<PreviewMedia> q;
    /** The current page. */
    public int r;
    /** One fragment per item. */
    public List<BasePhotoFragment> s = new ArrayList<>();
    /** The pager. */
    public PhotoViewPager t;
    /** The page counter, or null when the indicator is not Number. */
    public TextView u;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<PreviewMedia> items = getIntent().getParcelableArrayListExtra("imagePaths");
        q = items != null ? items : new ArrayList<PreviewMedia>();
        r = getIntent().getIntExtra("position", 0);
        for (PreviewMedia item : q) {
            s.add(BasePhotoFragment.getInstance(item));
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        t = new PhotoViewPager(this);
        t.setId(android.view.View.generateViewId());
        root.addView(t, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Object type = getIntent().getSerializableExtra("type");
        if (type != null && "Number".equals(type.toString())) {
            u = new TextView(this);
            u.setTextColor(Color.WHITE);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            u.setPadding(pad, pad, pad, pad);
            root.addView(u, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        setContentView(root);
        t.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return s.get(position);
            }

            @Override
            public int getCount() {
                return s.size();
            }
        });
        PageChangeListener pageListener = new PageChangeListener(this);
        t.addOnPageChangeListener(pageListener);
        t.setCurrentItem(r, false);
        pageListener.onPageSelected(r);
        t.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutEnterListener(this));
    }

    /** Leaves the preview. */
    public void A() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        A();
    }
}
