package com.sysatec.tangio.common.ui.mosby;

/**
 * A MVP View abstraction.
 */
public interface MvpView  {

}
