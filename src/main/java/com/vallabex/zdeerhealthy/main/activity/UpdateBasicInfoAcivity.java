package com.vallabex.zdeerhealthy.main.activity;

import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.alderel.utils.diolog.TimeDiglog;

/**
 * 修改基本信息
 */
public class UpdateBasicInfoAcivity extends TopBaseActivity {
    public TextView sexText;//性别

    public final String[] sexOptions = new String[]{"男", "女"};

    public TimeDiglog birthDialog;//出生日期选择
}
