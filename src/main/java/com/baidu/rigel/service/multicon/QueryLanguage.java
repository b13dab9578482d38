/*
 * Accumulates the clauses of one query in lists filled by the append methods and renders them on
 * demand, so clauses may be appended in any order relative to each other. toSQL and toHQL write
 * select, from, where, group by, having, order by and limit in that fixed order, skipping each
 * empty clause. toCountSQL and toDistinctCountSQL drop select, order by and limit, and wrap a
 * grouped query as a subquery so the count covers groups. Bind values never enter the text;
 * addParam stores them with their Hibernate types for getParamObjects, getParamTypes and
 * getParamSQLType.
 */
package com.baidu.rigel.service.multicon;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.type.Type;

/**
 * 查询语句<br>
 * 1)由select、from、where、group by、having、order by、limit 各部分组成.<br>
 * 2)where 和 having 是组合条件，默认为 AndComposedCondition.<br>
 * 3)各个部分为空时在生成语句时被忽略.<br>
 * 4)调用toSQL() 或 toHQL() /toCountSQL() /toDistinctCountSQL() 得到查询内容/查询count /distinct的查询语句.<br>
 * 5)同时保存hibernate 兼容的参数和参数sql 类型 <br>
 */
public class QueryLanguage implements IQueryLanguage {
    /**
     * select, from, groupby and orderby hold plain strings that are joined by commas at render
     * time.
     */
    private List select;

    private List from;

    /**
     * where and having are emitted whenever they hold any item, judged by item count rather than
     * by rendered text. appendWhere and appendHaving need them to be non-null.
     */
    private ComposedCondition where;

    private List orderby;

    /**
     * typeList and paramList grow only together through addParam, so position i of one describes
     * position i of the other.
     */
    private List<Type> typeList;

    private List<Object> paramList;

    private List groupby;

    private ComposedCondition having;

    /**
     * Holds Integer entries joined by commas; appendLimit(10) then appendLimit(20) renders limit
     * 10,20.
     */
    private List limit;

    /**
     * 使用给定的where 和 having 组合条件构造.<br>
     *
     */
    public QueryLanguage(ComposedCondition where, ComposedCondition having) {
        // where and having may be passed null; rendering then skips those clauses.
        this.where = where;
        this.select = new ArrayList();
        this.from = new ArrayList();
        this.orderby = new ArrayList();
        this.typeList = new ArrayList<Type>();
        this.paramList = new ArrayList<Object>();
        this.groupby = new ArrayList();
        this.having = having;
        this.limit = new ArrayList();
    }

    /**
     * Both condition groups default to AND joining.
     */
    public QueryLanguage() {
        this(new AndComposedCondition(), new AndComposedCondition());
    }

    /**
     *
     * 生成Distinct结果<br>
     *
     */
    public String toDistinctCountSQL(String distinctField) {
        // A null or blank distinctField becomes *.
        if (distinctField == null || "".equals(distinctField.trim())) {
            distinctField = "*";
        }
        StringBuffer sql = new StringBuffer();
        // With group by, the grouped query becomes a subquery aliased t, and the outer count
        // covers its rows, one per group. For example, from user and group by dept give select
        // count(distinct f) from (select * from user group by dept ) t.
        if (groupby != null && groupby.size() > 0) {
            // invoke select * because of groupBy exist
            sql.append("select * ");
            if (from.size() > 0) {
                sql.append("from ");
                sql.append(getFrom());
                sql.append(" ");
            }
            if (where != null && where.items.size() > 0) {
                sql.append("where ");
                sql.append(getWhere());
                sql.append(" ");
            }
            if (groupby != null && groupby.size() > 0) {
                sql.append("group by ");
                sql.append(getGroupBy());
                sql.append(" ");
            }
            if (having != null && having.items.size() > 0) {
                sql.append("having ");
                sql.append(getHaving());
                sql.append(" ");
            }
            // now select * as the inner sub query
            sql = new StringBuffer("select count(distinct " + distinctField + ") from ("
                    + sql.toString() + ") t");
        } else {
            // Without group by, the distinct count reads directly from the from and where clauses;
            // select, order by and limit are left out.
            sql.append("select count(distinct " + distinctField + ") ");
            if (from.size() > 0) {
                sql.append("from ");
                sql.append(getFrom());
                sql.append(" ");
            }
            if (where != null && where.items.size() > 0) {
                sql.append("where ");
                sql.append(getWhere());
                sql.append(" ");
            }
            if (groupby != null && groupby.size() > 0) {
                sql.append("group by ");
                sql.append(getGroupBy());
                sql.append(" ");
            }
            if (having != null && having.items.size() > 0) {
                sql.append("having ");
                sql.append(getHaving());
                sql.append(" ");
            }
        }

        return sql.toString();
    }

