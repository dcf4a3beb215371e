/*
 * Maps layout resource ids and layout tag strings to generated binding classes for the data
 * binding runtime. getDataBinder takes a layout id and reads the root view's tag to choose between
 * a portrait and a landscape binding class. getLayoutId goes the other way, from a tag string back
 * to a layout id. convertBrIdToString turns a numeric binding variable id into its name through a
 * static table. No instance state is kept: every method reads only its arguments, constants and
 * that table.
 */
package android.databinding;

import android.util.SparseArray;
import android.view.View;

import com.baidu.BaiduMap.databinding.AutoHomePageContentBindingImpl;
import com.baidu.BaiduMap.databinding.AutoHomePageContentBindingLandImpl;
import com.baidu.BaiduMap.databinding.AutoHomePullPanelBindingImpl;
import com.baidu.BaiduMap.databinding.AutoHomePullPanelBindingLandImpl;
import com.baidu.BaiduMap.databinding.AutoHomeSearchboxBindingImpl;
import com.baidu.BaiduMap.databinding.AutoHomeSearchboxBindingLandImpl;
import com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBindingImpl;
import com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBindingLandImpl;
import com.baidu.BaiduMap.databinding.AutoOfflinePageBindingImpl;
import com.baidu.BaiduMap.databinding.AutoOfflinePageBindingLandImpl;
import com.baidu.BaiduMap.databinding.AutoPoiPageBindingImpl;
import com.baidu.BaiduMap.databinding.AutoPoiPageBindingLandImpl;
import com.baidu.BaiduMap.databinding.AutoSettingPageBinding;
import com.baidu.BaiduMap.databinding.AutoUserPageBindingImpl;
import com.baidu.BaiduMap.databinding.AutoUserPageBindingLandImpl;
import com.baidu.BaiduMap.databinding.HicarPoiPageBinding;

class DataBinderMapperImpl extends DataBinderMapper {
  
  public DataBinderMapperImpl() {
  }

