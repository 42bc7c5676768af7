/*
 * Runs the new outlet form on top of the shared outlet form fragment, using the injected create
 * presenter both as the form's presenter and as its MVP presenter. Once the view exists, it asks
 * the presenter for outlet types, call frequencies and outlet tags. It also restores a photo file
 * kept across recreation and shows the address and GPS location of the form's outlet.
 */
package com.sysatec.tangio.outlet.ui.create;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sysatec.tangio.outlet.ui.form.OutletFormBaseFragment;
import com.sysatec.tangio.outlet.ui.form.OutletFormCommonView;
import com.sysatec.tangio.tag.TagTypeEnum;

import java.io.File;

import javax.inject.Inject;

/**
 * Form for a new outlet. The host activity's intent may carry "sales_struct_uuid".
 */
public class CreateOutletFragment extends OutletFormBaseFragment<OutletFormCommonView, CreateOutletPresenter> {

    @Inject
    CreateOutletPresenter createOutletPresenter;

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form works only through this presenter, so it is the one attached to the view.
        setOutletPresenter(createOutletPresenter);
    }

    @NonNull
    @Override
    public CreateOutletPresenter createPresenter() {
        return createOutletPresenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getPresenter().getOutletTypes();
        getPresenter().getOutletCallFrequencies();
        getPresenter().getAllTagsByType(TagTypeEnum.OUTLET);

        // A photo is restored only from a saved state that holds one; a fresh form starts without
        // a photo.
        if (savedInstanceState != null && savedInstanceState.containsKey(OUTLET_PHOTO_KEY)) {
            displayOutletPhoto((File) savedInstanceState.getSerializable(OUTLET_PHOTO_KEY));
        }
        displayAddress();
        // The address is read through getOutlet(), so the base form must already hold an outlet
        // object at this point.
        showOutletGPSLocation(getOutlet().getAddress());
    }

    @Override
    public void onCaptureGpsClicked() {
        requestGpsLocation(this);
    }
}
