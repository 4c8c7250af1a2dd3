/*
 * Bottom sheet for choosing an image source. The album row asks for storage write access and the
 * camera row asks for camera plus storage access. When access is granted, CameraUtil opens the
 * gallery or the camera. When it is refused, AppUtil sends the user to the permission settings.
 * One RxPermissions instance is built in the constructor and shared by both rows.
 */
package com.ralmezo.apptzj;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralmezo.apptzj.base.BaseDialog;
import com.ralmezo.apptzj.util.AppUtil;
import com.ralmezo.apptzj.util.CameraUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PhotoDialog extends BaseDialog implements View.OnClickListener {
    private RxPermissions rxPermissions;

    public PhotoDialog(Context context) {
        super(context, R.layout.dialog_photo);
        setWindowParam(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, R.style.style_dialog_anim);
        // The cast means the dialog must be created with an Activity context. Any other Context
        // throws ClassCastException here.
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
        switch (v.getId()) {
            case R.id.tv_album:
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                CameraUtil.openGallery(mContext);
                            } else {
                                AppUtil.goPermissionSetting(mContext);
                            }
                        });
                break;
            case R.id.tv_camera:
                rxPermissions
                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                CameraUtil.openCamera(mContext);
                            } else {
                                AppUtil.goPermissionSetting(mContext);
                            }
                        });
                break;
        }
        // This runs as soon as the request starts, so the sheet closes before the permission
        // answer arrives. The subscribers therefore use only mContext and no view of this dialog.
        dismiss();
    }
}
