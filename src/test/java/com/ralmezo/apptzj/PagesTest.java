/*
 * Checks the web and local pages, the pay help chat link and the payment QR screen. open pops the
 * last started intent, asserts its target class and builds that activity. assertPage reads the
 * title from top bar child 1 and the WebView's last loaded url. The splash's links are reached
 * through the clickable spans of its privacy dialog with tapLink.
 */
package com.ralmezo.apptzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Web and local pages, pay help and the QR screen. */
public class PagesTest extends AppTest {
    /** Each page shows its title in the top bar and loads its url; the splash's privacy links open the local pages, whose asset exists and whose links stay put. */
    @Test
    public void pagesShowTitleAndLoadUrl() throws Exception {
        // The agreement entry in settings opens H5Activity on the remote agreement url.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_xieyi).performClick();
        Activity h5 = open(setting, H5Activity.class);
        assertPage(h5, "服务协议", "http://www.app-maker.example/privacy/userxy.html");

        // Setting up SplashActivity shows the privacy dialog whose spans tapLink reads.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each splash link opens LocalHtmlActivity on an android_asset page; opening that asset
        // proves the file is bundled with the app.
        tapLink("《服务协议》");
        assertPage(open(splash, LocalHtmlActivity.class), "服务协议", "file:///android_asset/userxy.html");
        tapLink("《隐私政策》");
        Activity local = open(splash, LocalHtmlActivity.class);
        WebView wv = assertPage(local, "隐私条款", "file:///android_asset/privacy.html");
        local.getAssets().open("privacy.html").close();
        // shouldOverrideUrlLoading returns true for an outside url, so the WebView does not load
        // it and the local page stays put.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://elsewhere.example/"));

        // BaiduActivity shows the title and url given to its static starter unchanged.
        BaiduActivity.startActivity(setting, "Rose", "http://baike.example/item/rose");
        assertPage(open(setting, BaiduActivity.class), "Rose", "http://baike.example/item/rose");
    }

    /** Taps the link of the splash's privacy dialog whose text is the given title. */
    private static void tapLink(String link) {
        // The latest dialog is the splash's privacy dialog; its tv_content holds a Spanned text
        // with clickable spans over the link titles.
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The span is looked up over the exact range of the link text; if the title is absent,
        // indexOf gives -1, no span is found and the test fails at [0].
        int at = text.toString().indexOf(link);
        text.getSpans(at, at + link.length(), ClickableSpan.class)[0].onClick(content);
    }

    private static Activity open(Activity from, Class<? extends Activity> page) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(page, next).setup().get();
    }

    private static WebView assertPage(Activity page, String title, String url) {
        assertEquals(title, topbar(page, 1).getText().toString());
        WebView wv = page.findViewById(R.id.wv);
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        return wv;
    }

    private static TextView topbar(Activity page, int child) {
        return (TextView) ((ViewGroup) page.findViewById(R.id.topbar)).getChildAt(child);
    }

    /** Pay help's top-bar right opens QQ chat when QQ is installed, else says it is missing. */
    @Test
    public void payHelpOpensQq() {
        // With no package installed, top bar child 2 starts nothing and shows the not-installed
        // toast.
        Activity help = Robolectric.buildActivity(PayHelpActivity.class).setup().get();
        topbar(help, 2).performClick();
        assertNull(shadowOf(help).getNextStartedActivity());
        assertEquals("您的手机未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        // Registering a PackageInfo with this package name in the shadow package manager makes the
        // installed check pass. The second tap then starts an ACTION_VIEW on the chat uri scheme.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        topbar(help, 2).performClick();
        Intent chat = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("mqqwpa://im/chat?chat_type=wpa&uin="));
    }

    /** The QR screen draws code_url as a readable QR code, and tv_pay saves it as a JPEG into the album. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeShownAndSaved() throws Exception {
        // The QR content only has to survive the round trip through drawing and decoding.
        String url = "weixin://wxpay/bizpayurl?pr=test123";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WxQrcodeActivity.class).putExtra("code_url", url);
        WxQrcodeActivity qr = Robolectric.buildActivity(WxQrcodeActivity.class, intent).setup().get();
        // The drawn bitmap's pixels are copied into an int array, binarised and decoded with the
        // ZXing QRCodeReader; the text must equal code_url.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), px);
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

        // tv_pay must leave exactly one non-empty .jpg in the external cache dir and insert it
        // into the media store's external images uri.
        qr.findViewById(R.id.tv_pay).performClick();
        assertEquals("成功保存到相册", ShadowToast.getTextOfLatestToast());
        File[] saved = qr.getExternalCacheDir().listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(qr.getContentResolver()).getInsertStatements().get(0).getUri());
    }
}
