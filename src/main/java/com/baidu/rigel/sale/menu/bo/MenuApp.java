package com.baidu.rigel.sale.menu.bo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One menu tree granted to an application; a tree of an app not in debug shows only the nodes its
 * auth tags allow.
 */
@Getter
@Setter
public class MenuApp implements Serializable {

    public static final Short debug_N = 0;

    private Long id;
    private Long appId;
    private Long treeId;
    private Short debug;
}
