/*
 * Builds a query from clause lists that callers fill through the append methods, then renders them
 * as SQL, as HQL, as a row count or as a distinct count. The where and having clauses are
 * ComposedCondition trees whose toString joins their children; select, from, group by, order by
 * and limit are plain lists joined with a comma delimiter. Parameters are kept apart in two
 * parallel lists of values and Hibernate types, read back as arrays or as JDBC type codes. Each
 * render reads the current contents, so appends and clears between renders change later output.
 */
package com.baidu.rigel.util.service.common.multicon;

import com.baidu.rigel.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.type.Type;

/**
 * 为通过hql和数据库交互的方式准备，所有查询条件进行了统一的封装，包括where，from，select以及order
 * by等子句，并提供了使用该查询对象创建hql查询语句的方法
 * 
 * 构造器需要where和having的条件集合，默认构造器使用AndComposedCondition，使用者可以向该对象中注入多种查询条件
 */
public class QueryLanguage implements IQueryLanguage {

    /**
     * Hibernate type of each bound parameter, kept at the same index as its value in paramList
     * because addParam appends both together.
     */
    private List<Type> typeList;

    private List<Object> paramList;

    /**
     * Select expressions; when empty, toSQL writes select * and toHQL writes no select clause at
     * all.
     */
    private List select;

    private List from;

    private ComposedCondition where;

    private List groupby;

    private ComposedCondition having;

    private List orderby;

    /**
     * Numbers added by appendLimit, rendered after the limit keyword with the comma delimiter.
     */
    private List limit;

