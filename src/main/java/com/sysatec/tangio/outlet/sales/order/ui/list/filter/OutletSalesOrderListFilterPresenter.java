/*
 * Loads the options for the sales order list filter screen and hands them to the attached view.
 * getAllOutletSaleOrderFilters first reads the current user's sales structure group path, then
 * fetches the lowest sales structure groups under it; the second request starts only after the
 * first succeeds. Both requests run on the io scheduler and report on the main thread.
 * populateOutletSalesOrderFilterGroups turns those groups, the status enum and the user's client
 * features into three filter groups. A failure at either step is logged and passed to the view's
 * showError.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

import android.util.Log;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.feature.ClientFeature;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.common.SystemChannelTypeEnum;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.salesstructure.SalesStructureRepository;
import com.sysatec.tangio.user.UserRepository;
import com.google.common.base.Optional;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OutletSalesOrderListFilterPresenter extends MvpBasePresenter<OutletSalesOrderListFilterView> {

    private static final String LOG_TAG = "OutletSalesOrderListFilterPresenter";

    private final SalesStructureRepository salesStructureRepository;
    private final UserRepository userRepository;

    @Inject
    public OutletSalesOrderListFilterPresenter(SalesStructureRepository salesStructureRepository, UserRepository userRepository) {
        this.salesStructureRepository = salesStructureRepository;
        this.userRepository = userRepository;
    }

    /**
     * Results reach the view only if it is attached when they arrive; a view detached at that
     * moment gets neither data nor error.
     */
    public void getAllOutletSaleOrderFilters() {
        // subscribeOn moves the repository work to the io scheduler, and observeOn delivers the
        // callbacks on the main thread, where the view calls inside them run.
        userRepository.getUserSalesStructureGroupPath(TangioMobileApplication.getCurrentAppUser())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Optional<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // An absent path is passed on as null, not as an Optional.
                    @Override
                    public void onSuccess(Optional<String> salesStructureGroupPathOptional) {
                        //get only the lowest sales structure groups under the user's path
                        salesStructureRepository.getLowestSalesStructureGroups(
                                salesStructureGroupPathOptional.isPresent() ? salesStructureGroupPathOptional.get() : null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SingleObserver<List<SalesStructureGroup>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(List<SalesStructureGroup> salesStructureGroups) {
                                // Runs on the main thread because of observeOn, and reads the
                                // current app user's features there.
                                final List<OutletSalesOrderFilterGroup> outletSalesOrderFilterGroups = populateOutletSalesOrderFilterGroups(salesStructureGroups);

                                if (isViewAttached()) {
                                    getView().loadData(outletSalesOrderFilterGroups);
                                }
                            }

                            // Inner and outer failures are handled alike, so the view cannot tell
                            // which request failed.
                            @Override
                            public void onError(Throwable e) {
                                Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                                if (isViewAttached()) {
                                    getView().showError(e);
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });

    }

    /**
     * Always returns three groups in the order STATUS, SALES_STRUCTURE, SOURCE, even when a group
     * has no entries. Every entry starts as a non-header, unfiltered item whose uuid identifies
     * the choice and whose value is the label shown.
     */
    private List<OutletSalesOrderFilterGroup> populateOutletSalesOrderFilterGroups(List<SalesStructureGroup> next) {
        final List<OutletSalesOrderFilterGroup> filterGroups = new ArrayList<>();

        final List<OutletSalesOrderListFilterDTO> statusFilterDtos = new ArrayList<>();
        final List<ClientFeatureTypeEnum> clientFeatureTypeEnums = new ArrayList<>();
        // Collecting the feature types once lets both the status checks and the USSD check below
        // test the same list.
        for (ClientFeature clientFeature : TangioMobileApplication.getCurrentAppUser().getClientFeatures()) {
            clientFeatureTypeEnums.add(clientFeature.getFeatureType());
        }
        // Status entries keep enum declaration order. For a user with only SIMPLE_SALES_ORDER this
        // gives OPEN and DELIVERED; with no sales order feature at all, the group is empty.
        for (OutletSalesOrderListStatusFilterTypeEnum statusType : OutletSalesOrderListStatusFilterTypeEnum.values()) {
            if (statusType.availableWithGivenFeature(clientFeatureTypeEnums)) {
                final OutletSalesOrderListFilterDTO dto = new OutletSalesOrderListFilterDTO();
                // The status uuid is the enum constant name, such as OPEN.
                dto.setUuid(statusType.name());
                dto.setGroupType(OutletSalesOrderListFilterGroupTypeEnum.STATUS);
                dto.setValue(statusType.getLocalizedName());
                dto.setIsHeader(Boolean.FALSE);
                dto.setIsFiltered(Boolean.FALSE);
                statusFilterDtos.add(dto);
            }
        }

        filterGroups.add(new OutletSalesOrderFilterGroup(OutletSalesOrderListFilterGroupTypeEnum.STATUS, statusFilterDtos));

        final List<OutletSalesOrderListFilterDTO> salesStructureFilterDtos = new ArrayList<>();
        // One entry per group, in the order the repository returned them, keyed by the group's own
        // uuid.
        for (SalesStructureGroup sg : next) {
            final OutletSalesOrderListFilterDTO dto = new OutletSalesOrderListFilterDTO();
            dto.setUuid(sg.getUuid());
            dto.setGroupType(OutletSalesOrderListFilterGroupTypeEnum.SALES_STRUCTURE);
            dto.setValue(sg.getName());
            dto.setIsHeader(Boolean.FALSE);
            dto.setIsFiltered(Boolean.FALSE);
            salesStructureFilterDtos.add(dto);
        }

        filterGroups.add(new OutletSalesOrderFilterGroup(OutletSalesOrderListFilterGroupTypeEnum.SALES_STRUCTURE, salesStructureFilterDtos));

        // The mobile app source is always offered. USSD is added after it only when the user has
        // USSD_SALES_ORDER, so this group holds one or two entries.
        final List<OutletSalesOrderListFilterDTO> sourceFilterDtos = new ArrayList<>();
        final OutletSalesOrderListFilterDTO mobileChannelDto = new OutletSalesOrderListFilterDTO();
        mobileChannelDto.setUuid(SystemChannelTypeEnum.MOBILE_APP.name());
        mobileChannelDto.setGroupType(OutletSalesOrderListFilterGroupTypeEnum.SOURCE);
        mobileChannelDto.setValue(SystemChannelTypeEnum.MOBILE_APP.getLocalizedName());
        mobileChannelDto.setIsHeader(Boolean.FALSE);
        mobileChannelDto.setIsFiltered(Boolean.FALSE);
        sourceFilterDtos.add(mobileChannelDto);
        // An index above -1 is a membership test, the same as contains.
        if (clientFeatureTypeEnums.indexOf(ClientFeatureTypeEnum.USSD_SALES_ORDER) > -1) {
            final OutletSalesOrderListFilterDTO ussdChannelDto = new OutletSalesOrderListFilterDTO();
            ussdChannelDto.setUuid(SystemChannelTypeEnum.USSD.name());
            ussdChannelDto.setGroupType(OutletSalesOrderListFilterGroupTypeEnum.SOURCE);
            ussdChannelDto.setValue(SystemChannelTypeEnum.USSD.getLocalizedName());
            ussdChannelDto.setIsHeader(Boolean.FALSE);
            ussdChannelDto.setIsFiltered(Boolean.FALSE);
            sourceFilterDtos.add(ussdChannelDto);
        }
        filterGroups.add(new OutletSalesOrderFilterGroup(OutletSalesOrderListFilterGroupTypeEnum.SOURCE, sourceFilterDtos));

        return filterGroups;
    }
}
