/*
 * Hosts the history list of saved recognition records, newest first. The list is reloaded from
 * LitePal on resume and each time the fragment becomes visible. The top bar's right text toggles
 * the adapter's edit mode and shows or hides a bottom bar whose select-all and delete controls are
 * handled in onClick. Bulk delete removes the chosen records from the database and then reloads.
 * EventBus handlers clear the banner container after a VIP purchase, or when a fetched user turns
 * out to be VIP. Banner ads are only prepared for users who are not VIP.
 */
package com.ralmezo.apptzj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralmezo.apptzj.base.BaseFragment;
import com.ralmezo.apptzj.bean.BuyVipSuccessEvent;
import com.ralmezo.apptzj.bean.GetBmobUserEvent;
import com.ralmezo.apptzj.bean.RecResult;
import com.ralmezo.apptzj.databinding.FragmentHisBinding;
import com.ralmezo.apptzj.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class HisFragment extends BaseFragment {

    private FragmentHisBinding binding;
    /**
     * Passed to adapter.replaceData; it is cleared and refilled on every reload.
     */
    private List<RecResult> recResults = new ArrayList<>();
    private HisAdapter adapter;
    /**
     * Stays null for VIP users or when TheApplication.openAd is false, and loadExpressAd calls it
     * directly.
     */
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;

    @Override
    public ViewDataBinding dataBinding(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_his, container, false);
        binding.setContext(this);
        return binding;
    }

    @Override
    public void initView() {

        // Registers the fragment so that both onRecv handlers receive events on the main thread.
        EventBus.getDefault().register(this);

        binding.rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new HisAdapter();
        // The adapter shows this view whenever there are no records.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null, false);
        adapter.setEmptyView(emptyView);
        adapter.bindToRecyclerView(binding.rv);

        // When leaving edit mode, this resets the select-all icon and the selection before
        // setEditMode flips the flag, and setEditMode clears chooseList again. When entering, it
        // swaps in the "done" text and reveals the delete bar.
        binding.topbar.setOnRightTvClickListener(() -> {
            if (adapter.isEditMode()) {
                binding.topbar.setRightTvText("管理");
                binding.llEdit.setVisibility(View.GONE);
                //关闭编辑模式后重置
                binding.ivAll.setImageResource(R.drawable.choose_default);
                adapter.setAllChoose(false);
            } else {
                // With zero records the early return skips setEditMode, so the mode stays off and
                // the bar stays hidden.
                if (recResults.size() == 0) {
                    ToastUtil.show("暂无识别记录");
                    return;
                }
                binding.topbar.setRightTvText("完成");
                binding.llEdit.setVisibility(View.VISIBLE);
            }
            // Runs for both branches, after the top bar and delete bar already match the new
            // state.
            adapter.setEditMode(!adapter.isEditMode());
        });
    }

    @Override
    public void initData() {
        updateList();
        loadAD();
    }

    private void loadAD() {
        // VIP users get no ad setup at all. Other users get an ad loader only when ads are
        // switched on app-wide.
        if (TheApplication.bmobWxUser != null && TheApplication.bmobWxUser.isVip())
            return;
        if (TheApplication.openAd)
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The adapter is null until initView runs, so a visibility change before that point must
        // not reload.
        if (isVisible && adapter != null)//每一次选中的时候都调用
            updateList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up records saved or deleted on other screens when the user returns.
        updateList();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_all:
                // Chooses the icon from the state before the toggle. If all rows are currently
                // chosen, it shows the default icon because the next line deselects them.
                if (adapter.isAllChoose())
                    binding.ivAll.setImageResource(R.drawable.choose_default);
                else
                    binding.ivAll.setImageResource(R.drawable.choose_check);//必须在setAllChoose之前否则获取不到实际数据
                adapter.setAllChoose(!adapter.isAllChoose());
                break;
            case R.id.tv_delete:
                // An empty selection only shows a toast and never opens the confirmation dialog.
                if (adapter.getChooseList().size() == 0) {
                    ToastUtil.show("请选择要删除的记录");
                    return;
                }
                new AlertDialog.Builder(getActivity())
                        .setMessage("是否确定删除？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteList();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
        }
    }

    /**
     * Rebuilds the list from the database and reverses the query order. For example, if findAll
     * returns A, B, C, the list shows C, B, A, so the record listed last appears at the top.
     */
    private void updateList() {
        recResults.clear();
        recResults.addAll(LitePal.findAll(RecResult.class));
        Collections.reverse(recResults);
        adapter.replaceData(recResults);
    }

    private void deleteList() {
        // Deletes each chosen record by id, then clears the selection and reloads from the
        // database. Edit mode stays on after deletion.
        for (RecResult re : adapter.getChooseList()) {
            LitePal.delete(RecResult.class, re.getId());
        }
        adapter.getChooseList().clear();
        updateList();
        ToastUtil.show("删除成功");
    }

    /**
     * Requests up to three banner ads for codeId at the given size in dp and renders only the
     * first one. The banner view reaches flBanner only in onRenderSuccess. mTTAdNative must
     * already exist when this is called.
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {

        // Clears any previous banner so a failed request leaves the container empty.
        binding.flBanner.removeAllViews();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)               //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3)                   //请求广告数量为1到3条
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)     //期望模板广告view的size,单位dp
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i("MyLog", "load error : " + code + ", " + message);
                binding.flBanner.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    Log.i("MyLog", "ads.size() == 0");
                    return;
                }

                // Keeps only the first ad even when the SDK returns several.
                mTTAd = ads.get(0);

                if (mTTAd != null) {
                    //设置轮播间隔 30s
                    mTTAd.setSlideIntervalTime(30 * 1000);
                    bindAdListener(mTTAd);
                    mTTAd.render(); //调用render开始渲染广告
                } else {
                    Log.i("MyLog", "请先加载广告");
                }
                Log.i("MyLog", "bindAdListener");
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                Log.i("MyLog", "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i("MyLog", "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i("MyLog", msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                Log.i("MyLog", "渲染成功");
                // Replaces the previous banner instead of stacking a second view on top of it.
                binding.flBanner.removeAllViews();
                binding.flBanner.addView(view);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecv(BuyVipSuccessEvent event) {
        if (binding != null && binding.flBanner != null)
            binding.flBanner.removeAllViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecv(GetBmobUserEvent event) {
        // A user fetch clears the banner only when that user is VIP; for other users any existing
        // banner stays.
        if (TheApplication.bmobWxUser != null && TheApplication.bmobWxUser.isVip()) {
            if (binding != null && binding.flBanner != null) {
                binding.flBanner.removeAllViews();
            }
        }
    }

}
