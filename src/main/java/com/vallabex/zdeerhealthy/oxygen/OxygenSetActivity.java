/*
 * Settings screen that loads an OxygenSetInfo from the JSON preference "OxygenSetInfo", shows its
 * values, and lets the user change them one at a time. onSettingClicked opens a SlideDialog,
 * records in pickerType which field it edits, and fills its wheel. onItemSelect later maps the
 * chosen index back to that field, updates info, and calls sendSettings, which packs info into
 * ProtocolV3.COMMAND_7C_MODE0 and writes it through the OximeterManager. An "update_ui" broadcast
 * makes refreshUi reread the preference, and the OxygenSetActivity_ subclass binds the views and
 * wires the clicks.
 */
package com.vallabex.zdeerhealthy.oxygen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.alderel.utils.diolog.CurrencyDialog;
import app.oxygen.OxygenSetDialogListener;
import app.oximeter.ble.OximeterManager;
import app.util.PrefsUtil;
import protocol.ProtocolV3;
import com.google.gson.reflect.TypeToken;
import com.pmx.pfhealthly.R;
import app.ui.toast.ToastUtil;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.SlideDialog;
import com.vallabex.zdeerhealthy.oxygen.bean.OxygenSetInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 多功能胎心仪相关设置
 */

public class OxygenSetActivity extends TopBaseActivity implements SlideDialog.OnItemSelectListener{

