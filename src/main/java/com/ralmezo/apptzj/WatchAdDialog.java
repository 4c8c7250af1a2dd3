/*
 * Centered prompt asking the user to watch an ad. Its title text is chosen by setType, either for
 * the daily usage limit or for unlocking batch recognition. Tapping the watch button notifies an
 * optional OnWatchListener and then closes the dialog.
 */
package com.ralmezo.apptzj;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralmezo.apptzj.base.BaseDialog;

public class WatchAdDialog extends BaseDialog {

    private TextView tv_title;
    private TextView tv_watch;
    private OnWatchListener onWatchListener;
    /**
     * Only 0 and 1 change the title. Any other value is stored but leaves the layout's title as it
     * is.
     */
    private int type;//0：次数限制    1：批量识别

    /**
     * This method writes to tv_title, so call it only after initView has bound the views. With
     * type 0, TheApplication.count is placed in the text, so a count of 3 shows the limit as 3
     * uses per day.
     */
    public void setType(int type) {
        this.type = type;

        if (type == 0) {
            tv_title.setText("非VIP每天只能使用" + TheApplication.count + "次");
        } else if (type == 1) {
            tv_title.setText("批量识别需成为当日VIP解锁");
        }
    }

    public interface OnWatchListener {
        void onWatch();
    }

    public void setOnWatchListener(OnWatchListener onWatchListener) {
        this.onWatchListener = onWatchListener;
    }

    public WatchAdDialog(Context context) {
        super(context, R.layout.dialog_watch_ad);
        setWindowParam(0.8F, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_watch = findViewById(R.id.tv_watch);

        tv_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onWatchListener != null) {
                    onWatchListener.onWatch();
                }
                // The dialog closes whether or not a listener is set.
                dismiss();
            }
        });
    }

    @Override
    public void initData() {

    }
}
