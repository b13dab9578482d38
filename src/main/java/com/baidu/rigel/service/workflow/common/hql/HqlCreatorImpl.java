/*
 * Builds an HQL query string and its list of positional parameters from fragments added through
 * chained calls. Select items, FROM entries, AND clauses, OR clauses, GROUP BY parts and ORDER BY
 * parts are kept in separate collections. They are joined only when getHql, getWhereHql or
 * getFinalCountHql runs. Condition objects give a fragment through createHqlStr and its values
 * through getParameters. AND values go straight into params, while OR values wait in orParams
 * until the WHERE part is rendered. Another creator's rendered query can be nested through
 * addAndWhere, addOrWhere or addHqlByCreator.
 */
package com.baidu.rigel.service.workflow.common.hql;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class HqlCreatorImpl implements HqlCreator {

    private static final String DISTINCT = " distinct ";
    private static final String FROM = " FROM ";
    private static final String WHERE = " WHERE ";
    private final static String SELECT = "SELECT ";
    private static final String AND = " AND ";
    private static final String ORDERBY = " ORDER BY ";
    private static final String OR = " OR ";
    private static final String GROUPBY = " GROUP BY ";
    private final List<String> selectItems = new ArrayList<String>();
    private final List<Object> params = new ArrayList<Object>();
    /**
     * Maps each alias to its FROM entry. Adding the same alias again replaces the entry, and
     * HashMap iteration, not insertion order, decides the order of entries in the FROM list.
     */
    private final Map<String, String> fromElements = new HashMap<String, String>();
    /**
     * Keyed by the ever-increasing index, so iteration returns clauses in the order they were
     * added.
     */
    private final TreeMap<Integer, String> whereElements = new TreeMap<Integer, String>();
    private List<String> orderByElements;
    /**
     * Created lazily by the first OR clause, together with orParams.
     */
    private TreeMap<Integer, String> orWhereElements;
    /**
     * Holds OR values until getWhereHql moves them into params, so they come after all AND values.
     */
    private List<Object> orParams;
    private Integer orIndex = 0;
    private Integer index = 0;
    private List<String> groupByElements;

    /**
     * The select, FROM and WHERE parts are joined in that order. The exception fires only when all
     * three are empty, for example on a creator with nothing added. Rendering moves pending OR
     * values into params, so read getParams after this call.
     */
    public String getHql() {
        StringBuilder hql = new StringBuilder();
        hql.append(getSelectHql());
        hql.append(getFromHql());
        hql.append(getWhereHql());

        if (hql.length() == 0) {
            throw new RuntimeException("检索条件无效");
        }
        return hql.toString();
    }

    /**
     * Registers "SimpleName alias". With an empty alias, both the key and the alias come from
     * Helper.createPerfix, which is the same key that addFromLeftJoin looks up.
     */
    public HqlCreator addFrom(final Class<?> persistedClass, String aliax) {
        if (persistedClass == null) {
            return this;
        }
        String simpleName = persistedClass.getSimpleName();
        String name = null;
        if (StringUtils.isEmpty(aliax)) {
            name = Helper.createPerfix(persistedClass);
        } else {
            name = aliax;
        }
        fromElements.put(name, simpleName + " " + name);
        return this;
    }

    public HqlCreator addSelect(final Class<?> persistedClass, final String property) {
        if (persistedClass == null || StringUtils.isEmpty(property)) {
            return this;
        }
        // The property is trimmed, and the prefix always comes from createPerfix, never from a
        // custom alias given to addFrom.
        selectItems.add(Helper.createPerfix(persistedClass) + "." + property.trim());
        return this;
    }

    public HqlCreator addSelectBo(Class<?> persistedClass) {
        if (persistedClass == null) {
            return this;
        }
        // Selects the whole entity through its prefix alone.
        selectItems.add(Helper.createPerfix(persistedClass));
        return this;
    }

    public HqlCreator addAndWhere(final HqlCondition condition) {
        if (condition == null) {
            return this;
        }
        String hql = condition.createHqlStr();
        Object[] parameters = condition.getParameters();
        appendAnd(hql, parameters);
        return this;
    }

    private void appendAnd(final String hql, final Object[] parameters) {
        if (StringUtils.isEmpty(hql)) {
            return;
        }
        String tempHql = hql;
        // Example: a nested creator holding only conditions renders " WHERE (a.x=?)". WHERE starts
        // at 0 and is 7 characters long, so substring(6) keeps " (a.x=?)" with one leading space.
        if (hql.startsWith(WHERE)) {
            tempHql = hql.substring(hql.indexOf(WHERE) + WHERE.length() - 1);
        }
        // An identical clause is skipped only when it has no parameters; a clause with parameters
        // is always kept, since its values may differ.
        if (this.whereElements.containsValue(tempHql) && (parameters == null || parameters.length == 0)) {
            return;
        }
        // Values are appended in the same order as their clauses, which keeps them aligned with
        // the positional placeholders.
        this.whereElements.put(index++, tempHql);
        if (parameters != null && parameters.length > 0) {
            this.params.addAll(Arrays.asList(parameters));
        }
    }

    public HqlCreator addAndWhere(final HqlCreator andCreator) {
        if (andCreator == null) {
            return this;
        }
        // Takes the nested creator's full HQL, including any select or FROM part, and its values.
        // getHql throws if that creator is empty.
        String hql = andCreator.getHql();
        Object[] parameters = andCreator.getParams();
        appendAnd(hql, parameters);
        return this;
    }

    public Object[] getParams() {
        // toArray returns a new array, so changes to it do not reach the builder.
        return this.params.toArray();
    }

    public HqlCreator addSelects(final Class<?> persistedClass, final String[] properties) {
        if (persistedClass == null || properties == null || properties.length <= 0) {
            return this;
        }
        for (String s : properties) {
            addSelect(persistedClass, s);
        }
        return this;
    }

    public HqlCreator addOrderBy(final HqlCondition order) {
        if (order == null) {
            return this;
        }
        if (this.orderByElements == null) {
            // The list is created before the empty-fragment check, so an empty fragment can leave
            // an empty list, which getWhereHql skips.
            orderByElements = new ArrayList<String>(3);
        }
        String hql = order.createHqlStr();
        if (StringUtils.isEmpty(hql)) {
            return this;
        }
        this.orderByElements.add(hql);
        return this;
    }

    public HqlCreator addOrWhere(final HqlCondition condition) {
        if (condition == null) {
            return this;
        }
        String hql = condition.createHqlStr();
        Object[] parameters = condition.getParameters();
        appendOr(hql, parameters);
        return this;
    }

    private void appendOr(final String hql, final Object[] parameters) {
        if (StringUtils.isEmpty(hql)) {
            return;
        }
        String tempHql = hql;
        if (hql.startsWith(WHERE)) {
            tempHql = hql.substring(hql.indexOf(WHERE) + WHERE.length() - 1);
        }
        if (this.orWhereElements == null) {
            this.orWhereElements = new TreeMap<Integer, String>();
        }
        if (this.orParams == null) {
            this.orParams = new ArrayList<Object>();
        }
        // Unlike AND clauses, OR clauses are never deduplicated.
        this.orWhereElements.put(orIndex++, tempHql);
        if (parameters != null && parameters.length > 0) {
            this.orParams.addAll(Arrays.asList(parameters));
        }
    }

    private HqlCreator addHqlStr(final String hql) {
        if (StringUtils.isEmpty(hql)) {
            return this;
        }
        // Stored as given, with no duplicate check and no parameters.
        this.whereElements.put(index++, hql);
        return this;
    }

    public HqlCreator addHqlByCreator(final HqlCreator otherCreator) {
        if (otherCreator == null) {
            return this;
        }
        String hql = otherCreator.getHql();
        Object[] params = otherCreator.getParams();
        if (!StringUtils.isEmpty(hql)) {
            // Every " WHERE " becomes "(" and a closing ")" is added, so " WHERE (a.x=?)" becomes
            // "((a.x=?))". The values are appended directly to params.
            hql = hql.replaceAll(Pattern.quote(WHERE), "(");
            StringBuilder s = new StringBuilder();
            s.append(hql).append(")");
            addHqlStr(s.toString());
        }
        if (params != null && params.length > 0) {
            this.params.addAll(Arrays.asList(params));
        }
        return this;
    }

    public HqlCreator func(final Class<?> persistedClass, final String property, final FuncType type) {
        if (type == null) {
            return this;
        }
        StringBuilder hql = new StringBuilder();
        // The function name is the enum constant's name. A null class or property gives "NAME(*)";
        // otherwise the result is "NAME( distinct prefix.property)".
        hql.append(type.name()).append("(");
        if (persistedClass == null || property == null) {
            hql.append("*");
        } else {
            hql.append(DISTINCT).append(Helper.createPerfix(persistedClass) + "." + property.trim());
        }
        hql.append(")");
        this.selectItems.add(hql.toString());
        return this;
    }

    public HqlCreator addFromLeftJoin(final Class<?> persistedClass, final String pro1) {
        if (persistedClass == null || pro1 == null) {
            return this;
        }
        String perfix = Helper.createPerfix(persistedClass);
        String s = this.fromElements.get(perfix);
        HqlCondition leftJoin = ConditionFactory.leftJoin(persistedClass, pro1);
        String hql = leftJoin.createHqlStr();
        // If no entry exists under the prefix, addFrom with a null alias creates one under that
        // same key, so the lookup below finds a base entry. The join text is then appended to it.
        if (StringUtils.isEmpty(s)) {
            addFrom(persistedClass, null);
        }
        StringBuilder result = new StringBuilder(this.fromElements.get(perfix));
        result.append(hql);
        this.fromElements.put(perfix, result.toString());
        return this;
    }

    public HqlCreator addOrWhere(final HqlCreator orCreator) {
        if (orCreator == null) {
            return this;
        }
        String hql = orCreator.getHql();
        Object[] params = orCreator.getParams();
        appendOr(hql, params);
        return this;
    }

    /**
     * Returns only the count argument " distinct prefix.property", or null when either input is
     * null. getFinalCountHql wraps it in count(...).
     */
    public String getCountHql(final Class<?> persistedClass, final String property) {
        if (persistedClass == null || property == null) {
            return null;
        }
        return new StringBuilder(DISTINCT).append(Helper.createPerfix(persistedClass))
            .append(".").append(property).toString();
    }

    /**
     * Works like appendAnd, but the fragment is used as given, with no leading WHERE stripped.
     */
    public void appendAndClause(final String hql, final Object[] parameters) {
        if (StringUtils.isEmpty(hql)) {
            return;
        }
        if (this.whereElements.containsValue(hql) && (parameters == null || parameters.length == 0)) {
            return;
        }
        this.whereElements.put(index++, hql);
        if (parameters != null && parameters.length > 0) {
            this.params.addAll(Arrays.asList(parameters));
        }
    }

    /**
     * The OR counterpart of appendAndClause: no WHERE stripping and no duplicate check.
     */
    public void appendOrClause(final String hql, final Object[] parameters) {
        if (StringUtils.isEmpty(hql)) {
            return;
        }
        if (this.orWhereElements == null) {
            this.orWhereElements = new TreeMap<Integer, String>();
        }
        if (this.orParams == null) {
            this.orParams = new ArrayList<Object>();
        }
        this.orWhereElements.put(orIndex++, hql);
        if (parameters != null && parameters.length > 0) {
            this.orParams.addAll(Arrays.asList(parameters));
        }
    }

    public HqlCreator addGroupBy(final HqlCondition groupBy) {
        if (groupBy == null) {
            return this;
        }
        if (this.groupByElements == null) {
            groupByElements = new ArrayList<String>(3);
        }
        String hql = groupBy.createHqlStr();
        if (StringUtils.isEmpty(hql)) {
            return this;
        }
        this.groupByElements.add(hql);
        return this;
    }

    @SuppressWarnings("rawtypes")
    public HqlCreator addSelects(final Class valueBeanClass,
                                 final List<EntityProBean> constructorParams) {
        if (valueBeanClass == null) {
            return this;
        }
        if (CollectionUtils.isEmpty(constructorParams)) {
            return this;
        }
        StringBuilder str = new StringBuilder();
        // Builds a constructor expression " new SimpleName(...)". Each bean adds
        // "prefix.property", or the entity prefix alone when its property is empty, and the parts
        // are joined by HqlUtils.objArrToStr.
        str.append(" new ").append(valueBeanClass.getSimpleName()).append("(");
        List<String> tempStr = new ArrayList<String>(constructorParams.size());
        for (EntityProBean bean : constructorParams) {
            if (!StringUtils.isEmpty(bean.getPro())) {
                tempStr.add(Helper.createPerfix(bean.getEntityClass()) + "." + bean.getPro());
            } else {
                tempStr.add(Helper.createPerfix(bean.getEntityClass()));
            }
        }
        str.append(HqlUtils.objArrToStr(tempStr.toArray(new String[0])));
        str.append(")");
        this.selectItems.add(str.toString());
        return this;
    }

    public static class EntityProBean {
        @SuppressWarnings("rawtypes")
        private Class entityClass;
        private String pro;

        public EntityProBean(final Class c, final String pro) {
            this.entityClass = c;
            this.pro = pro;
        }

        @SuppressWarnings("rawtypes")
        public Class getEntityClass() {
            return entityClass;
        }

        @SuppressWarnings("rawtypes")
        public void setEntityClass(Class entityClass) {
            this.entityClass = entityClass;
        }

        public String getPro() {
            return pro;
        }

        public void setPro(String pro) {
            this.pro = pro;
        }
    }

    @SuppressWarnings("rawtypes")
    public String getFinalCountHql(Class persistedClass, String property) {
        StringBuilder hql = new StringBuilder();
        hql.append(SELECT);
        if (persistedClass == null || property == null) {
            hql.append(" count(*) ");
        } else {
            hql.append(" count(").append(getCountHql(persistedClass, property)).append(")");
        }

        hql.append(getFromHql());
        hql.append(getWhereHql());
        return hql.toString();
    }

    public String getFromHql() {
        StringBuilder hql = new StringBuilder();
        if (!fromElements.isEmpty()) {
            hql.append(FROM);
            for (Map.Entry<String, String> entry : fromElements.entrySet()) {
                hql.append(entry.getValue()).append(",");
            }
            // Replaces the trailing comma after the last entry with a space.
            hql.replace(hql.lastIndexOf(","), hql.length(), " ");
        }
        return hql.toString();
    }

    public String getSelectHql() {
        StringBuilder hql = new StringBuilder();
        if (!selectItems.isEmpty()) {
            hql.append(SELECT);
            // Every select list is made distinct, including function and constructor items.
            hql.append(DISTINCT);
            hql.append(HqlUtils.objArrToStr(selectItems.toArray()));
        }
        return hql.toString();
    }

    public String getWhereHql() {
        StringBuilder hql = new StringBuilder();
        if (!whereElements.isEmpty()) {
            hql.append(WHERE).append("(");
            for (Map.Entry<Integer, String> entry : whereElements.entrySet()) {
                hql.append(entry.getValue()).append(")").append(AND).append("(");
            }
            // Example: clauses A and B first give " WHERE (A) AND (B) AND (", and cutting from the
            // last " AND (" leaves " WHERE (A) AND (B)".
            hql.replace(hql.lastIndexOf(AND + "("), hql.length(), "");
        }
        if (orWhereElements != null && !orWhereElements.isEmpty()) {
            // With no AND block, the OR clauses open the WHERE. Otherwise they are joined after it
            // with OR, giving "(A) AND (B) OR (C)", which HQL precedence evaluates as ((A) AND
            // (B)) OR (C).
            if (hql.indexOf(WHERE) == -1) {
                hql.append(WHERE).append("(");
            } else {
                hql.append(OR).append("(");
            }
            for (Map.Entry<Integer, String> entry : orWhereElements.entrySet()) {
                hql.append(entry.getValue()).append(")").append(OR).append("(");
            }
            hql.replace(hql.lastIndexOf(OR + "("), hql.length(), "");
            // Puts OR values after AND values, matching their placeholder order. Clearing orParams
            // stops a second rendering from adding them again, while orWhereElements is kept so
            // the clauses still render.
            params.addAll(orParams);
            orParams.clear();
        }
        if (groupByElements != null && !groupByElements.isEmpty()) {
            hql.append(GROUPBY);
            hql.append(HqlUtils.objArrToStr(groupByElements.toArray()));
        }
        if (orderByElements != null && !orderByElements.isEmpty()) {
            hql.append(ORDERBY);
            hql.append(HqlUtils.objArrToStr(orderByElements.toArray()));
        }
        return hql.toString();
    }

}
