/*
 * Holds the login layout's tv_sub text, the chk check box and the tv_privacy text, each resolved
 * once by id under root in the constructor, and declares setContext for the LoginActivity that
 * handles taps on the two texts.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralmezo.apptzj.LoginActivity;

/** Hand-written in place of the binding the data binding compiler makes of layout/activity_login. */
public abstract class ActivityLoginBinding extends BaseBinding {
    public final TextView tvSub;
    public final CheckBox chk;
    public final TextView tvPrivacy;

    protected ActivityLoginBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        tvSub = root.findViewById(com.ralmezo.apptzj.R.id.tv_sub);
        chk = root.findViewById(com.ralmezo.apptzj.R.id.chk);
        tvPrivacy = root.findViewById(com.ralmezo.apptzj.R.id.tv_privacy);
    }

    public abstract void setContext(LoginActivity context);
}
