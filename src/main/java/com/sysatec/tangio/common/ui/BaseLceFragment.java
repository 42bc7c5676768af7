package com.sysatec.tangio.common.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.mosby.MvpLceView;
import com.sysatec.tangio.common.ui.mosby.MvpPresenter;

/**
 * A BaseFragment that shows one of three views: loading ({@code R.id.loadingView}), content
 * ({@code R.id.contentView}, of type CV) and error ({@code R.id.errorView}, a TextView). The
 * layout must contain all three. Clicking the error view reloads; an error of a pull-to-refresh
 * is shown as a Toast and keeps the content.
 */
public abstract class BaseLceFragment<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends BaseFragment<V, P> implements MvpLceView<M> {

    protected View loadingView;
    protected CV contentView;
    protected TextView errorView;

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.loadingView);
        contentView = (CV) view.findViewById(R.id.contentView);
        errorView = (TextView) view.findViewById(R.id.errorView);

        if (loadingView == null || contentView == null || errorView == null) {
            throw new NullPointerException("The layout must contain the views R.id.loadingView, R.id.contentView and R.id.errorView");
        }
        errorView.setOnClickListener(v -> loadData(false));
    }

    /**
     * The message shown in the error view or, for a pull-to-refresh, as a Toast.
     */
    protected abstract String getErrorMessage(Throwable e, boolean pullToRefresh);

    @Override
    public void showLoading(boolean pullToRefresh) {
        if (!pullToRefresh) {
            loadingView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        String errorMsg = getErrorMessage(e, pullToRefresh);
        if (pullToRefresh) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        } else {
            errorView.setText(errorMsg);
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
