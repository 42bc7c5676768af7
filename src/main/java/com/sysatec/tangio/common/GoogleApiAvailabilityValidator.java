/*
 * Checks that Google Play services are available before continuing with the caller's action. When
 * the check does not report SUCCESS, it shows an update dialog whose update button looks up the
 * store URL from PropertyRepository and opens it. Otherwise it runs onSuccess at once.
 */
package com.sysatec.tangio.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.settings.PropertyRepository;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class GoogleApiAvailabilityValidator {
    public static void checkPlayServiceIsUpToDate(final Runnable onSuccess, final Context context) {
        final PropertyRepository propertyRepository = new PropertyRepository(context, new RepositoryHelper(context));

        // The cast requires context to be a BaseActivity whenever Play services are not available.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            ((BaseActivity) context).showDialog(context.getString(R.string.tangio_update_google_play_service_message), null,
                    context.getString(R.string.google_play_service_update_dialog_update_button),
                    context.getString(R.string.google_play_service_update_dialog_cancel_button),
                    () -> propertyRepository.getGooglePlayServiceUrl().subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(String value) {
                            // Opens the looked-up URL with ACTION_VIEW; if the lookup fails
                            // nothing happens, since onError is empty.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }), onSuccess);

        } else if (onSuccess != null) {
            // A null onSuccess is allowed and is simply skipped.
            onSuccess.run();
        }
    }
}
