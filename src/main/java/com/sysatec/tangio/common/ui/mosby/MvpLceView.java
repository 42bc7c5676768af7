/*
 * Generic view contract for showing loading, content or errors, and for receiving data of type M.
 */
package com.sysatec.tangio.common.ui.mosby;

public interface MvpLceView<M> extends MvpView {

    void showLoading(boolean pullToRefresh);

    void showContent();

    void showError(Throwable e, boolean pullToRefresh);

    void setData(M data);

    void loadData(boolean pullToRefresh);
}
