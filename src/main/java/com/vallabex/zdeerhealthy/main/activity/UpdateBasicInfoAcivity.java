/*
 * Edits the logged-in user's profile and posts it to the server. onCreate binds the form views
 * and, when UserSession holds a LoginUserInfo, prefills them from it. It also wires three clicks:
 * sex opens a SlideDialog wheel over sexOptions, birth opens a TimeDiglog built once and reused,
 * and submit gathers every field into a PerfectUserInfo and sends updateUser under a loading
 * label. Sex and birth travel only as the text shown in their TextViews, so submit reads them back
 * from there.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.alderel.bean.LoginUserInfo;
import com.alderel.utils.diolog.TimeDiglog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.requestInfo.PerfectUserInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.SlideDialog;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;

import app.UserSession;
import app.activity.UpdateBasicInfoSlideListener;
import app.activity.UpdateDismissListener;
import app.activity.UpdateInfoCallback;
import app.api.ApiService;
import app.net.RetrofitClient;
import app.text.StringUtils;

/**
 * 修改基本信息: the profile form of the first login, filled with the saved profile, sent with updateUser.
 */
public class UpdateBasicInfoAcivity extends TopBaseActivity {
    public TextView sexText;//性别

    /**
     * Array order fixes the stored code as position + 1, so 1 is 男 and 2 is 女. The same rule is
     * used when prefilling and when submitting.
     */
    public final String[] sexOptions = new String[]{"男", "女"};

    public TimeDiglog birthDialog;//出生日期选择

    public EditText nickNameInput, realNameInput, weightInput, heightInput, diseaseInput;

    public TextView birthText;

    /**
     * Pads to at least two digits: 3 becomes "03", and 12 stays "12".
     */
    public final DecimalFormat dateFormat = new DecimalFormat("#00");

    @Override
    public boolean isOptionEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info_acivity);
        showBackButton();
        showTitle(getString(R.string.app_info));
        nickNameInput = findViewById(R.id.Et_nickName);
        realNameInput = findViewById(R.id.Et_Name);
        weightInput = findViewById(R.id.Et_Weight);
        heightInput = findViewById(R.id.Et_Height);
        diseaseInput = findViewById(R.id.Et_disease);
        birthText = findViewById(R.id.tv_Age);
        sexText = findViewById(R.id.Et_Sex);
        LoginUserInfo user = UserSession.getInstance().getLoginUserInfo();
        if (user != null) {
            nickNameInput.setText(user.nickName);
            realNameInput.setText(user.realName);
            diseaseInput.setText(user.disease);
            // The stored birth value is shown as it is, with no reformatting; null shows as empty.
            birthText.setText(user.birth == null ? "" : String.valueOf(user.birth));
            // Codes other than 1 and 2, such as 0, show an empty text instead of indexing outside
            // the array.
            sexText.setText(user.sex == 1 || user.sex == 2 ? sexOptions[user.sex - 1] : "");
            // Weight is cast to int, which drops the fraction: 55.8 shows as 55. A value of zero
            // or less shows as empty.
            weightInput.setText(user.weight > 0 ? String.valueOf((int) user.weight) : "");
            heightInput.setText(user.height > 0 ? String.valueOf(user.height) : "");
        }
        sexText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SlideDialog dialog = new SlideDialog(UpdateBasicInfoAcivity.this);
                dialog.show();
                dialog.wheelView.setItems(Arrays.asList(sexOptions));
                dialog.onSelectListener = new UpdateBasicInfoSlideListener(UpdateBasicInfoAcivity.this);
            }
        });
        birthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built on the first tap only and then reused. Its starting date is
                // today.
                if (birthDialog == null) {
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.MONTH is zero-based (January is 0) and is passed on unchanged.
                    birthDialog = new TimeDiglog(1, UpdateBasicInfoAcivity.this, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new TimeDiglog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(int type, int year, int month, int day, int hour, int minute) {
                            // Example: year 1990, month 3 and day 7 give "19900307". The month is
                            // written exactly as the dialog reports it.
                            birthText.setText(year + dateFormat.format(month) + dateFormat.format(day));
                        }
                    }, true);
                    birthDialog.setOnDismissListener(new UpdateDismissListener(UpdateBasicInfoAcivity.this));
                }
                // Showing a dialog on a finishing activity's window can throw, so that case is
                // skipped, as is a dialog that is already showing.
                if (!isFinishing() && !birthDialog.isShowing()) {
                    birthDialog.show();
                }
            }
        });
        findViewById(R.id.bt_Submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PerfectUserInfo info = new PerfectUserInfo();
                info.nickName = nickNameInput.getText().toString();
                info.realName = realNameInput.getText().toString();
                info.disease = diseaseInput.getText().toString();
                info.birth = birthText.getText().toString();
                // Maps the shown text back to a code: "男" gives 0 + 1 = 1, "女" gives 1 + 1 = 2,
                // and an empty or unknown text gives indexOf -1, which becomes 0.
                info.sex = Arrays.asList(sexOptions).indexOf(sexText.getText().toString()) + 1;
                String weight = weightInput.getText().toString();
                info.weight = StringUtils.parseIntOrZero(weight);
                String height = heightInput.getText().toString();
                info.height = StringUtils.parseIntOrZero(height);
                // Every field is sent each time, including blanks, so a cleared text field is
                // posted as an empty string.
                RetrofitClient.subscribeWithLoading("保存中",
                        RetrofitClient.getInstance().getService(ApiService.class).updateUser(info),
                        "/rest/mobile/user/updateUser", new UpdateInfoCallback(UpdateBasicInfoAcivity.this));
            }
        });
    }
}
