/*
 * Shows saved recognition records as list rows, each with a thumbnail, a type icon, a title and a
 * date. Tapping a row opens the record. A per-row operate menu can rename the record, writing the
 * new title back through LitePal, or delete it from both the database and the adapter's data. In
 * edit mode each row shows a selection icon, and chooseList tracks the chosen rows; the hosting
 * fragment reads that list and deletes the records itself. Both setEditMode and setAllChoose clear
 * the selection before doing anything else.
 */
package com.ralmezo.apptzj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmezo.apptzj.bean.RecResult;
import com.ralmezo.apptzj.dialog.OperateDialog;
import com.ralmezo.apptzj.util.GlideUtil;
import com.ralmezo.apptzj.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class HisAdapter extends BaseQuickAdapter<RecResult, BaseViewHolder> {

    /**
     * Holds the rows picked for bulk deletion. Membership is tested with contains, so RecResult's
     * equals decides whether a bound row counts as chosen.
     */
    private List<RecResult> chooseList = new ArrayList<>();//选中要删除的项
    /**
     * 是否是编辑模式
     */
    private boolean editMode = false;
    /**
     * Reflects only the last setAllChoose call; toggling single rows in convert never changes it.
     */
    private boolean isAllChoose = false;

    public HisAdapter() {
        // Starts with no data; rows arrive later when the fragment calls replaceData.
        super(R.layout.item_his, null);
    }

    public List<RecResult> getChooseList() {
        return chooseList;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Switching mode in either direction drops the old selection, then redraws every row so
        // the selection icon's visibility follows the new mode.
        chooseList.clear();
        notifyDataSetChanged();
    }

    public boolean isAllChoose() {
        return isAllChoose;
    }

    public void setAllChoose(boolean allChoose) {
        isAllChoose = allChoose;
        // Clearing first means selecting all twice still leaves one entry per row, and deselecting
        // all leaves the list empty.
        chooseList.clear();
        if (allChoose)
            chooseList.addAll(mData);

        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RecResult item) {

        ImageView ivChoose = helper.getView(R.id.iv_choose);
        ImageView iv = helper.getView(R.id.iv);
        ImageView ivType = helper.getView(R.id.iv_type);

        // A record with a non-empty filePaths list is multi-image and uses its first path as the
        // thumbnail. A null or empty list falls back to the single filePath.
        if (item.getFilePaths() == null || item.getFilePaths().size() == 0) {
            GlideUtil.load(mContext, iv, item.getFilePath(), 0);
            helper.setText(R.id.tv_num, "单张");
        } else {
            GlideUtil.load(mContext, iv, item.getFilePaths().get(0), 0);
            helper.setText(R.id.tv_num, "多张");
        }

        // Only types 0, 3 and 4 set an icon. Any other type leaves whatever drawable the recycled
        // view showed before.
        if (item.getType() == 0) {
            ivType.setImageResource(R.drawable.txt);
        } else if (item.getType() == 3) {
            ivType.setImageResource(R.drawable.license);
        } else if (item.getType() == 4) {
            ivType.setImageResource(R.drawable.invoice);
        }

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_date, item.getDate());

        helper.itemView.setOnClickListener(view -> {
            RecResultActivity.startActivity(mContext, item, false, true);
        });


        // The listeners are recreated on every bind and capture this bind's item, so rename and
        // delete act on the record the row currently shows.
        helper.getView(R.id.iv_operate).setOnClickListener(v -> {
            OperateDialog operateDialog = new OperateDialog(mContext);
            operateDialog.setOnOperateListener(new OperateDialog.OnOperateListener() {
                @Override
                public void onUpdateTitle() {
                    EditText et = new EditText(mContext);
                    new AlertDialog.Builder(mContext)
                            .setTitle("请输入文件标题")
                            .setView(et)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Stores whatever text was typed, including an empty string.
                                    // updateAll with "id=?" writes only the database row whose id
                                    // matches this record, and the redraw then shows the new
                                    // title.
                                    item.setTitle(et.getText().toString());
                                    item.updateAll("id=?", item.getId() + "");
                                    ToastUtil.show("修改成功");
                                    notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }

                @Override
                public void onDelete() {
                    new AlertDialog.Builder(mContext)
                            .setMessage("是否确定删除？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removes the record by id from LitePal and also from mData,
                                    // so the list updates without a reload from the database.
                                    LitePal.delete(RecResult.class, item.getId());
                                    mData.remove(item);
                                    notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            });
            operateDialog.show();
        });

        // Sets the icon from chooseList on every bind, so a recycled view never keeps another
        // row's checked state.
        if (chooseList.contains(item))
            ivChoose.setImageResource(R.drawable.choose_check);
        else
            ivChoose.setImageResource(R.drawable.choose_default);

        // Outside edit mode the icon is GONE, so it takes no space in the row.
        if (editMode)
            ivChoose.setVisibility(View.VISIBLE);
        else
            ivChoose.setVisibility(View.GONE);

        // Each tap adds the item if it is absent or removes it if present, then redraws the list.
        ivChoose.setOnClickListener(view -> {
            if (chooseList.contains(item)) {
                chooseList.remove(item);
            } else {
                chooseList.add(item);
            }
            notifyDataSetChanged();
        });

    }

}