    /**
     * 生成查询总数的查询语句.<br>
     *
     */
    public String toCountSQL() {
        StringBuffer sql = new StringBuffer();
        // Same shape as toDistinctCountSQL, with count(*). For example, from t_user and one where
        // item age > ? give select count(*) from t_user where age > ? ; a single item is not
        // parenthesised.
        if (groupby != null && groupby.size() > 0) {
            // invoke select * because of groupBy exist
            sql.append("select * ");
            if (from.size() > 0) {
                sql.append("from ");
                sql.append(getFrom());
                sql.append(" ");
            }
            if (where != null && where.items.size() > 0) {
                sql.append("where ");
                sql.append(getWhere());
                sql.append(" ");
            }
            if (groupby != null && groupby.size() > 0) {
                sql.append("group by ");
                sql.append(getGroupBy());
                sql.append(" ");
            }
            if (having != null && having.items.size() > 0) {
                sql.append("having ");
                sql.append(getHaving());
                sql.append(" ");
            }
            // now select * as the inner sub query
            sql = new StringBuffer("select count(*) from (" + sql.toString() + ") t");
        } else {
            sql.append("select count(*) ");
            if (from.size() > 0) {
                sql.append("from ");
                sql.append(getFrom());
                sql.append(" ");
            }
            if (where != null && where.items.size() > 0) {
                sql.append("where ");
                sql.append(getWhere());
                sql.append(" ");
            }
            if (groupby != null && groupby.size() > 0) {
                sql.append("group by ");
                sql.append(getGroupBy());
                sql.append(" ");
            }
            if (having != null && having.items.size() > 0) {
                sql.append("having ");
                sql.append(getHaving());
                sql.append(" ");
            }
        }

        return sql.toString();
    }

    public String toSQL() {
        StringBuffer sql = new StringBuffer();
        // An empty select list renders select *. toHQL instead leaves the select clause out, since
        // HQL accepts a query that starts at from.
        if (select.size() == 0) {
            // select *
            sql.append("select * ");
        } else {
            sql.append("select ");
            sql.append(getSelect());
            sql.append(" ");
        }
        if (from.size() > 0) {
            sql.append("from ");
            sql.append(getFrom());
            sql.append(" ");
        }
        if (where != null && where.items.size() > 0) {
            sql.append("where ");
            sql.append(getWhere());
            sql.append(" ");
        }
        if (groupby != null && groupby.size() > 0) {
            sql.append("group by ");
            sql.append(getGroupBy());
            sql.append(" ");
        }
        if (having != null && having.items.size() > 0) {
            sql.append("having ");
            sql.append(getHaving());
            sql.append(" ");
        }
        if (orderby.size() > 0) {
            sql.append("order by ");
            sql.append(getOrderBy());
            sql.append(" ");
        }

        // Each clause ends with a space, so the text carries a trailing space.
        if (limit != null && limit.size() > 0) {
            sql.append("limit ");
            sql.append(getLimit());
            sql.append(" ");
        }

        return sql.toString();
    }

