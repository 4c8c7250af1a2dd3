/*
 * Shows a recognition result as an editable text field beside a pager over the result's source
 * images. The edited text can be saved to the LitePal store, copied, translated, or shared as
 * plain text or as a .txt, .doc or PDF file. initView builds the text and the page list from the
 * recResult that before reads from the Intent. Exports write their file on an IO thread and open a
 * share chooser once the file is ready. Non-VIP users opening a new result may see a full-screen
 * video ad, and an EventBus subscription closes the watch-ad dialog once a VIP user arrives.
 */
package com.ralmezo.apptzj;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.bean.GetBmobUserEvent;
import com.ralmezo.apptzj.bean.RecResult;
import com.ralmezo.apptzj.databinding.ActivityRecResultBinding;
import com.ralmezo.apptzj.dialog.ExportDialog;
import com.ralmezo.apptzj.dialog.WatchAdDialog;
import com.ralmezo.apptzj.util.AppUtil;
import com.ralmezo.apptzj.util.FileProvider7;
import com.ralmezo.apptzj.util.GlideUtil;
import com.ralmezo.apptzj.util.PreferenceUtil;
import com.ralmezo.apptzj.util.ScreenUtil;
import com.ralmezo.apptzj.util.SoftKeyboardStateWatcher;
import com.ralmezo.apptzj.util.ToastUtil;
import com.ralmezo.apptzj.util.http.MySchedulerTransformer;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hwpf.HWPFDocument;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class RecResultActivity extends BaseActivity {
    private ActivityRecResultBinding binding;
    private RecResult recResult;
    /**
     * Text as recognized when the screen opened; the line-break toggle always rebuilds the field
     * from this value, not from what is currently typed.
     */
    private String originText = "";
    private ExportDialog exportDialog;
    private String deleteSpaceText;
    //是否去除了回车
    private boolean isDeleteSpace;

    // 当前页码
    private int currentPage = 0;
    private CheckImgAdapter adapter;
    /**
     * True when opened from a multi-image flow; back then finishes at once, without the save
     * prompt.
     */
    private boolean isFromMultiple;

    //多张图的原始文件路径
    private List<String> pathList = new ArrayList<>();

    /**
     * Created lazily by canUse and dismissed by onRecv when the current user turns out to be VIP.
     */
    private WatchAdDialog watchAdForMultipleDialog;

    //总页数
    private int page;
    private boolean mIsLoaded = false;

    /**
     * True when opened from the history list; loadAD then requests no ad.
     */
    private boolean isFromHis;

    private TTAdNative mTTAdNative;
    /**
     * Holds the cached ad only while its show call runs.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dataBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rec_result);
        binding.setContext(this);
    }

    @Override
    public void before(Bundle savedInstanceState) {
        // Null when the extra is absent; initView, save and askAndExit then skip all result
        // handling.
        recResult = (RecResult) getIntent().getSerializableExtra("recResult");
        isFromMultiple = getIntent().getBooleanExtra("isFromMultiple", false);
        isFromHis = getIntent().getBooleanExtra("isFromHis", false);
    }

    @Override
    public void initView() {
        // onRecv only receives user events while this registration is active; onDestroy removes
        // it.
        EventBus.getDefault().register(this);
        exportDialog = new ExportDialog(this);
        exportDialog.setOnExportListener(new ExportDialog.OnExportListener() {
            @Override
            public void onExportText() {
                exportText();
            }

            @Override
            public void onExportTxt() {
                exportTxt();
            }

            @Override
            public void onExportWord() {
                exportWord();
            }

            @Override
            public void onExportPDF() {
                exportPDF();
            }
        });
        binding.rlIv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (recResult != null) {
            originText = recResult.getContent();
            binding.et.setText(originText);
            // A non-empty single path wins; otherwise every path in the list is used. For example,
            // three scanned pages give page = 3 and the label 第1/3张.
            if (!TextUtils.isEmpty(recResult.getFilePath())) {
                //单文件
                pathList.add(recResult.getFilePath());
            } else {
                //多文件
                pathList.addAll(recResult.getFilePaths());
            }
            adapter = new CheckImgAdapter();
            adapter.bindToRecyclerView(binding.rlIv);
            adapter.setNewData(pathList);
            // With no paths, page stays 0 and no image loads; the pager buttons check for an empty
            // list before using page.
            if (!pathList.isEmpty()) {
                page = pathList.size();
                GlideUtil.load(this, binding.iv, pathList.get(0), 0);
                binding.tvPage.setText("第1/" + page + "张");
            }
        }

        binding.topbar.setOnRightTvClickListener(() -> {
            save();
        });
        binding.topbar.setOnLeftIvClickListener(() -> {
            // Uses the same back rule as onBackPressed.
            if (isFromMultiple) {
                finish();
            } else {
                askAndExit();
            }
        });
        // Shrinks the preview image to 150dp while the keyboard is up and restores it to 300dp
        // when the keyboard closes, leaving room for the text field.
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(findViewById(android.R.id.content), this);
        //  监听软键盘弹出事件
        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.iv.getLayoutParams();
                params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                params.height = ScreenUtil.dp2px(RecResultActivity.this, 150);
                binding.iv.requestLayout();
            }

            @Override
            public void onSoftKeyboardClosed() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.iv.getLayoutParams();
                params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                params.height = ScreenUtil.dp2px(RecResultActivity.this, 300);
                binding.iv.requestLayout();
            }
        });
    }

    @Override
    public void initData() {
        loadAD();
    }
    /**
     * Skips the ad for a VIP user, for results opened from history, and when ads are switched off.
     * The ad native object must be created here before loadAd uses it.
     */
    private void loadAD(){
        if (TheApplication.bmobWxUser != null && TheApplication.bmobWxUser.isVip()) {
            return;
        }
        if (!isFromHis) {
            if(TheApplication.openAd){
                //申请部分权限
                TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
                //创建TTAdNative对象,用于调用广告请求接口
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
                loadAd(TheApplication.CSJ_CHAPING_CODEID);
            }
        }
    }
    @Override
    public void onBackPressed() {
        if (isFromMultiple) {
            finish();
        } else {
            askAndExit();
        }
    }

    /**
     * Stores the field's current text in recResult. It then updates the row with the same id if
     * LitePal already has one, and otherwise inserts a new row.
     */
    private void save() {
        if (recResult != null) {
            recResult.setContent(binding.et.getText().toString());
            RecResult oldResult = LitePal.find(RecResult.class, recResult.getId());
            if (oldResult != null) {//修改
                recResult.updateAll("id=?", "" + recResult.getId());
            } else {
                recResult.save();
            }
            ToastUtil.show("保存成功，可在识别记录中查看");
        }
    }

    /**
     * Leaves without asking only when the result is already stored and its content matches the
     * field, with surrounding whitespace ignored. Otherwise it offers save-and-exit or
     * discard-and-exit.
     */
    private void askAndExit() {
        if (recResult != null) {
            RecResult oldResult = LitePal.find(RecResult.class, recResult.getId());
            // recResult.getContent still holds the text from opening or from the last save,
            // because only save changes it.
            if (oldResult != null && recResult.getContent().trim().equals(binding.et.getText().toString().trim())) {
                finish();
            } else {
                new AlertDialog.Builder(this)
                        .setMessage("是否保存到识别记录？")
                        .setPositiveButton("保存并退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                save();
                                finish();
                            }
                        })
                        .setNegativeButton("放弃并退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }
        } else {
            finish();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                try {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("text", binding.et.getText().toString()));
                    ToastUtil.show("已复制到剪贴板");
                } catch (Exception e) {
                }

                break;
            case R.id.tv_export:
                exportDialog.show();
                break;
            case R.id.tv_translate:
                TranslateActivity.startActivity(this, binding.et.getText().toString());
                break;
            case R.id.tv_check:
                PreviewActivity.startActivity(this, (ArrayList<String>) pathList, 0);
                break;
            // Steps back one image, wrapping from the first to the last. With page = 3,
            // currentPage 0 becomes 2 and the label reads 第3/3张.
            case R.id.iv_pre:
                if (pathList.isEmpty()) break;
                if (currentPage == 0) {
                    currentPage = page - 1;
                } else {
                    currentPage--;
                }
                GlideUtil.load(this, binding.iv, pathList.get(currentPage), 0);
                binding.tvPage.setText("第" + (currentPage + 1) + "/" + page + "张");
                break;
            // Steps forward, wrapping from the last image to the first. With page = 3, currentPage
            // 2 becomes 0 and the label reads 第1/3张.
            case R.id.iv_next:
                if (pathList.isEmpty()) break;
                if (currentPage == page - 1) {
                    currentPage = 0;
                } else {
                    currentPage++;
                }
                GlideUtil.load(this, binding.iv, pathList.get(currentPage), 0);
                binding.tvPage.setText("第" + (currentPage + 1) + "/" + page + "张");
                break;
            case R.id.tv_preview:
                PreviewActivity.startActivity(this, (ArrayList<String>) pathList, 0);
                break;
            case R.id.tv_delete_space:
                //去除换行
                isDeleteSpace = !isDeleteSpace;
                if (isDeleteSpace) {
                    binding.et.setText(originText.replaceAll("\n", ""));
                    binding.tvDeleteSpace.setText("恢复");
                    binding.tvDeleteSpace.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.recover, 0, 0);
                } else {
                    binding.et.setText(originText);
                    binding.tvDeleteSpace.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.delete_spcae, 0, 0);
                    binding.tvDeleteSpace.setText("去回车");
                }
                break;
        }
    }

    private void exportText() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, binding.et.getText().toString());
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "分享"));
    }

    /**
     * Writes the field text, encoded with the platform default charset, to a timestamped .txt in
     * the external cache dir. It then shares the file through a FileProvider URI. Errors reach the
     * empty error handler, so nothing is shared.
     */
    private void exportTxt() {
        // The text is read from the field here, on the calling thread, before observeOn moves the
        // map step onto an IO thread.
        Flowable.just(binding.et.getText().toString())
                .observeOn(Schedulers.io())
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String s) throws Exception {
                        File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".txt");
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        fileOutputStream.write(s.getBytes());
                        fileOutputStream.close();
                        return file;
                    }
                })
                .compose(new MySchedulerTransformer<>())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File f) throws Exception {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider7.getUriForFile(RecResultActivity.this, f));
                        shareIntent.setType("*/*");
                        startActivity(Intent.createChooser(shareIntent, "分享"));
                    }
                }, throwable -> {
                });
    }

    /**
     * Loads the template.doc asset with POI's HWPF and replaces the ${data} placeholder with the
     * text. It writes the document to a timestamped .doc in the external cache dir, then shares it
     * like the .txt export.
     */
    private void exportWord() {
        Flowable.just(binding.et.getText().toString())
                .observeOn(Schedulers.io())
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String s) throws Exception {
                        InputStream fis = getResources().getAssets().open("template.doc");
                        HWPFDocument document = new HWPFDocument(fis);
                        fis.close();
                        document.getRange().replaceText("${data}", s);
                        File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".doc");
                        FileOutputStream stream = new FileOutputStream(file, true);
                        document.write(stream);
                        stream.close();
                        return file;
                    }
                })
                .compose(new MySchedulerTransformer<>())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File f) throws Exception {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider7.getUriForFile(RecResultActivity.this, f));
                        shareIntent.setType("*/*");
                        startActivity(Intent.createChooser(shareIntent, "分享"));
                    }
                }, throwable -> {
                });
    }

    /**
     * Lets AppUtil.textTransformPdf build the file on the IO thread, then shares the returned file
     * like the other exports.
     */
    private void exportPDF() {
        Flowable.just(binding.et.getText().toString())
                .observeOn(Schedulers.io())
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String s) throws Exception {
                        return AppUtil.textTransformPdf(RecResultActivity.this, s);
                    }
                })
                .compose(new MySchedulerTransformer<>())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File f) throws Exception {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider7.getUriForFile(RecResultActivity.this, f));
                        shareIntent.setType("*/*");
                        startActivity(Intent.createChooser(shareIntent, "分享"));
                    }
                }, throwable -> {
                });
    }

    /**
     * Packs the result and both flags into extras under the keys that before reads back.
     */
    public static void startActivity(Context context, RecResult recResult, boolean isFromMultiple, boolean isFromHis) {
        Intent intent = new Intent(context, RecResultActivity.class);
        intent.putExtra("recResult", recResult);
        intent.putExtra("isFromMultiple", isFromMultiple);
        intent.putExtra("isFromHis", isFromHis);
        context.startActivity(intent);
    }
