/*
 * Exposes product reads and writes as RxJava Singles that wrap blocking RepositoryHelper calls.
 * Nothing runs until a subscriber subscribes, and each subscription repeats the call. Every
 * emission is skipped once the subscriber has disposed, and any throwable from the helper reaches
 * onError instead of escaping.
 */
package com.sysatec.tangio.product;

import android.support.annotation.NonNull;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.google.common.base.Optional;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class ProductRepository {

    private static final String LOG_TAG = "ProductRepository";

    private final RepositoryHelper repositoryHelper;

    @Inject
    public ProductRepository(RepositoryHelper repositoryHelper) {
        this.repositoryHelper = repositoryHelper;
    }

    public Single<List<Product>> getAvailableProducts() {
        return Single.create(emitter -> {
            try {
                // Passes a string resource id for the query rather than inline query text.
                List<Product> products = repositoryHelper.find(Product.class, R.string.sql_get_available_products);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(products);
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    public Single<String> save(@NonNull Product product) {
        return Single.create(emitter -> {
            try {
                // Emits the uuid string the helper returns for the saved product.
                String savedUuid = repositoryHelper.save(product);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(savedUuid);
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    public Single<Optional<Product>> getProductByUuid(String uuid) {
        return Single.create(singleResult -> {
            try {
                Product product = repositoryHelper.getByUuid(Product.class, uuid);
                if (!singleResult.isDisposed()) {
                    // A missing product comes back from the helper as null, and fromNullable turns
                    // it into an absent Optional because an RxJava 2 Single cannot emit null.
                    singleResult.onSuccess(Optional.fromNullable(product));
                }
            } catch (Throwable t) {
                if (!singleResult.isDisposed()) {
                    singleResult.onError(t);
                }
            }
        });
    }
}
