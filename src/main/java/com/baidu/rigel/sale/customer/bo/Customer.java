/*
 * Customer record that adds to AbstractCustomer only the checkUpdatedNum flag with Lombok
 * accessors, which is false until set.
 */
package com.baidu.rigel.sale.customer.bo;

import com.baidu.rigel.sale.customer.ibo.ICustomer;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 客户信息
 * 
 */
public class Customer extends AbstractCustomer implements ICustomer, Serializable {

    @Getter
    @Setter
    private boolean checkUpdatedNum;

    /**
     * 初始化bo
     * 
     */
    public Customer() {
    }

}
