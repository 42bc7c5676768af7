package com.sysatec.tangio.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.repo.TangioDatabase;

public class AppVersion {

	public static int getAppVersion() throws PackageManager.NameNotFoundException {
		PackageInfo pInfo = TangioMobileApplication.getContext().getPackageManager().getPackageInfo(TangioMobileApplication.getContext().getPackageName(), 0);
		return pInfo.versionCode;
	}

	/**
	 * Database schema version, to simulate the update of the database
	 * this value must change with new versions of the application
	 */
	public static int getSchemaVersion() {
		return TangioDatabase.DB_VERSION;
	}
}
