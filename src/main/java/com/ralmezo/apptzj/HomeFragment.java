/*
 * Runs the home screen's recognition features. Each button passes an access check, records the
 * chosen feature in type, and opens the camera, the gallery, the photo dialog or a multi-image
 * picker. Single images come back through onActivityResult and are cropped with UCrop. The crop
 * result then goes, by type, to one recognizer: either the Baidu OCR SDK or a Retrofit call to a
 * Baidu REST endpoint. Access depends on VIP status, TheApplication.openAd, a stored usage count
 * and getReward, which the rewarded-video callbacks set and the text-recognition success paths
 * clear. EventBus purchase and user events hide the banner, the watch-ad dialogs and the
 * membership prompt.
 */
package com.ralmezo.apptzj;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.ralmezo.apptzj.base.BaseFragment;
import com.ralmezo.apptzj.bean.BDOcrAccurateResult;
import com.ralmezo.apptzj.bean.BDOcrHandWritingResult;
import com.ralmezo.apptzj.bean.BusinessRecResult;
import com.ralmezo.apptzj.bean.BuyVipSuccessEvent;
import com.ralmezo.apptzj.bean.GetBmobUserEvent;
import com.ralmezo.apptzj.bean.InvoiceRecResult;
import com.ralmezo.apptzj.bean.RecResult;
import com.ralmezo.apptzj.databinding.FragmentHomeBinding;
import com.ralmezo.apptzj.dialog.GetVipDialog;
import com.ralmezo.apptzj.dialog.PhotoDialog;
import com.ralmezo.apptzj.dialog.WatchAdDialog;
import com.ralmezo.apptzj.util.AppUtil;
import com.ralmezo.apptzj.util.CameraUtil;
import com.ralmezo.apptzj.util.PreferenceUtil;
import com.ralmezo.apptzj.util.ToastUtil;
import com.ralmezo.apptzj.util.http.MySchedulerTransformer;
import com.ralmezo.apptzj.util.http.RetrofitUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;

public class HomeFragment extends BaseFragment {
    private FragmentHomeBinding binding;
    /**
     * Feature code, read later by onActivityResult and the recognition callbacks: 0 single-image
     * text, 1 multi-image text, 2 translate, 3 business license, 4 invoice, 5 handwriting, 6
     * numbers, 7 images to PDF, 8 plant, 9 animal. The starting value 10 matches no branch, so a
     * result that arrives before any button press starts nothing. The callbacks read the field
     * when they run, not when the request was sent.
     */
    private int type = 10;
    private RxPermissions rxPermissions;
    /**
     * Paths returned by the multi-image picker under request code 104. Each pick replaces the
     * list, and it is cast to ArrayList when passed on.
     */
    List<String> mSelectedPath;
    private PhotoDialog photoDialog;
    /**
     * Created on first need by canUse and kept for reuse. hide() dismisses it once the user
     * becomes VIP.
     */
    private WatchAdDialog watchAdForCountDialog;
    /**
     * Created on first need by canUseMultiple. It is a second WatchAdDialog instance, built with
     * type 1 instead of 0.
     */
    private WatchAdDialog watchAdForMultipleDialog;
    //广告
    private TTAdNative mTTAdNative;
    /**
     * First banner ad from the latest loadExpressAd response. Its listeners are bound before it is
     * rendered.
     */
    private TTNativeExpressAd mTTAd;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * One-use pass set by the rewarded-video callbacks. While it is true, canUse skips the
     * usage-count limit. The text-recognition success paths and the PDF branch clear it, so one
     * reward covers one use.
     */
    private boolean getReward = false;

    @Override
    public ViewDataBinding dataBinding(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without being attached to the container, and the binding is
        // returned to the caller. The field keeps it for later view access, such as the banner and
        // headline.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        // Exposes this fragment to the layout's binding variable.
        binding.setContext(this);
        return binding;
    }

