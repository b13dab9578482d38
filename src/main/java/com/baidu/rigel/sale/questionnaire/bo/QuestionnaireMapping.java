package com.baidu.rigel.sale.questionnaire.bo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Links a questionnaire to one position.
 */
@Getter
@Setter
public class QuestionnaireMapping implements Serializable {

    private Long id;
    private Long questionId;
    private Long poseId;
}
