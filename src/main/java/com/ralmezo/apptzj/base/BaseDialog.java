/*
 * Builds a dialog from a layout resource and lets subclasses set the window's size, position and
 * animation. The constructor inflates the layout, makes it the content, then calls initView and
 * initData. setWindowParam is called after that and turns each width or height code into window
 * layout params.
 */
package com.ralmezo.apptzj.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.ralmezo.apptzj.R;
import com.ralmezo.apptzj.util.ScreenUtil;

public abstract class BaseDialog extends Dialog {
    public View view;
    public  Context mContext;
    public BaseDialog(Context context, int layoutResID) {
        super(context, R.style.style_dialog_without_anim);
        this.mContext = context;
        view = getLayoutInflater().inflate(layoutResID, null);
        setContentView(view);
        // These abstract calls run inside the superclass constructor. That is before a subclass's
        // field initializers and constructor body, so any value those would set is not there yet.
        initView();
        initData();
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * @param width          宽度，-1：充满屏幕  -2：自适应  0到1之间：屏幕宽度的百分比  其他：精确数值
     * @param height         高度，-1：充满屏幕  -2：自适应  0到1之间：屏幕高度的百分比  其他：精确数值
     * @param gravity        对齐方式，例如：Gravity.Center
     * @param windowAnimations 动画 0：没有动画
     */
    public void setWindowParam(float width, float height, int gravity, int windowAnimations) {
        // Width codes: -2 wraps the content. A value strictly between 0 and 1 is a share of
        // ScreenUtil's screen width, so 0.8 with a width of 1080 gives 864. -1, or anything at
        // least the screen width, fills the screen. Any other value is cast to int, so 0 gives 0
        // and 1.0 gives 1.
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        if (width == WindowManager.LayoutParams.WRAP_CONTENT) {
            windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (width > 0 && width < 1) {//大于0小于1为百分比
            windowParams.width = (int) (ScreenUtil.getScreenWidth(mContext) * width);
        } else {
            if (width >= ScreenUtil.getScreenWidth(mContext) || width == WindowManager.LayoutParams.MATCH_PARENT) {
                //大于屏幕宽度 或 -1
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                windowParams.width = (int) width;
            }
        }
        // Height follows the same rules, measured against the screen height.
        if (height == WindowManager.LayoutParams.WRAP_CONTENT) {
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (height > 0 && height < 1) {//大于0小于1为百分比
            windowParams.height = (int) (ScreenUtil.getScreenHeight(mContext) * height);
        } else {
            if (height >= ScreenUtil.getScreenHeight(mContext) || height == WindowManager.LayoutParams.MATCH_PARENT) {
                //大于屏幕高度 或 -1
                windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                windowParams.height = (int) height;
            }
        }
        windowParams.gravity = gravity;
        getWindow().setAttributes(windowParams);
        // With 0 the window keeps whatever animations its style already gives.
        if (windowAnimations != 0) {
            getWindow().setWindowAnimations(windowAnimations);
        }
    }

}
