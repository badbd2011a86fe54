/*
 * Maps the app's binding layouts to their generated binding classes, in both directions. The
 * static block calls add once per layout, and add fills three tables together: layout id to name,
 * layout id to constructor, and root tag to layout id. getDataBinder uses the first two to check
 * the inflated root's tag and then build the binding. getLayoutId uses the third to go from a tag
 * back to a layout id, and convertBrIdToString turns a BR variable id into its name.
 * collectDependencies returns the library mappers that are looked up beside this one.
 */
package com.cydatro;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydatro.databinding.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Layout id and root tag to binding class, as the data-binding compiler would generate it, for
 * every binding layout of the app (include layouts too). A layout's root carries the tag
 * "layout/<name>_0". To add a binding, add one line to the static block.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Creates one binding for an inflated root; every entry is a BindingImpl constructor reference
     * taking the component and that root view.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View view);
    }

    /**
     * Layout id to layout file name; getDataBinder rebuilds the expected root tag from the name
     * and also uses it in its error message.
     */
    private static final SparseArray<String> LAYOUT_NAMES = new SparseArray<>();
    /**
     * Layout id to constructor; an id missing here marks a layout this mapper does not bind.
     */
    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();
    /**
     * Full root tag, such as "layout/fragment_home_0", to layout id, read only by getLayoutId.
     */
    private static final HashMap<String, Integer> TAG_TO_LAYOUT = new HashMap<>();

    static {
        // The order of the entries does not matter, since each id is a separate key, but adding
        // the same id twice would replace the earlier name and constructor. The name string must
        // equal the layout file name, because it becomes the tag compared against the inflated
        // root.
        add(R.layout.activity_app_info, "activity_app_info", ActivityAppInfoBindingImpl::new);
        add(R.layout.activity_binding, "activity_binding", ActivityBindingBindingImpl::new);
        add(R.layout.activity_binding_account, "activity_binding_account", ActivityBindingAccountBindingImpl::new);
        add(R.layout.activity_binding_alipay, "activity_binding_alipay", ActivityBindingAlipayBindingImpl::new);
        add(R.layout.activity_binding_register, "activity_binding_register", ActivityBindingRegisterBindingImpl::new);
        add(R.layout.activity_cancel_logoff, "activity_cancel_logoff", ActivityCancelLogoffBindingImpl::new);
        add(R.layout.activity_category_detail, "activity_category_detail", ActivityCategoryDetailBindingImpl::new);
        add(R.layout.activity_change_psw, "activity_change_psw", ActivityChangePswBindingImpl::new);
        add(R.layout.activity_customer_service, "activity_customer_service", ActivityCustomerServiceBindingImpl::new);
        add(R.layout.activity_find_order, "activity_find_order", ActivityFindOrderBindingImpl::new);
        add(R.layout.activity_goods_detail, "activity_goods_detail", ActivityGoodsDetailBindingImpl::new);
        add(R.layout.activity_logoff, "activity_logoff", ActivityLogoffBindingImpl::new);
        add(R.layout.activity_message, "activity_message", ActivityMessageBindingImpl::new);
        add(R.layout.activity_message_detail, "activity_message_detail", ActivityMessageDetailBindingImpl::new);
        add(R.layout.activity_pull_order, "activity_pull_order", ActivityPullOrderBindingImpl::new);
        add(R.layout.activity_register, "activity_register", ActivityRegisterBindingImpl::new);
        add(R.layout.activity_reset_psw, "activity_reset_psw", ActivityResetPswBindingImpl::new);
        add(R.layout.activity_search, "activity_search", ActivitySearchBindingImpl::new);
        add(R.layout.activity_setting, "activity_setting", ActivitySettingBindingImpl::new);
        add(R.layout.activity_signin, "activity_signin", ActivitySigninBindingImpl::new);
        add(R.layout.activity_signin_way, "activity_signin_way", ActivitySigninWayBindingImpl::new);
        add(R.layout.activity_spike_records, "activity_spike_records", ActivitySpikeRecordsBindingImpl::new);
        add(R.layout.activity_web, "activity_web", ActivityWebBindingImpl::new);
        add(R.layout.activity_web_auth, "activity_web_auth", ActivityWebAuthBindingImpl::new);
        add(R.layout.dialog_share, "dialog_share", DialogShareBindingImpl::new);
        add(R.layout.dialog_timed_spike, "dialog_timed_spike", DialogTimedSpikeBindingImpl::new);
        add(R.layout.dialog_tips, "dialog_tips", DialogTipsBindingImpl::new);
        add(R.layout.fragment_about, "fragment_about", FragmentAboutBindingImpl::new);
        add(R.layout.fragment_category, "fragment_category", FragmentCategoryBindingImpl::new);
        add(R.layout.fragment_home, "fragment_home", FragmentHomeBindingImpl::new);
        add(R.layout.fragment_logoff_step_1, "fragment_logoff_step_1", FragmentLogoffStep1BindingImpl::new);
        add(R.layout.fragment_logoff_step_2, "fragment_logoff_step_2", FragmentLogoffStep2BindingImpl::new);
        add(R.layout.fragment_ranking, "fragment_ranking", FragmentRankingBindingImpl::new);
        add(R.layout.fragment_spike_records, "fragment_spike_records", FragmentSpikeRecordsBindingImpl::new);
        add(R.layout.fragment_splash, "fragment_splash", FragmentSplashBindingImpl::new);
        add(R.layout.fragment_user, "fragment_user", FragmentUserBindingImpl::new);
        add(R.layout.fragment_verify_telephone, "fragment_verify_telephone", FragmentVerifyTelephoneBindingImpl::new);
        add(R.layout.item_grid_goods_skeleton, "item_grid_goods_skeleton", ItemGridGoodsSkeletonBindingImpl::new);
        add(R.layout.item_list_empty_simple, "item_list_empty_simple", ItemListEmptySimpleBindingImpl::new);
        add(R.layout.item_list_goods, "item_list_goods", ItemListGoodsBindingImpl::new);
        add(R.layout.item_list_goods_skeleton, "item_list_goods_skeleton", ItemListGoodsSkeletonBindingImpl::new);
        add(R.layout.item_list_grid_category, "item_list_grid_category", ItemListGridCategoryBindingImpl::new);
        add(R.layout.item_list_grid_goods, "item_list_grid_goods", ItemListGridGoodsBindingImpl::new);
        add(R.layout.item_list_message_detail, "item_list_message_detail", ItemListMessageDetailBindingImpl::new);
        add(R.layout.item_list_message_list, "item_list_message_list", ItemListMessageListBindingImpl::new);
        add(R.layout.item_list_search_attach, "item_list_search_attach", ItemListSearchAttachBindingImpl::new);
        add(R.layout.item_list_spike_records, "item_list_spike_records", ItemListSpikeRecordsBindingImpl::new);
        add(R.layout.item_list_spike_records_attach, "item_list_spike_records_attach", ItemListSpikeRecordsAttachBindingImpl::new);
        add(R.layout.item_list_timed_spike, "item_list_timed_spike", ItemListTimedSpikeBindingImpl::new);
        add(R.layout.item_list_timed_spike_attach, "item_list_timed_spike_attach", ItemListTimedSpikeAttachBindingImpl::new);
        add(R.layout.layout_list_end, "layout_list_end", LayoutListEndBindingImpl::new);
        add(R.layout.layout_share_poster, "layout_share_poster", LayoutSharePosterBindingImpl::new);
        add(R.layout.layout_share_writing, "layout_share_writing", LayoutShareWritingBindingImpl::new);
        add(R.layout.layout_tips, "layout_tips", LayoutTipsBindingImpl::new);
        add(R.layout.layout_toolbar_search, "layout_toolbar_search", LayoutToolbarSearchBindingImpl::new);
        add(R.layout.layout_user_jiugongge, "layout_user_jiugongge", LayoutUserJiugonggeBindingImpl::new);
    }

    /**
     * Writes one layout into all three tables at once, which keeps them in step: for
     * R.layout.item_list_goods and "item_list_goods", the tag "layout/item_list_goods_0" maps back
     * to the same id whose name and constructor were just stored.
     */
    private static void add(int layoutId, String name, Factory factory) {
        LAYOUT_NAMES.put(layoutId, name);
        FACTORIES.put(layoutId, factory);
        TAG_TO_LAYOUT.put("layout/" + name + "_0", layoutId);
    }

    /**
     * Returns null for a layout that is not a binding layout; throws when the root's tag does not
     * belong to the layout (for example a different configuration's file without the tag).
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id this mapper did not register gives null rather than an error, so the merged mapper
        // can go on to the library mappers.
        Factory factory = FACTORIES.get(layoutId);
        if (factory == null) {
            return null;
        }
        // The inflated root of a binding layout must carry its tag; a root without one cannot be
        // matched to a layout.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Never null here, since add stores a name for every id that has a constructor.
        String name = LAYOUT_NAMES.get(layoutId);
        // Only a String tag equal to the rebuilt one passes; any other tag, including a non-String
        // object, reaches the exception below.
        if (("layout/" + name + "_0").equals(tag)) {
            return factory.create(component, view);
        }
        throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
    }

    /**
     * No binding layout has a merge root.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returning null for every layout leaves these lookups to the other mappers.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 stands for no layout, because Android resource ids are never 0.
        if (tag == null) {
            return 0;
        }
        // An unregistered tag also yields 0, for example a tag from a layout that a library mapper
        // handles.
        Integer layoutId = TAG_TO_LAYOUT.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Indexed by BR id: position n holds the name of the BR constant whose value is n, so a new BR
     * id must be inserted here at the same position. For example, BR.vm is 18 and BR_NAMES[18] is
     * "vm".
     */
    private static final String[] BR_NAMES = {
            "_all", "category", "goods", "messageDetail", "messageList", "msg",
            "onAgainSearchClickListener", "onItemClickListener", "onNewUserRuleClickListener",
            "onShowMoreClickListener", "position", "resultType", "spikeRecords",
            "spikeRecordsAttach", "timedSpike", "timedSpikeAttach", "type", "viewModel", "vm"
    };

    @Override
    public String convertBrIdToString(int localId) {
        // Negative ids and ids past the end, such as 19, give null instead of throwing.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two mappers added below: the one from the data-binding base
        // adapters library and the one from the RecyclerView module of bindingcollectionadapter2.
        List<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
        return result;
    }
}
