/*
 * Lets the user pick a treatment plan for one page of a treatment type and turns that choice into
 * a device command. onAttach stores the host as a ChooseTreatmentActivity. onCreateView reads the
 * page index and sets up the banner and start button according to the host's treatmentId. onResume
 * loads that type's plans for this page from the host's DAO and selects one. The two send methods
 * fill bytes of a shared command array from the selected plan, the page's title id and a power
 * level, then pass it to the host's manager, so both depend on onResume having set
 * selectedTreatment.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pmx.pfhealthly.R;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.ChooseTreatmentActivity;
import com.vallabex.zdeerhealthy.widget.CustomListview;

import app.transform.FadeTransformer;
import app.transform.FlipTransformer;
import app.media.AlleVikTables;
import app.allevik.adapter.TreatmentPlanAdapter;
import app.base.command.BleCommandBuffer;
import allevik.listener.ChooseTreatmentClickListener;
import allevik.listener.ChooseTreatmentItemClickListener;
import allevik.loader.BannerImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChooseTreatmentFragment extends Fragment {

    public static final String TAG =ChooseTreatmentFragment.class.getName();
    public int pageTitle = 0;
    public ChooseTreatmentActivity activity;
    public TextView startButton;
    public CustomListview treatmentList;
    public Banner banner;
    public int selectedIndex = 0;
    public TreatmentPlanAdapter treatmentAdapter;
    /**
     * Its treatmentCommand array is written in place by every send, so bytes that a call does not
     * set keep their earlier values.
     */
    public BleCommandBuffer commandFrame = new BleCommandBuffer();
    public ChooseTreatmentInfo selectedTreatment;
    /**
     * Duration in seconds, sent in bytes 7 and 8. Because it is a field, it carries over between
     * sends: a path that does not assign it sends the last value, or 1500 if none was set.
     */
    public int sendDuration = 1500;

    public ChooseTreatmentFragment() {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_choosetreatment, container, false);

        // Index into the title id tables used by the send methods; it must be within those tables'
        // bounds.
        pageTitle = getArguments().getInt("PageTitle");
        startButton = (TextView) root.findViewById(R.id.tv_start);
        treatmentList = (CustomListview) root.findViewById(R.id.lv_Treatment);

        banner=  root.findViewById(R.id.banner_propaganda);

        List<Integer> bannerDbs = new ArrayList<>();

        // Only treatmentIds 0 and 2 add banner images and set the button text. Any other id starts
        // the banner with an empty image list and keeps the layout's text.
        if(activity.treatmentId==0){
            bannerDbs.add(R.mipmap.banner_shiyong_1);
            bannerDbs.add(R.mipmap.banner_shiyong_2);
            bannerDbs.add(R.mipmap.banner_shiyong_3);
            bannerDbs.add(R.mipmap.banner_shiyong_4);
            startButton.setText(getString(R.string.pelvic_floor_start_treatment));
        } else if( activity.treatmentId==2){
            bannerDbs.add(R.mipmap.banner_train1);
            bannerDbs.add(R.mipmap.banner_train2);
            bannerDbs.add(R.mipmap.banner_train3);
            bannerDbs.add(R.mipmap.banner_shiyong_4);
            startButton.setText(getString(R.string.pelvic_floor_start_treatment_1));
        }

        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setBannerAnimation(FlipTransformer.class);
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(bannerDbs);
        banner.setBannerAnimation(FadeTransformer.class);

        banner.setIndicatorGravity(6);
        banner.start();

        startButton.setOnClickListener(new ChooseTreatmentClickListener(this));

        treatmentList.setOnItemClickListener(new ChooseTreatmentItemClickListener(this));


        return root;
    }


    public void sendDefaultCommand(byte powerLevel) {
        byte[] value = commandFrame.treatmentCommand;
        // Byte 4 is the type code for this page's title and byte 16 the selected plan's number.
        // Byte 5 is fixed at 1 here, while sendStageCommand derives it from the plan name.
        value[4] = AlleVikTables.toTreatmentCode(AlleVikTables.treatmentTitleIds[pageTitle]);
        value[16] = (byte)selectedTreatment.treatmentNum;
        sendDuration = 600;
        value[5] = 1;
        value[6] = powerLevel;
        // 600 seconds is 0x0258, so byte 7 gets 0x58 and byte 8 gets 0x02.
        value[7] = (byte) (sendDuration & 0xFF);
        value[8] = (byte) ((sendDuration >> 8) & 0xFF);
        activity.manager.sendPacket(value);
    }

    public void sendStageCommand(byte powerLevel) {
        byte[] value = commandFrame.treatmentCommand;

        // treatmentId picks the title table and the code function: 0 and 2 use treatmentTitleIds,
        // 3 uses extraTreatmentTitleIds, and 4 uses secondaryTreatmentTitleIds. Only type 2 writes
        // byte 16, and type 4 leaves sendDuration as it was.
        if(activity.treatmentId==0){
            value[4] = AlleVikTables.toAlternateTreatmentCode(AlleVikTables.treatmentTitleIds[pageTitle]);

            if(AlleVikTables.treatmentTitleIds[pageTitle]==R.string.pelvic_floor_treatment_type7){
                // 34 minutes is 2040 seconds, or 0x07F8, which goes out as byte 7 = 0xF8 and byte
                // 8 = 0x07.
                sendDuration = 34 * 60;
            }else  if(AlleVikTables.treatmentTitleIds[pageTitle]==R.string.pelvic_floor_treatment_type10){
                sendDuration = 20 * 60;
            }
        } else if( activity.treatmentId==2){
            value[4] = AlleVikTables.toTreatmentCode(AlleVikTables.treatmentTitleIds[pageTitle]);
            value[16] = (byte)selectedTreatment.treatmentNum;
            sendDuration = 10 * 60;
        } else if( activity.treatmentId==3){
            value[4] = AlleVikTables.toAlternateTreatmentCode(AlleVikTables.extraTreatmentTitleIds[pageTitle]);

            if(AlleVikTables.extraTreatmentTitleIds[pageTitle]==R.string.pelvic_floor_treatment_type18){
                sendDuration = 34 * 60;
            }
        } else if( activity.treatmentId==4){
            value[4] = AlleVikTables.toAlternateTreatmentCode(AlleVikTables.secondaryTreatmentTitleIds[pageTitle]);
        }

        Log.e(TAG, selectedTreatment.treatmentName+"==========" + AlleVikTables.planNameToCode(getActivity(),
            selectedTreatment.treatmentName));
        // Byte 5 comes from the selected plan's name, mapped with the activity as context.
        value[5] = AlleVikTables.planNameToCode(getActivity(),
                selectedTreatment.treatmentName);
        value[6] = powerLevel;
        // duration in seconds, low byte first
        value[7] = (byte) (sendDuration & 0xFF);
        value[8] = (byte) ((sendDuration >> 8) & 0xFF);

        activity.manager.sendPacket(value);

    }




    @Override
    public void onResume() {
        super.onResume();
        List<ChooseTreatmentInfo> planInfoList = activity.chooseTreatmentDao.findTreatments(activity.treatmentId,
                pageTitle);

        // Only the first plan whose name equals the doctor-order string is removed, and the loop
        // ends at once because the list was changed directly rather than through the iterator.
        Iterator<ChooseTreatmentInfo> it = planInfoList.iterator();
        while(it.hasNext()){
            ChooseTreatmentInfo planInfo = it.next();
            if (planInfo.treatmentName.equals(getString(R.string.pelvic_floor_treatment_plan_doctororder))) {
                planInfoList.remove(planInfo);
                break;
            }
        }

        treatmentAdapter = new TreatmentPlanAdapter(getActivity(), activity.treatmentId);
        treatmentList.setAdapter(treatmentAdapter);
        // selectedIndex survives across resumes, and the filtered list must have more than
        // selectedIndex entries, or get throws IndexOutOfBoundsException.
        selectedTreatment = planInfoList.get(selectedIndex);
        treatmentAdapter.treatmentList = planInfoList;

        if(isAdded()) {
            if (treatmentAdapter != null) {
                treatmentAdapter.selectedPosition = selectedIndex;
                treatmentAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a ChooseTreatmentActivity, or this cast throws ClassCastException;
        // onCreateView, onResume and the send methods reach treatmentId, the DAO and the manager
        // through it.
        activity = (ChooseTreatmentActivity) getActivity();
    }
}
