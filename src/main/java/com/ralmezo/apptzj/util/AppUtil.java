/*
 * Static helpers for app metadata and version, the current date, and jumps to the system settings
 * page or a QQ chat. They also Base64-encode an image file and build PDFs from text or images with
 * iText. Both PDF builders write into the external cache dir under a name taken from the current
 * millisecond time, and setChineseFont supplies a CJK font for text. Most helpers catch their own
 * exceptions, print them, and return null, an empty value or nothing.
 */
package com.ralmezo.apptzj.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import com.ralmezo.apptzj.PDFActivity;
import com.ralmezo.apptzj.TheApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 获取app的一些信息,版本号、AppName等
 */

public class AppUtil {

    /**
     * Reads the UMENG_CHANNEL manifest meta-data through getMetaDataValue.
     */
    public static String getChannel() {
        return getMetaDataValue("UMENG_CHANNEL");
    }

    /**
     * Returns null only when the package lookup fails. A key absent from the meta-data comes back
     * as the string "null", because String.valueOf turns a null object into that text.
     */
    public static String getMetaDataValue(String key) {
        String value = null;
        try {
            ApplicationInfo appInfo = TheApplication.instance.getPackageManager()
                    .getApplicationInfo(TheApplication.instance.getPackageName(),
                            PackageManager.GET_META_DATA);
            value = String.valueOf(appInfo.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取当前日期
     */
    public static String getCurrentDate() {
        // Uses the default time zone. PreferenceUtil compares these strings to detect a new day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(new Date());
    }

    /**
     * Shows a one-button dialog whose button opens this app's system details page, where
     * permissions can be granted.
     */
    public static void goPermissionSetting(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage("您好，请您务必允许应用使用时必要的权限，这样我们才能向您提供服务")
                .setPositiveButton("去允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent localIntent = new Intent();
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(localIntent);
                    }
                }).show();
    }

    public static String getVersionName() {
        // Stays empty if the package lookup fails.
        String versionName = "";
        try {
            PackageManager pm = TheApplication.instance.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(TheApplication.instance.getPackageName(),
                    0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Scans every installed package for the QQ package name and returns false when none matches.
     */
    private static boolean isQQAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            String pn = pinfo.get(i).packageName;
            if (pn.equals("com.tencent.mobileqq")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 尝试拉起QQ聊天
     *
     * @param context
     */
    public static void openQQ(Context context) {
        boolean installed = AppUtil.isQQAvailable(context);
        if (installed) {
            // The mqqwpa URI asks the QQ client to open a chat with the given uin; without QQ
            // installed, a toast is shown instead.
            String uriString = "mqqwpa://im/chat?chat_type=wpa&uin=" + "10000001";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
        } else {
            ToastUtil.show("您的手机未安装QQ客户端");
        }
    }

    /**
     * Reads the whole file into one buffer sized by available() and Base64-encodes it. Returns
     * null for a null file or on any exception, and closes the stream whenever it was opened.
     */
    public static String imageToBase64(File img) {
        if (img == null) {
            return null;
        }
        String imgBase64Str = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(img);
            byte[] imgBytes = new byte[fis.available()];
            fis.read(imgBytes);
            imgBase64Str = Base64.encodeToString(imgBytes, Base64.NO_CLOSE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imgBase64Str;
    }

    public static File textTransformPdf(Context context, String text) {

        // Named by the current millisecond time, so two calls in the same millisecond target the
        // same file.
        File file = new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".pdf");

        Document document = new Document();

        try {
            PdfWriter.getInstance(document, new FileOutputStream(file));
            //打开文档
            document.open();

            //设置页数
            document.setPageCount(1);
            // 写文档内容
            document.add(new Paragraph(text, setChineseFont()));

            document.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a failing write, returns null instead of the file.
            return null;
        }
        return file;
    }

    // 中文字体解决方案
    private static Font setChineseFont() {
        BaseFont bf;
        Font fontChinese = null;
        try {

            // STSong-Light with the UniGB-UCS2-H encoding is an iText CJK font, used not embedded
            // at size 12 so Chinese text can be drawn. The result is null if creation fails.
            bf = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
            fontChinese = new Font(bf, 12, Font.NORMAL);

        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fontChinese;

    }

    /**
     * Puts each image on its own zero-margin A4 page, scaled to fit. It then opens the PDF in
     * PDFActivity and finishes the calling screen, so context must be an Activity. A failure while
     * building the PDF is only printed, and nothing is opened.
     */
    public static void imgTransformPdf(Context context, String[] imgPaths) {
        File file = new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".pdf");

        //1.创建一个document对象
        Document document = new Document(PageSize.A4, 0, 0, 0, 0);

        try {
            PdfWriter.getInstance(document, new FileOutputStream(file));
            //3.打开文档对象
            document.open();
            //4.往文档对象中添加数据
            for (int i = 0; i < imgPaths.length; i++) {
                //创建一个image对象，并指定图片文件
                Image image = Image.getInstance(new URL("file://" + imgPaths[i]));
                //缩放图片以适应A4页面
                image.scaleToFit(new Rectangle(PageSize.A4));
                // The newPage call after each image gives every image its own page.
                document.add(image);
                //创建一个空白的页
                document.newPage();
            }
            //关闭document对象
            document.close();
            PDFActivity.startActivity(context, file.getAbsolutePath());
            ((Activity) context).finish();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Logged on success and on failure alike.
            Log.i("MyLog", "完成");
        }
    }
}
