/*
 * Holds the setting layout's sw_save switch and the tv_version, tv_xieyi and tv_yinsi text views,
 * each resolved by id under the root once in the constructor, and declares setContext for the
 * SettingActivity that handles taps.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.ralmezo.apptzj.SettingActivity;

/** Hand-written in place of the binding the data binding compiler makes of layout/activity_setting. */
public abstract class ActivitySettingBinding extends BaseBinding {
    /**
     * The switch gets no listener from the binding; only tvXieyi and tvYinsi are wired to the
     * owner.
     */
    public final Switch swSave;
    public final TextView tvVersion;
    public final TextView tvXieyi;
    public final TextView tvYinsi;

    protected ActivitySettingBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        swSave = root.findViewById(com.ralmezo.apptzj.R.id.sw_save);
        tvVersion = root.findViewById(com.ralmezo.apptzj.R.id.tv_version);
        tvXieyi = root.findViewById(com.ralmezo.apptzj.R.id.tv_xieyi);
        tvYinsi = root.findViewById(com.ralmezo.apptzj.R.id.tv_yinsi);
    }

    public abstract void setContext(SettingActivity context);
}
