package com.baidu.rigel.service.workflow.common.hql;

/**
 * AllLike.
 */
public final class AllLike implements HqlCondition {
    /**
     * c.
     */
    private final Class<?> c;

    /**
     * pro.
     */
    private final String pro;

    /**
     * value.
     */
    protected final String value;

    /**
     * params.
     */
    private final Object[] params;

    /**
     * Init a AllLike object.
     *
     * @param c
     *            c
     * @param pro
     *            pro
     * @param value
     *            value
     */
    public AllLike(Class<?> c, String pro, String value) {
        this.c = c;
        this.pro = pro;
        this.value = value;

        // There is exactly one bound parameter: the escaped value, trimmed after escaping, wrapped
        // in % on both sides.
        params = new Object[1];
        String escapeValue = HqlUtils.escapeLike(this.value);
        if (escapeValue != null) {
            escapeValue = escapeValue.trim();
        }
        params[0] = "%" + escapeValue + "%";
    }

    /**
     * 获取HQL字符串.
     *
     * @return HQL字符串
     */
    public String createHqlStr() {
        StringBuilder hql = new StringBuilder();
        // For class UserBo and pro "name" this renders "userbo_bo.name LIKE ?", and params[0]
        // binds to the ?.
        hql.append(Helper.createPerfix(c)).append(".").append(pro).append(" LIKE ?");
        return hql.toString();
    }

    /**
     * 获取参数列表.
     *
     * @return 参数列表
     */
    @Override
    public Object[] getParameters() {
        return params;
    }
}
