/*
 * Resolves data binding objects for this app's 23 layouts. getDataBinder turns an Android layout
 * resource id into a private index from 1 to 23 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * that the inflated root view carries the expected tag string and constructs the matching binding
 * class for that view. getLayoutId runs the other way, from a tag string back to the resource id,
 * using InnerLayoutIdLookup, while convertBrIdToString turns binding variable ids into names.
 * collectDependencies hands back one further mapper from the androidx base adapters package.
 */
package com.ralmezo.apptzj;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralmezo.apptzj.databinding.ActivityBaiduBindingImpl;
import com.ralmezo.apptzj.databinding.ActivityFeedbackBindingImpl;
import com.ralmezo.apptzj.databinding.ActivityGuideBindingImpl;
import com.ralmezo.apptzj.databinding.ActivityH5BindingImpl;
import com.ralmezo.apptzj.databinding.ActivityLocalHtmlBindingImpl;
import com.ralmezo.apptzj.databinding.ActivityLoginBindingImpl;
import com.ralmezo.apptzj.databinding.ActivityMainBindingImpl;
import com.ralmezo.apptzj.databinding.ActivityMutipleRecBindingImpl;
import com.ralmezo.apptzj.databinding.ActivityMutipleRecResultBindingImpl;
import com.ralmezo.apptzj.databinding.ActivityPayHelpBindingImpl;
import com.ralmezo.apptzj.databinding.ActivityPdfBindingImpl;
import com.ralmezo.apptzj.databinding.ActivityPlantResultBindingImpl;
import com.ralmezo.apptzj.databinding.ActivityPreviewBindingImpl;
import com.ralmezo.apptzj.databinding.ActivityQrcodeBindingImpl;
import com.ralmezo.apptzj.databinding.ActivityRecResultBindingImpl;
import com.ralmezo.apptzj.databinding.ActivitySettingBindingImpl;
import com.ralmezo.apptzj.databinding.ActivitySplashBindingImpl;
import com.ralmezo.apptzj.databinding.ActivityTranslateBindingImpl;
import com.ralmezo.apptzj.databinding.ActivityUserinfoBindingImpl;
import com.ralmezo.apptzj.databinding.ActivityVipOrderBindingImpl;
import com.ralmezo.apptzj.databinding.FragmentHisBindingImpl;
import com.ralmezo.apptzj.databinding.FragmentHomeBindingImpl;
import com.ralmezo.apptzj.databinding.FragmentMineBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout appears in four places that must agree: an index constant, a row in
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder and a tag entry in
 * InnerLayoutIdLookup. Adding or renaming a layout means editing all four.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexes start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold, so
   * 0 is reserved to mean the layout id is not one of these. Each value from 1 to 23 is used once
   * and serves only as a switch label, never as a resource id.
   */
  private static final int LAYOUT_ACTIVITYBAIDU = 1;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 2;

  private static final int LAYOUT_ACTIVITYGUIDE = 3;

  private static final int LAYOUT_ACTIVITYH5 = 4;

  private static final int LAYOUT_ACTIVITYLOCALHTML = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYMUTIPLEREC = 8;

  private static final int LAYOUT_ACTIVITYMUTIPLERECRESULT = 9;

  private static final int LAYOUT_ACTIVITYPAYHELP = 10;

  private static final int LAYOUT_ACTIVITYPDF = 11;

  private static final int LAYOUT_ACTIVITYPLANTRESULT = 12;

  private static final int LAYOUT_ACTIVITYPREVIEW = 13;

  private static final int LAYOUT_ACTIVITYQRCODE = 14;

  private static final int LAYOUT_ACTIVITYRECRESULT = 15;

  private static final int LAYOUT_ACTIVITYSETTING = 16;

  private static final int LAYOUT_ACTIVITYSPLASH = 17;

  private static final int LAYOUT_ACTIVITYTRANSLATE = 18;

  private static final int LAYOUT_ACTIVITYUSERINFO = 19;

  private static final int LAYOUT_ACTIVITYVIPORDER = 20;

  private static final int LAYOUT_FRAGMENTHIS = 21;

  private static final int LAYOUT_FRAGMENTHOME = 22;

  private static final int LAYOUT_FRAGMENTMINE = 23;

  /**
   * Maps a resource id from R.layout to its index constant; the initial capacity of 23 equals the
   * number of rows put below, so the array need not grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Filled once when the class is initialised; for example R.layout.activity_baidu maps to 1 and
    // R.layout.fragment_mine to 23.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baidu, LAYOUT_ACTIVITYBAIDU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_h5, LAYOUT_ACTIVITYH5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_html, LAYOUT_ACTIVITYLOCALHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mutiple_rec, LAYOUT_ACTIVITYMUTIPLEREC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mutiple_rec_result, LAYOUT_ACTIVITYMUTIPLERECRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_help, LAYOUT_ACTIVITYPAYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf, LAYOUT_ACTIVITYPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_plant_result, LAYOUT_ACTIVITYPLANTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrcode, LAYOUT_ACTIVITYQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rec_result, LAYOUT_ACTIVITYRECRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_translate, LAYOUT_ACTIVITYTRANSLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_userinfo, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_order, LAYOUT_ACTIVITYVIPORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_his, LAYOUT_FRAGMENTHIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the id was absent from the table; the method then skips the tag check
    // entirely and falls through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views from other layouts are never required to
      // carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag on a known layout is treated as an error rather than a miss, and it throws
        // a plain RuntimeException, unlike the IllegalArgumentException thrown for a wrong tag.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, layout/ plus the layout name plus _0, compared with
      // equals so a non-String tag simply fails the match. For example a view from activity_login
      // tagged layout/activity_login_0 yields a new ActivityLoginBindingImpl. The same view tagged
      // layout/activity_main_0 throws IllegalArgumentException naming activity_login and the
      // received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBAIDU: {
          if("layout/activity_baidu_0".equals(tag)) {
            return new ActivityBaiduBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_baidu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYH5: {
          if("layout/activity_h5_0".equals(tag)) {
            return new ActivityH5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_h5 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCALHTML: {
          if("layout/activity_local_html_0".equals(tag)) {
            return new ActivityLocalHtmlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_local_html is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUTIPLEREC: {
          if("layout/activity_mutiple_rec_0".equals(tag)) {
            return new ActivityMutipleRecBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mutiple_rec is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUTIPLERECRESULT: {
          if("layout/activity_mutiple_rec_result_0".equals(tag)) {
            return new ActivityMutipleRecResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mutiple_rec_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYHELP: {
          if("layout/activity_pay_help_0".equals(tag)) {
            return new ActivityPayHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDF: {
          if("layout/activity_pdf_0".equals(tag)) {
            return new ActivityPdfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLANTRESULT: {
          if("layout/activity_plant_result_0".equals(tag)) {
            return new ActivityPlantResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_plant_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEW: {
          if("layout/activity_preview_0".equals(tag)) {
            return new ActivityPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRCODE: {
          if("layout/activity_qrcode_0".equals(tag)) {
            return new ActivityQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qrcode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECRESULT: {
          if("layout/activity_rec_result_0".equals(tag)) {
            return new ActivityRecResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rec_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSLATE: {
          if("layout/activity_translate_0".equals(tag)) {
            return new ActivityTranslateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_translate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if("layout/activity_userinfo_0".equals(tag)) {
            return new ActivityUserinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_userinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPORDER: {
          if("layout/activity_vip_order_0".equals(tag)) {
            return new ActivityVipOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHIS: {
          if("layout/fragment_his_0".equals(tag)) {
            return new FragmentHisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_his is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the index is 0, since every value the table holds has a case that either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same index lookup as the single-view method; 0 skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so a missing key yields 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is filled only when convertBrIdToString first reads sKeys,
   * as Java initialises a nested class on its first use.
   */
  private static class InnerBrLookup {
    /**
     * Sized for its two entries; ids 0 and 1 are the only keys.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "context");
    }
  }

  /**
   * Holds the inverse of the tag checks in getDataBinder: each key is the exact tag a case
   * accepts, and each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps for that case.
   * Like InnerBrLookup, it is initialised on first use, here the first getLayoutId call with a
   * non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      sKeys.put("layout/activity_baidu_0", com.ralmezo.apptzj.R.layout.activity_baidu);
      sKeys.put("layout/activity_feedback_0", com.ralmezo.apptzj.R.layout.activity_feedback);
      sKeys.put("layout/activity_guide_0", com.ralmezo.apptzj.R.layout.activity_guide);
      sKeys.put("layout/activity_h5_0", com.ralmezo.apptzj.R.layout.activity_h5);
      sKeys.put("layout/activity_local_html_0", com.ralmezo.apptzj.R.layout.activity_local_html);
      sKeys.put("layout/activity_login_0", com.ralmezo.apptzj.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.ralmezo.apptzj.R.layout.activity_main);
      sKeys.put("layout/activity_mutiple_rec_0", com.ralmezo.apptzj.R.layout.activity_mutiple_rec);
      sKeys.put("layout/activity_mutiple_rec_result_0", com.ralmezo.apptzj.R.layout.activity_mutiple_rec_result);
      sKeys.put("layout/activity_pay_help_0", com.ralmezo.apptzj.R.layout.activity_pay_help);
      sKeys.put("layout/activity_pdf_0", com.ralmezo.apptzj.R.layout.activity_pdf);
      sKeys.put("layout/activity_plant_result_0", com.ralmezo.apptzj.R.layout.activity_plant_result);
      sKeys.put("layout/activity_preview_0", com.ralmezo.apptzj.R.layout.activity_preview);
      sKeys.put("layout/activity_qrcode_0", com.ralmezo.apptzj.R.layout.activity_qrcode);
      sKeys.put("layout/activity_rec_result_0", com.ralmezo.apptzj.R.layout.activity_rec_result);
      sKeys.put("layout/activity_setting_0", com.ralmezo.apptzj.R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", com.ralmezo.apptzj.R.layout.activity_splash);
      sKeys.put("layout/activity_translate_0", com.ralmezo.apptzj.R.layout.activity_translate);
      sKeys.put("layout/activity_userinfo_0", com.ralmezo.apptzj.R.layout.activity_userinfo);
      sKeys.put("layout/activity_vip_order_0", com.ralmezo.apptzj.R.layout.activity_vip_order);
      sKeys.put("layout/fragment_his_0", com.ralmezo.apptzj.R.layout.fragment_his);
      sKeys.put("layout/fragment_home_0", com.ralmezo.apptzj.R.layout.fragment_home);
      sKeys.put("layout/fragment_mine_0", com.ralmezo.apptzj.R.layout.fragment_mine);
    }
  }
}
