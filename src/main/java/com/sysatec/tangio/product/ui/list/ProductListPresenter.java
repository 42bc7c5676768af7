/*
 * Loads the available products for a ProductListView and pushes them to it. The repository query
 * runs on the io scheduler, and its result is handled on the Android main thread. On success the
 * view receives the list first, then the picture files for a non-null list, then showContent, so
 * the adapter exists before images reach it. Failures go to showError without pull-to-refresh.
 * Results that arrive after the view has detached are dropped.
 */
package com.sysatec.tangio.product.ui.list;

import com.sysatec.tangio.blob.BlobDataTypeEnum;
import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.product.Product;
import com.sysatec.tangio.product.ProductRepository;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ProductListPresenter
        extends MvpBasePresenter<ProductListView> {

    private final static String LOG_TAG = "ProductListPresenter";

    private final ProductRepository productRepository;
    private final BlobRepository blobRepository;

    @Inject
    public ProductListPresenter(ProductRepository productRepository,
                                BlobRepository blobRepository) {
        super();
        this.productRepository = productRepository;
        this.blobRepository = blobRepository;
    }

    public void loadProducts() {

        productRepository.getAvailableProducts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Product>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // NOP
                    }

                    @Override
                    public void onSuccess(List<Product> products) {
                        if (isViewAttached()) {
                            getView().setData(products);
                            if (products != null) {
                                Map<String, File> images =
                                        blobRepository.getBlobFiles(BlobDataTypeEnum.PRODUCT_PICTURE, products);
                                getView().displayProductPhoto(images);
                            }
                            getView().showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showError(e, false);
                        }
                    }
                });
    }
}
