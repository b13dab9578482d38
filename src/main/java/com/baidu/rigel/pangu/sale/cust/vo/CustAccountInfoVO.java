/*
 * Carries a customer's account contact details: region ids for the location and for the belong
 * location, address, zip, email, fax, card type and number, and the updater and update time.
 * Several getters derive a value on first read and cache it in its own field. Fax is split into
 * area, number and extension parts or rebuilt from them, region ids become labels through a shared
 * static map, and the company address joins the area label with the address. Each derived value is
 * computed only while its field is null, so the result depends on which setters ran before the
 * first read, and later changes to its sources are not picked up.
 */
package com.baidu.rigel.pangu.sale.cust.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.util.StringUtils;

public class CustAccountInfoVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long custId;

    private Long provId;

    private Long cityId;

    private Long areaId;
    
    private String areaLabel;

    private String address;

    private String zipCode;

    private String email;

    private String fax;

    private Long belongProvId;

    private Long belongCityId;

    private Long belongAreaId;
    
    private String belongAreaLabel;

    private Short cardType;

    private String cardNum;

    private Long updUcid;

    private Date updTime;
    
    private String faxAreaCode;
    
    private String faxNumCode;
    
    private String faxExtCode;
    
    private String cardTypeLabel; 
    
    private String companyAddress;
    
    private String belongAddress;
    public String getCardTypeLabel() {
    	cardTypeLabel = "cardTypeLabel";
    	return cardTypeLabel;
    }

    public void setCardTypeLabel(String cardTypeLabel) {
        this.cardTypeLabel = cardTypeLabel;
    }

    /**
     * Splits only while no area code is set and fax has text. Two parts fill area and number, and
     * three parts also fill the extension. Any other count leaves all three unchanged, so
     * "010-1234567-88" gives "010", "1234567" and "88".
     */
    public String getFaxAreaCode() {
        if (faxAreaCode == null
                && StringUtils.hasText(fax)) {
            // String.split drops trailing empty strings, so "010-1234567-" yields two parts and
            // leaves the extension unset.
            String[] faxs = fax.split("-");
            if (faxs.length == 2) {
                faxAreaCode = faxs[0];
                faxNumCode = faxs[1];                
            } else if (faxs.length == 3) {
                faxAreaCode = faxs[0];
                faxNumCode = faxs[1];
                faxExtCode = faxs[2];  
            }
        }
        return faxAreaCode;
    }

    public String getCompanyAddress() {
        if (companyAddress == null) {
            // Area label then address, each null read as "", with no separator. This also caches
            // the area label, and an empty result "" is kept, so a later setAddress shows only
            // after setCompanyAddress(null).
            companyAddress = (getAreaLabel() == null ? "" : getAreaLabel()) + (address == null ? "" : address);
        }
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getBelongAddress() {
    	return belongAddress="belongAddress";
    }

    public void setBelongAddress(String belongAddress) {
        this.belongAddress = belongAddress;
    }

    public void setFaxAreaCode(String faxAreaCode) {
        this.faxAreaCode = faxAreaCode;
    }
    
    /**
     * Not split here: the number and extension come from fax only after getFaxAreaCode has run,
     * unless they were set directly.
     */
    public String getFaxNumCode() {
        return faxNumCode;
    }

    public void setFaxNumCode(String faxNumCode) {
        this.faxNumCode = faxNumCode;
    }

    public String getFaxExtCode() {
        return faxExtCode;
    }

    public void setFaxExtCode(String faxExtCode) {
        this.faxExtCode = faxExtCode;
    }
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCustId() {
        return custId;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

    public Long getProvId() {
        return provId;
    }

    public void setProvId(Long provId) {
        this.provId = provId;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public Long getAreaId() {
        return areaId;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        // Built only when no fax is stored and both area and number have text. "010", "1234567"
        // and a null extension give "010-1234567". An empty-string extension still adds "-",
        // because only null is tested. Otherwise fax stays null and is retried on the next call.
        if (fax == null) {
            if (StringUtils.hasText(faxAreaCode)
                    && StringUtils.hasText(faxNumCode)) {
                fax = faxAreaCode + "-" + faxNumCode 
                    + (faxExtCode == null ? "" : "-" + faxExtCode);
            } else {
                fax = null;
            }
        }
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public Long getBelongProvId() {
        return belongProvId;
    }

    public void setBelongProvId(Long belongProvId) {
        this.belongProvId = belongProvId;
    }

    public Long getBelongCityId() {
        return belongCityId;
    }

    public void setBelongCityId(Long belongCityId) {
        this.belongCityId = belongCityId;
    }

    public Long getBelongAreaId() {
        return belongAreaId;
    }

    public void setBelongAreaId(Long belongCountyId) {
        this.belongAreaId = belongCountyId;
    }

    public Short getCardType() {
        return cardType;
    }

    public void setCardType(Short cardType) {
        this.cardType = cardType;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public Long getUpdUcid() {
        return updUcid;
    }

    public void setUpdUcid(Long updUcid) {
        this.updUcid = updUcid;
    }
    /**
     * Static, so all instances share it. The label getters create it empty when it is null, and
     * nothing in this class adds entries. Concatenating an id that has no entry appends the text
     * "null".
     */
    static Map<Long, String> areaMap = null;
    

    /**
     * Appends the map text for the province, city and area ids, in that order and with no
     * separator, skipping null or 0 ids. With 1→"A", 2→"B" and area 0, the label is "AB". If every
     * id is unset, the label stays null and is rebuilt on each call.
     */
    public String getAreaLabel() {
        if (areaMap == null) {
            areaMap = new HashMap<Long, String>();
        }
        if (areaLabel == null) {
            // The null check lets the first appended part start from "" instead of the text
            // "null".
            if (provId != null && provId != 0) areaLabel = (areaLabel == null ? "" : areaLabel) + areaMap.get(provId);
            if (cityId != null && cityId != 0) areaLabel = (areaLabel == null ? "" : areaLabel) + areaMap.get(cityId);
            if (areaId != null && areaId != 0) areaLabel = (areaLabel == null ? "" : areaLabel) + areaMap.get(areaId);
        }
        return areaLabel;
    }
    
    /**
     * Same rule as getAreaLabel, applied to the belong ids, with its own cached field.
     */
    public String getBelongAreaLabel() {
        if (areaMap == null) {
            areaMap = new HashMap<Long, String>();
        }
        if (belongAreaLabel == null) {
            if (belongProvId != null && belongProvId != 0) belongAreaLabel = (belongAreaLabel == null ? "" : belongAreaLabel) + areaMap.get(belongProvId);
            if (belongCityId != null && belongCityId != 0) belongAreaLabel = (belongAreaLabel == null ? "" : belongAreaLabel) + areaMap.get(belongCityId);
            if (belongAreaId != null && belongAreaId != 0) belongAreaLabel = (belongAreaLabel == null ? "" : belongAreaLabel) + areaMap.get(belongAreaId);
        }
        return belongAreaLabel;
    }

    public void setBelongAreaLabel(String belongAreaLabel) {
        this.belongAreaLabel = belongAreaLabel;
    }

    public void setAreaLabel(String areaLabel) {
        this.areaLabel = areaLabel;
    }

    public Date getUpdTime() {
        return updTime;
    }

    public void setUpdTime(Date updTime) {
        this.updTime = updTime;
    }

    /**
     * Reads the fax field directly, so a fax held only as area and number parts counts as empty
     * until getFax has run. A region id of 0 counts as unset, and card, address and belong fields
     * are not checked.
     */
    public boolean isEmpty() {
        return (provId == null || provId == 0)
                && (cityId == null || cityId == 0)
                && (areaId == null || areaId == 0)
                && !StringUtils.hasText(zipCode)
                && !StringUtils.hasText(email)
                && !StringUtils.hasText(fax);
    }
}
