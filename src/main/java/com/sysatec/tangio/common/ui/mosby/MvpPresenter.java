package com.sysatec.tangio.common.ui.mosby;

/**
 * V fixes the single view type a presenter may be attached to.
 */
public interface MvpPresenter<V extends MvpView> {

  /**
   * Set or attach the view to this presenter
   */
  void attachView(V view);

  /**
   * Will be called if the view has been destroyed.
   *
   * @param retainInstance the presenter instance is retained
   */
  void detachView(boolean retainInstance);
}
