/*
 * Turns a Customer into a CustChangeBo for JSON transfer. Same-named simple properties are copied
 * by reflection through RefUtil.copyProperty, and the contact, URL and domain lists are rebuilt
 * element by element as JsonContact, JsonUrl and JsonDomain objects. Contacts go one level deeper:
 * their phone lists become JsonPhone lists. No state is kept, and every call builds and returns a
 * new object.
 */
package com.baidu.rigel.sale.callout.event.util;

import com.baidu.rigel.sale.callout.event.bo.CustChangeBo;
import com.baidu.rigel.sale.callout.event.bo.JsonContact;
import com.baidu.rigel.sale.callout.event.bo.JsonDomain;
import com.baidu.rigel.sale.callout.event.bo.JsonPhone;
import com.baidu.rigel.sale.callout.event.bo.JsonUrl;
import com.baidu.rigel.sale.customer.bo.CustContact;
import com.baidu.rigel.sale.customer.bo.CustDomain;
import com.baidu.rigel.sale.customer.bo.CustUrl;
import com.baidu.rigel.sale.customer.bo.Customer;
import com.baidu.rigel.sale.customer.bo.Phone;

import java.util.ArrayList;
import java.util.List;

/**
 * 容器传输中json处理辅助类
 */
public class CustomerBoToJsonBo {
    /**
     * Customer bo对象转CustChangeBo json对象.
     * 
     * @param customer
     * @return json customer
     */
    public static CustChangeBo getJsonCustChangeBo(Customer customer) {
        CustChangeBo bo = new CustChangeBo();
        // 1. 先从基本属性拷贝，因为基本属性名字和bo一模一样的
        String[] notNeedField = new String[] {"contactList", "domainList", "urlList", };
        // The three list fields are excluded here because their elements must be converted, not
        // shared. Each is set below only when the customer's list is not null, so a null source
        // list leaves the target list untouched.
        RefUtil.copyProperty(bo, customer, notNeedField);
        // 2. 对象属性单独拷贝
        // 2.1 联系人复杂格式,需要拷贝电话
        List contList = customer.getContactList();
        if (contList != null) {
            List<JsonContact> jcList = new ArrayList<JsonContact>();
            for (int i = 0; i < contList.size(); i++) {
                // Each element is cast, so a list holding anything but CustContact throws
                // ClassCastException. An empty list yields an empty JsonContact list.
                CustContact ac = (CustContact) contList.get(i);
                JsonContact c = new JsonContact();
                String[] notNeedField2 = new String[] {"phoneList"};
                RefUtil.copyProperty(c, ac, notNeedField2);
                List plist = ac.getPhoneList();
                if (plist != null) {
                    List<JsonPhone> jpList = new ArrayList<JsonPhone>();
                    for (int j = 0; j < plist.size(); j++) {
                        Phone p = (Phone) plist.get(j);
                        JsonPhone jp = new JsonPhone();
                        // A null exclusion array copies every matching property.
                        RefUtil.copyProperty(jp, p, null);
                        jpList.add(jp);
                    }
                    c.setPhoneList(jpList);
                }
                jcList.add(c);
            }
            bo.setContactList(jcList);
        }
        // 2.2 url
        List urlList = customer.getUrlList();
        if (urlList != null) {
            List<JsonUrl> jurlList = new ArrayList<JsonUrl>();
            for (int i = 0; i < urlList.size(); i++) {
                JsonUrl jurl = new JsonUrl();
                CustUrl url = (CustUrl) urlList.get(i);
                RefUtil.copyProperty(jurl, url, null);
                jurlList.add(jurl);
            }
            bo.setUrlList(jurlList);
        }
        // 2.3 domain
        List domainList = customer.getDomainList();
        if (domainList != null) {
            List<JsonDomain> jdomainList = new ArrayList<JsonDomain>();
            for (int i = 0; i < domainList.size(); i++) {
                JsonDomain jd = new JsonDomain();
                // Elements are mapped in order, so the i-th JsonDomain comes from the i-th
                // CustDomain.
                CustDomain domain = (CustDomain) domainList.get(i);
                RefUtil.copyProperty(jd, domain, null);
                jdomainList.add(jd);
            }
            bo.setDomainList(jdomainList);
        }
        return bo;
    }
}
