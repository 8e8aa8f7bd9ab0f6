/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.mh.miass.bean;

public class NewPersonInfoBean {
}
