package com.baidu.rigel.sale.system.vo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** A salesperson's quota row with the closed-customer statistics. id is the user id. */
@Getter
@Setter
public class RetainAndApplyListVO implements Serializable {

    private Long id;
    private String name;
    private String username;
    private String email;
    private String org;
    private Long maxholdnum;
    private Long holdnum;
    private Long maxgetnum;
    private Long maxholddays;
    private Long following;
    private Long donecust;
    private String donerate;
    private Long saleLevelId;
    private String saleLevelVal;
}