    @Override
    public boolean usesEventBus() {
        return false;
    }
    //角色数组
    public final String[]roleNames=new String[]{"成人","儿童","婴儿"};
    /**
     * The heartHigh, heartLow and spLow lists are filled once by OxygenSetActivity_ when views are
     * bound. prLow and prHigh are rebuilt each time their picker opens, because their range
     * depends on the role.
     */
    public ArrayList<String> heartHighOptions=new ArrayList<>();
    public ArrayList<String> heartLowOptions=new ArrayList<>();
    public ArrayList<String> prHighOptions=new ArrayList<>();
    public ArrayList<String> prLowOptions=new ArrayList<>();
    public ArrayList<String> spLowOptions=new ArrayList<>();
    /**
     * Shared between onSettingClicked, which sets it before opening a picker, and onItemSelect,
     * which reads it to choose the field. Only the last picker opened decides where a selection
     * goes.
     */
    public int pickerType=0;//0心率最高 1心率最低 2胎儿角色 3SP最低 4PR最低 5PR最高
    public TextView heartHighText;//最高心率
    public TextView heartLowText;//最低心率
    public TextView roleText;//胎儿角色
    public TextView spLowText;//最低SP
    public TextView prLowText;//最低PR
    public TextView prHighText;//最高PR
    public ImageView videoPlayImage;
    //对话框
    public SlideDialog slideDialog;//滑动选择器
    public CurrencyDialog initDialog;//初始化
    //读取设置信息
    public OxygenSetInfo info;
    public OximeterManager deviceManager;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        // getInstance takes the application context. The receiver registered below is unregistered
        // in onDestroy, so the two calls must stay paired.
        deviceManager=OximeterManager.getInstance(getApplicationContext());
        //接收广播更新
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_ui");
        OxygenSetActivity.this.registerReceiver(updateReceiver, filter);
    }
    //销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        OxygenSetActivity.this.unregisterReceiver(updateReceiver);
    }
    public void refreshUi() {
        // A null result leaves info and all texts unchanged.
        String userJson= PrefsUtil.getStringPref(OxygenSetActivity.this,"OxygenSetInfo");
        if(userJson!=null) {
            info = gson.fromJson(userJson, new TypeToken<OxygenSetInfo>() {
            }.getType());
            // A video_play value of 0 shows iv_switch_n and any other value shows iv_switch. The
            // same test on 0 drives the toggle in onSettingClicked.
            videoPlayImage.setImageResource(info.getVideo_play()==0?R.mipmap.iv_switch_n:R.mipmap.iv_switch);
            heartHighText.setText(""+info.getHeart_high());
            heartLowText.setText(""+info.getHeart_low());
            spLowText.setText(""+info.getSp_low());
            prLowText.setText(""+info.getPr_low());
            prHighText.setText(""+info.getPr_high());
            roleText.setText(info.getRole()==0?"成人":(info.getRole()==1?"儿童":"婴儿"));
        }
    }

    //更新界面的广播
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_ui")) {
                refreshUi();
            }
        }
    };
    //点击监听
    public  void onSettingClicked(View v){
        switch (v.getId()){
            case R.id.rl_heart_high://最高胎心率
                pickerType=0;
                // Each picker case makes a new SlideDialog, shows it, fills the wheel, then sets
                // this activity as its listener, so the selection comes back to onItemSelect.
                slideDialog=new SlideDialog(OxygenSetActivity.this);
                slideDialog.show();
                slideDialog.wheelView.setItems(heartHighOptions);
                slideDialog.onSelectListener=this;
                break;
            case R.id.rl_heart_low://最低胎心率
                pickerType=1;
                slideDialog=new SlideDialog(OxygenSetActivity.this);
                slideDialog.show();
                slideDialog.wheelView.setItems(heartLowOptions);
                slideDialog.onSelectListener=this;
                break;
            case R.id.rl_init://设备初始化
                initDialog=new CurrencyDialog(this);
                initDialog.listener=
                new OxygenSetDialogListener(this);
                // The init dialog is shown only while the activity is not finishing and the new
                // dialog is not already up. Its text and button labels are set after show().
                if (!isFinishing() && !initDialog.isShowing()) {
                    initDialog.show();
                    initDialog.setContentText(getString(R.string.app__device_Init));
                    String confirmText = getString(R.string.oxygen_top_determine);
                    initDialog.confirmButton.setText(confirmText);
                    String cancelText = getString(R.string.oxygen_top_cancel);
                    initDialog.cancelButton.setText(cancelText);
                }
                break;
            case R.id.rl_fhr_role://胎儿角色
                pickerType=2;
                slideDialog=new SlideDialog(OxygenSetActivity.this);
                slideDialog.show();
                slideDialog.wheelView.setItems(Arrays.asList(roleNames));
                slideDialog.onSelectListener=this;
                break;
            case R.id.rl_sp_low://SP最低
                pickerType=3;
                slideDialog=new SlideDialog(OxygenSetActivity.this);
                slideDialog.show();
                slideDialog.wheelView.setItems(spLowOptions);
                slideDialog.onSelectListener=this;
                break;
            case R.id.rl_pr_low://PR最低
                if(info==null)return;
                pickerType=4;
                slideDialog=new SlideDialog(OxygenSetActivity.this);
                slideDialog.show();
                // The lowest PR option depends on the role: role 0 starts at 60, role 1 at 110 and
                // any other role at 120, always ending at 250. Role 0 therefore gives 191 entries.
                int minPr=120;
                // info is checked for null above, as in the video toggle case.
                if(info.getRole()==0){
                    minPr = 60;
                }else if(info.getRole()==1){
                    minPr = 110;
                }
                prLowOptions.clear();
                for(int i=minPr;i<=250;i++){
                    prLowOptions.add(""+i);
                }
                slideDialog.wheelView.setItems(prLowOptions);
                slideDialog.onSelectListener=this;
                break;
            case R.id.rl_pr_high://PR最高
                if(info==null)return;
                pickerType=5;
                slideDialog=new SlideDialog(OxygenSetActivity.this);
                slideDialog.show();
                // Same scheme for the highest PR: role 0 starts at 100, role 1 at 130 and any
                // other role at 140, always up to 250.
                int maxPr=140;
                if(info.getRole()==0){
                    maxPr = 100;
                }else if(info.getRole()==1){
                    maxPr = 130;
                }
                prHighOptions.clear();
                for(int i=maxPr;i<=250;i++){
                    prHighOptions.add(""+i);
                }
                slideDialog.wheelView.setItems(prHighOptions);
                slideDialog.onSelectListener=this;
                break;
            case R.id.rl_video_play:
                if(info==null)return;
                // The toggle flips between 0 and 1 and sends at once, with no picker. The switch
                // image is not changed here and only follows info when refreshUi runs.
                if(info.getVideo_play()==0){
                    info.setVideo_play(1);
                }else{
                    info.setVideo_play(0);
                }
                sendSettings();
                break;
        }
    }
    //发送设置
    public final void sendSettings(){
        // The fields are written into the shared COMMAND_7C_MODE0 array in place at offsets 4 to
        // 10, so every send changes that one array. Each value is cast to byte, so a value of 250
        // is stored as -6 in a signed Java byte.
        byte[] data=ProtocolV3.COMMAND_7C_MODE0;
        data[4]=(byte) info.getVideo_play();
        data[5]=(byte) info.getHeart_high();
        data[6]=(byte) info.getHeart_low();
        data[7]=(byte) info.getRole();
        data[8]=(byte) info.getPr_high();
        data[9]=(byte) info.getPr_low();
        data[10]=(byte) info.getSp_low();
        deviceManager.writeData(data);
    }

    /**
     * The wheel index is taken as 1-based: index 1 reads element 0 of the list loaded for the
     * current pickerType. For example, index 1 in the heart-high picker gives 160.
     */
    @Override
    public void onItemSelect(int index) {
        if(info==null)return;
        switch (pickerType){
            //心率最高
            case 0:
                info.setHeart_high(Integer.parseInt(heartHighOptions.get(index-1)));
                break;
            //心率最低
            case 1:
                info.setHeart_low(Integer.parseInt(heartLowOptions.get(index-1)));
                break;
            //胎儿角色
            case 2:
                // Role is index-1, so wheel positions 1, 2 and 3 give roles 0, 1 and 2. These
                // match the roleNames order: 成人, 儿童, 婴儿.
                info.setRole((index-1));
                break;
            //SP最低
            case 3:
                info.setSp_low(Integer.parseInt(spLowOptions.get(index-1)));
                break;
            //PR最低
            case 4:
                int freqLow=Integer.parseInt(prLowOptions.get(index-1));
                // The bound is the number shown in prHighText, not the value in info. Choosing a
                // low of 100 while 100 is shown is refused with a toast, and the method returns
                // without sending.
                if(freqLow>= Integer.parseInt(prHighText.getText().toString())){
                    ToastUtil.show("最低脉率必须小于最高脉率");
                    return;
                }else{
                    info.setPr_low(freqLow);
                }
                break;
            //PR最高
            case 5:
                int freqHigh=Integer.parseInt(prHighOptions.get(index-1));
                // Mirrors the low check, but against prLowText: a high equal to or below the shown
                // low is refused and nothing is sent.
                if(freqHigh<=Integer.parseInt(prLowText.getText().toString())){
                    ToastUtil.show("最高脉率必须大于最低脉率");
                    return;
                }else{
                    info.setPr_high(freqHigh);
                }
                break;
        }
        // Reached by every accepted choice, including an unknown pickerType, which sends info
        // unchanged.
        sendSettings();
    }
}
