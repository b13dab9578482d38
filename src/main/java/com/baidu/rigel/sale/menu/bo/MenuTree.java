package com.baidu.rigel.sale.menu.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One menu node. Ordered by showNum, then id, so nodes sharing a showNum stay apart in a TreeSet;
 * parent and childMenu are filled by MenuTreeMgrImpl and are not stored.
 */
@Getter
@Setter
public class MenuTree implements Serializable, Comparable<MenuTree> {

    private Long id;
    private Long treeId;
    private Long parentId;
    private String menuName;
    private String menuUrl;
    private String authTag;
    private Integer showNum;
    private Short targetFlag;
    private Short delFlag;
    private Long updUser;
    private Date updTime;
    private MenuTree parent;
    private List<MenuTree> childMenu = new ArrayList<MenuTree>();

    @Override
    public int compareTo(MenuTree o) {
        int c = compare(showNum, o.showNum);
        return c != 0 ? c : compare(id, o.id);
    }

    private static <T extends Comparable<T>> int compare(T a, T b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return a.compareTo(b);
    }
}
