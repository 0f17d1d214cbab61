/*
 * Declares the form fields of the personal-info screen and switches off the base option. Nothing
 * in this class assigns the fields, so they stay null unless set from outside it.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;

/**
 * 个人资料：姓名、性别、身高、体重、年龄，保存在本地 "UserInfo" 中
 */
public class UserInfoActivity extends TopBaseActivity {
    public EditText etUserName;//姓名
    public EditText etHeight;//身高
    public EditText etWeight;//体重
    public EditText etAge;//年龄
    public EditText etSex;//性别
    public TextView tvSubmit;//提交

    @Override
    public boolean isOptionEnabled() {
        return false;
    }
}