/**
 * Requests a full-screen video for the given code id. The ad is shown as soon as the SDK reports
 * it cached, and load errors are only logged.
 */
private void loadAd(String codeId) {
    AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(codeId)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build();

    //请求广告
    mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            Log.i("MyLog", "onError");
            Log.i("MyLog","Callback --> onError: " + code + ", " + String.valueOf(message));
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

        }

        @Override
        public void onFullScreenVideoCached() {

        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            // Shows the ad at once with this Activity as host, then clears the reference right
            // after the show call.
            mttFullVideoAd = ad;
            // 在获取到广告后直接展示
            mttFullVideoAd.showFullScreenVideoAd(RecResultActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            mttFullVideoAd = null;
        }
    });
}
    /**
     * Returns true for a VIP user, whether from the logged-in account or the stored VIP flag, and
     * also when ads are off. Otherwise it shows the type-2 watch-ad dialog and returns false, so a
     * caller should not go on.
     */
    public boolean canUse(){
        if (TheApplication.bmobWxUser != null && TheApplication.bmobWxUser.isVip()) {
            return true;
        }else if (PreferenceUtil.getIsVIP()) {
            return true;
        }else if(TheApplication.openAd){
            if (watchAdForMultipleDialog == null) {
                watchAdForMultipleDialog = new WatchAdDialog(this);
                watchAdForMultipleDialog.setType(2);
            }
            watchAdForMultipleDialog.show();
            return false;
        }else return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any ad reference so it does not outlive the Activity.
        if (mttFullVideoAd != null) {
            mttFullVideoAd = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecv(GetBmobUserEvent event) {
        if (TheApplication.bmobWxUser != null && TheApplication.bmobWxUser.isVip()) {
            if (watchAdForMultipleDialog != null && watchAdForMultipleDialog.isShowing()) {
                watchAdForMultipleDialog.dismiss();
            }
        }
    }
}
