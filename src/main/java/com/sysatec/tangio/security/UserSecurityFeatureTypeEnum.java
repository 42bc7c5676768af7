/*
 * Set of user security feature types; REGISTER_FARMER is its only constant.
 */
package com.sysatec.tangio.security;

public enum UserSecurityFeatureTypeEnum {
    REGISTER_FARMER;
}
