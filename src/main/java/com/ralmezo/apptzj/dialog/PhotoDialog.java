/*
 * A bottom sheet that lets the user pick a picture from the gallery or take one with the camera.
 * The camera path asks for camera permission first, and every tap closes the sheet.
 */
package com.ralmezo.apptzj.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ralmezo.apptzj.R;
import com.ralmezo.apptzj.base.BaseDialog;
import com.ralmezo.apptzj.util.CameraUtil;
import com.ralmezo.apptzj.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PhotoDialog extends BaseDialog implements View.OnClickListener {

    private RxPermissions rxPermissions;

    public PhotoDialog(Context context) {
        super(context, R.layout.dialog_photo);
        setWindowParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM,R.style.style_dialog_anim);
        // The cast requires an Activity context; any other context throws ClassCastException here.
        rxPermissions = new RxPermissions((Activity) context);
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.tv_album){
            CameraUtil.openGallery(mContext);
        }
        else if(viewId == R.id.tv_camera){
            // The permission result arrives asynchronously, so the dismiss below runs before the
            // camera opens, and the camera is then opened from mContext. If the permission is
            // denied, a toast asks the user to enable it.
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                if (granted){
                    CameraUtil.openCamera(mContext);
                }else {
                    ToastUtil.show("请开启权限");
                }
            });
        }
        dismiss();
    }
}
