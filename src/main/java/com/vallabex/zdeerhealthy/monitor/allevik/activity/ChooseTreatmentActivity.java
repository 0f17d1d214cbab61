/*
 * Runs a screen for choosing a treatment on a BLE device. It sets up tabbed pages for one plan,
 * sends a first treatment command built from stored plan data, and reacts to device packets and
 * connection status. init() runs after the views are bound and relies on the DAOs that onCreate
 * creates. It reads the plan's first stored row and, for plan 2, uses the day gap from
 * getDaysSinceLastRecord to choose byte 16. Certain incoming packets, or status 8, close the
 * screen and open the main activity, and Back sends the command built with argument 0 before
 * closing.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import util.CommonUtils;
import app.util.PrefsUtil;
import app.allevik.adapter.ChooseTreatmentPagerAdapter;
import app.allevik.listener.ChooseTreatmentSendListener;
import app.allevik.listener.TreatmentPageChangeListener;
import app.media.AlleVikTables;
import com.alderel.ble.BleActivity;
import com.google.android.material.tabs.TabLayout;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChooseTreatmentActivity extends BleActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * The generated subclass sets both fields from intent extras before init runs, and each stays
     * 0 when its extra is absent.
     */
    public int treatmentTitle;
    public int treatmentId;

    public ChooseTreatmentPagerAdapter pagerAdapter;

    public DaoHelperChooseTreatmentInfo chooseTreatmentDao;
    public DaoHelperAllevikRecord recordDao;

    void init() {
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(new ChooseTreatmentSendListener(this));
        showTitleRes(treatmentTitle);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        pagerAdapter = new ChooseTreatmentPagerAdapter(getSupportFragmentManager(), treatmentId, this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Using the page count as the limit keeps every tab page alive, so pages are not recreated
        // while swiping.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new TreatmentPageChangeListener(this));

        // Takes the first row for this plan; nothing is sent if the plan has no stored rows.
        List<ChooseTreatmentInfo> mChooseTreatmentInformationDBs = chooseTreatmentDao.findTreatments(treatmentId, 0);
        if (!mChooseTreatmentInformationDBs.isEmpty()) {
            ChooseTreatmentInfo mChooseTreatmentInformationDB = mChooseTreatmentInformationDBs.get(0);

            // Fill in the treatment command for the selected plan and send it to the device
            byte[] send = commandBuffer.treatmentCommand;
            if (treatmentId == 0) {
                send[4] = AlleVikTables.toAlternateTreatmentCode(AlleVikTables.treatmentTitleIds[0]);
            } else if (treatmentId == 3) {
                send[4] = AlleVikTables.toAlternateTreatmentCode(AlleVikTables.extraTreatmentTitleIds[0]);
            } else if (treatmentId == 2) {
                send[4] = AlleVikTables.toTreatmentCode(AlleVikTables.treatmentTitleIds[0]);
                // Only plan 2 sets byte 16, from the stored count. When at least one day has
                // passed since the latest matching record and the first '#'-separated part of the
                // Device_binding preference contains "TFT", the count is raised by one, so
                // treatmentNum 3 becomes 4.
                if (getDaysSinceLastRecord(0) > 0) {
                    String[] strings = PrefsUtil.getStringPref(this, "Device_binding").split("#");

                    if (strings[0].contains("TFT")) {
                        send[16] = (byte) (mChooseTreatmentInformationDB.treatmentNum + 1);
                    } else {
                        send[16] = (byte) (mChooseTreatmentInformationDB.treatmentNum);
                    }
                } else send[16] = (byte) (mChooseTreatmentInformationDB.treatmentNum);
            } else if (treatmentId == 4) {
                send[4] = AlleVikTables.toTreatmentCode(AlleVikTables.secondaryTreatmentTitleIds[0]);
            }
            send[5] = AlleVikTables.planNameToCode(this, mChooseTreatmentInformationDB.treatmentName);
            send[6] = 0x06;
            manager.sendPacket(send);
        }

    }

    /**
     * Returns the whole days between today and the start date of the last record found for
     * category 2 under the title at treatmentTitleIds[index]. It returns 0 when there is no record
     * or a date fails to parse.
     */
    public long getDaysSinceLastRecord(int index) {
        List<AllevikRecord> records = recordDao.findRecordsByDisease(2, getString(AlleVikTables.treatmentTitleIds[index]));
        if (records.size() == 0)
            return 0;
        else {
            String startTime = CommonUtils.formatDate(records.get(records.size() - 1).StartTime);
            String now = CommonUtils.getCurrentDate();
            // Both values are parsed at day precision, so the time of day is dropped: a record
            // started yesterday evening, checked early this morning, gives 86400000 / 86400000 =
            // 1.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date1 = (sdf.parse(startTime));
                Date date2 = sdf.parse(now);

                long days = (date2.getTime() - date1.getTime()) / 86400000;
                return days;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    @Override
    public void onDataReceived(byte[] buffer) {
        // The checks below read indexes up to 4, so shorter packets are ignored.
        if (buffer.length < 5) {
            return;
        }
        if ((byte) 0xf1 == buffer[0]) {
            if ((byte) 0x0f == buffer[3]) {
                // Values 1 and 2 at byte 4 are handled the same way: clear the Power preference,
                // drop the BLE link if a service exists, then return to the main screen.
                if ((byte) 0x01 == buffer[4]) {
                    PrefsUtil.putIntPref(this, "Power", 0);
                    if (manager.leService != null) {
                        manager.leService.disconnect();
                        manager.leService.closeGatt();
                    }
                    new AllevikMainActivity_.IntentBuilder_(this).start();
                    finish();
                } else if ((byte) 0x02 == buffer[4]) {
                    PrefsUtil.putIntPref(this, "Power", 0);
                    if (manager.leService != null) {
                        manager.leService.disconnect();
                        manager.leService.closeGatt();
                    }
                    new AllevikMainActivity_.IntentBuilder_(this).start();
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The command built with argument 0 is sent before the screen closes.
        byte[] send = commandBuffer.buildCommand(0);
        manager.sendPacket(send);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The DAOs must exist before init() uses them, and the generated subclass sets the layout,
        // which triggers init(), only after this method returns.
        chooseTreatmentDao = new DaoHelperChooseTreatmentInfo(getApplicationContext());
        recordDao = new DaoHelperAllevikRecord(this);
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onRestart() {
        super.onRestart();


    }

    @Override
    public void onStatusChanged(int newStatus) {
        // Status 8 closes this screen and opens the main activity, and other statuses are ignored.
        if (newStatus == 8) {
            new AllevikMainActivity_.IntentBuilder_(this).start();
            finish();
        }
    }
}
