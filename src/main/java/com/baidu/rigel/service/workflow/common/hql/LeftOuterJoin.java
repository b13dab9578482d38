package com.baidu.rigel.service.workflow.common.hql;

import java.lang.reflect.Field;

/**
 * @describe left join
 * only can use in this format :
 *       C1. pro1
 * in fact that's means pro1's type will be  childClass
 *
 * select a from VoucherView a where a.acticle.pro1.pro2<>?
 *
 */
public final class LeftOuterJoin extends NoParamHqlCondition {

    private final Class<?> c1;
    private final String pro1;

    public LeftOuterJoin(final Class<?> c1, final String pro1) {
        this.c1 = c1;
        this.pro1 = pro1;
    }

    /**
     * pro1 must be a field declared directly on c1, because getDeclaredField does not see
     * inherited fields. The joined alias is the prefix of that field's type.
     */
    public String createHqlStr() {
        StringBuilder hql = new StringBuilder();
        String c1Perfix = Helper.createPerfix(c1);
        hql.append(" left outer join ").append(c1Perfix).append(".").append(pro1).append(" ");
        try {
            Field field = c1.getDeclaredField(pro1);
            String proPrefix = Helper.createPerfix(field.getType());
            hql.append(proPrefix);
        } catch (Exception e) {
            e.printStackTrace();
            // Any lookup failure returns null instead of a join fragment.
            return null;
        }
        return hql.toString();
    }

}
