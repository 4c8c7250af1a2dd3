// Stand-in for the Baidu OCR SDK's entry point (Baidu's OCR cloud is not served here): each recognition
// runs Debian's tesseract (chi_sim+eng) on the image file off the main thread and answers on the main
// thread in the shape of Baidu's answer. An unreadable file or no text at all answers onError.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OCR {
    /** Ideographs, CJK punctuation and full-width forms; tesseract puts a space between two of them. */
    private static final String CJK = "[\\u2E80-\\u9FFF\\uFF00-\\uFFEF]";
    /** VAT invoice: the label HomeFragment prints for each field, then the field's name in Baidu's answer. */
    private static final String[] INVOICE = {"发票种类", "InvoiceType", "发票名称", "InvoiceTypeOrg",
            "发票代码", "InvoiceCode", "发票号码", "InvoiceNum", "校验码", "CheckCode", "开票日期", "InvoiceDate",
            "购方名称", "PurchaserName", "购方纳税人识别号", "PurchaserRegisterNum", "购方地址及电话", "PurchaserAddress",
            "购方开户行及账号", "PurchaserBank", "销售方名称", "SellerName", "销售方纳税人识别号", "SellerRegisterNum",
            "销售方地址及电话", "SellerAddress", "销售方开户行及账号", "SellerBank", "合计金额", "TotalAmount",
            "合计税额", "TotalTax", "价税合计(大写)", "AmountInWords", "价税合计(小写)", "AmountInFiguers",
            "密码区", "Password", "收款人", "Payee", "复核", "Checker", "开票人", "NoteDrawer", "备注", "Remarks"};
    private static OCR instance;

    private interface Reading<T> {
        T make(List<String> lines);
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    /** No cloud to ask: the token is made here from the key pair. */
    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        // Any key pair, even a wrong one, gets a token here; the Baidu SDK asks Baidu's server and
        // answers onError when the server rejects the keys.
        AccessToken token = new AccessToken(UUID.nameUUIDFromBytes((ak + ":" + sk).getBytes(StandardCharsets.UTF_8)).toString());
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(token));
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        recognize(params, listener, lines -> {
            List<WordSimple> words = new ArrayList<>();
            for (String line : lines) words.add(new WordSimple(line));
            return new GeneralResult(words);
        });
    }

    public void recognizeHandwriting(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, lines -> answer(wordList(lines), lines.size()));
    }

    public void recognizeNumbers(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, lines -> {
            List<String> numbers = new ArrayList<>();
            for (String line : lines) {
                String digits = line.replaceAll("\\D", "");
                if (!digits.isEmpty()) numbers.add(digits);
            }
            return answer(wordList(numbers), numbers.size());
        });
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, lines -> {
            JsonObject fields = new JsonObject();
            for (String line : lines) {
                String[] kv = line.split("[:：]", 2);
                if (kv.length == 2 && !kv[0].trim().isEmpty()) fields.add(kv[0].trim(), words(kv[1].trim()));
            }
            return answer(fields, fields.size());
        });
    }

    public void recognizeVatInvoice(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, lines -> {
            JsonObject fields = new JsonObject();
            for (String line : lines) {
                String[] kv = line.split("[:：]", 2);
                if (kv.length < 2) continue;
                String label = kv[0].replace(" ", "").replace('（', '(').replace('）', ')');
                for (int i = 0; i < INVOICE.length; i += 2) {
                    // A label may match either the Chinese name or Baidu's field name, and a
                    // matching label seen again overwrites the field, so the last such line wins.
                    if (label.equals(INVOICE[i]) || label.equals(INVOICE[i + 1])) fields.addProperty(INVOICE[i + 1], kv[1].trim());
                }
            }
            return answer(fields, fields.size());
        });
    }

    private <T> void recognize(OcrRequestParams params, OnResultListener<T> listener, Reading<T> reading) {
        Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            try {
                // Only the image file is read from params; the other request options, which the
                // Baidu SDK sends to Baidu's service, such as language type or direction
                // detection, have no effect here.
                T result = reading.make(read(params.getImageFile()));
                main.post(() -> listener.onResult(result));
            } catch (OCRError e) {
                main.post(() -> listener.onError(e));
            }
        }, "ocr");
        thread.setDaemon(true);
        thread.start();
    }

    /** The non-blank lines tesseract reads in the image. */
    private static List<String> read(File file) throws OCRError {
        if (file == null || !file.canRead()) throw new OCRError("image file not readable: " + file);
        List<String> lines = new ArrayList<>();
        try {
            Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(new File("/dev/null")).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.replaceAll("(?<=" + CJK + ")\\s+(?=" + CJK + ")", "").trim();
                if (!line.isEmpty()) lines.add(line);
            }
            if (process.waitFor() != 0) throw new OCRError("tesseract cannot read the image: " + file);
        } catch (IOException | InterruptedException e) {
            throw new OCRError("tesseract failed: " + e);
        }
        if (lines.isEmpty()) throw new OCRError("no text found in the image");
        return lines;
    }

    private static JsonArray wordList(List<String> items) {
        JsonArray list = new JsonArray();
        for (String item : items) list.add(words(item));
        return list;
    }

    private static JsonObject words(String text) {
        JsonObject words = new JsonObject();
        words.addProperty("words", text);
        return words;
    }

    private static OcrResponseResult answer(JsonElement wordsResult, int count) {
        JsonObject json = new JsonObject();
        json.add("words_result", wordsResult);
        json.addProperty("words_result_num", count);
        return new OcrResponseResult(json.toString());
    }
}
