/*
 * Lets the user pick a membership price and a payment channel, then hands payment off by URL to an
 * external app. initData fires three independent Bmob requests: the price list, which fills a grid
 * and preselects a price; the server time; and the PayType record, which decides which channel
 * rows are visible and the default payType. onClick sends the pay button to goWechatPay or
 * goZFBPay according to payType, and both build an order id from the user's objectId plus 20
 * random digits. When the activity comes back to the foreground, onRestart re-fetches the user
 * and, if the user is now VIP, posts a success event and shows the result dialog.
 */
package com.ralmezo.apptzj;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.bean.BmobWxUser;
import com.ralmezo.apptzj.bean.BuyVipSuccessEvent;
import com.ralmezo.apptzj.bean.PayType;
import com.ralmezo.apptzj.bean.Price;
import com.ralmezo.apptzj.databinding.ActivityVipOrderBinding;
import com.ralmezo.apptzj.dialog.BuyVipResultDialog;
import com.ralmezo.apptzj.util.AppUtil;
import com.ralmezo.apptzj.util.MD5Util;
import com.ralmezo.apptzj.util.ToastUtil;
import com.ralmezo.apptzj.util.http.MySchedulerTransformer;
import com.ralmezo.apptzj.util.http.RetrofitUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VipOrderActivity extends BaseActivity {
    private ActivityVipOrderBinding binding;
    private PriceAdapter priceAdapter;
    /**
     * The selected price: set to the item at defaultPosition once the list loads, then replaced by
     * the adapter's choice; while null both pay methods return without doing anything.
     */
    private Price mPrice;
    private String alipayqr;
    private String aoid;
    /**
     * Filled asynchronously by the server-time request, so it stays null until that callback
     * succeeds.
     */
    private String serverNowDate;//服务器时间
    private boolean isGoing = false;
    private int defaultPosition = 0;
    /**
     * setPayStatus treats any value other than 0 as Alipay selected.
     */
    private int payType = 0;//0微信，1支付宝，2都未开启
    /**
     * Created in initView and shown only from onRestart when the refreshed user is VIP.
     */
    private BuyVipResultDialog buyVipResultDialog;


    @Override
    public void before(Bundle savedInstanceState) {

    }

    @Override
    public void dataBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vip_order);
        binding.setContext(this);
    }

    @Override
    public void initView() {
        buyVipResultDialog = new BuyVipResultDialog(VipOrderActivity.this);
        binding.topbar.setOnRightTvClickListener(() -> {
            startActivity(new Intent(VipOrderActivity.this, PayHelpActivity.class));
        });
        priceAdapter = new PriceAdapter();
        // Each price the user taps becomes the one charged by the pay methods.
        priceAdapter.setOnItemChooseListener(this::setPrice);
    }

    @Override
    public void initData() {
        progressUtil.showProgress();
        BmobQuery<Price> query = new BmobQuery<>();
        // The leading minus sorts by vipType in descending order.
        query.order("-vipType");
        query.findObjects(new FindListener<Price>() {
            @Override
            public void done(List<Price> list, BmobException e) {
                if (e == null) {
                    if (list != null && list.size() != 0) {
                        // The span count equals the number of prices, so all of them sit in a
                        // single row; for example, three prices give three columns.
                        binding.rv.setLayoutManager(new GridLayoutManager(VipOrderActivity.this, list.size()));
                        priceAdapter.bindToRecyclerView(binding.rv);
                        priceAdapter.setNewData(list);
                        // The list was checked non-empty, so index 0 is valid and the
                        // highest-vipType price is preselected.
                        mPrice = list.get(defaultPosition);
                    }
                }
                // Closed whether or not the query succeeded, so a failed load leaves an empty grid
                // with mPrice null.
                progressUtil.closeProgress();

            }
        });
        Bmob.getServerTime(new QueryListener<Long>() {
            @Override
            public void done(Long aLong, BmobException e) {
                if (e == null) {// 将long值转换成指定格式日期
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // The server time is in seconds and Date expects milliseconds, hence the
                    // factor of 1000; for example, 1000 s becomes 1,000,000 ms. The date is
                    // formatted in the device's default time zone.
                    serverNowDate = dateFormat.format(new Date(aLong * 1000));//yyyy-MM-dd
                    Log.i("MyLog", "当前服务器时间为:" + serverNowDate);
                } else {
                    Log.i("MyLog", "获取服务器时间失败:" + e.getMessage());
                }
            }
        });

        BmobQuery<PayType> query2 = new BmobQuery<>();
        // The WeChat check runs after the Alipay check and wins: both enabled gives 0, only Alipay
        // gives 1, only WeChat gives 0, neither gives 2. A failed request hides both rows and
        // gives 2.
        query2.getObject(TheApplication.BMOB_PAY_TYPE_ID, new QueryListener<PayType>() {
            @Override
            public void done(PayType payTypeSetting, BmobException e) {
                if (e == null) {
                    if (payTypeSetting.isShowZfb()) {
                        binding.llZfb.setVisibility(View.VISIBLE);
                        payType = 1;
                    } else {
                        binding.llZfb.setVisibility(View.GONE);
                        payType = 0;
                    }

                    if (payTypeSetting.isShowWechat()) {
                        binding.llWechat.setVisibility(View.VISIBLE);
                        payType = 0;
                    } else {
                        binding.llWechat.setVisibility(View.GONE);
                        payType = 1;
                    }

                    if (!payTypeSetting.isShowWechat() && !payTypeSetting.isShowZfb()) {
                        payType = 2;
                    }

                } else {
                    binding.llWechat.setVisibility(View.GONE);
                    binding.llZfb.setVisibility(View.GONE);
                    payType = 2;
                }
                // Redraws the highlight for the resolved payType; a value of 2 takes the Alipay
                // branch.
                setPayStatus();


            }
        });

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                // payType 2 means no channel is available, so the user is shown a toast telling
                // them to contact support.
                if (payType == 0) {
                    goWechatPay();
                } else if (payType == 1) {
                    goZFBPay();
                } else {
                    ToastUtil.show("暂无法支付，请联系客服");
                }
                break;
            case R.id.tv_service:
                AppUtil.openQQ(VipOrderActivity.this);
                break;
            // Tapping a channel row switches payType and immediately redraws the highlight.
            case R.id.ll_wechat:
                payType = 0;
                setPayStatus();
                break;
            case R.id.ll_zfb:
                payType = 1;
                setPayStatus();
                break;
        }
    }

    private void setPrice(Price price) {
        mPrice = price;
    }

    /**
     * Two-state highlight: the chosen row gets the checked icon, background and red text, while
     * the other row gets the normal look and grey text.
     */
    private void setPayStatus() {
        if (payType == 0) {
            binding.ivWechat.setImageResource(R.drawable.pay_check);
            binding.ivZfb.setImageResource(R.drawable.pay_normal);
            binding.llWechat.setBackgroundResource(R.drawable.shape_payment_check);
            binding.llZfb.setBackgroundResource(R.drawable.shape_payment_normal);
            binding.tvWechat.setTextColor(Color.parseColor("#d81e06"));
            binding.tvZfb.setTextColor(Color.parseColor("#666666"));
        } else {
            binding.ivZfb.setImageResource(R.drawable.pay_check);
            binding.ivWechat.setImageResource(R.drawable.pay_normal);
            binding.llZfb.setBackgroundResource(R.drawable.shape_payment_check);
            binding.llWechat.setBackgroundResource(R.drawable.shape_payment_normal);
            binding.tvZfb.setTextColor(Color.parseColor("#d81e06"));
            binding.tvWechat.setTextColor(Color.parseColor("#666666"));
        }
    }

    private void goZFBPay() {
        if (mPrice == null) return;
        progressUtil.showProgress("支付请求中");
        // The price value is sent unscaled as a string, for example 30 becomes "30"; goWechatPay
        // instead scales it to hundredths.
        final String amount = mPrice.getMoney() + "";
        final String out_trade_no = createOrderId();
        final String openid = TheApplication.bmobWxUser.getObjectId();
        final String goodsname = "文字提取会员";//商品名称
        final String payhost = "alipay";//订单支付方式
        final String notify_url = "http://pay.example/notify/notifyZFB";
        // 签名：商品名 + 支付方式 + 金额 + 订单号 + 回调地址 + 密钥
        final String sign = MD5Util.MD5(goodsname + payhost + amount + out_trade_no + notify_url + "YOUR_PAY_SECRET");
        // bindToLifecycle drops the subscription when the activity ends. The spinner is closed
        // only in the completion callback, while the error callback shows a retry toast.
        RetrofitUtil.provideHttpService()
                .goPay(goodsname, payhost, amount, out_trade_no, openid, notify_url, sign)
                .compose(new MySchedulerTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(aliPayUrlBean -> {
                    // Only a response with status "ok" proceeds; its QR value is appended to a
                    // fixed scheme URL, and aoid is kept alongside it.
                    if (aliPayUrlBean != null && aliPayUrlBean.getStatus().equals("ok")) {
                        alipayqr = "alipays://platformapi/startapp?appId=20000067&url=" + aliPayUrlBean.getInfo().getQr();
                        aoid = aliPayUrlBean.getAoid();
                        if (!TextUtils.isEmpty(alipayqr) && !TextUtils.isEmpty(aoid)) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(alipayqr);
                                intent.setData(content_url);
                                // The scheme URL is opened with ACTION_VIEW so that whichever
                                // installed app handles it takes over.
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    }
                }, throwable -> {
                    ToastUtil.show("请求失败，请重试");
                }, () -> {
                    progressUtil.closeProgress();
                });
    }

    private void goWechatPay() {
        if (mPrice == null) return;
        String appId = TheApplication.wechatPayAppId;
        String orderId = createOrderId();
        // The amount is sent in hundredths: a price of 30 becomes 3000.
        int total = mPrice.getMoney() * 100;
        String url = TheApplication.wechatPayUrl;
        String redirectUrl = TheApplication.wechatPayRedirectUrl;
        String notifyUrl = TheApplication.wechatPayNotifyUrl;
        try {
            // url is prepended directly to "appid=", so its configured value must already end with
            // a query separator. Title and the two URLs are UTF-8 URL-encoded, while appId and
            // orderId are inserted as they are.
            String wechatPayUrl = url + "appid=" + appId + "&out_trade_no=" + orderId +
                    "&title=" + URLEncoder.encode("文字提取会员", "UTF-8") +
                    "&total=" + total +
                    "&redirect_url=" + URLEncoder.encode(redirectUrl, "UTF-8") +
                    "&sub_notify_url=" + URLEncoder.encode(notifyUrl, "UTF-8");

            Log.i("MyLog", wechatPayUrl);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(wechatPayUrl);
            intent.setData(content_url);
            // The new-task flag launches the viewer in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception exception) {
        }

    }

    /**
     * Builds 20 digits, each 0–9 from truncating Math.random()*10, and prefixes them with the
     * objectId and a hyphen; an objectId of "abc" gives "abc-" followed by the 20 digits. Requires
     * bmobWxUser to be non-null.
     */
    private String createOrderId() {
        String orderId = "";
        for (int i = 0; i < 20; i++) {
            orderId += String.valueOf((int) (Math.random() * 10));
        }
        orderId = TheApplication.bmobWxUser.getObjectId() + "-" + orderId;
        return orderId;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isGoing = false;
    }


    /**
     * Runs each time the activity returns from the stopped state, such as after the payment app;
     * it re-reads the user so a completed purchase is detected.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        BmobQuery<BmobWxUser> query = new BmobQuery<>();
        query.getObject(TheApplication.bmobWxUser.getObjectId(), new QueryListener<BmobWxUser>() {
            @Override
            public void done(BmobWxUser data, BmobException e) {
                // A failed query keeps the previous user, so the VIP check below uses the cached
                // record.
                if (e == null)
                    TheApplication.bmobWxUser = data;
                if (TheApplication.bmobWxUser != null && TheApplication.bmobWxUser.isVip()) {
                    EventBus.getDefault().post(new BuyVipSuccessEvent());
                    buyVipResultDialog.setSuccess(true);
                    buyVipResultDialog.show();
                }
            }
        });
    }
}
