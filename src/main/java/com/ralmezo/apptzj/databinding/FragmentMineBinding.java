/*
 * Fetches the Mine screen's six views by id from the root once, in the constructor, and keeps them
 * in public final fields: the avatar image and five text entries. A subclass decides through
 * setContext which fragment handles their taps.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmezo.apptzj.MineFragment;

/** Hand-written in place of the binding the data binding compiler makes of layout/fragment_mine. */
public abstract class FragmentMineBinding extends BaseBinding {
    public final ImageView ivAvatar;
    public final TextView tvNickname;
    public final TextView tvOpenVip;
    public final TextView tvSetting;
    public final TextView tvFeedback;
    public final TextView tvService;

    /**
     * A field stays null if the tree under root has no view with its id.
     */
    protected FragmentMineBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        ivAvatar = root.findViewById(com.ralmezo.apptzj.R.id.iv_avatar);
        tvNickname = root.findViewById(com.ralmezo.apptzj.R.id.tv_nickname);
        tvOpenVip = root.findViewById(com.ralmezo.apptzj.R.id.tv_open_vip);
        tvSetting = root.findViewById(com.ralmezo.apptzj.R.id.tv_setting);
        tvFeedback = root.findViewById(com.ralmezo.apptzj.R.id.tv_feedback);
        tvService = root.findViewById(com.ralmezo.apptzj.R.id.tv_service);
    }

    public abstract void setContext(MineFragment context);
}
