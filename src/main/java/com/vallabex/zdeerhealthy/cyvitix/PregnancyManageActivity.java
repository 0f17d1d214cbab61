/*
 * Shows what a given day of a 280-day pregnancy means for mother and baby. onResume turns the
 * stored due date into today's pregnancy day, registers this activity as the date selector's
 * callback, and hands the selector the day labels in weekItems along with that day. showWeek fills
 * every label and the image from tables indexed by the day. The views and weekItems are assigned
 * by PregnancyManageActivity_, so this class expects that subclass to run first.
 */
package com.vallabex.zdeerhealthy.cyvitix;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.vallabex.zdeerhealthy.cyvitix.widget.HorizontalDateSelecterView;

import app.UserSession;
import util.CommonUtils;
import app.media.AlleVikTables;

import java.util.ArrayList;
import java.util.List;

public class PregnancyManageActivity extends TopBaseActivity implements HorizontalDateSelecterView.DateSelectCallBack {

    public HorizontalDateSelecterView dateSelector;

    public TextView momLabel;

    public TextView babyLabel;

    public TextView daysLeft;

    public TextView weeksText;

    public TextView weekRemainder;

    public TextView sizeLabel;

    public ImageView fetusImage;

    /**
     * Index i holds the label for pregnancy day i. PregnancyManageActivity_ fills it with 281
     * entries for days 0..280.
     */
    public List<String> weekItems = new ArrayList<String>();

    @Override
    public boolean usesEventBus() {
        return false;
    }

    /**
     * 设定今天是孕期中的某一天所孕期规定要展示的事情
     */
    public void showWeek (int pregnantDay) {
        // The day indexes the note and size tables directly, so each table needs an entry for
        // every day up to 280.
        momLabel.setText(AlleVikTables.momNoteIds[pregnantDay]);
        babyLabel.setText(AlleVikTables.babyNoteIds[pregnantDay]);
        // Counts down from a 280-day term: day 200 shows "80天".
        daysLeft.setText((280 - pregnantDay) + "天");
        final String babySize = getString(AlleVikTables.babySizeIds[pregnantDay]);
        // The size string must contain a '-'; without one, temp[1] throws
        // ArrayIndexOutOfBoundsException.
        final String[] temp = babySize.split("-");
        weeksText.setText(temp[0]);
        weekRemainder.setText(temp[1]);

        // The image table is indexed by whole week: day 150 gives 150/7 = 21.
        fetusImage.setImageResource(AlleVikTables.fetusImageIds[pregnantDay/7]);

        // 21 * 7 = 147, so day 147 (week 21, day 0) is the first day that uses the head-to-foot
        // label.
        if (pregnantDay >= 21 * 7) {
            sizeLabel.setText("宝宝头脚长");
        }else {
            sizeLabel.setText("宝宝头臀长");
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no saved due date, the selector is neither given a callback nor filled.
        if (UserSession.getInstance().getDueDate() != null) {
            final long today = CommonUtils.parseDate(CommonUtils.getCurrentDateGmt8());
            final long endDay = CommonUtils.parseDate(UserSession.getInstance().getDueDate());
            // This converts whole milliseconds to days and truncates. A due date in the past gives
            // a negative count, so the selected day is kept within 0..280 below.
            final int daysRemaining = (int) ((endDay - today) / 1000 / 3600 / 24);
            dateSelector.setCallBack(this);
            // Posting defers the work until the view's queue runs after layout, so
            // getMeasuredWidth returns the laid-out width; each item gets a third of it.
            dateSelector.post(new Runnable() {

                @Override
                public void run() {
                    dateSelector.setContainerWidth(dateSelector.getMeasuredWidth() / 3);
                    // Example: a due date 100 days ahead gives 280 - 100 = 180. One 5 days past
                    // gives 285, which is clamped to 280.
                    dateSelector.setDatas(weekItems, Math.max(0, Math.min(280, 280 - daysRemaining)));
                }
            });
        }

    }

}
