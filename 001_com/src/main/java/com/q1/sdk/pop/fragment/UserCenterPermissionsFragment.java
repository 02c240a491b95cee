package com.q1.sdk.pop.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.SingleFragmentContainer;
import com.q1.sdk.pop.adapter.PermissionAdapter;
import com.q1.sdk.pop.entity.PermissionDetailEntity;

import java.util.ArrayList;

/**
 * Lists the permissions the app currently holds. Tapping a row opens PermissionsDetailFragment for
 * that entry.
 */
public class UserCenterPermissionsFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Value of the "from" argument that marks hosting in SingleFragmentContainer.
     * PermissionsDetailFragment compares against the same string.
     */
    public static final String FROM_KEY = "SingleFragment";
    public ListView mListView;
    public View mNotDataView;
    public ArrayList<PermissionDetailEntity> mPermissionList;
    public boolean isFromSingleContainer = false;

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mPermissionList = initPermissionList();
        // With no held permissions, the no-data view is shown, the list is hidden, and no adapter
        // is set.
        if (this.mPermissionList.size() == 0) {
            this.mNotDataView.setVisibility(0);
            this.mListView.setVisibility(8);
            return;
        }
        // The adapter shares mPermissionList, so click positions index the same list.
        this.mListView.setAdapter(new PermissionAdapter(getActivity(), this.mPermissionList));
    }

    /**
     * The order of the checks fixes the row order: sdcard, camera, device, audio, notification. An
     * entry is added only when PermissionUseCase reports that permission as held.
     */
    private ArrayList<PermissionDetailEntity> initPermissionList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2824, new Class[0], ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        ArrayList<PermissionDetailEntity> arrayList = new ArrayList<>();
        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasSdcardPermission()) {
            PermissionDetailEntity permissionDetailEntity = new PermissionDetailEntity();
            permissionDetailEntity.setPermissionName(ResUtils.getString(R.string.q1_permission_sdcard_name));
            permissionDetailEntity.setPermissionDes(ResUtils.getString(R.string.q1_permission_sdcard_des));
            arrayList.add(permissionDetailEntity);
        }
        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasCameraPermission()) {
            PermissionDetailEntity permissionDetailEntity2 = new PermissionDetailEntity();
            permissionDetailEntity2.setPermissionName(ResUtils.getString(R.string.q1_permission_camera_name));
            permissionDetailEntity2.setPermissionDes(ResUtils.getString(R.string.q1_permission_camera_des));
            arrayList.add(permissionDetailEntity2);
        }
        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasPhoneStatePermission()) {
            PermissionDetailEntity permissionDetailEntity3 = new PermissionDetailEntity();
            permissionDetailEntity3.setPermissionName(ResUtils.getString(R.string.q1_permission_device_name));
            permissionDetailEntity3.setPermissionDes(ResUtils.getString(R.string.q1_permission_device_des));
            arrayList.add(permissionDetailEntity3);
        }
        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasRecordAudioPermission()) {
            PermissionDetailEntity permissionDetailEntity4 = new PermissionDetailEntity();
            permissionDetailEntity4.setPermissionName(ResUtils.getString(R.string.q1_permission_audio_name));
            permissionDetailEntity4.setPermissionDes(ResUtils.getString(R.string.q1_permission_audio_des));
            arrayList.add(permissionDetailEntity4);
        }
        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasNotificationPermission()) {
            PermissionDetailEntity permissionDetailEntity5 = new PermissionDetailEntity();
            permissionDetailEntity5.setPermissionName(ResUtils.getString(R.string.q1_permission_notification_name));
            permissionDetailEntity5.setPermissionDes(ResUtils.getString(R.string.q1_permission_notification_des));
            arrayList.add(permissionDetailEntity5);
        }
        return arrayList;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_permission;
    }

    @Override
    public void init(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2822, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        setTitle(ResUtils.getString(R.string.q1_permission_detail));
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Inside the single container the title bar is hidden, and the flag makes clicks
            // forward "from" to the detail page.
            if (FROM_KEY.equals(arguments.getString("from"))) {
                this.isFromSingleContainer = true;
                getTitleRl().setVisibility(8);
            }
        } else {
            // Back and close buttons are enabled only when the fragment has no arguments at all.
            shouldShowBack(true);
            shouldShowClose(true);
        }
        this.mListView = (ListView) findViewById(R.id.list_view);
        this.mNotDataView = findViewById(R.id.tv_no_data);
        // initData uses mListView and mNotDataView, so it must run after both lookups.
        initData();
        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), new Long(id)}, this, changeQuickRedirect, false, 2825, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The position indexes mPermissionList directly. This is valid because the adapter
                // holds this same list.
                PermissionDetailEntity permissionDetailEntity = (PermissionDetailEntity) UserCenterPermissionsFragment.this.mPermissionList.get(position);
                PermissionsDetailFragment permissionsDetailFragment = new PermissionsDetailFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("PermissionDetailEntity", permissionDetailEntity);
                // In single container mode the detail page is pushed through
                // SingleFragmentContainer with "from" set, so it also hides its title bar.
                // Otherwise this fragment's own nextFragment is used.
                if (UserCenterPermissionsFragment.this.isFromSingleContainer) {
                    bundle2.putString("from", UserCenterPermissionsFragment.FROM_KEY);
                    permissionsDetailFragment.setArguments(bundle2);
                    SingleFragmentContainer.getInstance().nextFragment(permissionsDetailFragment, "");
                    return;
                }
                permissionsDetailFragment.setArguments(bundle2);
                UserCenterPermissionsFragment.this.nextFragment(permissionsDetailFragment);
            }
        });
    }
}
