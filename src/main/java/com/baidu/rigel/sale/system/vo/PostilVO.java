package com.baidu.rigel.sale.system.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/** One row of the note list; companyId is the position id, company its name. */
@Getter
@Setter
public class PostilVO implements Serializable {

    private Long id;
    private Short type;
    private String content;
    private String remark;
    private Long companyId;
    private String company;
    private Long operatorId;
    private String operator;
    private Date optime;
}
