/*
 * Lists the permissions that PermissionUseCase reports as held and opens a detail screen for the
 * one tapped. init sets up the title bar from the "from" argument and binds the list and empty
 * views. initData then builds the entries through initPermissionList and hands them to a
 * PermissionAdapter. The same ArrayList stays in mPermissionList, so a click position from the
 * ListView indexes it directly. isFromSingleContainer, set in init, decides whether the detail
 * fragment is pushed through the SingleFragmentContainer instance or through this fragment's own
 * nextFragment.
 */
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

public class UserCenterPermissionsFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This "from" value switches this screen to a hidden title bar and SingleFragmentContainer
     * navigation. It is also forwarded to the detail screen, which then hides its own title bar.
     */
    public static final String FROM_KEY = "SingleFragment";
    public ListView mListView;
    public View mNotDataView;
    public ArrayList<PermissionDetailEntity> mPermissionList;
    /**
     * Set only in init; read on each item click to choose how to navigate.
     */
    public boolean isFromSingleContainer = false;

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mPermissionList = initPermissionList();
        // If no permission is held, the empty view is shown and no adapter is set, so the hidden
        // list has no rows to click.
        if (this.mPermissionList.size() == 0) {
            this.mNotDataView.setVisibility(View.VISIBLE);
            this.mListView.setVisibility(View.GONE);
            return;
        }
        this.mListView.setAdapter(new PermissionAdapter(getActivity(), this.mPermissionList));
    }

    private ArrayList<PermissionDetailEntity> initPermissionList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2824, new Class[0], ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        ArrayList<PermissionDetailEntity> permissions = new ArrayList<>();
        // Each check obtains the use case again. Entries are added in a fixed order (sdcard,
        // camera, phone state, audio, notification), so with only camera and audio held the list
        // is [camera, audio] and position 1 is audio.
        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasSdcardPermission()) {
            PermissionDetailEntity sdcardPermission = new PermissionDetailEntity();
            // Names and descriptions come from string resources, and the description is the text
            // PermissionsDetailFragment scans for its settings link.
            sdcardPermission.setPermissionName(ResUtils.getString(R.string.q1_permission_sdcard_name));
            sdcardPermission.setPermissionDes(ResUtils.getString(R.string.q1_permission_sdcard_des));
            permissions.add(sdcardPermission);
        }
        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasCameraPermission()) {
            PermissionDetailEntity cameraPermission = new PermissionDetailEntity();
            cameraPermission.setPermissionName(ResUtils.getString(R.string.q1_permission_camera_name));
            cameraPermission.setPermissionDes(ResUtils.getString(R.string.q1_permission_camera_des));
            permissions.add(cameraPermission);
        }
        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasPhoneStatePermission()) {
            PermissionDetailEntity devicePermission = new PermissionDetailEntity();
            devicePermission.setPermissionName(ResUtils.getString(R.string.q1_permission_device_name));
            devicePermission.setPermissionDes(ResUtils.getString(R.string.q1_permission_device_des));
            permissions.add(devicePermission);
        }
        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasRecordAudioPermission()) {
            PermissionDetailEntity audioPermission = new PermissionDetailEntity();
            audioPermission.setPermissionName(ResUtils.getString(R.string.q1_permission_audio_name));
            audioPermission.setPermissionDes(ResUtils.getString(R.string.q1_permission_audio_des));
            permissions.add(audioPermission);
        }
        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasNotificationPermission()) {
            PermissionDetailEntity notificationPermission = new PermissionDetailEntity();
            notificationPermission.setPermissionName(ResUtils.getString(R.string.q1_permission_notification_name));
            notificationPermission.setPermissionDes(ResUtils.getString(R.string.q1_permission_notification_des));
            permissions.add(notificationPermission);
        }
        return permissions;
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
        // Non-null arguments whose "from" is not FROM_KEY leave the title bar visible without back
        // or close buttons; only absent arguments turn those buttons on.
        if (arguments != null) {
            if (FROM_KEY.equals(arguments.getString("from"))) {
                this.isFromSingleContainer = true;
                getTitleRl().setVisibility(View.GONE);
            }
        } else {
            shouldShowBack(true);
            shouldShowClose(true);
        }
        this.mListView = findViewById(R.id.list_view);
        this.mNotDataView = findViewById(R.id.tv_no_data);
        // Must run after both views are found, because initData reads mListView and mNotDataView.
        initData();
        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), new Long(id)}, this, changeQuickRedirect, false, 2825, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // position comes from the adapter, which shares this list, so it maps to the entry
                // shown in the tapped row.
                PermissionDetailEntity permissionDetailEntity = UserCenterPermissionsFragment.this.mPermissionList.get(position);
                PermissionsDetailFragment permissionsDetailFragment = new PermissionsDetailFragment();
                Bundle args = new Bundle();
                args.putSerializable("PermissionDetailEntity", permissionDetailEntity);
                // The arguments are set on both paths before navigating, so the detail fragment's
                // init can read them.
                if (UserCenterPermissionsFragment.this.isFromSingleContainer) {
                    args.putString("from", UserCenterPermissionsFragment.FROM_KEY);
                    permissionsDetailFragment.setArguments(args);
                    SingleFragmentContainer.getInstance().nextFragment(permissionsDetailFragment, "");
                    return;
                }
                permissionsDetailFragment.setArguments(args);
                UserCenterPermissionsFragment.this.nextFragment(permissionsDetailFragment);
            }
        });
    }
}
