/*
 * Holds the plant result layout's iv_logo image, the tv_name and tv_des text views and tv_baidu,
 * all found by id under root in the constructor, and declares setContext for the
 * PlantResultActivity whose onClick handles tvBaidu.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmezo.apptzj.PlantResultActivity;

/** Hand-written in place of the binding the data binding compiler makes of layout/activity_plant_result. */
public abstract class ActivityPlantResultBinding extends BaseBinding {
    /**
     * ivLogo, tvName and tvDes are exposed as plain fields and get no listener from this binding.
     */
    public final ImageView ivLogo;
    public final TextView tvName;
    public final TextView tvDes;
    public final TextView tvBaidu;

    protected ActivityPlantResultBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        ivLogo = root.findViewById(com.ralmezo.apptzj.R.id.iv_logo);
        tvName = root.findViewById(com.ralmezo.apptzj.R.id.tv_name);
        tvDes = root.findViewById(com.ralmezo.apptzj.R.id.tv_des);
        tvBaidu = root.findViewById(com.ralmezo.apptzj.R.id.tv_baidu);
    }

    public abstract void setContext(PlantResultActivity context);
}
