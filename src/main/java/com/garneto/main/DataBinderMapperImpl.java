/*
 * Maps each data-binding layout in this module to the binding class that wraps an inflated view of
 * it, so the data-binding runtime can turn a layout resource ID plus a root view into a typed
 * binding object. Lookups run in two steps: the static table layoutIds turns the resource ID from
 * R.layout into a small local constant, and getDataBinder switches on that constant. It then
 * checks the root view's tag string before building the matching *BindingImpl. The reverse
 * direction, from tag string back to resource ID, goes through InnerLayoutIdLookup, and
 * binding-variable IDs are turned into names through InnerBrLookup. All tables are static and
 * filled once in static initializers, so adding a layout means keeping the constant, the layoutIds
 * entry, the switch case and the tag map in step.
 */
package com.garneto.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.databinding.ActionSheetItemNoBindingImpl;
import com.garneto.main.databinding.EmptyDataViewBindingImpl;
import com.garneto.main.databinding.FragmentBleHelpBindingImpl;
import com.garneto.main.databinding.FragmentDeviceAddBindingImpl;
import com.garneto.main.databinding.FragmentDeviceBindBindingImpl;
import com.garneto.main.databinding.FragmentDeviceUpdateBindingImpl;
import com.garneto.main.databinding.FragmentDoubleFactorBindingImpl;
import com.garneto.main.databinding.FragmentGuestBindingImpl;
import com.garneto.main.databinding.FragmentGuestDtlBindingImpl;
import com.garneto.main.databinding.FragmentGuestListBindingImpl;
import com.garneto.main.databinding.FragmentKeyBindDtlBindingImpl;
import com.garneto.main.databinding.FragmentKeyBindFormBindingImpl;
import com.garneto.main.databinding.FragmentKeyBindListBindingImpl;
import com.garneto.main.databinding.FragmentPermissionsBindingImpl;
import com.garneto.main.databinding.FragmentPhoneBindingImpl;
import com.garneto.main.databinding.FragmentSearchNormalBindingImpl;
import com.garneto.main.databinding.FragmentSelectBindingImpl;
import com.garneto.main.databinding.FragmentUnregisterBindingImpl;
import com.garneto.main.databinding.ItemActivityInfoBindingImpl;
import com.garneto.main.databinding.ItemBleInfoBindingImpl;
import com.garneto.main.databinding.ItemCommunityBindingImpl;
import com.garneto.main.databinding.ItemFamilyKeyBindingImpl;
import com.garneto.main.databinding.ItemGuardGroupBindingImpl;
import com.garneto.main.databinding.ItemGuardKeyBindingImpl;
import com.garneto.main.databinding.ItemGuestBindBindingImpl;
import com.garneto.main.databinding.ItemHoverTagBindingImpl;
import com.garneto.main.databinding.ItemHoverTagNoLineBindingImpl;
import com.garneto.main.databinding.ItemHoverTagNormalBindingImpl;
import com.garneto.main.databinding.ItemHoverTagSubBindingImpl;
import com.garneto.main.databinding.ItemKeyBindBindingImpl;
import com.garneto.main.databinding.ItemKeyBindTypeBindingImpl;
import com.garneto.main.databinding.ItemKeyBindTypeTitleBindingImpl;
import com.garneto.main.databinding.ItemLineBgBindingImpl;
import com.garneto.main.databinding.ItemList1BindingImpl;
import com.garneto.main.databinding.ItemList2BindingImpl;
import com.garneto.main.databinding.ItemMainFuncBindingImpl;
import com.garneto.main.databinding.ItemOneKeyBindingImpl;
import com.garneto.main.databinding.ItemOneKeyGroupBindingImpl;
import com.garneto.main.databinding.ItemPersonBindingImpl;
import com.garneto.main.databinding.ItemProvinceBindingImpl;
import com.garneto.main.databinding.ItemSearchLineBindingImpl;
import com.garneto.main.databinding.ItemTitleKeyBagBindingImpl;
import com.garneto.main.databinding.ItemVoteHeaderBindingImpl;
import com.garneto.main.databinding.ItemVoteOptionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single-view layouts in this module resolve to their concrete binding classes here. Any ID it
 * does not know comes back as null or 0 rather than an error, and the data-binding runtime then
 * asks the mappers from collectDependencies instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants run densely from 1 to 44 and start at 1 on purpose: SparseIntArray.get
   * returns 0 for a missing key, so 0 has to stay free to mean "not a layout of this module". Each
   * constant must be unique and must have a matching case in getDataBinder.
   */
  private static final int LAYOUT_ACTIONSHEETITEMNO = 1;

  private static final int LAYOUT_EMPTYDATAVIEW = 2;

  private static final int LAYOUT_FRAGMENTBLEHELP = 3;

  private static final int LAYOUT_FRAGMENTDEVICEADD = 4;

  private static final int LAYOUT_FRAGMENTDEVICEBIND = 5;

  private static final int LAYOUT_FRAGMENTDEVICEUPDATE = 6;

  private static final int LAYOUT_FRAGMENTDOUBLEFACTOR = 7;

  private static final int LAYOUT_FRAGMENTGUEST = 8;

  private static final int LAYOUT_FRAGMENTGUESTDTL = 9;

  private static final int LAYOUT_FRAGMENTGUESTLIST = 10;

  private static final int LAYOUT_FRAGMENTKEYBINDDTL = 11;

  private static final int LAYOUT_FRAGMENTKEYBINDFORM = 12;

  private static final int LAYOUT_FRAGMENTKEYBINDLIST = 13;

  private static final int LAYOUT_FRAGMENTPERMISSIONS = 14;

  private static final int LAYOUT_FRAGMENTPHONE = 15;

  private static final int LAYOUT_FRAGMENTSEARCHNORMAL = 16;

  private static final int LAYOUT_FRAGMENTSELECT = 17;

  private static final int LAYOUT_FRAGMENTUNREGISTER = 18;

  private static final int LAYOUT_ITEMACTIVITYINFO = 19;

  private static final int LAYOUT_ITEMBLEINFO = 20;

  private static final int LAYOUT_ITEMCOMMUNITY = 21;

  private static final int LAYOUT_ITEMFAMILYKEY = 22;

  private static final int LAYOUT_ITEMGUARDGROUP = 23;

  private static final int LAYOUT_ITEMGUARDKEY = 24;

  private static final int LAYOUT_ITEMGUESTBIND = 25;

  private static final int LAYOUT_ITEMHOVERTAG = 26;

  private static final int LAYOUT_ITEMHOVERTAGNOLINE = 27;

  private static final int LAYOUT_ITEMHOVERTAGNORMAL = 28;

  private static final int LAYOUT_ITEMHOVERTAGSUB = 29;

  private static final int LAYOUT_ITEMKEYBIND = 30;

  private static final int LAYOUT_ITEMKEYBINDTYPE = 31;

  private static final int LAYOUT_ITEMKEYBINDTYPETITLE = 32;

  private static final int LAYOUT_ITEMLINEBG = 33;

  private static final int LAYOUT_ITEMLIST1 = 34;

  private static final int LAYOUT_ITEMLIST2 = 35;

  private static final int LAYOUT_ITEMMAINFUNC = 36;

  private static final int LAYOUT_ITEMONEKEY = 37;

  private static final int LAYOUT_ITEMONEKEYGROUP = 38;

  private static final int LAYOUT_ITEMPERSON = 39;

  private static final int LAYOUT_ITEMPROVINCE = 40;

  private static final int LAYOUT_ITEMSEARCHLINE = 41;

  private static final int LAYOUT_ITEMTITLEKEYBAG = 42;

  private static final int LAYOUT_ITEMVOTEHEADER = 43;

  private static final int LAYOUT_ITEMVOTEOPTION = 44;

  /**
   * Keyed by the resource ID from R.layout and holding the local constant above. The initial
   * capacity of 44 equals the number of entries, so filling it does not grow the backing arrays.
   * It is public and mutable, so it must not be written to after the static block runs.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(44);

  static {
    // Order of these puts does not matter because SparseIntArray keeps its keys sorted. What
    // matters is that every R.layout ID appears once; a second put for the same key would silently
    // replace the first mapping.
    layoutIds.put(R.layout.action_sheet_item_no, LAYOUT_ACTIONSHEETITEMNO);
    layoutIds.put(R.layout.empty_data_view, LAYOUT_EMPTYDATAVIEW);
    layoutIds.put(R.layout.fragment_ble_help, LAYOUT_FRAGMENTBLEHELP);
    layoutIds.put(R.layout.fragment_device_add, LAYOUT_FRAGMENTDEVICEADD);
    layoutIds.put(R.layout.fragment_device_bind, LAYOUT_FRAGMENTDEVICEBIND);
    layoutIds.put(R.layout.fragment_device_update, LAYOUT_FRAGMENTDEVICEUPDATE);
    layoutIds.put(R.layout.fragment_double_factor, LAYOUT_FRAGMENTDOUBLEFACTOR);
    layoutIds.put(R.layout.fragment_guest, LAYOUT_FRAGMENTGUEST);
    layoutIds.put(R.layout.fragment_guest_dtl, LAYOUT_FRAGMENTGUESTDTL);
    layoutIds.put(R.layout.fragment_guest_list, LAYOUT_FRAGMENTGUESTLIST);
    layoutIds.put(R.layout.fragment_key_bind_dtl, LAYOUT_FRAGMENTKEYBINDDTL);
    layoutIds.put(R.layout.fragment_key_bind_form, LAYOUT_FRAGMENTKEYBINDFORM);
    layoutIds.put(R.layout.fragment_key_bind_list, LAYOUT_FRAGMENTKEYBINDLIST);
    layoutIds.put(R.layout.fragment_permissions, LAYOUT_FRAGMENTPERMISSIONS);
    layoutIds.put(R.layout.fragment_phone, LAYOUT_FRAGMENTPHONE);
    layoutIds.put(R.layout.fragment_search_normal, LAYOUT_FRAGMENTSEARCHNORMAL);
    layoutIds.put(R.layout.fragment_select, LAYOUT_FRAGMENTSELECT);
    layoutIds.put(R.layout.fragment_unregister, LAYOUT_FRAGMENTUNREGISTER);
    layoutIds.put(R.layout.item_activity_info, LAYOUT_ITEMACTIVITYINFO);
    layoutIds.put(R.layout.item_ble_info, LAYOUT_ITEMBLEINFO);
    layoutIds.put(R.layout.item_community, LAYOUT_ITEMCOMMUNITY);
    layoutIds.put(R.layout.item_family_key, LAYOUT_ITEMFAMILYKEY);
    layoutIds.put(R.layout.item_guard_group, LAYOUT_ITEMGUARDGROUP);
    layoutIds.put(R.layout.item_guard_key, LAYOUT_ITEMGUARDKEY);
    layoutIds.put(R.layout.item_guest_bind, LAYOUT_ITEMGUESTBIND);
    layoutIds.put(R.layout.item_hover_tag, LAYOUT_ITEMHOVERTAG);
    layoutIds.put(R.layout.item_hover_tag_no_line, LAYOUT_ITEMHOVERTAGNOLINE);
    layoutIds.put(R.layout.item_hover_tag_normal, LAYOUT_ITEMHOVERTAGNORMAL);
    layoutIds.put(R.layout.item_hover_tag_sub, LAYOUT_ITEMHOVERTAGSUB);
    layoutIds.put(R.layout.item_key_bind, LAYOUT_ITEMKEYBIND);
    layoutIds.put(R.layout.item_key_bind_type, LAYOUT_ITEMKEYBINDTYPE);
    layoutIds.put(R.layout.item_key_bind_type_title, LAYOUT_ITEMKEYBINDTYPETITLE);
    layoutIds.put(R.layout.item_line_bg, LAYOUT_ITEMLINEBG);
    layoutIds.put(R.layout.item_list_1, LAYOUT_ITEMLIST1);
    layoutIds.put(R.layout.item_list_2, LAYOUT_ITEMLIST2);
    layoutIds.put(R.layout.item_main_func, LAYOUT_ITEMMAINFUNC);
    layoutIds.put(R.layout.item_one_key, LAYOUT_ITEMONEKEY);
    layoutIds.put(R.layout.item_one_key_group, LAYOUT_ITEMONEKEYGROUP);
    layoutIds.put(R.layout.item_person, LAYOUT_ITEMPERSON);
    layoutIds.put(R.layout.item_province, LAYOUT_ITEMPROVINCE);
    layoutIds.put(R.layout.item_search_line, LAYOUT_ITEMSEARCHLINE);
    layoutIds.put(R.layout.item_title_key_bag, LAYOUT_ITEMTITLEKEYBAG);
    layoutIds.put(R.layout.item_vote_header, LAYOUT_ITEMVOTEHEADER);
    layoutIds.put(R.layout.item_vote_option, LAYOUT_ITEMVOTEOPTION);
  }

  /**
   * Supplies the mappers of libraries this module depends on: the androidx base-adapters mapper
   * and a second library's mapper. The runtime consults them for layouts and binding IDs that this
   * class returns null or 0 for.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below. A new dependency that uses data binding
    // would need its own add here, or its layouts would never resolve.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one inflated root view. The result is null when the layout ID belongs
   * to another module. The method throws when the ID is known but the view's tag is missing or
   * does not match what the layout is expected to carry.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown resource IDs come back as 0 from SparseIntArray.get, which skips the whole block and
    // reaches return null. Skipping quietly here, rather than throwing, lets a dependency mapper
    // handle the layout instead.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view is the string that marks which layout file and configuration
      // variant the view came from. It is compared as an Object, so only a String with exactly the
      // expected text will match.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked. Failing loudly here stops a
      // binding from being attached to a view that did not come from the expected layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, "layout/<name>_0". For example, an ID of
      // R.layout.item_person maps to 39 and reaches LAYOUT_ITEMPERSON. The tag
      // "layout/item_person_0" then yields an ItemPersonBindingImpl, while any other tag throws
      // IllegalArgumentException with the received value in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONSHEETITEMNO: {
          // Calling equals on the literal, rather than on tag, keeps the comparison working
          // whatever type the tag object is. Tag was already checked for null above.
          if ("layout/action_sheet_item_no_0".equals(tag)) {
            return new ActionSheetItemNoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for action_sheet_item_no is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYDATAVIEW: {
          if ("layout/empty_data_view_0".equals(tag)) {
            return new EmptyDataViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_data_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLEHELP: {
          if ("layout/fragment_ble_help_0".equals(tag)) {
            return new FragmentBleHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ble_help is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEADD: {
          if ("layout/fragment_device_add_0".equals(tag)) {
            return new FragmentDeviceAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_add is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEBIND: {
          if ("layout/fragment_device_bind_0".equals(tag)) {
            return new FragmentDeviceBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEUPDATE: {
          if ("layout/fragment_device_update_0".equals(tag)) {
            return new FragmentDeviceUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOUBLEFACTOR: {
          if ("layout/fragment_double_factor_0".equals(tag)) {
            return new FragmentDoubleFactorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_double_factor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUEST: {
          if ("layout/fragment_guest_0".equals(tag)) {
            return new FragmentGuestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guest is invalid. Received: " + tag);
        }
        // Tag names follow the layout file name exactly, abbreviations included. A file named
        // fragment_guest_dtl must carry "layout/fragment_guest_dtl_0" and nothing longer.
        case  LAYOUT_FRAGMENTGUESTDTL: {
          if ("layout/fragment_guest_dtl_0".equals(tag)) {
            return new FragmentGuestDtlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guest_dtl is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUESTLIST: {
          if ("layout/fragment_guest_list_0".equals(tag)) {
            return new FragmentGuestListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guest_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKEYBINDDTL: {
          if ("layout/fragment_key_bind_dtl_0".equals(tag)) {
            return new FragmentKeyBindDtlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_key_bind_dtl is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKEYBINDFORM: {
          if ("layout/fragment_key_bind_form_0".equals(tag)) {
            return new FragmentKeyBindFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_key_bind_form is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKEYBINDLIST: {
          if ("layout/fragment_key_bind_list_0".equals(tag)) {
            return new FragmentKeyBindListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_key_bind_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSIONS: {
          if ("layout/fragment_permissions_0".equals(tag)) {
            return new FragmentPermissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONE: {
          if ("layout/fragment_phone_0".equals(tag)) {
            return new FragmentPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHNORMAL: {
          if ("layout/fragment_search_normal_0".equals(tag)) {
            return new FragmentSearchNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECT: {
          if ("layout/fragment_select_0".equals(tag)) {
            return new FragmentSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNREGISTER: {
          if ("layout/fragment_unregister_0".equals(tag)) {
            return new FragmentUnregisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unregister is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIVITYINFO: {
          if ("layout/item_activity_info_0".equals(tag)) {
            return new ItemActivityInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_activity_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLEINFO: {
          if ("layout/item_ble_info_0".equals(tag)) {
            return new ItemBleInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ble_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMUNITY: {
          if ("layout/item_community_0".equals(tag)) {
            return new ItemCommunityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_community is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFAMILYKEY: {
          if ("layout/item_family_key_0".equals(tag)) {
            return new ItemFamilyKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_family_key is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGUARDGROUP: {
          if ("layout/item_guard_group_0".equals(tag)) {
            return new ItemGuardGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_guard_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGUARDKEY: {
          if ("layout/item_guard_key_0".equals(tag)) {
            return new ItemGuardKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_guard_key is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGUESTBIND: {
          if ("layout/item_guest_bind_0".equals(tag)) {
            return new ItemGuestBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_guest_bind is invalid. Received: " + tag);
        }
        // The four hover-tag layouts share a prefix but each has its own constant, tag and binding
        // class. A view from item_hover_tag_sub therefore cannot pass through the item_hover_tag
        // case, and vice versa.
        case  LAYOUT_ITEMHOVERTAG: {
          if ("layout/item_hover_tag_0".equals(tag)) {
            return new ItemHoverTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hover_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOVERTAGNOLINE: {
          if ("layout/item_hover_tag_no_line_0".equals(tag)) {
            return new ItemHoverTagNoLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hover_tag_no_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOVERTAGNORMAL: {
          if ("layout/item_hover_tag_normal_0".equals(tag)) {
            return new ItemHoverTagNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hover_tag_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOVERTAGSUB: {
          if ("layout/item_hover_tag_sub_0".equals(tag)) {
            return new ItemHoverTagSubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hover_tag_sub is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKEYBIND: {
          if ("layout/item_key_bind_0".equals(tag)) {
            return new ItemKeyBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_key_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKEYBINDTYPE: {
          if ("layout/item_key_bind_type_0".equals(tag)) {
            return new ItemKeyBindTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_key_bind_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKEYBINDTYPETITLE: {
          if ("layout/item_key_bind_type_title_0".equals(tag)) {
            return new ItemKeyBindTypeTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_key_bind_type_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEBG: {
          if ("layout/item_line_bg_0".equals(tag)) {
            return new ItemLineBgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_line_bg is invalid. Received: " + tag);
        }
        // For item_list_1 the "1" is part of the layout name and the trailing "_0" is the variant
        // suffix, giving "layout/item_list_1_0". Dropping either part makes the check fail.
        case  LAYOUT_ITEMLIST1: {
          if ("layout/item_list_1_0".equals(tag)) {
            return new ItemList1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIST2: {
          if ("layout/item_list_2_0".equals(tag)) {
            return new ItemList2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINFUNC: {
          if ("layout/item_main_func_0".equals(tag)) {
            return new ItemMainFuncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_func is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMONEKEY: {
          if ("layout/item_one_key_0".equals(tag)) {
            return new ItemOneKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_one_key is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMONEKEYGROUP: {
          if ("layout/item_one_key_group_0".equals(tag)) {
            return new ItemOneKeyGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_one_key_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERSON: {
          if ("layout/item_person_0".equals(tag)) {
            return new ItemPersonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_person is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROVINCE: {
          if ("layout/item_province_0".equals(tag)) {
            return new ItemProvinceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_province is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHLINE: {
          if ("layout/item_search_line_0".equals(tag)) {
            return new ItemSearchLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTITLEKEYBAG: {
          if ("layout/item_title_key_bag_0".equals(tag)) {
            return new ItemTitleKeyBagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_title_key_bag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVOTEHEADER: {
          if ("layout/item_vote_header_0".equals(tag)) {
            return new ItemVoteHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vote_header is invalid. Received: " + tag);
        }
        // Last case; LAYOUT_ITEMVOTEOPTION is 44, the top of the dense range. A new layout would
        // take 45 and needs its own case here, otherwise a known ID with a valid tag falls out of
        // the switch and returns null.
        case  LAYOUT_ITEMVOTEOPTION: {
          if ("layout/item_vote_option_0".equals(tag)) {
            return new ItemVoteOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vote_option is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is not in layoutIds, because every case inside the switch
    // either returns a binding or throws.
    return null;
  }

  /**
   * Variant for layouts that inflate into several root views at once. Its result is decided from
   * the first view's tag only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is always in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table is used as in the single-view variant, so the 0-means-unknown rule applies
    // here too.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read, and a null tag throws just as in the single-view path.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case labels are present, so for every known layout ID with a tagged first view, control
      // leaves the switch and reaches return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout resource ID. Both a null tag and an
   * unrecognised tag give 0, the value the runtime treats as no match.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key. The null check on the next line comes before
    // unboxing, so an unknown tag cannot cause a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable ID into its name, as listed in InnerBrLookup. IDs outside 0 to 2
   * return null, because SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the names of the binding variables this module's layouts use, indexed by numeric ID. The
   * IDs have to agree with the ones the binding classes use when they set variables.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 3 matches the three entries put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // ID 0 is named "_all" and sits apart from the two named variables at 1 and 2.
      sKeys.put(0, "_all");
      sKeys.put(1, "m");
      sKeys.put(2, "util");
    }

    /**
     * A private constructor keeps the holder from being instantiated; only the static sKeys table
     * is meant to be used.
     */
    private InnerBrLookup() {}
  }

  /**
   * Inverse of the tag checks in getDataBinder: every tag string accepted there must appear here
   * with the same layout, or getLayoutId returns 0 for a view that getDataBinder would accept.
   */
  public static class InnerLayoutIdLookup {
    /**
     * A HashMap built with 44 rounds its table up to 64 buckets. With the default load factor of
     * 0.75 it resizes only past 48 entries, so all 44 entries fit without rehashing.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(44);

    static {
      // Keys use the same "layout/<name>_0" form as the root-view tags, and each value is the
      // R.layout ID that layoutIds maps to a local constant. That is the chain getLayoutId
      // followed by getDataBinder relies on.
      sKeys.put("layout/action_sheet_item_no_0", R.layout.action_sheet_item_no);
      sKeys.put("layout/empty_data_view_0", R.layout.empty_data_view);
      sKeys.put("layout/fragment_ble_help_0", R.layout.fragment_ble_help);
      sKeys.put("layout/fragment_device_add_0", R.layout.fragment_device_add);
      sKeys.put("layout/fragment_device_bind_0", R.layout.fragment_device_bind);
      sKeys.put("layout/fragment_device_update_0", R.layout.fragment_device_update);
      sKeys.put("layout/fragment_double_factor_0", R.layout.fragment_double_factor);
      sKeys.put("layout/fragment_guest_0", R.layout.fragment_guest);
      sKeys.put("layout/fragment_guest_dtl_0", R.layout.fragment_guest_dtl);
      sKeys.put("layout/fragment_guest_list_0", R.layout.fragment_guest_list);
      sKeys.put("layout/fragment_key_bind_dtl_0", R.layout.fragment_key_bind_dtl);
      sKeys.put("layout/fragment_key_bind_form_0", R.layout.fragment_key_bind_form);
      sKeys.put("layout/fragment_key_bind_list_0", R.layout.fragment_key_bind_list);
      sKeys.put("layout/fragment_permissions_0", R.layout.fragment_permissions);
      sKeys.put("layout/fragment_phone_0", R.layout.fragment_phone);
      sKeys.put("layout/fragment_search_normal_0", R.layout.fragment_search_normal);
      sKeys.put("layout/fragment_select_0", R.layout.fragment_select);
      sKeys.put("layout/fragment_unregister_0", R.layout.fragment_unregister);
      sKeys.put("layout/item_activity_info_0", R.layout.item_activity_info);
      sKeys.put("layout/item_ble_info_0", R.layout.item_ble_info);
      sKeys.put("layout/item_community_0", R.layout.item_community);
      sKeys.put("layout/item_family_key_0", R.layout.item_family_key);
      sKeys.put("layout/item_guard_group_0", R.layout.item_guard_group);
      sKeys.put("layout/item_guard_key_0", R.layout.item_guard_key);
      sKeys.put("layout/item_guest_bind_0", R.layout.item_guest_bind);
      sKeys.put("layout/item_hover_tag_0", R.layout.item_hover_tag);
      sKeys.put("layout/item_hover_tag_no_line_0", R.layout.item_hover_tag_no_line);
      sKeys.put("layout/item_hover_tag_normal_0", R.layout.item_hover_tag_normal);
      sKeys.put("layout/item_hover_tag_sub_0", R.layout.item_hover_tag_sub);
      sKeys.put("layout/item_key_bind_0", R.layout.item_key_bind);
      sKeys.put("layout/item_key_bind_type_0", R.layout.item_key_bind_type);
      sKeys.put("layout/item_key_bind_type_title_0", R.layout.item_key_bind_type_title);
      sKeys.put("layout/item_line_bg_0", R.layout.item_line_bg);
      // The "1" belongs to the layout name item_list_1 and the "_0" is the suffix. This key must
      // match the literal in the LAYOUT_ITEMLIST1 case character for character.
      sKeys.put("layout/item_list_1_0", R.layout.item_list_1);
      sKeys.put("layout/item_list_2_0", R.layout.item_list_2);
      sKeys.put("layout/item_main_func_0", R.layout.item_main_func);
      sKeys.put("layout/item_one_key_0", R.layout.item_one_key);
      sKeys.put("layout/item_one_key_group_0", R.layout.item_one_key_group);
      sKeys.put("layout/item_person_0", R.layout.item_person);
      sKeys.put("layout/item_province_0", R.layout.item_province);
      sKeys.put("layout/item_search_line_0", R.layout.item_search_line);
      sKeys.put("layout/item_title_key_bag_0", R.layout.item_title_key_bag);
      sKeys.put("layout/item_vote_header_0", R.layout.item_vote_header);
      sKeys.put("layout/item_vote_option_0", R.layout.item_vote_option);
    }

    /**
     * A private constructor again makes this a static-only holder, so sKeys is reached only
     * through the class.
     */
    private InnerLayoutIdLookup() {}
  }
}
