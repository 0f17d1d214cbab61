package cyvitix.listener;

import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrMoniterFragment;

import d.x.a.a_2;
import d.x.a.c_2;

import toast.ToastUtil;

/**
 * Permission callback that only reacts to a refusal.
 */
public class StoragePermissionListener implements c_2 {

    /**
     * The fragment argument is not kept.
     */
    public StoragePermissionListener(FhrMoniterFragment moniterFragment){

    }

    @Override
    public void b()
    {

    }
    @Override
    public void a(a_2 request)
    {
        ToastUtil.show("不打开储存权限将会储存不了数据");
    }
}
