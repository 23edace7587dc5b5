/*
 * Resolves Android data binding classes for this app's layouts and binding variable names. A
 * layout resource id is first turned into a small local index through layoutIndexByResId, and
 * getDataBinder switches on that index, checks that the root view's tag equals the expected
 * "layout/<name>_0" string, and only then constructs the matching binding class. getLayoutId goes
 * the other way, from a tag string back to a resource id, via InnerLayoutIdLookup, and
 * convertBrIdToString turns a binding variable id into its name via InnerBrLookup. The three
 * tables are filled in static initializers and read by the methods here, and collectDependencies
 * hands the framework two further mappers from library modules.
 */
package com.bellelin.livepicture;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.databinding.ActivityAboutUsBindingImpl;
import com.bellelin.livepicture.databinding.ActivityCloudCenterBindingImpl;
import com.bellelin.livepicture.databinding.ActivityCopyCloudBindingImpl;
import com.bellelin.livepicture.databinding.ActivityLoginBindingImpl;
import com.bellelin.livepicture.databinding.ActivityMainBindingImpl;
import com.bellelin.livepicture.databinding.ActivityMoreBindingImpl;
import com.bellelin.livepicture.databinding.ActivitySplashBindingImpl;
import com.bellelin.livepicture.databinding.ActivityVipBindingImpl;
import com.bellelin.livepicture.databinding.ActivityWebViewBindingImpl;
import com.bellelin.livepicture.databinding.DialogCloudFunctionBindingImpl;
import com.bellelin.livepicture.databinding.DialogConsumptionBindingImpl;
import com.bellelin.livepicture.databinding.DialogConsumptionZeroBindingImpl;
import com.bellelin.livepicture.databinding.DialogDoubleFunctionBindingImpl;
import com.bellelin.livepicture.databinding.DialogDraftMoreBindingImpl;
import com.bellelin.livepicture.databinding.DialogPrivacyBindingImpl;
import com.bellelin.livepicture.databinding.DialogSelectFunctionBindingImpl;
import com.bellelin.livepicture.databinding.DialogSizeBindingImpl;
import com.bellelin.livepicture.databinding.DialogUpdateNameBindingImpl;
import com.bellelin.livepicture.databinding.DialogUploadCoverBindingImpl;
import com.bellelin.livepicture.databinding.DialogUploadTipBindingImpl;
import com.bellelin.livepicture.databinding.FragmentHomeBindingImpl;
import com.bellelin.livepicture.databinding.FragmentMyBindingImpl;
import com.bellelin.livepicture.databinding.FragmentSampleBindingImpl;
import com.bellelin.livepicture.databinding.FragmentToolBindingImpl;
import com.bellelin.livepicture.databinding.IncludeBaseTitleBindingImpl;
import com.bellelin.livepicture.databinding.ItemBackupBindingImpl;
import com.bellelin.livepicture.databinding.ItemDraftRecyclerCloudDataBindingImpl;
import com.bellelin.livepicture.databinding.ItemDraftRecyclerEditDataBindingImpl;
import com.bellelin.livepicture.databinding.ItemDraftRecyclerFlowDataBindingImpl;
import com.bellelin.livepicture.databinding.ItemExampleRecyclerBindingImpl;
import com.bellelin.livepicture.databinding.ItemSampleRecyclerDataBindingImpl;
import com.bellelin.livepicture.databinding.ItemToolBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout handled here needs matching entries in four places: a local index constant, a row in
 * layoutIndexByResId, a case in the View overload of getDataBinder, and a tag row in
 * InnerLayoutIdLookup. If any one is missing, the lookup for that layout yields null or 0 instead
 * of a binding, or a tag is accepted in one direction but not the other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes run from 1 to 32 with no gaps, in alphabetical order of layout name: activities
   * 1 to 9, dialogs 10 to 20, fragments 21 to 24, the include at 25 and list items 26 to 32. Index
   * 0 is never assigned because SparseIntArray.get returns 0 for an absent key, and getDataBinder
   * reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYCLOUDCENTER = 2;

  private static final int LAYOUT_ACTIVITYCOPYCLOUD = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYMORE = 6;

  private static final int LAYOUT_ACTIVITYSPLASH = 7;

  private static final int LAYOUT_ACTIVITYVIP = 8;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 9;

  private static final int LAYOUT_DIALOGCLOUDFUNCTION = 10;

  private static final int LAYOUT_DIALOGCONSUMPTION = 11;

  private static final int LAYOUT_DIALOGCONSUMPTIONZERO = 12;

  private static final int LAYOUT_DIALOGDOUBLEFUNCTION = 13;

  private static final int LAYOUT_DIALOGDRAFTMORE = 14;

  private static final int LAYOUT_DIALOGPRIVACY = 15;

  private static final int LAYOUT_DIALOGSELECTFUNCTION = 16;

  private static final int LAYOUT_DIALOGSIZE = 17;

  private static final int LAYOUT_DIALOGUPDATENAME = 18;

  private static final int LAYOUT_DIALOGUPLOADCOVER = 19;

  private static final int LAYOUT_DIALOGUPLOADTIP = 20;

  private static final int LAYOUT_FRAGMENTHOME = 21;

  private static final int LAYOUT_FRAGMENTMY = 22;

  private static final int LAYOUT_FRAGMENTSAMPLE = 23;

  private static final int LAYOUT_FRAGMENTTOOL = 24;

  private static final int LAYOUT_INCLUDEBASETITLE = 25;

  private static final int LAYOUT_ITEMBACKUP = 26;

  private static final int LAYOUT_ITEMDRAFTRECYCLERCLOUDDATA = 27;

  private static final int LAYOUT_ITEMDRAFTRECYCLEREDITDATA = 28;

  private static final int LAYOUT_ITEMDRAFTRECYCLERFLOWDATA = 29;

  private static final int LAYOUT_ITEMEXAMPLERECYCLER = 30;

  private static final int LAYOUT_ITEMSAMPLERECYCLERDATA = 31;

  /**
   * Highest index, equal to the 32 entries put into layoutIndexByResId and to that table's initial
   * capacity.
   */
  private static final int LAYOUT_ITEMTOOL = 32;

  /**
   * Keys are the app's R.layout resource ids and values are the local indexes above. The field is
   * public and mutable, but the shown code writes to it only in the static block below.
   */
  public static final SparseIntArray layoutIndexByResId = new SparseIntArray(32);

  static {
    // Runs once when the class is initialized, so the table is full before any getDataBinder call
    // can read it. For example, activity_about_us's resource id maps to 1, so a later get on that
    // id returns 1 and selects the first case of the switch.
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.activity_cloud_center, LAYOUT_ACTIVITYCLOUDCENTER);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.activity_copy_cloud, LAYOUT_ACTIVITYCOPYCLOUD);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.activity_more, LAYOUT_ACTIVITYMORE);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.dialog_cloud_function, LAYOUT_DIALOGCLOUDFUNCTION);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.dialog_consumption, LAYOUT_DIALOGCONSUMPTION);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.dialog_consumption_zero, LAYOUT_DIALOGCONSUMPTIONZERO);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.dialog_double_function, LAYOUT_DIALOGDOUBLEFUNCTION);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.dialog_draft_more, LAYOUT_DIALOGDRAFTMORE);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.dialog_privacy, LAYOUT_DIALOGPRIVACY);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.dialog_select_function, LAYOUT_DIALOGSELECTFUNCTION);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.dialog_size, LAYOUT_DIALOGSIZE);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.dialog_update_name, LAYOUT_DIALOGUPDATENAME);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.dialog_upload_cover, LAYOUT_DIALOGUPLOADCOVER);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.dialog_upload_tip, LAYOUT_DIALOGUPLOADTIP);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.fragment_sample, LAYOUT_FRAGMENTSAMPLE);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.fragment_tool, LAYOUT_FRAGMENTTOOL);
    // include_base_title is the one layout that the View[] overload of getDataBinder also accepts.
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.include_base_title, LAYOUT_INCLUDEBASETITLE);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.item_backup, LAYOUT_ITEMBACKUP);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.item_draft_recycler_cloud_data, LAYOUT_ITEMDRAFTRECYCLERCLOUDDATA);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.item_draft_recycler_edit_data, LAYOUT_ITEMDRAFTRECYCLEREDITDATA);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.item_draft_recycler_flow_data, LAYOUT_ITEMDRAFTRECYCLERFLOWDATA);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.item_example_recycler, LAYOUT_ITEMEXAMPLERECYCLER);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.item_sample_recycler_data, LAYOUT_ITEMSAMPLERECYCLERDATA);
    layoutIndexByResId.put(com.bellelin.livepicture.R.layout.item_tool, LAYOUT_ITEMTOOL);
  }

  /**
   * Returns a new list on every call, holding one new instance of the androidx base adapters
   * mapper and one of the com.chad.library mapper. The list is sized for exactly these two, and
   * how they are consulted is left to the caller.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in InnerBrLookup. SparseArray.get yields null for any id outside 0 to 85, so
   * an unknown id returns null instead of throwing. For example, 8 returns "click" and 0 returns
   * "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds a binding for a single root view, with three possible outcomes. It returns null when
   * layoutId is not in layoutIndexByResId, throws when the view's tag is missing or does not
   * match, and otherwise returns a new binding instance. For example, R.layout.fragment_home gives
   * local index 21, and a view tagged "layout/fragment_home_0" then yields a
   * FragmentHomeBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id gets the SparseIntArray default of 0, which skips the whole block and
    // reaches the final return null.
    int localizedLayoutId = layoutIndexByResId.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be one of this mapper's layouts, so views of
      // other layouts never reach the checks below, whether they are tagged or not.
      final Object tag = view.getTag();
      // An absent tag is a hard error here, not a null result, so no binding is built on a view
      // that does not carry a layout root tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case pairs a local index with the single tag string its layout's root view must
      // carry. No case falls through, because each block ends in a return or a throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          // Calling equals on the constant string works whatever type of object the tag is. Any
          // other value, including another layout's tag, goes to the throw.
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatch between the layout id passed in
          // and the view actually inflated shows which layout the view came from.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLOUDCENTER: {
          if ("layout/activity_cloud_center_0".equals(tag)) {
            return new ActivityCloudCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cloud_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOPYCLOUD: {
          if ("layout/activity_copy_cloud_0".equals(tag)) {
            return new ActivityCopyCloudBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_copy_cloud is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORE: {
          if ("layout/activity_more_0".equals(tag)) {
            return new ActivityMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIP: {
          if ("layout/activity_vip_0".equals(tag)) {
            return new ActivityVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCLOUDFUNCTION: {
          if ("layout/dialog_cloud_function_0".equals(tag)) {
            return new DialogCloudFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cloud_function is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONSUMPTION: {
          if ("layout/dialog_consumption_0".equals(tag)) {
            return new DialogConsumptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_consumption is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONSUMPTIONZERO: {
          if ("layout/dialog_consumption_zero_0".equals(tag)) {
            return new DialogConsumptionZeroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_consumption_zero is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOUBLEFUNCTION: {
          if ("layout/dialog_double_function_0".equals(tag)) {
            return new DialogDoubleFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_double_function is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDRAFTMORE: {
          if ("layout/dialog_draft_more_0".equals(tag)) {
            return new DialogDraftMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_draft_more is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACY: {
          if ("layout/dialog_privacy_0".equals(tag)) {
            return new DialogPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTFUNCTION: {
          if ("layout/dialog_select_function_0".equals(tag)) {
            return new DialogSelectFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_function is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIZE: {
          if ("layout/dialog_size_0".equals(tag)) {
            return new DialogSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_size is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATENAME: {
          if ("layout/dialog_update_name_0".equals(tag)) {
            return new DialogUpdateNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_name is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPLOADCOVER: {
          if ("layout/dialog_upload_cover_0".equals(tag)) {
            return new DialogUploadCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upload_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPLOADTIP: {
          if ("layout/dialog_upload_tip_0".equals(tag)) {
            return new DialogUploadTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upload_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMY: {
          if ("layout/fragment_my_0".equals(tag)) {
            return new FragmentMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAMPLE: {
          if ("layout/fragment_sample_0".equals(tag)) {
            return new FragmentSampleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sample is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOL: {
          if ("layout/fragment_tool_0".equals(tag)) {
            return new FragmentToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEBASETITLE: {
          if ("layout/include_base_title_0".equals(tag)) {
            // include_base_title's binding is built by wrapping the view in a one-element array,
            // which is the same constructor the View[] overload calls, so both paths create it the
            // same way.
            return new IncludeBaseTitleBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for include_base_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBACKUP: {
          if ("layout/item_backup_0".equals(tag)) {
            return new ItemBackupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_backup is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDRAFTRECYCLERCLOUDDATA: {
          if ("layout/item_draft_recycler_cloud_data_0".equals(tag)) {
            return new ItemDraftRecyclerCloudDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_draft_recycler_cloud_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDRAFTRECYCLEREDITDATA: {
          if ("layout/item_draft_recycler_edit_data_0".equals(tag)) {
            return new ItemDraftRecyclerEditDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_draft_recycler_edit_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDRAFTRECYCLERFLOWDATA: {
          if ("layout/item_draft_recycler_flow_data_0".equals(tag)) {
            return new ItemDraftRecyclerFlowDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_draft_recycler_flow_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXAMPLERECYCLER: {
          if ("layout/item_example_recycler_0".equals(tag)) {
            return new ItemExampleRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_example_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSAMPLERECYCLERDATA: {
          if ("layout/item_sample_recycler_data_0".equals(tag)) {
            return new ItemSampleRecyclerDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sample_recycler_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOOL: {
          if ("layout/item_tool_0".equals(tag)) {
            return new ItemToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tool is invalid. Received: " + tag);
        }
      }
    }
    // With the shown table, this is reached only when layoutId was not found, since every matched
    // case either returns or throws. A null result lets the caller treat the layout as unknown to
    // this mapper.
    return null;
  }

  /**
   * Maps a tag string back to its layout resource id, the reverse of the tag check in
   * getDataBinder. Both a null tag and an unknown tag give 0. For example, "layout/item_tool_0"
   * returns R.layout.item_tool, while "layout/item_tool_1" returns 0 because only _0 tags are
   * registered.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is compared with null before it is unboxed, since unboxing the null returned for
    // an unknown tag would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Serves layouts whose binding covers several root views. Only include_base_title is handled
   * here, so any other id falls through the switch to null, even one that layoutIndexByResId does
   * contain.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = layoutIndexByResId.get(layoutId);
    // This is the same zero test as in the single-view overload: an id absent from
    // layoutIndexByResId skips straight to null.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the remaining views are passed to the binding as
      // given.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_INCLUDEBASETITLE: {
          if ("layout/include_base_title_0".equals(tag)) {
            // The whole array goes to the constructor here, whereas the single-view path wraps its
            // one view.
            return new IncludeBaseTitleBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for include_base_title is invalid. Received: " + tag);
        }
      }
    }
    // Also the result for every known layout other than include_base_title, because the switch has
    // no default case.
    return null;
  }

  /**
   * Maps each root tag string to its layout resource id, as the inverse of the tag comparisons in
   * getDataBinder. Its keys must match those strings exactly, or getLayoutId returns 0 for a tag
   * that getDataBinder would accept. Because this is a static nested class, the map is filled when
   * InnerLayoutIdLookup is first used, not when the outer class loads.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Holds 32 entries, one per local layout index, and every key ends in _0.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Each tag is "layout/", then the layout file name, then "_0". For example,
      // "layout/activity_main_0" maps back to R.layout.activity_main, and the same string is what
      // getDataBinder's case 5 accepts.
      sKeys.put("layout/activity_about_us_0", com.bellelin.livepicture.R.layout.activity_about_us);
      sKeys.put("layout/activity_cloud_center_0", com.bellelin.livepicture.R.layout.activity_cloud_center);
      sKeys.put("layout/activity_copy_cloud_0", com.bellelin.livepicture.R.layout.activity_copy_cloud);
      sKeys.put("layout/activity_login_0", com.bellelin.livepicture.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.bellelin.livepicture.R.layout.activity_main);
      sKeys.put("layout/activity_more_0", com.bellelin.livepicture.R.layout.activity_more);
      sKeys.put("layout/activity_splash_0", com.bellelin.livepicture.R.layout.activity_splash);
      sKeys.put("layout/activity_vip_0", com.bellelin.livepicture.R.layout.activity_vip);
      sKeys.put("layout/activity_web_view_0", com.bellelin.livepicture.R.layout.activity_web_view);
      sKeys.put("layout/dialog_cloud_function_0", com.bellelin.livepicture.R.layout.dialog_cloud_function);
      sKeys.put("layout/dialog_consumption_0", com.bellelin.livepicture.R.layout.dialog_consumption);
      sKeys.put("layout/dialog_consumption_zero_0", com.bellelin.livepicture.R.layout.dialog_consumption_zero);
      sKeys.put("layout/dialog_double_function_0", com.bellelin.livepicture.R.layout.dialog_double_function);
      sKeys.put("layout/dialog_draft_more_0", com.bellelin.livepicture.R.layout.dialog_draft_more);
      sKeys.put("layout/dialog_privacy_0", com.bellelin.livepicture.R.layout.dialog_privacy);
      sKeys.put("layout/dialog_select_function_0", com.bellelin.livepicture.R.layout.dialog_select_function);
      sKeys.put("layout/dialog_size_0", com.bellelin.livepicture.R.layout.dialog_size);
      sKeys.put("layout/dialog_update_name_0", com.bellelin.livepicture.R.layout.dialog_update_name);
      sKeys.put("layout/dialog_upload_cover_0", com.bellelin.livepicture.R.layout.dialog_upload_cover);
      sKeys.put("layout/dialog_upload_tip_0", com.bellelin.livepicture.R.layout.dialog_upload_tip);
      sKeys.put("layout/fragment_home_0", com.bellelin.livepicture.R.layout.fragment_home);
      sKeys.put("layout/fragment_my_0", com.bellelin.livepicture.R.layout.fragment_my);
      sKeys.put("layout/fragment_sample_0", com.bellelin.livepicture.R.layout.fragment_sample);
      sKeys.put("layout/fragment_tool_0", com.bellelin.livepicture.R.layout.fragment_tool);
      sKeys.put("layout/include_base_title_0", com.bellelin.livepicture.R.layout.include_base_title);
      sKeys.put("layout/item_backup_0", com.bellelin.livepicture.R.layout.item_backup);
      sKeys.put("layout/item_draft_recycler_cloud_data_0", com.bellelin.livepicture.R.layout.item_draft_recycler_cloud_data);
      sKeys.put("layout/item_draft_recycler_edit_data_0", com.bellelin.livepicture.R.layout.item_draft_recycler_edit_data);
      sKeys.put("layout/item_draft_recycler_flow_data_0", com.bellelin.livepicture.R.layout.item_draft_recycler_flow_data);
      sKeys.put("layout/item_example_recycler_0", com.bellelin.livepicture.R.layout.item_example_recycler);
      sKeys.put("layout/item_sample_recycler_data_0", com.bellelin.livepicture.R.layout.item_sample_recycler_data);
      sKeys.put("layout/item_tool_0", com.bellelin.livepicture.R.layout.item_tool);
    }
  }

  // Maps binding variable ids to their names
  public static class InnerBrLookup {
    /**
     * Ids run without gaps from 0 to 85, so the initial capacity of 86 holds them all. Like the
     * layout tag table, it is filled on first use of InnerBrLookup, which happens the first time
     * convertBrIdToString runs.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(86);

    static {
      // Names are put in character-code order, and ids rise in the same order except "_all", which
      // holds 0 and is put third. SparseArray keeps its keys sorted as they are inserted, so this
      // insertion order does not affect lookups.
      sKeys.put(1, "UpLoadClick");
      sKeys.put(2, "UpLoadCoverClick");
      sKeys.put(0, "_all");
      sKeys.put(3, "aboutClick");
      sKeys.put(4, "aboutVm");
      sKeys.put(5, "bean");
      sKeys.put(6, "bt1");
      sKeys.put(7, "bt2");
      sKeys.put(8, "click");
      sKeys.put(9, "clickBack");
      sKeys.put(10, "cloudViewModel");
      sKeys.put(11, "consumptionClick");
      sKeys.put(12, "consumptionCount");
      sKeys.put(13, "consumptionVm");
      sKeys.put(14, "copyClick");
      sKeys.put(15, "copyDraftEditAdapter");
      sKeys.put(16, "copyDraftFlowAdapter");
      sKeys.put(17, "copyTitleAdapter");
      sKeys.put(18, "copyVm");
      sKeys.put(19, "data");
      sKeys.put(20, "dialog_cloudClick");
      sKeys.put(21, "dialog_cloudFunctionVm");
      sKeys.put(22, "dialog_doubleClick");
      sKeys.put(23, "dialog_draftMoreClick");
      sKeys.put(24, "dialog_draftMoreVm");
      sKeys.put(25, "draftClick");
      sKeys.put(26, "draftCloudListAdapter");
      sKeys.put(27, "draftLocalListAdapter");
      sKeys.put(28, "draftMarginAdapter");
      sKeys.put(29, "draft_cloud_author");
      sKeys.put(30, "draft_cloud_create");
      sKeys.put(31, "draft_cloud_defaultImage");
      sKeys.put(32, "draft_cloud_download_img");
      sKeys.put(33, "draft_cloud_download_loading");
      sKeys.put(34, "draft_cloud_loacUrl");
      sKeys.put(35, "draft_cloud_requestManager");
      sKeys.put(36, "draft_cloud_size");
      sKeys.put(37, "draft_cloud_update");
      sKeys.put(38, "dualog_doubleVm");
      sKeys.put(39, "exampleListAdapter");
      sKeys.put(40, "example_downloding");
      sKeys.put(41, "functionClick");
      sKeys.put(42, "functionVM");
      sKeys.put(43, "goosBean");
      sKeys.put(44, "homeClick");
      sKeys.put(45, "homeDraftFlowListAdapter");
      sKeys.put(46, "homeFlowCloudListAdapter");
      sKeys.put(47, "homeVm");
      sKeys.put(48, "isUpload");
      sKeys.put(49, "listAdapter");
      sKeys.put(50, "loginClick");
      sKeys.put(51, "loginVm");
      sKeys.put(52, "mainBmAdapter");
      sKeys.put(53, "mainViewModel");
      sKeys.put(54, "mainViewPager");
      sKeys.put(55, "moreClick");
      sKeys.put(56, "moreToolAdapter");
      sKeys.put(57, "moreViewModel");
      sKeys.put(58, "myClick");
      sKeys.put(59, "myVm");
      sKeys.put(60, "name");
      sKeys.put(61, "photo2VideoAdapter");
      sKeys.put(62, "photoEditAdapter");
      sKeys.put(63, "privacyClick");
      sKeys.put(64, "privacyTexts");
      sKeys.put(65, "privacyViewModel");
      sKeys.put(66, "progress");
      sKeys.put(67, "sampleAdapter");
      sKeys.put(68, "sampleClick");
      sKeys.put(69, "sampleVm");
      sKeys.put(70, "sizeClick");
      sKeys.put(71, "sizeDialogVM");
      sKeys.put(72, "splashViewModel");
      sKeys.put(73, "title");
      sKeys.put(74, "toolClick");
      sKeys.put(75, "toolVm");
      sKeys.put(76, "updateClick");
      sKeys.put(77, "updateNameVm");
      sKeys.put(78, "uploadCoerVm");
      sKeys.put(79, "uploadCoverVm");
      sKeys.put(80, "vipClick");
      sKeys.put(81, "vipViewModel");
      sKeys.put(82, "webVM");
      sKeys.put(83, "xml");
      sKeys.put(84, "zeroCViewModel");
      // This is the highest id, 85, and any larger id makes convertBrIdToString return null.
      sKeys.put(85, "zeroClick");
    }
  }
}