  /**
   * Picks the binding class for layoutId from the view's tag, which has the form folder/name_0. A
   * tag under layout-land selects the LandImpl class and a tag under layout selects the Impl
   * class, so one layout id can yield different binding types per resource variant. Example:
   * layoutId auto_user_page with tag layout-land/auto_user_page_0 returns
   * AutoUserPageBindingLandImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    switch(layoutId) {
        case com.baidu.BaiduMap.R.layout.auto_home_page_content:
          {
            // The tag is read once into a local, so the null check, both comparisons and the error
            // message all see the same value.
            final Object tag = view.getTag();
            // A missing tag is rejected with RuntimeException before any comparison, which sets it
            // apart from the IllegalArgumentException used for a tag that is present but wrong.
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            // Calling equals on the string constant means a tag of any other type simply compares
            // false and falls through to the exception below.
            if ("layout-land/auto_home_page_content_0".equals(tag)) {
              return new AutoHomePageContentBindingLandImpl(component, view);
            }
            if ("layout/auto_home_page_content_0".equals(tag)) {
              return new AutoHomePageContentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for auto_home_page_content is invalid. Received: " + tag);
          }
        case com.baidu.BaiduMap.R.layout.auto_home_pull_panel:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout-land/auto_home_pull_panel_0".equals(tag)) {
              return new AutoHomePullPanelBindingLandImpl(component, view);
            }
            if ("layout/auto_home_pull_panel_0".equals(tag)) {
              return new AutoHomePullPanelBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for auto_home_pull_panel is invalid. Received: " + tag);
          }
        case com.baidu.BaiduMap.R.layout.auto_home_searchbox:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout-land/auto_home_searchbox_0".equals(tag)) {
              return new AutoHomeSearchboxBindingLandImpl(component, view);
            }
            if ("layout/auto_home_searchbox_0".equals(tag)) {
              return new AutoHomeSearchboxBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for auto_home_searchbox is invalid. Received: " + tag);
          }
        case com.baidu.BaiduMap.R.layout.auto_home_status_panel:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout-land/auto_home_status_panel_0".equals(tag)) {
              return new AutoHomeStatusPanelBindingLandImpl(component, view);
            }
            if ("layout/auto_home_status_panel_0".equals(tag)) {
              return new AutoHomeStatusPanelBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for auto_home_status_panel is invalid. Received: " + tag);
          }
        case com.baidu.BaiduMap.R.layout.auto_offline_page:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout-land/auto_offline_page_0".equals(tag)) {
              return new AutoOfflinePageBindingLandImpl(component, view);
            }
            if ("layout/auto_offline_page_0".equals(tag)) {
              return new AutoOfflinePageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for auto_offline_page is invalid. Received: " + tag);
          }
        // This case has no null check: a null tag fails equals and reaches the
        // IllegalArgumentException, whose message then ends in Received: null.
        case com.baidu.BaiduMap.R.layout.hicar_poi_page:
          // Only a portrait variant exists for this layout, so a layout-land tag is rejected.
          if ("layout/hicar_poi_page_0".equals(view.getTag())) {
            return new HicarPoiPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for hicar_poi_page is invalid. Received: " + view.getTag());
        case com.baidu.BaiduMap.R.layout.auto_poi_page:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            // The portrait tag is tested first here, unlike the other cases. A tag can equal at
            // most one of the two strings, so the order does not change the result.
            if ("layout/auto_poi_page_0".equals(tag)) {
              return new AutoPoiPageBindingImpl(component, view);
            }
            if ("layout-land/auto_poi_page_0".equals(tag)) {
              return new AutoPoiPageBindingLandImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for auto_poi_page is invalid. Received: " + tag);
          }
        case com.baidu.BaiduMap.R.layout.auto_setting_page:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            // This page has only a portrait variant, and its binding class has no Impl suffix.
            if ("layout/auto_setting_page_0".equals(tag)) {
              return new AutoSettingPageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for auto_setting_page is invalid. Received: " + tag);
          }
        case com.baidu.BaiduMap.R.layout.auto_user_page:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout-land/auto_user_page_0".equals(tag)) {
              return new AutoUserPageBindingLandImpl(component, view);
            }
            if ("layout/auto_user_page_0".equals(tag)) {
              return new AutoUserPageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for auto_user_page is invalid. Received: " + tag);
          }
    }
    // Layout ids not listed in the switch, including 0, return null instead of throwing.
    return null;
  }

  /**
   * Overload for multi-root layouts: it returns null for every layout id, so none of the layouts
   * above is resolved through it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Reverse lookup from tag to layout id. The layout and layout-land tags of one page map to the
   * same id; for example, layout-land/auto_poi_page_0 and layout/auto_poi_page_0 both give
   * auto_poi_page. A null tag returns 0 before hashing.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on String.hashCode picks at most one case. The equals inside each case then
    // confirms the match, because a different string with the same hash must still fall through to
    // break.
    final int code = tag.hashCode();
    switch(code) {
      case -1726125338: {
        if(tag.equals("layout/hicar_poi_page_0")) {
          return com.baidu.BaiduMap.R.layout.hicar_poi_page;
        }
        break;
      }
      case -1775370721: {
        if(tag.equals("layout/auto_home_searchbox_0")) {
          return com.baidu.BaiduMap.R.layout.auto_home_searchbox;
        }
        break;
      }
      case -219744902: {
        if(tag.equals("layout/auto_setting_page_0")) {
          return com.baidu.BaiduMap.R.layout.auto_setting_page;
        }
        break;
      }
      case 2001984135: {
        if(tag.equals("layout/auto_offline_page_0")) {
          return com.baidu.BaiduMap.R.layout.auto_offline_page;
        }
        break;
      }
      case -1579107543: {
        if(tag.equals("layout/auto_user_page_0")) {
          return com.baidu.BaiduMap.R.layout.auto_user_page;
        }
        break;
      }
      case 634053711: {
        if(tag.equals("layout/auto_home_page_content_0")) {
          return com.baidu.BaiduMap.R.layout.auto_home_page_content;
        }
        break;
      }
      case 1916210704: {
        if(tag.equals("layout/auto_home_pull_panel_0")) {
          return com.baidu.BaiduMap.R.layout.auto_home_pull_panel;
        }
        break;
      }
      case 371526693: {
        if(tag.equals("layout-land/auto_user_page_0")) {
          return com.baidu.BaiduMap.R.layout.auto_user_page;
        }
        break;
      }
      case 1813805387: {
        if(tag.equals("layout-land/auto_home_page_content_0")) {
          return com.baidu.BaiduMap.R.layout.auto_home_page_content;
        }
        break;
      }
      case -1465798132: {
        if(tag.equals("layout-land/auto_home_pull_panel_0")) {
          return com.baidu.BaiduMap.R.layout.auto_home_pull_panel;
        }
        break;
      }
      case 414790013: {
        if(tag.equals("layout/auto_home_status_panel_0")) {
          return com.baidu.BaiduMap.R.layout.auto_home_status_panel;
        }
        break;
      }
      case -639749820: {
        if(tag.equals("layout-land/auto_poi_page_0")) {
          return com.baidu.BaiduMap.R.layout.auto_poi_page;
        }
        break;
      }
      case 1579215523: {
        if(tag.equals("layout-land/auto_home_searchbox_0")) {
          return com.baidu.BaiduMap.R.layout.auto_home_searchbox;
        }
        break;
      }
      case -1855973365: {
        if(tag.equals("layout-land/auto_offline_page_0")) {
          return com.baidu.BaiduMap.R.layout.auto_offline_page;
        }
        break;
      }
      case 1594541689: {
        if(tag.equals("layout-land/auto_home_status_panel_0")) {
          return com.baidu.BaiduMap.R.layout.auto_home_status_panel;
        }
        break;
      }
      case 405705152: {
        if(tag.equals("layout/auto_poi_page_0")) {
          return com.baidu.BaiduMap.R.layout.auto_poi_page;
        }
        break;
      }
    }
    // 0 is the not-found result, both for hashes with no case and for hash hits whose equals check
    // failed.
    return 0;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup. Ids other than 0 to 5 give null,
   * as SparseArray.get does for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpKey = InnerBrLookup.sKeys.get(localId);
    return tmpKey;
  }

  /**
   * Nested holder, so the table is built by class initialisation on first access from
   * convertBrIdToString, not when the mapper class loads.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 6 matches the six keys put in the static block below.
     */
    public static SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 is _all; ids 1 to 5 hold the variable names in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
      sKeys.put(2, "model");
      sKeys.put(3, "presenter");
      sKeys.put(4, "statusModel");
      sKeys.put(5, "statusPanelModel");
    }
  }
}