    public String toHQL() {

        StringBuffer sql = new StringBuffer();

        if (select.size() > 0) {
            sql.append("select ");
            sql.append(getSelect());
            sql.append(" ");
        }

        // from
        if (from.size() > 0) {
            sql.append("from ");
            sql.append(getFrom());
            sql.append(" ");
        }

        // where condition
        if (where != null && where.items.size() > 0) {
            sql.append("where ");
            sql.append(getWhere());
            sql.append(" ");
        }

        // group by
        if (groupby != null && groupby.size() > 0) {
            sql.append("group by ");
            sql.append(getGroupBy());
            sql.append(" ");
        }

        // having
        if (having != null && having.items.size() > 0) {
            sql.append("having ");
            sql.append(getHaving());
            sql.append(" ");
        }

        // order by
        if (orderby.size() > 0) {
            sql.append("order by ");
            sql.append(getOrderBy());
            sql.append(" ");
        }

        if (limit != null && limit.size() > 0) {
            sql.append("limit ");
            sql.append(getLimit());
            sql.append(" ");
        }

        return sql.toString();
    }

    /**
     * Bind values are kept apart from the text; each call appends one value and one type at the
     * same index.
     */
    public void addParam(Object o, Type t) {

        paramList.add(o);

        typeList.add(t);

    }

    /**
     * Returns a new array on each call; appends made afterwards are not reflected in it.
     */
    public Object[] getParamObjects() {
        return paramList.toArray(new Object[0]);
    }

    public Type[] getParamTypes() {

        return typeList.toArray(new Type[0]);

    }

    /**
     * 获取字段参数的SQlType 列表.<br>
     *
     */
    public int[] getParamSQLType() {

        // Maps each Hibernate type to a java.sql.Types code. LONG maps to BIGINT, SHORT maps to
        // SMALLINT, and any unlisted type falls back to VARCHAR.
        int[] sqltypes = new int[typeList.size()];

        // A null type added through addParam makes tmp.equals throw NullPointerException here.
        for (int i = 0; i < sqltypes.length; i++) {

            Type tmp = typeList.get(i);

            if (tmp.equals(Hibernate.LONG)) {

                sqltypes[i] = Types.BIGINT;

            } else if (tmp.equals(Hibernate.STRING)) {

                sqltypes[i] = Types.VARCHAR;

            } else if (tmp.equals(Hibernate.DATE)) {

                sqltypes[i] = Types.DATE;

            } else if (tmp.equals(Hibernate.DOUBLE)) {

                sqltypes[i] = Types.DOUBLE;

            } else if (tmp.equals(Hibernate.INTEGER)) {

                sqltypes[i] = Types.INTEGER;

            } else if (tmp.equals(Hibernate.TIMESTAMP)) {

                sqltypes[i] = Types.TIMESTAMP;

            } else if (tmp.equals(Hibernate.SHORT)) {

                sqltypes[i] = Types.SMALLINT;

            } else {

                sqltypes[i] = Types.VARCHAR;

            }

        }

        return sqltypes;
    }

    /**
     * Null or empty strings are ignored, here and in appendFrom.
     */
    public void appendSelect(String sel) {
        if (sel != null && !sel.equals("")) {
            select.add(sel);
        }
    }

    public void appendFrom(String fro) {
        if (fro != null && !fro.equals("")) {
            from.add(fro);
        }
    }

    /**
     * 增加条件值 <br>
     *
     */
    public void appendWhere(String con) {
        where.addCondition(con);
    }

    /**
     * A null Condition is dropped because ComposedCondition.addCondition refuses it; the boolean
     * result is discarded.
     */
    public void appendWhere(Condition con) {
        where.addCondition(con);
    }

    /**
     * Adds without filtering; a null entry makes getGroupBy throw NullPointerException when
     * tokenizeListToStringNo calls toString on it.
     */
    public void appendGroupBy(String groupby) {
        this.groupby.add(groupby);
    }

