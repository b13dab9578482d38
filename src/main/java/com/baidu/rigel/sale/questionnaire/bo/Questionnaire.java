package com.baidu.rigel.sale.questionnaire.bo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A static questionnaire (a URL); mapping holds the positions it is shown to and is stored apart.
 */
@Getter
@Setter
public class Questionnaire implements Serializable {

    private Long id;
    private String questionnaireName;
    private String url;
    private Long addUser;
    private Date addTime;
    private List<QuestionnaireMapping> mapping;
}
