/*
 * Holds one store's stock quantity for one product as a persisted entity. All three fields are
 * declared non-nullable and are marked for sync pulls from the annotated endpoint. Plain setters
 * and getters give access with no checks of their own.
 */
package com.sysatec.tangio.store.currentstock;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.product.Product;
import com.sysatec.tangio.store.Store;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;

@Internationalizable
@Entity
@Synchronizable(pullUri = "api/sync/v2/token/pull/storeCurrentStockBalance")
public class StoreCurrentStockBalance extends AbstractEntity {

  @Persisted(nullable = false)
  @Synchronizable
  private Store store;

  @Persisted(nullable = false)
  @Synchronizable
  private Product product;

  /**
   * Boxed Double, so an unset quantity is null; the setter itself accepts null even though the
   * field is declared non-nullable.
   */
  @Persisted(nullable = false)
  @Synchronizable
  private Double quantity;


  public void setProduct(Product product) {
    this.product = product;
  }

  public void setQuantity(Double quantity) {
    this.quantity = quantity;
  }

  public void setStore(Store store) {
    this.store = store;
  }

  public Store getStore() {
    return store;
  }

  public Product getProduct() {
    return product;
  }

  public Double getQuantity() {
    return quantity;
  }

}
