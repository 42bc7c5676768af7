/*
 * Sets the fragment's productListPresenter field from a Provider, calling the provider on each
 * injectMembers call. create and the constructor are equivalent ways to build it. The static
 * injectProductListPresenter sets the field from a presenter that has already been obtained.
 */
package com.sysatec.tangio.product.ui.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListFragment_MembersInjector implements MembersInjector<ProductListFragment> {
  private final Provider<ProductListPresenter> productListPresenterProvider;

  public ProductListFragment_MembersInjector(
      Provider<ProductListPresenter> productListPresenterProvider) {
    this.productListPresenterProvider = productListPresenterProvider;
  }

  public static MembersInjector<ProductListFragment> create(
      Provider<ProductListPresenter> productListPresenterProvider) {
    return new ProductListFragment_MembersInjector(productListPresenterProvider);
  }

  @Override
  public void injectMembers(ProductListFragment instance) {
    injectProductListPresenter(instance, productListPresenterProvider.get());
  }

  public static void injectProductListPresenter(
      ProductListFragment instance, ProductListPresenter productListPresenter) {
    instance.productListPresenter = productListPresenter;
  }
}
