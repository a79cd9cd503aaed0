/*
 * Read-only record of one string value filed under a type and a key.
 */
package com.mobile.core.entity;

/**
 * 按类型和键保存的一条数据
 */
public interface IData {

	String getType();

	String getString();

	String getKey();
}
