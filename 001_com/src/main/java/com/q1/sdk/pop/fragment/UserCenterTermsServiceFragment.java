/*
 * Builds a list of agreement and policy entries from configuration and shows them in a ListView.
 * Tapping an entry opens a native screen when the entry has a native type, and otherwise opens a
 * web page for its URL. init reads the fragment arguments first. When "from" equals FROM_KEY, the
 * fragment hides its title bar and sends close events to the event service's container listener.
 * That same flag later decides whether the permission screen is pushed through the single
 * container or through nextFragment. With no arguments at all, back and close buttons are shown
 * instead.
 */
package com.q1.sdk.pop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.EventServiceUserCase;
import com.q1.sdk.pop.SingleFragmentContainer;
import com.q1.sdk.pop.adapter.AgreementAdapter;
import com.q1.sdk.pop.entity.AgreementEntity;

import java.util.ArrayList;
import java.util.List;

public class UserCenterTermsServiceFragment extends BaseFragment {

    public static final String TAG = UserCenterTermsServiceFragment.class.getSimpleName();

    /**
     * Set only in init. openNative reads it to choose how the permission fragment is shown.
     */
    public boolean isFromSingleContainer=false;
    /**
     * The value compared with the "from" argument. It is also forwarded to the permission fragment
     * under the same key.
     */
    public static final String FROM_KEY="SingleFragment";

    @Override
    public void init(Bundle savedInstanceState) {

        setTitle(ResUtils.getString(R.string.q1_terms_service));
        Bundle bundle = getArguments();
        // A bundle without the matching "from" value takes neither branch, so back and close are
        // not requested in that case.
        if (bundle != null) {
            if  (FROM_KEY.equals(bundle.getString("from"))){
                isFromSingleContainer=true;
                doFromSingleContainer();
            }
        }else {
            shouldShowBack(true);
            shouldShowClose(true);
        }


        ListView listView = findViewById(R.id.list_view);
        // The click listener looks entries up by position in this same list that the adapter
        // shows, so a row index always maps to its entry.
        final List<AgreementEntity> agreementList = initServiceList();
        AgreementAdapter agreementAdapter = new AgreementAdapter(getActivity(),agreementList);
        listView.setAdapter(agreementAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AgreementEntity agreementEntity =  agreementList.get(position);
                // The native type is checked before the URL, so the permission-detail entry, which
                // also carries a URL, opens the native screen. An entry with no native type and an
                // empty URL does nothing.
                if (agreementEntity.getNativeType()!=null){
                    openNative(agreementEntity.getNativeType());
                }else if (!TextUtils.isEmpty(agreementEntity.getUrl())){
                    // Launched from the activity held by ContextRepository rather than from this
                    // fragment. For entries built with pageType -1, getPageType returns whatever
                    // AgreementEntity holds by default.
                    WebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), agreementEntity.getUrl(), true, 2,agreementEntity.getPageType());
                }
            }
        });

        // Swallow clicks on the root so they don't reach views underneath
        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * getTitleRl may return null, so hiding the title bar is guarded.
     */
    private void doFromSingleContainer(){
        RelativeLayout titleRl=getTitleRl();
        if (titleRl!=null)
            titleRl.setVisibility(View.GONE);
        setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheFactory.obtainUseCase(EventServiceUserCase.class).getSingletContainerListener().onClose();
            }
        });
    }

    /**
     * Rows appear in the order they are added here. User protocol and privacy policy are added as
     * a pair behind one flag. The digest and both personal-info lists are added only when their
     * strings are non-empty. For example, if the privacy flag is on, the digest and lists are
     * empty and the other flags are off, the list holds exactly two rows.
     */
    private List<AgreementEntity> initServiceList() {
        ArrayList<AgreementEntity> list = new ArrayList<>();
        ConfigUseCase configUseCase=CacheFactory.obtainUseCase(ConfigUseCase.class);
        if (configUseCase.needShowPrivacyPolicy()) {
            addAgreementData(list, ResUtils.getString(R.string.q1_common_pro), -1, configUseCase.getUserProtocal(), null);
            addAgreementData(list, ResUtils.getString(R.string.q1_privacy_policy), -1, configUseCase.getPrivacyPolicy(),null);
        }
        if (!TextUtils.isEmpty(configUseCase.getPrivacyPolicyDigest())){
            addAgreementData(list, ResUtils.getString(R.string.q1_privacy_policy_abstract), 1, configUseCase.getPrivacyPolicyDigest(),null);
        }
        if (configUseCase.needShowChildPolicy()) {
            addAgreementData(list, ResUtils.getString(R.string.q1_child_policy), -1, configUseCase.getPrivacyChildren(),null);
        }
        if (!TextUtils.isEmpty(configUseCase.getPersonInfoList()))
            addAgreementData(list, ResUtils.getString(R.string.q1_personal_info_list), 1, configUseCase.getPersonInfoList(),null);
        if (!TextUtils.isEmpty(configUseCase.getPersonInfoListShare()))
            addAgreementData(list, ResUtils.getString(R.string.q1_third_party_personal_info_list), 1, configUseCase.getPersonInfoListShare(),null);
        if (configUseCase.showPermissionDetail()){
            // This entry gets a URL, but because its native type is set, a click never reaches the
            // URL branch.
            addAgreementData(list, ResUtils.getString(R.string.q1_permission_detail), -1, configUseCase.getPersonInfoListShare(),AgreementEntity.NativeType.PERMISSION_DETAIL);
        }
        return list;
    }

    /**
     * A pageType of -1 and a null nativeType both mean the setter is skipped and the entity's own
     * value is kept.
     */
    private void addAgreementData(List<AgreementEntity> dataList, String title, int pageType, String url,AgreementEntity.NativeType nativeType) {
        AgreementEntity entity = new AgreementEntity();
        entity.setTitle(title);
        entity.setUrl(url);
        if (pageType != -1) {
            entity.setPageType(pageType);
        }
        if (nativeType!=null){
            entity.setNativeType(nativeType);
        }
        dataList.add(entity);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_terms_service;
    }

    private void openNative(AgreementEntity.NativeType nativeType){
        // Only PERMISSION_DETAIL is handled; any other native type is ignored.
        if (AgreementEntity.NativeType.PERMISSION_DETAIL.equals(nativeType)){
            UserCenterPermissionsFragment fragment=new UserCenterPermissionsFragment();
            // In container mode the same "from" marker is forwarded and the fragment is pushed
            // through the SingleFragmentContainer singleton with the permission-detail title.
            // Otherwise BaseFragment's nextFragment is used.
            if (isFromSingleContainer){
                Bundle bundle=new Bundle();
                bundle.putString("from",FROM_KEY);
                fragment.setArguments(bundle);
                SingleFragmentContainer.getInstance().nextFragment(fragment,ResUtils.getString(R.string.q1_permission_detail));
            }else{
                nextFragment(fragment);
            }
        }
    }
}