    public void appendHaving(String having) {
        this.having.addCondition(having);
    }

    /**
     * A null isdesc adds no direction, FALSE adds asc and TRUE adds desc; appendOrderby("id",
     * true) stores id desc.
     */
    public void appendOrderby(String ordercolumn, Boolean isdesc) {
        if (ordercolumn != null && !ordercolumn.equals("")) {
            if (isdesc != null) {
                ordercolumn += (" " + ((isdesc.equals(Boolean.FALSE)) ? "asc" : "desc"));
            }
            orderby.add(ordercolumn);
        }
    }

    /**
     * The int is boxed to Integer; tokenizeListToStringNo later renders it with toString.
     */
    public void appendLimit(int num) {
        limit.add(num);
    }

    private String getSelect() {
        if (select.size() > 0) {
            return tokenizeListToStringNo(select, ",", true, false);
        }
        return "";
    }

    /**
     * Returns a copy, so changes to it do not reach the query.
     */
    public List getSelectList() {
        return new ArrayList(this.select);
    }

    /**
     *
     * clear select content if you want<br>
     *
     */
    public void clearSelect() {
        this.select.clear();
    }

    public void clearFrom() {
        this.from.clear();
    }

    private String getFrom() {
        if (from.size() > 0) {
            return tokenizeListToStringNo(from, ",", true, false);
        }
        return "";
    }

    /**
     * Delegates to the condition group's toString. For AndComposedCondition and
     * OrComposedCondition, that joins the children and adds parentheses when the group holds more
     * than one item.
     */
    private String getWhere() {

        if (where == null) {
            return "";
        } else {
            return where.toString();
        }
    }

    private String getHaving() {
        if (having == null) {
            return "";
        } else {
            return having.toString();
        }
    }

    private String getGroupBy() {
        if (groupby.size() > 0) {
            return tokenizeListToStringNo(groupby, ",", true, false);
        }
        return "";
    }

    private String getOrderBy() {
        if (orderby.size() > 0) {
            return tokenizeListToStringNo(orderby, ",", true, false);
        }
        return "";
    }

    private String getLimit() {
        if (limit != null && limit.size() > 0) {
            return tokenizeListToStringNo(limit, ",", true, false);
        }
        return "";
    }

    /**
     * clear orderby expression if you want
     *
     */
    public void clearOrderBy() {
        this.orderby.clear();
    }

    /**
     * clear limit expression if you wanted
     *
     */
    public void clearLimit() {
        this.limit.clear();
    }

    public String toString() {
        return toSQL();
    }

    /**
     * 将列表元素用分割符连接成字符串，去掉最后一个分割符字符
     * @param input  要处理的列表
     * @param delimiters  分割符
     * @param trimTokens  是否去掉元素两端空白
     * @param ignoreEmptyTokens  是否忽略空元素
     * @return 连接后的字符串
     */
    private String tokenizeListToStringNo(List input, String delimiters, boolean trimTokens,
                                          boolean ignoreEmptyTokens) {
        // Appends the delimiter after every kept token, then cuts the last character. That removes
        // the trailing delimiter only because every caller passes the one-character comma; e.g. [a
        // , b] becomes a,b, and then a,b. Trimmed blank entries stay, since callers pass
        // ignoreEmptyTokens false: [a, ,b] gives a,,b.
        StringBuffer result = new StringBuffer();
        for (Iterator inputIt = input.iterator(); inputIt.hasNext();) {
            String token = inputIt.next().toString();
            if (trimTokens) {
                token = token.trim();
            }
            if (!ignoreEmptyTokens || token.length() != 0) {
                result.append(token);
                result.append(delimiters);
            }
        }
        // An empty result makes replace(-1, 0, ...) throw StringIndexOutOfBoundsException; every
        // caller checks that its list is non-empty first.
        result.replace(result.length() - 1, result.length(), "");
        return result.toString();
    }

}
