/*
 * Empty type with no fields or methods, so no value can be read from it.
 */
package com.zenmerix.jiepai.bean;

public class PriceBean {
}
