/*
 * Lists the channel types and gives each a display name read from the application's string
 * resources. Each constant overrides getLocalizedName with its own resource id, and every call
 * looks the text up through TangioMobileApplication.getContext(), so that context must exist
 * whenever a name is requested.
 */
package com.sysatec.tangio.common;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.LocalizedEnums;

/**
 * Channel type. Values: USSD, Web, Mobile App, Sms, Rest, RunAsUser
 * 
 */
public enum SystemChannelTypeEnum implements LocalizedEnums {
	
	/**
	 * The text is looked up at call time, not stored, so it follows whatever resources are active
	 * when it is called.
	 */
	USSD {
		@Override
		public String getLocalizedName() {
			return TangioMobileApplication.getContext().getString(R.string.system_channel_type_ussd);
		}
	},
	
	WEB {
		@Override
		public String getLocalizedName() {
			return TangioMobileApplication.getContext().getString(R.string.system_channel_type_web);
		}
	},
	
	MOBILE_APP {
		@Override
		public String getLocalizedName() {
			return TangioMobileApplication.getContext().getString(R.string.system_channel_type_mobile_app);
		}
	},
	
	SMS {
		@Override
		public String getLocalizedName() {
			return TangioMobileApplication.getContext().getString(R.string.system_channel_type_sms);
		}
	},
	
	REST {
		@Override
		public String getLocalizedName() {
			return TangioMobileApplication.getContext().getString(R.string.system_channel_type_rest);
		}
	},
	
	RUNASUSER {
		@Override
		public String getLocalizedName() {
			return TangioMobileApplication.getContext().getString(R.string.system_channel_type_run_as_user);
		}
	};
}
