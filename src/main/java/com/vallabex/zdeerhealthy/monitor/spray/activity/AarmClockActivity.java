package com.vallabex.zdeerhealthy.monitor.spray.activity;

import com.alderel.base.TopBaseActivity;

/**
 * 喷雾提醒设置
 */
public class AarmClockActivity extends TopBaseActivity {
}
