/*
 * Declares an empty SecureUtil class, which has no fields or methods.
 */
package com.unionpay.utils;

public class SecureUtil {
}
