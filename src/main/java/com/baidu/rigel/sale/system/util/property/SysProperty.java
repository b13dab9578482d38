/*
 * Holds system configuration in public static fields that the rest of the program reads directly.
 * Instance setters write to these statics, so a bean populator such as Digester can fill them by
 * creating any instance. The initialized fields keep their defaults unless a setter overrides
 * them; fields without an initializer stay null or zero until set.
 */
package com.baidu.rigel.sale.system.util.property;

import java.util.ArrayList;
import java.util.List;

public class SysProperty {
    /**
     * Null until setLowest_pose_type is called.
     */
    static public Short lowest_pose_type;

    static public String ALL_ROOT_TAG;

    /**
     * Built from ALL_ROOT_TAG by setALL_ROOT_TAG and null before the first call.
     */
    static public List<String> ROOTTAGLIST;

    static public String LONGOUT_PAGE = "https://sso.example:8443/?action=logout";
    static public String UCWEB_PAGE = "https://sso.example:8443/ucweb";

    /**
     * Zero until set.
     */
    static public int SALE_LEVEL_DEFAULT;

    static public String QUERYBID_PATH = "http://query.example/sf-inquire/crm/price.php";
    static public String QUERYIBID_PATH = "http://query.example/sf-inquire/crm/sprice.php";
    static public String QUERYPV_PATH = "http://query.example/sf-inquire/crm/search_inquire.php";

    static public String QUERY_TOOL_URL_CONST = "QUERY_TOOL_SECRET_PLACEHOLDER";

    static public String CALLIN_ROOT_TAG;
    static public String CALLOUT_ROOT_TAG;
    static public String SKILL_DESC_RANDOM;
    static public String SKILL_DESC_OTHER;

    static public String MAIN_CTIIP = "10.65.200.30";
    static public String BACK_CTIIP = "10.65.200.31";

    public String getALL_ROOT_TAG() {
        return ALL_ROOT_TAG;
    }

    public void setALL_ROOT_TAG(String all_root_tag) {
        ALL_ROOT_TAG = all_root_tag;
        if (ROOTTAGLIST == null) {
            ROOTTAGLIST = new ArrayList<String>();
        }

        // Splits on commas with no trimming: "a,b" gives "a" and "b", while "a, b" gives "a" and "
        // b".
        String[] tags = all_root_tag.split(",");

        // Tags are appended to the existing list, so calling the setter twice accumulates both
        // sets.
        for (String tag : tags) {
            ROOTTAGLIST.add(tag);
        }
    }

    public String getLONGOUT_PAGE() {
        return LONGOUT_PAGE;
    }

    public void setLONGOUT_PAGE(String longout_page) {
        LONGOUT_PAGE = longout_page;
    }

    public Short getLowest_pose_type() {
        return lowest_pose_type;
    }

    public void setLowest_pose_type(Short lowest_pose_type) {
        SysProperty.lowest_pose_type = lowest_pose_type;
    }

    /**
     * Has no matching getter, so the value is read through the static field.
     */
    public void setUCWEB_PAGE(String ucweb_page) {
        UCWEB_PAGE = ucweb_page;
    }

    public void setQuerybid_path(String path) {
        QUERYBID_PATH = path;
    }

    public void setQueryibid_path(String path) {
        QUERYIBID_PATH = path;
    }

    public void setQuerypv_path(String path) {
        QUERYPV_PATH = path;
    }

    public String getMAIN_CTIIP() {
        return MAIN_CTIIP;
    }

    public void setMAIN_CTIIP(String main_ctiip) {
        MAIN_CTIIP = main_ctiip;
    }

    public String getBACK_CTIIP() {
        return BACK_CTIIP;
    }

    public void setBACK_CTIIP(String back_ctiip) {
        BACK_CTIIP = back_ctiip;
    }

    public int getSALE_LEVEL_DEFAULT() {
        return SALE_LEVEL_DEFAULT;
    }

    public void setSALE_LEVEL_DEFAULT(int sale_level_default) {
        SALE_LEVEL_DEFAULT = sale_level_default;
    }

    public void setCALLIN_ROOT_TAG(String callin_root_tag) {
        CALLIN_ROOT_TAG = callin_root_tag;
    }

    public void setCALLOUT_ROOT_TAG(String callout_root_tag) {
        CALLOUT_ROOT_TAG = callout_root_tag;
    }

    public void setSKILL_DESC_RANDOM(String skill_desc_random) {
        SKILL_DESC_RANDOM = skill_desc_random;
    }

    public void setSKILL_DESC_OTHER(String skill_desc_other) {
        SKILL_DESC_OTHER = skill_desc_other;
    }
}
