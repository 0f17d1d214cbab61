package com.vallabex.zdeerhealthy.im.activity;

import com.alderel.base.TopBaseActivity;

/**
 * 系统通知
 */
public class SysMsgActivity extends TopBaseActivity {
}
