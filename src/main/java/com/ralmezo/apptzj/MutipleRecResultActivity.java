/*
 * Takes a list of image paths from the launching intent and runs Baidu OCR general basic
 * recognition on them one at a time. It shows every image in a three-column grid with an
 * in-progress or done overlay. Results are collected in recResultList in the same order as
 * pathList, with null for a failed image. The adapter reads this list and resultStatusList to
 * decide what a tap opens. The merge button joins the texts of all successful images into one
 * RecResult, saves it if the auto-save preference is on, and passes it to RecResultActivity.
 */
package com.ralmezo.apptzj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.bean.RecResult;
import com.ralmezo.apptzj.databinding.ActivityMutipleRecResultBinding;
import com.ralmezo.apptzj.util.PreferenceUtil;
import com.ralmezo.apptzj.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MutipleRecResultActivity extends BaseActivity
{
    private ActivityMutipleRecResultBinding binding;
    /**
     * Paths in recognition order; index i here belongs to index i in resultStatusList and
     * recResultList.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Index of the image being recognized; only the OCR callbacks advance it, so there is one
     * request in flight at a time.
     */
    private int currentPosition;
    private MutipleRecResultAdapter adapter;
    /**
     * One flag per path, false at start; a flag turns true when that image's OCR call returns,
     * whether it succeeded or failed.
     */
    private List<Boolean> resultStatusList = new ArrayList<>();
    /**
     * Grows by exactly one entry per finished image, null on failure, so while recognition runs
     * its size equals currentPosition and entry i belongs to path i.
     */
    private List<RecResult> recResultList = new ArrayList<>();

    public static void startActivity(Context context, ArrayList<String> pathList)
    {
        Intent intent = new Intent(context, MutipleRecResultActivity.class);
        intent.putStringArrayListExtra("pathList", pathList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dataBinding()
    {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mutiple_rec_result);
        binding.setContext(this);
    }

    @Override
    public void before(Bundle savedInstanceState)
    {
        pathList.addAll(getIntent().getStringArrayListExtra("pathList"));
        for (String path : pathList)
        {
            // Adds one false flag per path so the flag list is as long as the path list.
            resultStatusList.add(false);
        }
    }

    @Override
    public void initView()
    {
        binding.rv.setLayoutManager(new GridLayoutManager(MutipleRecResultActivity.this, 3));
        // The adapter gets these same list objects, so later status and result changes show up
        // after notifyDataSetChanged.
        adapter = new MutipleRecResultAdapter(resultStatusList, recResultList);
        adapter.bindToRecyclerView(binding.rv);
        adapter.setNewData(pathList);
    }

    @Override
    public void initData()
    {
        // Starts the chain at position 0; each OCR callback starts the next image.
        recByPosition();
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_merge:

                merge();
                break;
        }
    }

    // Recognizes the image at currentPosition, then moves on to the next one
    private void recByPosition()
    {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);
        param.setDetectLanguage(true);
        param.setImageFile(new File(pathList.get(currentPosition)));
        // The next recByPosition call is made from inside this callback, so images are processed
        // strictly in sequence.
        OCR.getInstance(this).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>()
        {
            @Override
            public void onResult(GeneralResult result)
            {
                StringBuilder stringBuilder = new StringBuilder();
                // Puts each recognized line on its own line; words "A" and "B" become "A\nB\n".
                for (WordSimple wordSimple : result.getWordList())
                {
                    stringBuilder.append(wordSimple.getWords());
                    stringBuilder.append("\n");
                }
                RecResult recResult = new RecResult();
                // Title and content both get the full recognized text.
                recResult.setTitle(stringBuilder.toString());
                recResult.setContent(stringBuilder.toString());
                recResult.setFilePath(pathList.get(currentPosition));
                recResult.setDate(HomeFragment.getCurrentDate());
                recResultList.add(recResult);

                // The flag is set before the refresh so this cell switches to its done overlay.
                resultStatusList.set(currentPosition, true);
                adapter.notifyDataSetChanged();
                currentPosition++;
                // With 3 paths, the third callback raises currentPosition to 3, the test 3 < 3
                // fails, and the chain stops.
                if (currentPosition < pathList.size())
                {
                    recByPosition();
                }
            }

            @Override
            public void onError(OCRError error)
            {
                // A null placeholder keeps recResultList aligned with pathList, so a failed image
                // doesn't shift later results.
                recResultList.add(null);

                resultStatusList.set(currentPosition, true);
                adapter.notifyDataSetChanged();
                currentPosition++;
                if (currentPosition < pathList.size())
                {
                    recByPosition();
                }
            }
        });
    }

    private void merge()
    {
        boolean complete = true;
        for (Boolean b : resultStatusList)
        {
            if (!b)
            {
                complete = false;
                break;
            }
        }
        // Merging waits until every flag is true and shows a toast asking the user to wait until
        // then.
        if (!complete)
        {
            ToastUtil.show("请等待所有图片识别完成");
            return;
        }
        // The list is empty only when no images were given.
        if (recResultList.size() == 0)
        {
            return;
        }
        RecResult recResult = new RecResult();
        StringBuilder stringBuilder = new StringBuilder();
        List<String> filePathList = new ArrayList<>();
        // Null (failed) entries are skipped; results [r0, null, r2] give r0's content plus
        // newline, r2's content plus newline, and file paths [p0, p2].
        for (RecResult rec : recResultList)
        {
            if (rec != null)
            {
                stringBuilder.append(rec.getContent());
                stringBuilder.append("\n");
                filePathList.add(rec.getFilePath());
            }
        }
        recResult.setTitle(stringBuilder.toString());
        recResult.setContent(stringBuilder.toString());
        recResult.setFilePaths(filePathList);
        recResult.setDate(HomeFragment.getCurrentDate());
        // save() is called only when the auto-save preference is on; otherwise the merged result
        // is only passed on.
        if (PreferenceUtil.getAutoSave())
        {
            recResult.save();
        }
        RecResultActivity.startActivity(MutipleRecResultActivity.this, recResult, false, false);
        // Closing this screen means going back from RecResultActivity does not return to this
        // grid.
        finish();
    }
}
