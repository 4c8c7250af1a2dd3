/*
 * Holds the userinfo layout's thirteen views: the TopBar, the avatar, nickname, VIP label and id
 * texts, the copy-id text, the get-VIP row and text, the tv_death_date text, the service row and
 * text, and the logout and delete texts. Each is resolved once by id under root in the
 * constructor, and setContext attaches the UserinfoActivity whose onClick handles five of the
 * texts.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmezo.apptzj.UserinfoActivity;
import com.ralmezo.apptzj.view.TopBar;

/** Hand-written in place of the binding the data binding compiler makes of layout/activity_userinfo. */
public abstract class ActivityUserinfoBinding extends BaseBinding {
    public final TopBar topbar;
    /**
     * ivAvatar, tvNickname, tvVipLabel, tvId and tvDeathDate are exposed as plain fields with no
     * listener from the binding.
     */
    public final ImageView ivAvatar;
    public final TextView tvNickname;
    public final TextView tvVipLabel;
    public final TextView tvId;
    public final TextView tvCopyId;
    /**
     * The LinearLayout rows llGetVip and llService get no listener; the text views tvGetVip and
     * tvService are the ones wired to the owner.
     */
    public final LinearLayout llGetVip;
    public final TextView tvGetVip;
    public final TextView tvDeathDate;
    public final LinearLayout llService;
    public final TextView tvService;
    public final TextView tvLogout;
    public final TextView tvDelete;

    protected ActivityUserinfoBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        topbar = root.findViewById(com.ralmezo.apptzj.R.id.topbar);
        ivAvatar = root.findViewById(com.ralmezo.apptzj.R.id.iv_avatar);
        tvNickname = root.findViewById(com.ralmezo.apptzj.R.id.tv_nickname);
        tvVipLabel = root.findViewById(com.ralmezo.apptzj.R.id.tv_vip_label);
        tvId = root.findViewById(com.ralmezo.apptzj.R.id.tv_id);
        tvCopyId = root.findViewById(com.ralmezo.apptzj.R.id.tv_copy_id);
        llGetVip = root.findViewById(com.ralmezo.apptzj.R.id.ll_get_vip);
        tvGetVip = root.findViewById(com.ralmezo.apptzj.R.id.tv_get_vip);
        tvDeathDate = root.findViewById(com.ralmezo.apptzj.R.id.tv_death_date);
        llService = root.findViewById(com.ralmezo.apptzj.R.id.ll_service);
        tvService = root.findViewById(com.ralmezo.apptzj.R.id.tv_service);
        tvLogout = root.findViewById(com.ralmezo.apptzj.R.id.tv_logout);
        tvDelete = root.findViewById(com.ralmezo.apptzj.R.id.tv_delete);
    }

    public abstract void setContext(UserinfoActivity context);
}