    /**
     * Either condition may be passed as null; every renderer checks where and having for null
     * before reading their items, so a null one drops that clause from the output.
     */
    public QueryLanguage(ComposedCondition where, ComposedCondition having) {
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
     * Both clauses default to and composition, so each appended where or having condition is
     * joined with and.
     */
    public QueryLanguage() {
        this(new AndComposedCondition(), new AndComposedCondition());
    }

    /**
     * Counts distinct values of distinctField, using * when it is null or blank. With group by,
     * the grouped query becomes a derived table t so the count runs over its rows: field city,
     * from user, group by city gives select count(distinct city) from (select * from user group by
     * city ) t.
     */
    public String toDistinctCountSQL(String distinctField) {
        if (distinctField == null || "".equals(distinctField.trim())) {
            distinctField = "*";
        }

        StringBuffer sql = new StringBuffer();

        // 针对groupby的情况判断
        if (groupby != null && groupby.size() > 0) {
            // The inner query selects * so that distinctField can refer to any column of the
            // grouped rows from outside.
            sql.append("select * ");
            if (from.size() > 0) {
                sql.append("from ");
                sql.append(getFrom());
                sql.append(" ");
            }

            // The clause is written when the condition holds at least one item.
            if ((where != null) && (where.items.size() > 0)) {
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
            
            // The alias t is appended because the whole grouped query is used as a subquery in the
            // from of the outer count.
            sql = new StringBuffer("select count(distinct " + distinctField + ") from (" + sql.toString() + ") t");
        } else {
            // Without group by the distinct count is taken directly over the filtered rows.
            sql.append("select count(distinct " + distinctField + ") ");

            if (from.size() > 0) {
                sql.append("from ");
                sql.append(getFrom());
                sql.append(" ");
            }

            if ((where != null) && (where.items.size() > 0)) {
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
     * Same layout as toDistinctCountSQL but counting rows; with group by the result is the number
     * of groups, for example where status=1 and group by city give select count(*) from (select *
     * from ... where status=1 group by city ) t.
     */
    public String toCountSQL() {
        StringBuffer sql = new StringBuffer();

        // 针对groupby的情况判断
        if (groupby != null && groupby.size() > 0) {
            sql.append("select * ");
            if (from.size() > 0) {
                sql.append("from ");
                sql.append(getFrom());
                sql.append(" ");
            }

            if ((where != null) && (where.items.size() > 0)) {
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
            
            sql = new StringBuffer("select count(*) from (" + sql.toString() + ") t");
        } else {
            // In this branch group by is empty, so only from, where and having can be added after
            // the count.
            sql.append("select count(*) ");

            if (from.size() > 0) {
                sql.append("from ");
                sql.append(getFrom());
                sql.append(" ");
            }

            if ((where != null) && (where.items.size() > 0)) {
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
     * Writes clauses in the fixed order select, from, where, group by, having, order by, limit,
     * each followed by one space, so the text ends with a space. A where holding x=1 and y=2
     * renders as where (x=1 and y=2) .
     */
    public String toSQL() {
        StringBuffer sql = new StringBuffer();

        if (select.size() == 0) {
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

        if ((where != null) && (where.items.size() > 0)) {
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
        
        // The limit list is null-checked like groupby even though both constructors set it.
        if (limit != null && limit.size() > 0) {
            sql.append("limit ");
            sql.append(getLimit());
            sql.append(" ");
        }

        return sql.toString();
    }

    /**
     * Differs from toSQL only in leaving out the select clause when no select items exist, since
     * HQL accepts a query that starts at from.
     */
    public String toHQL() {
        StringBuffer sql = new StringBuffer();

        if (select.size() > 0) {
            sql.append("select ");
            sql.append(getSelect());
            sql.append(" ");
        }

        if (from.size() > 0) {
            sql.append("from ");
            sql.append(getFrom());
            sql.append(" ");
        }

        if ((where != null) && (where.items.size() > 0)) {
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
        
        if (limit != null && limit.size() > 0) {
            sql.append("limit ");
            sql.append(getLimit());
            sql.append(" ");
        }

        return sql.toString();
    }

    /**
     * 添加参数
     * 
     * @param o
     * @param t
     */
    public void addParam(Object o, Type t) {
        // Value and type are appended together so index i of getParamObjects matches index i of
        // getParamTypes and getParamSQLType.
        paramList.add(o);
        typeList.add(t);
    }

    /**
     * 获取参数组
     * 
     * @return
     */
    public Object[] getParamObjects() {
        // Returns a new array on each call, of length zero when no parameter was added.
        return paramList.toArray(new Object[0]);
    }

    /**
     * 获取参数类型
     * 
     * @return
     */
    public Type[] getParamTypes() {
        return typeList.toArray(new Type[0]);
    }

    /**
     * Maps each Hibernate type to a java.sql.Types code by equals against the Hibernate constants,
     * in parameter order. Every type entry must be non-null, because equals is called on it.
     */
    public int[] getParamSQLType() {
        int[] sqltypes = new int[typeList.size()];
        for (int i = 0; i < sqltypes.length; i++) {
            Type tmp = typeList.get(i);
            // Hibernate.LONG maps to BIGINT; SHORT maps to SMALLINT; any
            // type not listed falls back to VARCHAR.
            if (tmp.equals(Hibernate.LONG)) {
                sqltypes[i] = java.sql.Types.BIGINT;
            } else if (tmp.equals(Hibernate.STRING)) {
                sqltypes[i] = java.sql.Types.VARCHAR;
            } else if (tmp.equals(Hibernate.DATE)) {
                sqltypes[i] = java.sql.Types.DATE;
            } else if (tmp.equals(Hibernate.DOUBLE)) {
                sqltypes[i] = java.sql.Types.DOUBLE;
            } else if (tmp.equals(Hibernate.INTEGER)) {
                sqltypes[i] = java.sql.Types.INTEGER;
            } else if (tmp.equals(Hibernate.TIMESTAMP)) {
                sqltypes[i] = java.sql.Types.TIMESTAMP;
            } else if (tmp.equals(Hibernate.SHORT)) {
                sqltypes[i] = java.sql.Types.SMALLINT;
            } else {
                sqltypes[i] = java.sql.Types.VARCHAR;
            }
        }
        return sqltypes;
    }

    /**
     * Null or empty text is ignored, so it never adds an empty item that would leave a stray comma
     * in the select list.
     */
    public void appendSelect(String sel) {
        if (sel != null && !sel.equals("")) {
            select.add(sel);
        }
    }

    /**
     * Null or empty text is ignored, as in appendSelect.
     */
    public void appendFrom(String fro) {
        if (fro != null && !fro.equals("")) {
            from.add(fro);
        }
    }

    /**
     * Passes the text to addCondition(String), which wraps it in a SingleCondition and adds it to
     * the where composition.
     */
    public void appendWhere(String con) {
        where.addCondition(con);

    }

    /**
     * A null condition is refused by addCondition and leaves the where clause unchanged.
     */
    public void appendWhere(Condition con) {
        where.addCondition(con);
    }

    /**
     * No empty check is made; any entry turns on the group by clause in every renderer and the
     * derived-table form of both count queries.
     */
    public void appendGroupBy(String groupby) {

        this.groupby.add(groupby);

    }

    public void appendHaving(String having) {
        this.having.addCondition(having);
    }

    /**
     * A null isdesc leaves the direction out, FALSE appends asc, and TRUE appends desc; for
     * example ("ctime", true) stores ctime desc, and ("ctime", null) stores ctime.
     */
    public void appendOrderby(String ordercolumn, Boolean isdesc) {
        if (ordercolumn != null && !ordercolumn.equals("")) {
            if (isdesc != null) {
                ordercolumn += " "
                        + (isdesc.equals(Boolean.FALSE) ? "asc" : "desc");
            }
            orderby.add(ordercolumn);
        }
    }

    /**
     * Each call adds one number; two calls render as two numbers joined by the comma delimiter
     * after limit.
     */
    public void appendLimit(int num) {
        limit.add(num);
    }

    /**
     * An empty list yields an empty string, although the renderers only call this when select has
     * items.
     */
    private String getSelect() {
        if (select.size() > 0) {
            return StringUtils.tokenizeListToStringNo(select, ",", true, false);
        } else {
            return "";
        }
    }

    /**
     * Returns a copy of the list, so adding to or removing from the result does not change the
     * query.
     */
    public List getSelectList() {
        return new ArrayList(this.select);
    }

    /**
     * After clearing, toSQL falls back to select * and toHQL leaves out the select clause.
     */
    public void clearSelect() {
        this.select.clear();
    }

    public void clearFrom() {
        this.from.clear();
    }

    private String getFrom() {
        if (from.size() > 0) {
            return StringUtils.tokenizeListToStringNo(from, ",", true, false);
        } else {
            return "";
        }
    }

    /**
     * Renders through the composite's toString, which joins the children with and or with or and
     * wraps two or more items in parentheses.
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

    /**
     * Group by items are joined with the comma delimiter in the order they were appended.
     */
    private String getGroupBy() {
        if (groupby.size() > 0) {
            return StringUtils.tokenizeListToStringNo(groupby, ",", true, false);

        } else {
            return "";
        }
    }

    /**
     * Each entry already carries its asc or desc suffix from appendOrderby, so only the comma join
     * is needed here.
     */
    private String getOrderBy() {
        if (orderby.size() > 0) {
            return StringUtils.tokenizeListToStringNo(orderby, ",", true, false);
        } else {
            return "";
        }
    }

    private String getLimit() {
        if (limit != null && limit.size() > 0 ) {
            return StringUtils.tokenizeListToStringNo(limit, ",", true, false);
        } else {
            return "";
        }
    }

    /**
     * After clearing, no order by clause is written by toSQL or toHQL.
     */
    public void clearOrderBy() {
        this.orderby.clear();
    }
    
    public void clearLimit() {
        this.limit.clear();
    }

    /**
     * Printing the object shows the text produced by toSQL.
     */
    @Override
    public String toString() {
        return toSQL();
    }
}
