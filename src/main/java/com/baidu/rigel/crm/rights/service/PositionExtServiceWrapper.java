/*
 * Empty position service interface that declares no operations.
 */
package com.baidu.rigel.crm.rights.service;

public interface PositionExtServiceWrapper {
}
