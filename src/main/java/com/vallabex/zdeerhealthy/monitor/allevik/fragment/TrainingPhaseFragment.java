/*
 * Shows one of four training phases, chosen by the "position" argument, for a treatment course of
 * 21 sessions. The phases cover session counts 1–3, 4–9, 10–15 and 16–21. refreshPhase reads the
 * session count from the host TrainingPhaseActivity's treatmentInfo and the whole days since the
 * latest saved record from getDaysSinceLastRecord. From these it sets the phase texts, the
 * in-phase and overall counters, the progress bar and the action button. The button is enabled
 * with a start label when the phase is open, or disabled with a tip text when the phase is locked
 * or finished. onViewCreated captures the activity and creates the DAO, so it must run before
 * refreshPhase. The view fields must also be assigned before refreshPhase runs.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pmx.pfhealthly.R;

import app.media.AlleVikTables;
import app.base.command.BleCommandBuffer;
import util.CommonUtils;
import app.oximeter.ble.OximeterManager;

import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.TrainingPhaseActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.widget.IndicatorProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TrainingPhaseFragment extends Fragment {
    public static final int DEFAULT_STATE2 = 0;

    /**
     * Host activity, cast in onViewCreated; refreshPhase and getDaysSinceLastRecord read
     * treatmentInfo.treatmentNum and treatmentType through it.
     */
    public TrainingPhaseActivity trainingActivity;

    public BleCommandBuffer helper;
    public OximeterManager deviceManager;
    public DaoHelperAllevikRecord recordDao;

    public TextView titleText, contextText1, contextText2, countText, trainCountText;
    public TextView actionButton;
    public IndicatorProgressBar progressBar;
    public ImageView backgroundImage;

    /**
     * Phase index from the arguments; 0, 1 and 2 select the first three phases and any other value
     * selects the fourth.
     */
    public int position = 0;


    public TrainingPhaseFragment() {
        super();
        helper = new BleCommandBuffer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host is not a TrainingPhaseActivity, and
        // recordDao is built on the same activity.
        trainingActivity = (TrainingPhaseActivity) getActivity();
        deviceManager = OximeterManager.getInstance(getContext());
        recordDao = new DaoHelperAllevikRecord(trainingActivity);
    }


    @SuppressLint("StringFormatMatches")
    public void refreshPhase() {
        // Bundle.getInt returns 0 when the key is absent, so missing "position" shows the first
        // phase; a fragment created without arguments throws here.
        position = getArguments().getInt("position");

        // The background comes from the activity's pageIndex, not from position, and the bounds
        // check leaves the background unchanged when the index is out of range.
        if (getActivity() instanceof TrainingPhaseActivity) {
            int index = ((TrainingPhaseActivity) getActivity()).pageIndex;
            if (index < AlleVikTables.treatmentImageIds.length)
                backgroundImage.setBackgroundResource(AlleVikTables.treatmentImageIds[index]);
        }

        switch (position) {
            case 0:
                titleText.setText(getString(R.string.pelvic_floor_Training_one));
                contextText1.setText(getString(R.string.pelvic_floor_treatment_context1));
                contextText2.setText(getString(R.string.pelvic_floor_treatment_context2));
                // The first phase covers sessions 1–3, and the counter shows sessions done and
                // remaining in the phase. For example, treatmentNum 2 gives (2, 1), and 3 or more
                // gives (3, 0).
                if (trainingActivity.treatmentInfo.treatmentNum >= 3)
                    trainCountText.setText(getString(R.string.pelvic_floor_train_c, 3, 0));
                else
                    trainCountText.setText(getString(R.string.pelvic_floor_train_c, trainingActivity.treatmentInfo.treatmentNum, 3 - trainingActivity.treatmentInfo.treatmentNum));

                // With more than 3 sessions the first phase is finished, except at 21 with days >
                // 0, where start is enabled. At exactly 3 with a session on an earlier day it is
                // finished. Otherwise start is enabled, which includes 3 when the last session was
                // today (days 0).
                long days = getDaysSinceLastRecord();
                if (trainingActivity.treatmentInfo.treatmentNum > 3) {
                    if (trainingActivity.treatmentInfo.treatmentNum == 21 && days > 0) {
                        actionButton.setText(getString(R.string.pelvic_floor_start));
                        actionButton.setEnabled(true);
                    } else {
                        actionButton.setText(getString(R.string.pelvic_floor_treatment_tips_task_end));
                        actionButton.setEnabled(false);
                        actionButton.setBackground(trainingActivity.getDrawable(R.drawable.shape_bg_button_n));
                    }
                } else if (trainingActivity.treatmentInfo.treatmentNum == 3 && days > 0) {
                    actionButton.setText(getString(R.string.pelvic_floor_treatment_tips_task_end));
                    actionButton.setEnabled(false);
                    actionButton.setBackground(trainingActivity.getDrawable(R.drawable.shape_bg_button_n));
                } else {
                    actionButton.setText(getString(R.string.pelvic_floor_start));
                    actionButton.setEnabled(true);
                }


                break;
            case 1:
                titleText.setText(getString(R.string.pelvic_floor_Training_two));
                contextText1.setText(getString(R.string.pelvic_floor_treatment_context3));
                contextText2.setText(getString(R.string.pelvic_floor_treatment_context4));
                // The second phase spans six sessions after the first three; treatmentNum 5 gives
                // (2, 4), and 9 or more gives (6, 0).
                if (trainingActivity.treatmentInfo.treatmentNum >= 9)
                    trainCountText.setText(getString(R.string.pelvic_floor_train_c, 6, 0));
                else
                    trainCountText.setText(getString(R.string.pelvic_floor_train_c, trainingActivity.treatmentInfo.treatmentNum - 3, 9 - trainingActivity.treatmentInfo.treatmentNum));

                // Below 3 the phase is locked. At 3 it opens only once the day has changed since
                // the last session (days > 0). From 4 to 8 it is open. At 9 it stays open only on
                // the same day as the last session. Anything else shows it as finished.
                days = getDaysSinceLastRecord();
                if (trainingActivity.treatmentInfo.treatmentNum >= 3) {
                    if (trainingActivity.treatmentInfo.treatmentNum == 3) {
                        if (days > 0) {
                            actionButton.setText(getString(R.string.pelvic_floor_start));
                            actionButton.setEnabled(true);
                        } else {
                            actionButton.setText(getString(R.string.pelvic_floor_treatment_tips_task));
                            actionButton.setBackground(trainingActivity.getDrawable(R.drawable.shape_bg_button_n));
                            actionButton.setEnabled(false);
                        }
                    } else if (trainingActivity.treatmentInfo.treatmentNum > 3 && trainingActivity.treatmentInfo.treatmentNum < 9) {
                        actionButton.setText(getString(R.string.pelvic_floor_start));
                        actionButton.setEnabled(true);
                    } else if (trainingActivity.treatmentInfo.treatmentNum == 9 && days <= 0) {
                        actionButton.setText(getString(R.string.pelvic_floor_start));
                        actionButton.setEnabled(true);
                    } else {
                        actionButton.setText(getString(R.string.pelvic_floor_treatment_tips_task_end));
                        actionButton.setEnabled(false);
                        actionButton.setBackground(trainingActivity.getDrawable(R.drawable.shape_bg_button_n));
                    }
                } else {
                    actionButton.setText(getString(R.string.pelvic_floor_treatment_tips_task));
                    actionButton.setEnabled(false);
                    actionButton.setBackground(trainingActivity.getDrawable(R.drawable.shape_bg_button_n));
                }
                break;
            case 2:
                titleText.setText(getString(R.string.pelvic_floor_Training_three));
                contextText1.setText(getString(R.string.pelvic_floor_treatment_context5));
                contextText2.setText(getString(R.string.pelvic_floor_treatment_context6));
                // The third phase uses the same scheme shifted by six sessions; treatmentNum 12
                // gives (3, 3).
                if (trainingActivity.treatmentInfo.treatmentNum >= 15)
                    trainCountText.setText(getString(R.string.pelvic_floor_train_c, 6, 0));
                else
                    trainCountText.setText(getString(R.string.pelvic_floor_train_c, trainingActivity.treatmentInfo.treatmentNum - 9, 15 - trainingActivity.treatmentInfo.treatmentNum));

                days = getDaysSinceLastRecord();
                // The boundaries here are 9 and 15, with the same same-day rule at each end as in
                // the second phase.
                if (trainingActivity.treatmentInfo.treatmentNum >= 9) {
                    if (trainingActivity.treatmentInfo.treatmentNum == 9) {
                        if (days > 0) {
                            actionButton.setText(getString(R.string.pelvic_floor_start));
                            actionButton.setEnabled(true);
                        } else {
                            actionButton.setText(getString(R.string.pelvic_floor_treatment_tips_task));
                            actionButton.setBackground(trainingActivity.getDrawable(R.drawable.shape_bg_button_n));
                            actionButton.setEnabled(false);
                        }
                    } else if (trainingActivity.treatmentInfo.treatmentNum > 9 && trainingActivity.treatmentInfo.treatmentNum < 15) {
                        actionButton.setText(getString(R.string.pelvic_floor_start));
                        actionButton.setEnabled(true);
                    } else if (trainingActivity.treatmentInfo.treatmentNum == 15 && days <= 0) {
                        actionButton.setText(getString(R.string.pelvic_floor_start));
                        actionButton.setEnabled(true);
                    } else {
                        actionButton.setText(getString(R.string.pelvic_floor_treatment_tips_task_end));
                        actionButton.setEnabled(false);
                        actionButton.setBackground(trainingActivity.getDrawable(R.drawable.shape_bg_button_n));
                    }
                } else {
                    actionButton.setText(getString(R.string.pelvic_floor_treatment_tips_task));
                    actionButton.setEnabled(false);
                    actionButton.setBackground(trainingActivity.getDrawable(R.drawable.shape_bg_button_n));
                }
                break;
            default:
                titleText.setText(getString(R.string.pelvic_floor_Training_four));
                contextText1.setText(getString(R.string.pelvic_floor_treatment_context7));
                contextText2.setText(getString(R.string.pelvic_floor_treatment_context8));
                // The last phase counts sessions 16–21; treatmentNum 18 gives (3, 3), and 21 or
                // more gives (6, 0).
                if (trainingActivity.treatmentInfo.treatmentNum >= 21)
                    trainCountText.setText(getString(R.string.pelvic_floor_train_c, 6, 0));
                else
                    trainCountText.setText(getString(R.string.pelvic_floor_train_c, trainingActivity.treatmentInfo.treatmentNum - 15, 21 - trainingActivity.treatmentInfo.treatmentNum));

                // At 15 the phase opens on a later day. From 16 to 20 it is open. At 21 start
                // stays enabled only on the same day as the last session, and any other count
                // shows it as finished.
                days = getDaysSinceLastRecord();
                if (trainingActivity.treatmentInfo.treatmentNum >= 15) {
                    if (trainingActivity.treatmentInfo.treatmentNum == 15) {
                        if (days > 0) {
                            actionButton.setText(getString(R.string.pelvic_floor_start));
                            actionButton.setEnabled(true);
                        } else {
                            actionButton.setText(getString(R.string.pelvic_floor_treatment_tips_task));
                            actionButton.setEnabled(false);
                            actionButton.setBackground(trainingActivity.getDrawable(R.drawable.shape_bg_button_n));
                        }
                    } else if (trainingActivity.treatmentInfo.treatmentNum > 15 && trainingActivity.treatmentInfo.treatmentNum < 21) {
                        actionButton.setText(getString(R.string.pelvic_floor_start));
                        actionButton.setEnabled(true);
                    } else if (trainingActivity.treatmentInfo.treatmentNum == 21) {
                        if (days > 0) {
                            actionButton.setText(getString(R.string.pelvic_floor_treatment_tips_task_end));
                            actionButton.setEnabled(false);
                            actionButton.setBackground(trainingActivity.getDrawable(R.drawable.shape_bg_button_n));
                        } else {
                            actionButton.setText(getString(R.string.pelvic_floor_start));
                            actionButton.setEnabled(true);
                        }
                    } else {
                        actionButton.setText(getString(R.string.pelvic_floor_treatment_tips_task_end));
                        actionButton.setEnabled(false);
                        actionButton.setBackground(trainingActivity.getDrawable(R.drawable.shape_bg_button_n));
                    }
                } else {
                    actionButton.setText(getString(R.string.pelvic_floor_treatment_tips_task));
                    actionButton.setEnabled(false);
                    actionButton.setBackground(trainingActivity.getDrawable(R.drawable.shape_bg_button_n));
                }
                break;
        }

        // Overall counter out of 21 sessions, for example treatmentNum 7 gives (7, 14). The bar
        // takes the raw count, and updateProgress runs after setProgress so the label follows the
        // new position.
        countText.setText(getString(R.string.pelvic_floor_train_a, trainingActivity.treatmentInfo.treatmentNum, 21 - trainingActivity.treatmentInfo.treatmentNum));
        progressBar.setProgress(trainingActivity.treatmentInfo.treatmentNum);
        updateProgress();
    }

    /**
     * Returns whole calendar days between the latest matching record and today. It returns 0 when
     * there is no record or the dates fail to parse, so the callers treat both cases like a
     * session earlier today.
     */
    public long getDaysSinceLastRecord() {
        // Records are filtered by the fixed value 2 and by the title string for the current
        // treatmentType.
        List<AllevikRecord> records = recordDao.findRecordsByDisease(2,
                getString(AlleVikTables.treatmentTitleIds[trainingActivity.treatmentInfo.treatmentType]));

        if (records.size() == 0)
            return 0;

        // The last element of the list is taken as the most recent session.
        long lastStartTime = records.get(records.size() - 1).StartTime;
        String formattedTime = CommonUtils.formatDate(lastStartTime);
        String currentTime = CommonUtils.getCurrentDate();

        long days = 0;
        // Both strings are parsed as yyyy-MM-dd, which drops the time of day. If the two strings
        // are day strings, a session yesterday at 23:00 checked today at 01:00 gives 1, while a
        // session earlier today gives 0.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startDate = simpleFormat.parse(formattedTime);
            Date endDate = simpleFormat.parse(currentTime);
            // The divisor is 86,400,000 ms per day, which still fits in an int, and integer
            // division floors the result.
            days = (endDate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24);
        } catch (ParseException ex) {
            // A string that is not in yyyy-MM-dd form ends up here, and days stays 0.
            ex.printStackTrace();
        }
        return days;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void updateProgress() {
        // Moves the label layout horizontally to the x position that nodeProgressView reports, so
        // the label sits over the current progress point.
        progressBar.contextLayout.setX(progressBar.nodeProgressView.getProgressX());
    }
}