    @Override
    public void initView() {
        // Registers this fragment for the two onRecv handlers below. Purchase and user events are
        // handled only after initView has run.
        EventBus.getDefault().register(this);
        rxPermissions = new RxPermissions(getActivity());
        photoDialog = new PhotoDialog(getActivity());

        // When ads are off, the buy button is hidden and the plain headline is shown. When ads are
        // on, the membership prompt appears. The VIP check below runs second, so a VIP user's
        // state overrides the prompt.
        if (TheApplication.openAd == false) {//未开广告
            binding.tvOpen.setVisibility(View.GONE);
            binding.tvContent.setText("一键识别图中文字");
        } else {
            binding.tvOpen.setVisibility(View.VISIBLE);
            binding.tvContent.setText("开通会员，解锁全部权限");
        }

        if (TheApplication.bmobWxUser != null) {
            if (TheApplication.bmobWxUser.isVip()) {
                binding.tvOpen.setVisibility(View.GONE);
                binding.tvContent.setText("一键识别图中文字");
            }
        }
    }

    @Override
    public void initData() {
        //加载图片
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });

        // Runs after the picker setup. It only prepares the ad loader and shows no ad itself.
        loadAD();
    }

    /**
     * Creates the ad loader only for a non-VIP user while ads are on; otherwise mTTAdNative stays
     * null. VIP status is checked only at this moment. loadJlAd and loadExpressAd both call
     * methods on mTTAdNative.
     */
    private void loadAD() {
        if (TheApplication.bmobWxUser != null) {
            if (TheApplication.bmobWxUser.isVip()) {//已开通会员
                return;
            }
        }

        //显示广告
        if (TheApplication.openAd == true) {
            // 穿山甲
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        }
    }

    /**
     * Each feature button first passes its access check and then sets type before opening a
     * source, so the later result reaches the matching recognizer. A failed check returns before
     * type changes, which leaves the previous value in place.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_camera) {//拍照
            if (!canUse()) return;
            type = 0;
            // Plain text recognition from a new photo. The photo returns under request code 100
            // and is cropped before recognition.
            openCamera();
        } else if (id == R.id.btn_album) {//相册
            if (!canUse()) return;
            type = 0;
            openAlbum();
        } else if (id == R.id.btn_album_muti) {//相册多选
            if (!canUseMultiple()) return;
            type = 1;
            openMutipleAlbum();
        } else if (id == R.id.btn_trans) {//拍照翻译
            if (!canUse()) return;
            type = 2;
            // Types 2 to 6, 8 and 9 show the photo dialog instead of opening a source directly.
            // Recognition starts only when a crop result reaches onActivityResult.
            photoDialog.show();
        } else if (id == R.id.btn_business) {//营业执照
            if (!canUse()) return;
            type = 3;
            photoDialog.show();
        } else if (id == R.id.btn_invoice) {//发票
            if (!canUse()) return;
            type = 4;
            photoDialog.show();
        } else if (id == R.id.btn_hand) {//手写文字
            if (!canUse()) return;
            type = 5;
            photoDialog.show();
        } else if (id == R.id.btn_number) {//数字
            if (!canUse()) return;
            type = 6;
            photoDialog.show();
        } else if (id == R.id.btn_photo2pfd) {//图片转PDF
            if (!canUse()) return;
            // Images-to-PDF uses the single-use check canUse, not canUseMultiple, although it
            // opens the same multi-image picker.
            type = 7;
            openMutipleAlbum();
        } else if (id == R.id.tv_open) {//购买会员
            // With no logged-in user, the login screen opens in its membership mode. A logged-in
            // user goes straight to the order screen.
            if (TheApplication.bmobWxUser == null) {
                LoginActivity.startActivityForVip(getActivity());
            } else {
                startActivity(new Intent(getActivity(), VipOrderActivity.class));
            }
        } else if (id == R.id.btn_plant) {//花草识别
            if (!canUse()) return;
            type = 8;
            photoDialog.show();
        } else if (id == R.id.btn_animal) {//动物识别
            if (!canUse()) return;
            type = 9;
            photoDialog.show();
        }
    }

    private void openCamera() {
        // The camera permission is requested each time. If it is refused, the user is sent to the
        // permission settings instead of the camera.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        CameraUtil.openCamera(getActivity());
                    } else {
                        AppUtil.goPermissionSetting(getActivity());
                    }
                });
    }

    private void openAlbum() {
        // No permission request is made here. The picked image returns under request code 101 and
        // is cropped next.
        CameraUtil.openGallery(getActivity());
    }

    private void openMutipleAlbum() {
        // Up to 20 images, without remembering earlier picks. The list comes back under request
        // code 104, which onActivityResult reads as a string list keyed "result".
        ISListConfig config = new ISListConfig.Builder()
                .rememberSelected(false)//是否缓存已经选中的图片
                .btnBgColor(Color.WHITE)
                .btnTextColor(Color.BLUE)
                .statusBarColor(Color.parseColor("#435DF1"))
                .title("图片")
                .titleColor(Color.WHITE).titleBgColor(Color.parseColor("#435DF1"))
                .maxNum(20)
                .build();
        ISNav.getInstance().toListActivity(this, config, 104);
    }

    /**
     * Basic text recognition through the OCR SDK, with direction and language detection switched
     * on. Used for type 0 when the user is not VIP, and for every type 2 request.
     */
    private void recPhoto(String photoPath) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);
        param.setDetectLanguage(true);
        // 设置本地图片路径
        param.setImageFile(new File(photoPath));

        OCR.getInstance(getActivity()).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                StringBuilder stringBuilder = new StringBuilder();
                // Words are joined in the order the SDK lists them, one per line. Words a and b
                // give "a", newline, "b", newline, and that text becomes both title and content.
                for (WordSimple wordSimple : result.getWordList()) {
                    stringBuilder.append(wordSimple.getWords());
                    stringBuilder.append("\n");
                }

                // Every text recognizer builds the record the same way: the text as title and
                // content, the cropped file path, the time formatted by getCurrentDate, and the
                // current type.
                RecResult recResult = new RecResult();
                recResult.setTitle(stringBuilder.toString());
                recResult.setContent(stringBuilder.toString());
                recResult.setFilePath(photoPath);
                recResult.setDate(getCurrentDate());
                recResult.setType(type);

                //保存
                if (PreferenceUtil.getAutoSave()) {
                    recResult.save();
                }

                // recPhoto serves two types: type 0 opens the result screen with the record, and
                // type 2 passes only the text to TranslateActivity. Any other type opens nothing
                // but still counts the use.
                if (type == 0) {
                    RecResultActivity.startActivity(getActivity(), recResult, false, false);
                } else if (type == 2) {
                    TranslateActivity.startActivity(getActivity(), stringBuilder.toString());
                }

                // The use is counted and getReward cleared only on success. A failed recognition
                // therefore neither uses up free quota nor consumes a granted reward.
                PreferenceUtil.addUsedCount();
                progressUtil.closeProgress();
                getReward = false;
            }

            @Override
            public void onError(OCRError error) {
                // Logs the SDK message before telling the user to retry. It also closes the
                // progress dialog that onActivityResult opened.
                Log.i("MyLog", error.getMessage());
                ToastUtil.show("识别失败，请重试");
                progressUtil.closeProgress();
            }
        });
    }

    /**
     * Type 0 path for VIP users. It compresses the image with Luban after switching to the IO
     * scheduler, converts it with AppUtil.imageToBase64, and posts it to the accurate_basic REST
     * endpoint through Retrofit, using the access token stored in preferences. The progress dialog
     * closes in the completion or error handler, not in the result handler.
     */
    private void recPhotoAccurate(String photoPath) {
        Flowable.just(photoPath).observeOn(Schedulers.io())
                .map(p -> Luban.with(getActivity()).get(photoPath))
                .map(f -> AppUtil.imageToBase64(f))
                .flatMap(base64 -> {
                    String accessToken = PreferenceUtil.getAccessToken();
                    String url = "https://aip.baidubce.com/rest/2.0/ocr/v1/accurate_basic?access_token=" + accessToken;
                    return RetrofitUtil.provideHttpService().accurateBasic(url, base64, "auto_detect", "true", "true");
                })
                .compose(new MySchedulerTransformer<>())
                .subscribe(bdOcrResult -> {
                    // Paragraphs and words must both be present. If either is missing, nothing
                    // opens, the use isn't counted, and only completion closes the progress.
                    if (bdOcrResult != null && bdOcrResult.getParagraphs_result() != null && bdOcrResult.getWords_result() != null) {
                        List<BDOcrAccurateResult.ParagraphsResultDTO> paragraphsResults = bdOcrResult.getParagraphs_result();
                        List<BDOcrAccurateResult.WordsResultDTO> wordsResultDTOS = bdOcrResult.getWords_result();

                        // The text is rebuilt paragraph by paragraph. Each paragraph lists indexes
                        // into words_result, its words are joined without a separator, and a
                        // newline ends the paragraph. Indexes [0,1] and [2] over the words Hel,
                        // lo, World give Hello, newline, World, newline.
                        String rec = "";
                        for (int i = 0; i < paragraphsResults.size(); i++) {
                            List<Integer> idx = paragraphsResults.get(i).getWords_result_idx();
                            for (int j = 0; j < idx.size(); j++) {
                                BDOcrAccurateResult.WordsResultDTO wordsResultDTO = wordsResultDTOS.get(idx.get(j));
                                rec += wordsResultDTO.getWords();
                            }
                            rec += "\n";
                        }

                        RecResult recResult = new RecResult();
                        recResult.setTitle(rec);
                        recResult.setContent(rec);
                        recResult.setFilePath(photoPath);
                        recResult.setDate(getCurrentDate());
                        recResult.setType(type);

                        //保存
                        if (PreferenceUtil.getAutoSave()) {
                            recResult.save();
                        }

                        // Same routing as recPhoto. In practice only type 0 arrives here, because
                        // onActivityResult sends type 2 to recPhoto.
                        if (type == 0) {
                            RecResultActivity.startActivity(getActivity(), recResult, false, false);
                        } else if (type == 2) {
                            TranslateActivity.startActivity(getActivity(), rec);
                        }

                        PreferenceUtil.addUsedCount();
                        getReward = false;
                    }
                }, throwable -> {
                    ToastUtil.show("识别失败，请重试");
                    progressUtil.closeProgress();
                }, () -> {
                    progressUtil.closeProgress();
                });
    }

    /**
     * Sends the image to the SDK's handwriting recognizer. The raw JSON reply is parsed with Gson
     * into BDOcrHandWritingResult, and each words_result entry becomes one line. On success it
     * opens the result screen, whatever the type.
     */
    private void recPhotoHandWriting(String photoPath) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(photoPath));
        OCR.getInstance(getActivity()).recognizeHandwriting(param, new OnResultListener<OcrResponseResult>() {

            @Override
            public void onResult(OcrResponseResult result) {
                BDOcrHandWritingResult bdOcrHandWritingResult = new Gson().fromJson(result.getJsonRes(), BDOcrHandWritingResult.class);
                List<BDOcrHandWritingResult.WordsResultDTO> wordsResultDTOS = bdOcrHandWritingResult.getWords_result();
                String rec = "";
                for (int i = 0; i < wordsResultDTOS.size(); i++) {
                    BDOcrHandWritingResult.WordsResultDTO wordsResultDTO = wordsResultDTOS.get(i);
                    rec += wordsResultDTO.getWords();
                    rec += "\n";
                }

                RecResult recResult = new RecResult();
                recResult.setTitle(rec);
                recResult.setContent(rec);
                recResult.setFilePath(photoPath);
                recResult.setDate(getCurrentDate());
                recResult.setType(type);

                //保存
                if (PreferenceUtil.getAutoSave()) {
                    recResult.save();
                }

                RecResultActivity.startActivity(getActivity(), recResult, false, false);

                PreferenceUtil.addUsedCount();
                progressUtil.closeProgress();
                getReward = false;
            }

            @Override
            public void onError(OCRError error) {
                ToastUtil.show("识别失败，请重试");
                progressUtil.closeProgress();
            }
        });
    }


    /**
     * Same flow as recPhotoHandWriting but with the SDK's numbers recognizer. Its JSON is parsed
     * with the same BDOcrHandWritingResult class, so only the words field of each words_result
     * entry is read.
     */
    private void recNumber(String photoPath) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(photoPath));
        OCR.getInstance(getActivity()).recognizeNumbers(param, new OnResultListener<OcrResponseResult>() {

            @Override
            public void onResult(OcrResponseResult result) {
                BDOcrHandWritingResult bdOcrHandWritingResult = new Gson().fromJson(result.getJsonRes(), BDOcrHandWritingResult.class);
                List<BDOcrHandWritingResult.WordsResultDTO> wordsResultDTOS = bdOcrHandWritingResult.getWords_result();
                String rec = "";
                for (int i = 0; i < wordsResultDTOS.size(); i++) {
                    BDOcrHandWritingResult.WordsResultDTO wordsResultDTO = wordsResultDTOS.get(i);
                    rec += wordsResultDTO.getWords();
                    rec += "\n";
                }

                RecResult recResult = new RecResult();
                recResult.setTitle(rec);
                recResult.setContent(rec);
                recResult.setFilePath(photoPath);
                recResult.setDate(getCurrentDate());
                recResult.setType(type);

                //保存
                if (PreferenceUtil.getAutoSave()) {
                    recResult.save();
                }

                RecResultActivity.startActivity(getActivity(), recResult, false, false);

                PreferenceUtil.addUsedCount();
                progressUtil.closeProgress();
                getReward = false;
            }

            @Override
            public void onError(OCRError error) {
                ToastUtil.show("识别失败，请重试");
                progressUtil.closeProgress();
            }
        });
    }


    /**
     * Business-license recognition through the SDK. The JSON is parsed into a map from field name
     * to entry.
     */
    private void recBusinessPhoto(String photoPath) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(photoPath));

        OCR.getInstance(getActivity()).recognizeBusinessLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                StringBuilder stringBuilder = new StringBuilder();
                BusinessRecResult bdOcrBusinessResult = new Gson().fromJson(result.getJsonRes(), BusinessRecResult.class);
                Map<String, BusinessRecResult.WordsResultBean> map = bdOcrBusinessResult.getWords_result();
                // Writes one "name:words" line per map entry, in the map's iteration order. An
                // entry keyed K whose words are V gives the line K:V.
                for (Map.Entry<String, BusinessRecResult.WordsResultBean> entry : map.entrySet()) {
                    String key = entry.getKey();
                    BusinessRecResult.WordsResultBean bean = entry.getValue();
                    stringBuilder.append(key + ":" + bean.getWords());
                    stringBuilder.append("\n");
                }

                RecResult recResult = new RecResult();
                recResult.setTitle(stringBuilder.toString());
                recResult.setContent(stringBuilder.toString());
                recResult.setFilePath(photoPath);
                recResult.setDate(getCurrentDate());
                recResult.setType(type);

                //保存
                if (PreferenceUtil.getAutoSave()) {
                    recResult.save();
                }

                RecResultActivity.startActivity(getActivity(), recResult, false, false);

                PreferenceUtil.addUsedCount();
                progressUtil.closeProgress();
                getReward = false;
            }

            @Override
            public void onError(OCRError e) {
                ToastUtil.show("识别失败，请重试");
                progressUtil.closeProgress();
            }
        });
    }


    /**
     * Invoice recognition through the SDK. The raw JSON is logged before parsing.
     */
    private void recInvoicePhoto(String photoPath) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(photoPath));

        OCR.getInstance(getActivity()).recognizeVatInvoice(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                Log.i("MyLog", result.getJsonRes());
                StringBuilder stringBuilder = new StringBuilder();
                InvoiceRecResult invoiceRecResult = new Gson().fromJson(result.getJsonRes(), InvoiceRecResult.class);
                InvoiceRecResult.WordsResultBean bean = invoiceRecResult.words_result;
                // Writes a fixed sequence of labeled lines, one per invoice field. A field absent
                // from the JSON is appended as the text null, because Java string concatenation
                // prints null that way.
                stringBuilder.append("发票种类：" + bean.InvoiceType + "\n");
                stringBuilder.append("发票名称：" + bean.InvoiceTypeOrg + "\n");
                stringBuilder.append("发票代码：" + bean.InvoiceCode + "\n");
                stringBuilder.append("发票号码：" + bean.InvoiceNum + "\n");
                stringBuilder.append("校验码：" + bean.CheckCode + "\n");
                stringBuilder.append("开票日期：" + bean.InvoiceDate + "\n");
                stringBuilder.append("购方名称：" + bean.PurchaserName + "\n");
                stringBuilder.append("购方纳税人识别号：" + bean.PurchaserRegisterNum + "\n");
                stringBuilder.append("购方地址及电话：" + bean.PurchaserAddress + "\n");
                stringBuilder.append("购方开户行及账号：" + bean.PurchaserBank + "\n");
                stringBuilder.append("销售方名称：" + bean.SellerName + "\n");
                stringBuilder.append("销售方纳税人识别号：" + bean.SellerRegisterNum + "\n");
                stringBuilder.append("销售方地址及电话：" + bean.SellerAddress + "\n");
                stringBuilder.append("销售方开户行及账号：" + bean.SellerBank + "\n");
                stringBuilder.append("合计金额：" + bean.TotalAmount + "\n");
                stringBuilder.append("合计税额：" + bean.TotalTax + "\n");
                stringBuilder.append("价税合计(大写)：" + bean.AmountInWords + "\n");
                stringBuilder.append("价税合计(小写)：" + bean.AmountInFiguers + "\n");
                stringBuilder.append("密码区：" + bean.Password + "\n");
                stringBuilder.append("收款人：" + bean.Payee + "\n");
                stringBuilder.append("复核：" + bean.Checker + "\n");
                stringBuilder.append("开票人：" + bean.NoteDrawer + "\n");
                stringBuilder.append("备注：" + bean.Remarks + "\n");

                RecResult recResult = new RecResult();
                recResult.setTitle(stringBuilder.toString());
                recResult.setContent(stringBuilder.toString());
                recResult.setFilePath(photoPath);
                recResult.setDate(getCurrentDate());
                recResult.setType(type);

                //保存
                if (PreferenceUtil.getAutoSave()) {
                    recResult.save();
                }

                RecResultActivity.startActivity(getActivity(), recResult, false, false);

                PreferenceUtil.addUsedCount();
                progressUtil.closeProgress();
                getReward = false;
            }

            @Override
            public void onError(OCRError e) {
                ToastUtil.show("识别失败，请重试");
                progressUtil.closeProgress();
            }
        });
    }


    /**
     * Same compress, encode and post pipeline as recPhotoAccurate, but it uses the
     * image-classification token and the plant endpoint. Only the first entry of the result list
     * is shown. No RecResult is built or saved, and getReward is left as it is.
     */
    private void recPlant(String photoPath) {
        Flowable.just(photoPath).observeOn(Schedulers.io())
                .map(p -> Luban.with(getActivity()).get(photoPath))
                .map(f -> AppUtil.imageToBase64(f))
                .flatMap(base64 -> {
                    String accessToken = PreferenceUtil.getImgAccessToken();
                    String url = "https://aip.baidubce.com/rest/2.0/image-classify/v1/plant?access_token=" + accessToken;
                    return RetrofitUtil.provideHttpService().plantOcr(url, base64, 1);
                })
                .compose(new MySchedulerTransformer<>())
                .subscribe(bdOcrResult -> {
                    if (bdOcrResult != null && bdOcrResult.getResult() != null) {

                        PlantResultActivity.startActivity(getActivity(), bdOcrResult.getResult().get(0));

                        PreferenceUtil.addUsedCount();
                    }
                }, throwable -> {
                    ToastUtil.show("识别失败，请重试");
                    throwable.printStackTrace();
                    progressUtil.closeProgress();
                }, () -> {
                    progressUtil.closeProgress();
                });
    }

    /**
     * Same pipeline as recPlant with the animal endpoint. The first result is shown in the same
     * PlantResultActivity screen.
     */
    private void recAnimal(String photoPath) {
        Flowable.just(photoPath).observeOn(Schedulers.io())
                .map(p -> Luban.with(getActivity()).get(photoPath))
                .map(f -> AppUtil.imageToBase64(f))
                .flatMap(base64 -> {
                    String accessToken = PreferenceUtil.getImgAccessToken();
                    String url = "https://aip.baidubce.com/rest/2.0/image-classify/v1/animal?access_token=" + accessToken;
                    return RetrofitUtil.provideHttpService().animalOcr(url, base64, 1);
                })
                .compose(new MySchedulerTransformer<>())
                .subscribe(bdOcrResult -> {
                    if (bdOcrResult != null && bdOcrResult.getResult() != null) {

                        PlantResultActivity.startActivity(getActivity(), bdOcrResult.getResult().get(0));

                        PreferenceUtil.addUsedCount();
                    }
                }, throwable -> {
                    ToastUtil.show("识别失败，请重试");
                    progressUtil.closeProgress();
                }, () -> {
                    progressUtil.closeProgress();
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three kinds of result. Camera and gallery images go to UCrop, the crop result
        // goes to a recognizer chosen by type, and the multi-image list goes to
        // MutipleRecActivity. Results other than RESULT_OK match no branch and are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 100) {//拍照
            // The camera result is read from CameraUtil.photoOutputUri, not from the Intent.
            CameraUtil.doUCrop(getActivity(), CameraUtil.photoOutputUri);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 101) {//相册
            // A gallery pick carries its image URI in the Intent, so a null Intent skips cropping.
            if (data != null) {
                CameraUtil.doUCrop(getActivity(), data.getData());
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {//裁剪
            // The cropped file path comes from CameraUtil.cropPhotoName, and an empty name starts
            // nothing. Each branch shows its own progress message first, and the recognizer's
            // callbacks close it. Types 1 and 7 never reach here, because they use the picker
            // instead.
            if (!TextUtils.isEmpty(CameraUtil.cropPhotoName)) {
                Log.i("MyLog", "CameraUtil.cropPhotoName=" + CameraUtil.cropPhotoName);

                if (type == 0) {
                    progressUtil.showProgress("文字识别中");

                    // Type 0 uses the REST accurate recognizer for a logged-in VIP. Otherwise it
                    // uses the SDK's basic recognizer, including when no user is logged in.
                    if (TheApplication.bmobWxUser != null) {
                        if (TheApplication.bmobWxUser.isVip()) {
                            recPhotoAccurate(CameraUtil.cropPhotoName);
                        } else {
                            recPhoto(CameraUtil.cropPhotoName);
                        }
                    } else {
                        recPhoto(CameraUtil.cropPhotoName);
                    }
                } else if (type == 2) {
                    // Translation always uses the basic recognizer, even for VIP users. recPhoto
                    // then hands the text to TranslateActivity.
                    progressUtil.showProgress("识别翻译中");
                    recPhoto(CameraUtil.cropPhotoName);
                } else if (type == 3) {
                    progressUtil.showProgress("营业执照识别中");
                    recBusinessPhoto(CameraUtil.cropPhotoName);
                } else if (type == 4) {
                    progressUtil.showProgress("发票识别中");
                    recInvoicePhoto(CameraUtil.cropPhotoName);
                } else if (type == 5) {
                    progressUtil.showProgress("手写文字识别中");
                    recPhotoHandWriting(CameraUtil.cropPhotoName);
                } else if (type == 6) {
                    progressUtil.showProgress("数字识别中");
                    recNumber(CameraUtil.cropPhotoName);
                } else if (type == 8) {
                    progressUtil.showProgress("花草识别中");
                    recPlant(CameraUtil.cropPhotoName);
                } else if (type == 9) {
                    progressUtil.showProgress("动物识别中");
                    recAnimal(CameraUtil.cropPhotoName);
                }
            }
        } else if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mSelectedPath = data.getStringArrayListExtra("result");

                Log.i("MyLog", "type=" + type);
                Log.i("MyLog", "mSelectedPath.size=" + mSelectedPath.size());

                // Only types 1 and 7 act on a pick. MutipleRecActivity gets 0 for multi-image
                // recognition and 1 for PDF conversion.
                if (mSelectedPath != null && mSelectedPath.size() != 0) {
                    if (type == 1) {//多图识别
                        MutipleRecActivity.startActivity(getActivity(), (ArrayList<String>) mSelectedPath, 0);
                    } else if (type == 7) {//多图转pdf
                        // Clears the reward before leaving, because no recognizer callback in this
                        // fragment runs for the PDF flow.
                        getReward = false;
                        MutipleRecActivity.startActivity(getActivity(), (ArrayList<String>) mSelectedPath, 1);
                    }
                }
            }
        }
    }


    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDate() {
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sf.format(d);
    }

    private void loadExpressAd(String codeId, int x, int y) {
        // Clears the banner before requesting and again on error, so an earlier ad does not stay
        // on screen. Up to 3 ads of size x by y are requested for codeId, but only the first is
        // used.
        binding.flBanner.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(x, y)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String s) {
                binding.flBanner.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list leaves the banner empty, because it was already cleared
                // before the request.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                mTTAd = ads.get(0);
                if (mTTAd != null) {
                    // 30 * 1000 milliseconds sets a 30-second rotation interval.
                    mTTAd.setSlideIntervalTime(30 * 1000);
                    bindAdListener(mTTAd);
                    mTTAd.render();
                } else {
                    Log.i("MyLog", "请先加载广告");
                }
            }
        });
    }

    /**
     * The rendered view is added to the banner only after a render success, replacing whatever was
     * there. Picking a dislike reason removes it again. The click, show and render-fail callbacks
     * do nothing.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                binding.flBanner.removeAllViews();
                binding.flBanner.addView(view);
            }
        });

        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (binding != null) {
                    if (binding.flBanner != null) {
                        binding.flBanner.removeAllViews();
                    }
                }
            }
        });
    }


    /**
     * Loads a rewarded video in real-time mode and plays it once it is cached. Both the error and
     * cached callbacks close the "loading ad" progress that canUse or canUseMultiple showed.
     */
    private void loadJlAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)//标注此次广告请求为实时加载
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load still sets getReward and announces a free use, so the next canUse
                // call passes the count limit.
                progressUtil.closeProgress();

                getReward = true;
                ToastUtil.show("获得一次免费使用机会");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                progressUtil.closeProgress();

                mttRewardVideoAd = ad;

                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // Announces the free use only if onRewardVerify has already set getReward.
                        if (getReward) {
                            ToastUtil.show("获得一次免费使用机会");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // The verification arguments are only logged. getReward is set whatever
                        // rewardVerify holds.
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.i("MyLog", "Callback --> " + logString);
                        getReward = true;
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });

                // Played from the cached callback, so playback starts only after the video is
                // available locally.
                mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    private void showGetVipDialog() {
        new GetVipDialog(getActivity()).show();
    }

    /**
     * Check for single uses. A VIP user always passes. Otherwise, while no reward is pending and
     * ads are on, a stored usage count at or above TheApplication.count shows the watch-ad dialog
     * and refuses. With a limit of 3, three recorded uses give 3 >= 3 and refuse, while two pass.
     * With ads off, a non-VIP user is never limited.
     */
    public boolean canUse() {
        if (TheApplication.bmobWxUser != null) {
            if (TheApplication.bmobWxUser.isVip()) {
                return true;
            }
        }

        if (getReward == false) {
            //开广告了 并且不是会员
            if (TheApplication.openAd == true) {
                if (PreferenceUtil.getUsedCount() >= TheApplication.count) {
                    if (watchAdForCountDialog == null) {
                        watchAdForCountDialog = new WatchAdDialog(getActivity());
                        watchAdForCountDialog.setType(0);
                        // The dialog's watch action loads the rewarded video. The user must press
                        // the feature button again afterwards, because this call has already
                        // returned false.
                        watchAdForCountDialog.setOnWatchListener(() -> {
                            progressUtil.showProgress("广告加载中");
                            loadJlAd(TheApplication.CSJ_REWARD_CODEID);
                        });
                    }
                    watchAdForCountDialog.show();

                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Check for multi-image recognition. A VIP on the logged-in user passes, and so does the VIP
     * flag in PreferenceUtil or ads being off. Otherwise the watch-ad dialog is shown and the call
     * refuses. The usage count and getReward play no part here.
     */
    public boolean canUseMultiple() {
        if (TheApplication.bmobWxUser != null) {
            if (TheApplication.bmobWxUser.isVip()) {
                return true;
            }
        }

        //不是会员，并且是广告开着
        if (PreferenceUtil.getIsVIP() == false && TheApplication.openAd == true) {
            if (watchAdForMultipleDialog == null) {
                watchAdForMultipleDialog = new WatchAdDialog(getActivity());
                watchAdForMultipleDialog.setType(1);
                watchAdForMultipleDialog.setOnWatchListener(() -> {
                    progressUtil.showProgress("广告加载中");
                    loadJlAd(TheApplication.CSJ_REWARD_CODEID);
                });
            }
            watchAdForMultipleDialog.show(); 
            return false;
        } else {
            return true;
        }
    }


    //订单购买成功事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecv(BuyVipSuccessEvent event) {
        // Runs on the main thread. A completed purchase hides the paid prompts without rechecking
        // the user record.
        hide();
    }

    /**
     * Handles a fetched user record. It hides the paid prompts only if that user is VIP, so a
     * non-VIP fetch leaves the screen unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecv(GetBmobUserEvent event) {
        if (TheApplication.bmobWxUser!=null){
            if (TheApplication.bmobWxUser.isVip()){
                hide();
            }
        }
    }

    /**
     * Clears the banner, dismisses whichever watch-ad dialog is showing, hides the buy button and
     * sets a headline. That headline differs from the one initView uses for VIP users.
     */
    private void hide() {
        if (binding != null) {
            if (binding.flBanner != null) {
                binding.flBanner.removeAllViews();
            }
        }
        if (watchAdForCountDialog != null) {
            if (watchAdForCountDialog.isShowing()) {
                watchAdForCountDialog.dismiss();
            }
        }

        if (watchAdForMultipleDialog != null) {
            if (watchAdForMultipleDialog.isShowing()) {
                watchAdForMultipleDialog.dismiss();
            }
        }

        binding.tvOpen.setVisibility(View.GONE);
        binding.tvContent.setText("一键快速导出Word等格式");
    }
}
