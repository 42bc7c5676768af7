/*
 * Extends the load-content-error view contract with a way to receive product picture files keyed
 * by product uuid.
 */
package com.sysatec.tangio.product.ui.list;

import com.sysatec.tangio.common.ui.mosby.MvpLceView;
import com.sysatec.tangio.product.Product;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface ProductListView
        extends MvpLceView<List<Product>> {

    void displayProductPhoto(Map<String, File> productPhotoMap);

}
